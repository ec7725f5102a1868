// Part of the stand-in for the course server: courses (the week's table, history and search,
// joining a course, members, sign-in, the classroom's seat map and seat choice).
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CourseRoutes {
    private static final Pattern SEAT = Pattern.compile("(\\d+)\\D(\\d+)\\D?");
    private static final Pattern BSSID = Pattern.compile("([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}");

    private CourseRoutes() {
    }

    static void register(Router router) {
        router.get("course/course/select", CourseRoutes::select);
        router.post("course/course/addMember", CourseRoutes::addMember);
        router.get("course/course/search", CourseRoutes::search);
        router.post("course/course/deleteMember", CourseRoutes::deleteMember);
        router.get("course/course/member", CourseRoutes::members);
        router.post("course/course/sign", CourseRoutes::sign);
        router.get("course/course/getRoomSeat", CourseRoutes::roomSeat);
        router.post("course/course/updateSeat", CourseRoutes::updateSeat);
    }

    static boolean isMember(Store store, String courseId, String userId) {
        return store.find("courseMembers", "courseId", courseId, "userId", userId) != null;
    }

    /** One course meeting (a course detail) as the app's Course reads it, for the given user. */
    static JsonObject view(Store store, JsonObject detail, String userId) {
        String courseId = Store.str(detail, "courseId");
        JsonObject course = store.find("courses", "id", courseId);
        JsonObject out = Store.pick(course, "id", "name", "teacherId", "headId", "colorFlag", "courseType");
        out.add("courseDetailId", detail.get("courseDetailId"));
        for (String key : new String[]{"actStartTime", "actEndTime", "startTh", "endTh", "weekDay", "roomId"}) {
            if (detail.has(key)) {
                out.add(key, detail.get(key));
            }
        }
        JsonObject room = store.find("rooms", "id", Store.str(detail, "roomId"));
        if (room != null) {
            out.add("roomName", room.get("name"));
            out.add("mck", room.get("mck"));
        }
        JsonObject teacher = store.user(Store.str(course, "teacherId"));
        if (teacher != null) {
            out.add("teacherName", teacher.get("name"));
            out.add("teacherWorkNo", teacher.get("workNo"));
        }
        JsonObject sign = store.find("courseSigns", "courseDetailId", Store.str(detail, "courseDetailId"), "userId", userId);
        out.addProperty("signStatus", sign == null ? 1 : Store.num(sign, "status", 2));
        out.addProperty("courseStatusName", statusName(store, detail));
        addSignWindow(out, detail);
        return out;
    }

    /** Sign-in runs from 10 minutes before the start to the end. */
    static void addSignWindow(JsonObject out, JsonObject row) {
        out.addProperty("signStartTime", Store.formatTime(Store.num(row, "startMillis", 0) - 10 * 60000L));
        out.addProperty("signEndTime", Store.formatTime(Store.num(row, "endMillis", 0)));
    }

    static String statusName(Store store, JsonObject row) {
        long now = System.currentTimeMillis();
        if (now < Store.num(row, "startMillis", 0)) {
            return "未开始";
        }
        return now <= Store.num(row, "endMillis", 0) ? "进行中" : "已结束";
    }

    /**
     * The courses of a student (studentId) or of a teacher (teacherId), or else of the caller.
     * actStartTime + actEndTime give a time range; actStartTime alone lists what began before it
     * (newest first). courseType, universityId (0 = any), keywords and courseDetailId narrow the list.
     */
    private static Reply select(Req req, Store store) {
        String studentId = req.param("studentId");
        String teacherId = req.param("teacherId");
        if (UserRoutes.isEmpty(studentId) && UserRoutes.isEmpty(teacherId)) {
            studentId = req.userId();
        }
        long from = Store.parseTime(req.param("actStartTime"));
        long to = Store.parseTime(req.param("actEndTime"));
        long courseType = req.longParam("courseType", 0);
        long universityId = req.longParam("universityId", 0);
        String keywords = req.param("keywords");
        String courseDetailId = req.param("courseDetailId");
        boolean history = from >= 0 && to < 0;
        List<JsonObject> details = new ArrayList<>();
        for (JsonObject detail : store.table("courseDetails")) {
            String courseId = Store.str(detail, "courseId");
            JsonObject course = store.find("courses", "id", courseId);
            if (course == null) {
                continue;
            }
            if (!UserRoutes.isEmpty(teacherId)) {
                if (!Store.same(teacherId, Store.str(course, "teacherId"))) {
                    continue;
                }
            } else if (!isMember(store, courseId, studentId)) {
                continue;
            }
            if (courseType != 0 && courseType != Store.num(course, "courseType", 1)) {
                continue;
            }
            if (universityId != 0 && course.has("universityId") && universityId != Store.num(course, "universityId", 0)) {
                continue;
            }
            long start = Store.num(detail, "startMillis", 0);
            if (history ? start > from : (from >= 0 && start < from) || (to >= 0 && start > to)) {
                continue;
            }
            if (!UserRoutes.isEmpty(keywords) && !String.valueOf(Store.str(course, "name")).contains(keywords.trim())) {
                continue;
            }
            if (!UserRoutes.isEmpty(courseDetailId) && !Store.same(courseDetailId, Store.str(detail, "courseDetailId"))) {
                continue;
            }
            details.add(detail);
        }
        Store.sortBy(details, "startMillis", history);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject detail : details) {
            rows.add(view(store, detail, UserRoutes.isEmpty(studentId) ? req.userId() : studentId));
        }
        return Reply.ok(Store.page(rows, req.intParam("start", 0), req.intParam("length", 20)));
    }

    /**
     * Courses found by their join code (the course id, as the join list shows it), members or
     * not; universityId (0 = any) and courseType narrow them. Each course shows its first lesson.
     */
    private static Reply search(Req req, Store store) {
        String code = req.param("code");
        long courseType = req.longParam("courseType", 0);
        long universityId = req.longParam("universityId", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject course : store.table("courses")) {
            if (UserRoutes.isEmpty(code) || !Store.same(Store.str(course, "id"), code.trim())) {
                continue;
            }
            if (courseType != 0 && courseType != Store.num(course, "courseType", 1)) {
                continue;
            }
            if (universityId != 0 && course.has("universityId") && universityId != Store.num(course, "universityId", 0)) {
                continue;
            }
            List<JsonObject> details = store.where("courseDetails", "courseId", Store.str(course, "id"));
            Store.sortBy(details, "startMillis", false);
            if (!details.isEmpty()) {
                rows.add(view(store, details.get(0), req.userId()));
            }
        }
        return Reply.ok(Store.page(rows, req.intParam("start", 0), req.intParam("length", 20)));
    }

    /** Joins the caller to a course by the course's id. */
    private static Reply addMember(Req req, Store store) {
        String courseId = req.param("id");
        String studentId = req.param("studentId", req.userId());
        if (UserRoutes.isEmpty(courseId)) {
            return Reply.fail("请输入课程ID (course id required)");
        }
        if (!Store.same(studentId, req.userId())) {
            return Reply.fail("只能为自己加入课程 (you can only add yourself)");
        }
        JsonObject course = store.find("courses", "id", courseId.trim());
        if (course == null) {
            return Reply.fail("课程不存在 (no such course)");
        }
        if (isMember(store, Store.str(course, "id"), studentId)) {
            return Reply.fail("您已加入该课程 (already a member)");
        }
        JsonObject member = new JsonObject();
        member.add("courseId", course.get("id"));
        member.add("userId", Store.idValue(studentId));
        store.insert("courseMembers", member);
        return Reply.ok();
    }

    /** The caller leaves a course (id = course id); seat and membership go. */
    private static Reply deleteMember(Req req, Store store) {
        String courseId = req.param("id");
        String studentId = req.param("studentId", req.userId());
        if (!Store.same(studentId, req.userId())) {
            return Reply.fail("只能让自己退出课程 (you can only remove yourself)");
        }
        if (store.delete("courseMembers", "courseId", courseId, "userId", studentId) == 0) {
            return Reply.fail("您不是该课程的成员 (not a member of this course)");
        }
        return Reply.ok();
    }

    private static Reply members(Req req, Store store) {
        String detailId = req.param("courseDetailId");
        JsonObject detail = store.find("courseDetails", "courseDetailId", detailId);
        if (detail == null) {
            return Reply.fail("课程不存在 (no such course detail)");
        }
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject member : store.where("courseMembers", "courseId", Store.str(detail, "courseId"))) {
            String userId = Store.str(member, "userId");
            members.add(memberView(store, userId, Store.str(member, "seat"),
                    store.find("courseSigns", "courseDetailId", detailId, "userId", userId)));
        }
        return Reply.ok(Store.array(members));
    }

    /** A course or meeting member as the app's Member reads it. */
    static JsonObject memberView(Store store, String userId, String seat, JsonObject sign) {
        JsonObject user = store.user(userId);
        JsonObject out = new JsonObject();
        out.add("userId", Store.idValue(userId));
        if (user != null) {
            out.add("name", user.get("name"));
            out.add("workNo", user.get("workNo"));
            if (user.has("pictureId")) {
                out.add("resourceId", user.get("pictureId"));
            }
        }
        if (seat != null) {
            out.addProperty("seat", seat);
        }
        out.addProperty("signStatus", sign == null ? 1 : Store.num(sign, "status", 2));
        return out;
    }

    /**
     * Records a sign-in once per member and course meeting, from 10 minutes before the start to the
     * end. Where the request's mck holds Wi-Fi BSSIDs, one of them must be the classroom's.
     */
    private static Reply sign(Req req, Store store) {
        String detailId = req.param("courseDetailId");
        String userId = req.param("userId", req.userId());
        if (!Store.same(userId, req.userId())) {
            return Reply.fail("只能为自己签到 (you can only sign in yourself)");
        }
        JsonObject detail = store.find("courseDetails", "courseDetailId", detailId);
        if (detail == null) {
            return Reply.fail("课程不存在 (no such course detail)");
        }
        if (!isMember(store, Store.str(detail, "courseId"), userId)) {
            return Reply.fail("您不是该课程的成员 (not a member of this course)");
        }
        Reply refused = checkSign(store, req, detail, "courseSigns", "courseDetailId", detailId);
        if (refused != null) {
            return refused;
        }
        JsonObject sign = new JsonObject();
        sign.add("courseDetailId", detail.get("courseDetailId"));
        sign.add("userId", Store.idValue(userId));
        sign.addProperty("status", req.intParam("status", 2));
        sign.addProperty("mck", req.param("mck", ""));
        sign.addProperty("reason", req.param("reason", ""));
        sign.addProperty("time", System.currentTimeMillis());
        store.insert("courseSigns", sign);
        return Reply.ok();
    }

    /** The rules shared by course and meeting sign-in; null when the sign-in may be recorded. */
    static Reply checkSign(Store store, Req req, JsonObject row, String signTable, String key, String id) {
        if (store.find(signTable, key, id, "userId", req.userId()) != null) {
            return Reply.fail("您已签到，请勿重复签到 (already signed in)");
        }
        long now = System.currentTimeMillis();
        if (now < Store.num(row, "startMillis", 0) - 10 * 60000L) {
            return Reply.fail("签到未开始 (sign-in has not started)");
        }
        if (now > Store.num(row, "endMillis", 0)) {
            return Reply.fail("签到已结束 (sign-in has ended)");
        }
        List<String> sent = new ArrayList<>();
        Matcher matcher = BSSID.matcher(req.param("mck", ""));
        while (matcher.find()) {
            sent.add(plainBssid(matcher.group()));
        }
        if (!sent.isEmpty()) {
            JsonObject room = store.find("rooms", "id", Store.str(row, "roomId"));
            List<String> known = new ArrayList<>();
            for (String bssid : String.valueOf(room == null ? "" : Store.str(room, "mck")).split(";")) {
                known.add(plainBssid(bssid));
            }
            boolean inRoom = false;
            for (String bssid : sent) {
                inRoom |= known.contains(bssid);
            }
            if (!inRoom) {
                return Reply.fail("未在教室的无线网络范围内 (not in the classroom's Wi-Fi)");
            }
        }
        return null;
    }

    /** A BSSID as the rooms store it (and the app compares it): no colons, upper case. */
    static String plainBssid(String bssid) {
        return bssid.replace(":", "").trim().toUpperCase();
    }

    /**
     * The classroom's seat map, lines split by "\r\n": '@' a free seat, '-' a seat another member
     * has taken, '+' an aisle.
     */
    private static Reply roomSeat(Req req, Store store) {
        JsonObject detail = store.find("courseDetails", "courseDetailId", req.param("courseDetailId"));
        if (detail == null) {
            return Reply.fail("课程不存在 (no such course detail)");
        }
        JsonObject room = store.find("rooms", "id", Store.str(detail, "roomId"));
        if (room == null || UserRoutes.isEmpty(Store.str(room, "seat"))) {
            return Reply.fail("该教室没有座位信息 (the room has no seat map)");
        }
        List<String> taken = new ArrayList<>();
        for (JsonObject member : store.where("courseMembers", "courseId", Store.str(detail, "courseId"))) {
            if (!Store.same(Store.str(member, "userId"), req.userId()) && member.has("seat")) {
                taken.add(Store.str(member, "seat"));
            }
        }
        return Reply.ok(new com.google.gson.JsonPrimitive(markTaken(Store.str(room, "seat"), taken)));
    }

    static String markTaken(String map, List<String> takenSeats) {
        String[] rows = map.split("\r\n");
        for (String seat : takenSeats) {
            int[] cell = cell(rows, seat);
            if (cell != null) {
                char[] line = rows[cell[0]].toCharArray();
                line[cell[1]] = '-';
                rows[cell[0]] = new String(line);
            }
        }
        return String.join("\r\n", rows);
    }

    /** {row index, column index} of a seat text such as "3排5座" (aisles not counted), or null. */
    static int[] cell(String[] rows, String seat) {
        Matcher matcher = SEAT.matcher(seat == null ? "" : seat);
        if (!matcher.find()) {
            return null;
        }
        int row = Integer.parseInt(matcher.group(1)) - 1;
        int number = Integer.parseInt(matcher.group(2));
        if (row < 0 || row >= rows.length) {
            return null;
        }
        int count = 0;
        for (int column = 0; column < rows[row].length(); column++) {
            char c = rows[row].charAt(column);
            if (c == '@' || c == '-') {
                count++;
                if (count == number) {
                    return new int[]{row, column};
                }
            }
        }
        return null;
    }

    private static Reply updateSeat(Req req, Store store) {
        String courseId = req.param("id");
        String studentId = req.param("studentId", req.userId());
        String seat = req.param("seat");
        if (!Store.same(studentId, req.userId())) {
            return Reply.fail("只能为自己选座 (you can only choose your own seat)");
        }
        JsonObject member = store.find("courseMembers", "courseId", courseId, "userId", studentId);
        if (member == null) {
            return Reply.fail("您不是该课程的成员 (not a member of this course)");
        }
        JsonObject room = store.find("rooms", "id", req.param("roomId"));
        if (room == null) {
            return Reply.fail("教室不存在 (no such room)");
        }
        String[] rows = String.valueOf(Store.str(room, "seat")).split("\r\n");
        int[] wanted = cell(rows, seat);
        if (wanted == null || rows[wanted[0]].charAt(wanted[1]) != '@') {
            return Reply.fail("座位不存在 (no such seat)");
        }
        for (JsonObject other : store.where("courseMembers", "courseId", courseId)) {
            if (other != member && Arrays.equals(wanted, cell(rows, Store.str(other, "seat")))) {
                return Reply.fail("该座位已被占用 (seat already taken)");
            }
        }
        member.addProperty("seat", seat);
        return Reply.ok();
    }
}
