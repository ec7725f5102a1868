// Part of the stand-in for the course server: answering first (抢答) in a course or meeting.
package server;

import com.google.gson.JsonObject;

final class AnswerRoutes {
    private AnswerRoutes() {
    }

    static void register(Router router) {
        router.post("course/answer/vie", AnswerRoutes::vie);
    }

    /** The first caller for a course meeting/meeting detail wins; later callers are told it is taken. */
    private static Reply vie(Req req, Store store) {
        String type = req.param("relObjectType", "1");
        String detailId = req.param("relObjectDetailID");
        if (UserRoutes.isEmpty(detailId)) {
            return Reply.fail("缺少抢答对象 (relObjectDetailID required)");
        }
        JsonObject first = store.find("vieAnswers", "relObjectType", type, "relObjectDetailID", detailId);
        if (first != null) {
            return Store.same(Store.str(first, "userId"), req.userId())
                    ? Reply.fail("您已抢答 (you already answered)")
                    : Reply.fail("抢答失败，已有人抢到 (someone was first)");
        }
        JsonObject answer = new JsonObject();
        answer.add("relObjectType", Store.idValue(type));
        answer.add("relObjectDetailID", Store.idValue(detailId));
        answer.add("userId", Store.idValue(req.userId()));
        answer.addProperty("time", System.currentTimeMillis());
        store.insert("vieAnswers", answer);
        return Reply.ok();
    }
}
