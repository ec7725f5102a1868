// Part of the stand-in for the course server: meetings (lists by host or participant, search,
// joining, sign-in, members, delete) and meeting rooms.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MeetingRoutes {
    private MeetingRoutes() {
    }

    static void register(Router router) {
        router.get("course/meeting/select", (req, store) -> select(req, store, "teacherId"));
        router.get("course/meeting/select/user", (req, store) -> select(req, store, "userId"));
        router.post("course/meeting/addMember", MeetingRoutes::addMember);
        router.get("course/meeting/search", MeetingRoutes::search);
        router.post("course/meeting/sign", MeetingRoutes::sign);
        router.get("course/meeting/member", MeetingRoutes::members);
        router.post("course/meeting/delete", MeetingRoutes::delete);
        router.post("course/meeting/create", MeetingRoutes::create);
        router.get("course/meetingroom/select", MeetingRoutes::rooms);
    }

    static boolean isMember(Store store, String meetingId, String userId) {
        JsonObject meeting = store.find("meetings", "id", meetingId);
        return store.find("meetingMembers", "meetingId", meetingId, "userId", userId) != null
                || (meeting != null && isHost(meeting, userId));
    }

    static boolean isHost(JsonObject meeting, String userId) {
        for (String host : Store.strings(meeting, "hosts")) {
            if (Store.same(host, userId)) {
                return true;
            }
        }
        return false;
    }

    /** A meeting as the app's Meeting reads it, for the given user. */
    static JsonObject view(Store store, JsonObject meeting, String userId) {
        String id = Store.str(meeting, "id");
        JsonObject out = Store.pick(meeting, "id", "detailId", "name", "actStartTime", "actEndTime", "signWay", "roomId");
        JsonObject room = store.find("rooms", "id", Store.str(meeting, "roomId"));
        if (room != null) {
            out.add("roomName", room.get("name"));
            out.add("mck", room.get("mck"));
        }
        JsonObject member = store.find("meetingMembers", "meetingId", id, "userId", userId);
        if (member != null && member.has("seat")) {
            out.add("userSeat", member.get("seat"));
        }
        JsonObject sign = store.find("meetingSigns", "meetingId", id, "userId", userId);
        out.addProperty("signStatus", sign == null ? 1 : Store.num(sign, "status", 2));
        out.addProperty("meetingStatusName", CourseRoutes.statusName(store, meeting));
        CourseRoutes.addSignWindow(out, meeting);
        JsonArray hosts = new JsonArray();
        for (String hostId : Store.strings(meeting, "hosts")) {
            JsonObject host = store.user(hostId);
            JsonObject info = new JsonObject();
            info.add("userId", Store.idValue(hostId));
            if (host != null) {
                info.add("userName", host.get("name"));
                info.add("workNo", host.get("workNo"));
            }
            hosts.add(info);
        }
        out.add("facilitatorInfoList", hosts);
        return out;
    }

    /**
     * Meetings a user hosts (teacherId) or takes part in (userId); startTime ("yyyy-MM-dd" ...)
     * keeps those that start at or after it, keywords those whose name holds them, detailId the one session.
     */
    private static Reply select(Req req, Store store, String userKey) {
        String userId = req.param(userKey, req.userId());
        long from = Store.parseTime(req.param("startTime"));
        String keywords = req.param("keywords");
        String detailId = req.param("detailId");
        List<JsonObject> meetings = new ArrayList<>();
        for (JsonObject meeting : store.table("meetings")) {
            String id = Store.str(meeting, "id");
            boolean mine = "teacherId".equals(userKey) ? isHost(meeting, userId)
                    : store.find("meetingMembers", "meetingId", id, "userId", userId) != null;
            if (!mine || (from >= 0 && Store.num(meeting, "startMillis", 0) < from)) {
                continue;
            }
            if (detailId != null && !Store.same(Store.str(meeting, "detailId"), detailId)) {
                continue;
            }
            if (!UserRoutes.isEmpty(keywords) && !String.valueOf(Store.str(meeting, "name")).contains(keywords.trim())) {
                continue;
            }
            meetings.add(meeting);
        }
        Store.sortBy(meetings, "startMillis", false);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject meeting : meetings) {
            rows.add(view(store, meeting, userId));
        }
        return Reply.ok(Store.page(rows, req.intParam("start", 0), req.intParam("length", 20)));
    }

    /** Meetings found by their join code (the meeting id, as the join list shows it). */
    private static Reply search(Req req, Store store) {
        String code = req.param("code");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject meeting : store.table("meetings")) {
            if (!UserRoutes.isEmpty(code) && Store.same(Store.str(meeting, "id"), code.trim())) {
                rows.add(view(store, meeting, req.userId()));
            }
        }
        return Reply.ok(Store.page(rows, req.intParam("start", 0), req.intParam("length", 20)));
    }

    private static Reply addMember(Req req, Store store) {
        String meetingId = req.param("id", req.param("meetingId"));
        String userId = req.param("userId", req.userId());
        if (UserRoutes.isEmpty(meetingId)) {
            return Reply.fail("请输入会议ID (meeting id required)");
        }
        if (!Store.same(userId, req.userId())) {
            return Reply.fail("只能为自己加入会议 (you can only add yourself)");
        }
        JsonObject meeting = store.find("meetings", "id", meetingId.trim());
        if (meeting == null) {
            return Reply.fail("会议不存在 (no such meeting)");
        }
        if (isMember(store, Store.str(meeting, "id"), userId)) {
            return Reply.fail("您已加入该会议 (already a member)");
        }
        JsonObject member = new JsonObject();
        member.add("meetingId", meeting.get("id"));
        member.add("userId", Store.idValue(userId));
        store.insert("meetingMembers", member);
        return Reply.ok();
    }

    private static JsonObject meetingOf(Req req, Store store) {
        String id = req.param("meetingId", req.param("id"));
        JsonObject meeting = store.find("meetings", "id", id);
        if (meeting == null && req.param("detailId") != null) {
            meeting = store.find("meetings", "detailId", req.param("detailId"));
        }
        if (meeting == null && id != null) {
            // the group screen's member picker asks by the meeting's detail id
            meeting = store.find("meetings", "detailId", id);
        }
        return meeting;
    }

    /** Once per member, from 10 minutes before the start to the end; answers the record (id, status). */
    private static Reply sign(Req req, Store store) {
        JsonObject meeting = meetingOf(req, store);
        if (meeting == null) {
            return Reply.fail("会议不存在 (no such meeting)");
        }
        String meetingId = Store.str(meeting, "id");
        if (!Store.same(req.param("userId", req.userId()), req.userId())) {
            return Reply.fail("只能为自己签到 (you can only sign in yourself)");
        }
        if (!isMember(store, meetingId, req.userId())) {
            return Reply.fail("您不是该会议的参会人员 (not a participant)");
        }
        Reply refused = CourseRoutes.checkSign(store, req, meeting, "meetingSigns", "meetingId", meetingId);
        if (refused != null) {
            return refused;
        }
        JsonObject sign = new JsonObject();
        sign.addProperty("id", store.nextId());
        sign.add("meetingId", meeting.get("id"));
        sign.add("userId", Store.idValue(req.userId()));
        sign.addProperty("status", req.intParam("status", 2));
        sign.addProperty("mck", req.param("mck", ""));
        sign.addProperty("remark", req.param("remark", ""));
        sign.addProperty("time", System.currentTimeMillis());
        store.insert("meetingSigns", sign);
        return Reply.ok(Store.pick(sign, "id", "status"));
    }

    private static Reply members(Req req, Store store) {
        JsonObject meeting = meetingOf(req, store);
        if (meeting == null) {
            return Reply.fail("会议不存在 (no such meeting)");
        }
        String meetingId = Store.str(meeting, "id");
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject member : store.where("meetingMembers", "meetingId", meetingId)) {
            String userId = Store.str(member, "userId");
            members.add(CourseRoutes.memberView(store, userId, Store.str(member, "seat"),
                    store.find("meetingSigns", "meetingId", meetingId, "userId", userId)));
        }
        return Reply.ok(Store.array(members));
    }

    /** A host deletes the meeting; a participant only leaves it (it drops from their lists). */
    private static Reply delete(Req req, Store store) {
        JsonObject meeting = meetingOf(req, store);
        if (meeting == null) {
            return Reply.fail("会议不存在 (no such meeting)");
        }
        String meetingId = Store.str(meeting, "id");
        if (isHost(meeting, req.userId())) {
            store.delete("meetings", "id", meetingId);
            store.delete("meetingMembers", "meetingId", meetingId);
            store.delete("meetingSigns", "meetingId", meetingId);
            return Reply.ok();
        }
        if (store.delete("meetingMembers", "meetingId", meetingId, "userId", req.userId()) == 0) {
            return Reply.fail("您不是该会议的参会人员 (not a participant)");
        }
        return Reply.ok();
    }

    /** name, roomId, actStartTime ("yyyy-MM-dd HH:mm[:ss]"), minutes and members (user ids); the caller hosts. */
    private static Reply create(Req req, Store store) {
        String name = req.param("name");
        long start = Store.parseTime(req.param("actStartTime", req.param("startTime")));
        JsonObject room = store.find("rooms", "id", req.param("roomId"));
        if (UserRoutes.isEmpty(name) || start < 0) {
            return Reply.fail("请输入会议名称和开始时间 (name and start time required)");
        }
        if (room == null) {
            return Reply.fail("会议室不存在 (no such room)");
        }
        long id = store.nextId();
        JsonObject meeting = new JsonObject();
        meeting.addProperty("id", id);
        meeting.addProperty("detailId", store.nextId());
        meeting.addProperty("name", name.trim());
        meeting.add("roomId", room.get("id"));
        meeting.addProperty("signWay", req.intParam("signWay", 1));
        long end = start + req.longParam("minutes", 60) * 60000L;
        meeting.addProperty("actStartTime", Store.formatTime(start));
        meeting.addProperty("actEndTime", Store.formatTime(end));
        meeting.addProperty("startMillis", start);
        meeting.addProperty("endMillis", end);
        JsonArray hosts = new JsonArray();
        hosts.add(Store.idValue(req.userId()));
        meeting.add("hosts", hosts);
        store.insert("meetings", meeting);
        if (req.body().has("members") && req.body().get("members").isJsonArray()) {
            for (com.google.gson.JsonElement userId : req.body().getAsJsonArray("members")) {
                if (store.user(userId.getAsString()) != null) {
                    JsonObject member = new JsonObject();
                    member.addProperty("meetingId", id);
                    member.add("userId", Store.idValue(userId.getAsString()));
                    store.insert("meetingMembers", member);
                }
            }
        }
        return Reply.ok();
    }

    /**
     * Meeting rooms of a university, as the app's MeetingInfo reads them (name, seat map); an id
     * that names a room (the seat screen sends the room id there) gives that room only.
     */
    private static Reply rooms(Req req, Store store) {
        long universityId = req.longParam("universityId", 0);
        String roomId = req.param("id");
        boolean oneRoom = roomId != null && store.find("rooms", "id", roomId) != null;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject room : oneRoom ? store.where("rooms", "id", roomId) : store.where("rooms", "type", 2)) {
            if (oneRoom || universityId == 0 || universityId == Store.num(room, "universityId", 0)) {
                found.add(Store.pick(room, "id", "name", "seat", "universityId"));
            }
        }
        return Reply.ok(Store.page(found, req.intParam("start", 0), req.intParam("length", 20)));
    }
}
