// Part of the stand-in for the course server: votes of a course or meeting; options and their
// counts come from the stored ballots.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class VoteRoutes {
    /** A vote's status: 1 open, 2 closed. */
    private static final long CLOSED = 2;

    private VoteRoutes() {
    }

    static void register(Router router) {
        router.get("course/vote/list", VoteRoutes::list);
        router.get("course/vote/listOption", VoteRoutes::options);
        router.post("course/vote/vote", VoteRoutes::vote);
    }

    static JsonObject view(Store store, JsonObject vote, String userId) {
        JsonObject out = Store.pick(vote, "id", "title", "type", "status", "relId", "relType", "createUser", "createTime");
        out.addProperty("statusName", Store.num(vote, "status", 1) == CLOSED ? "已结束" : "进行中");
        boolean voted = store.find("voteRecords", "themeId", Store.str(vote, "id"), "userId", userId) != null;
        out.addProperty("voted", voted ? 2 : 1);
        out.addProperty("votedName", voted ? "已投票" : "未投票");
        return out;
    }

    private static Reply list(Req req, Store store) {
        long createUser = req.longParam("createUser", 0);
        long relId = req.longParam("relId", 0);
        long relType = req.longParam("relType", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject vote : store.table("votes")) {
            if ((createUser == 0 || createUser == Store.num(vote, "createUser", 0))
                    && (relId == 0 || relId == Store.num(vote, "relId", 0))
                    && (relType == 0 || relType == Store.num(vote, "relType", 0))) {
                found.add(view(store, vote, req.userId()));
            }
        }
        Store.sortBy(found, "createTime", true);
        return Reply.ok(Store.page(found, req.intParam("start", 0), req.intParam("length", 20)));
    }

    private static Reply options(Req req, Store store) {
        String themeId = req.param("themeId");
        if (store.find("votes", "id", themeId) == null) {
            return Reply.fail("投票不存在 (no such vote)");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject option : store.where("voteOptions", "themeId", themeId)) {
            JsonObject out = Store.pick(option, "id", "content", "themeId");
            out.addProperty("count", store.where("voteRecords", "themeId", themeId, "optionId", Store.str(option, "id")).size());
            found.add(out);
        }
        return Reply.ok(Store.page(found, req.intParam("start", 0), req.intParam("length", 100)));
    }

    /** One ballot per person: at most vote.type options, all of this vote, while it is open. */
    private static Reply vote(Req req, Store store) {
        String id = req.param("id");
        JsonObject vote = store.find("votes", "id", id);
        if (vote == null) {
            return Reply.fail("投票不存在 (no such vote)");
        }
        if (Store.num(vote, "status", 1) == CLOSED) {
            return Reply.fail("投票已结束 (the vote is closed)");
        }
        if (!mayTakePart(store, vote, req.userId())) {
            return Reply.fail("您不在该投票范围内 (not a member of this course or meeting)");
        }
        if (store.find("voteRecords", "themeId", id, "userId", req.userId()) != null) {
            return Reply.fail("您已投过票 (already voted)");
        }
        Set<String> chosen = new LinkedHashSet<>();
        JsonElement list = req.body().get("optionList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement option : list.getAsJsonArray()) {
                chosen.add(option.getAsString());
            }
        }
        if (chosen.isEmpty()) {
            return Reply.fail("请选择投票项 (choose an option)");
        }
        if (chosen.size() > Store.num(vote, "type", 1)) {
            return Reply.fail("最多只能选" + Store.num(vote, "type", 1) + "项 (too many options)");
        }
        for (String optionId : chosen) {
            if (store.find("voteOptions", "id", optionId, "themeId", id) == null) {
                return Reply.fail("投票项不存在 (no such option)");
            }
        }
        for (String optionId : chosen) {
            JsonObject record = new JsonObject();
            record.add("themeId", vote.get("id"));
            record.add("userId", Store.idValue(req.userId()));
            record.add("optionId", Store.idValue(optionId));
            store.insert("voteRecords", record);
        }
        return Reply.ok();
    }

    /** Members (or the teacher/host) of the course (relType 1) or meeting (relType 2) of a vote or exam. */
    static boolean mayTakePart(Store store, JsonObject row, String userId) {
        String relId = Store.str(row, "relId");
        if (Store.num(row, "relType", 1) == 2) {
            return MeetingRoutes.isMember(store, relId, userId);
        }
        JsonObject course = store.find("courses", "id", relId);
        return course == null || CourseRoutes.isMember(store, relId, userId)
                || Store.same(userId, Store.str(course, "teacherId"));
    }
}
