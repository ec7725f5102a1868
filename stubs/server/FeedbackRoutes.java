// Part of the stand-in for the course server: feedback and the device reports the app sends.
package server;

import com.google.gson.JsonObject;

final class FeedbackRoutes {
    private FeedbackRoutes() {
    }

    static void register(Router router) {
        router.post("course/feedback/create", FeedbackRoutes::create);
    }

    /** Stores the feedback under the caller; the content (retroaction) is required. */
    private static Reply create(Req req, Store store) {
        JsonObject body = req.body();
        String userId = Store.str(body, "userId");
        if (userId != null && !Store.same(userId, req.userId())) {
            return Reply.fail("用户不一致 (the feedback must be your own)");
        }
        if (UserRoutes.isEmpty(Store.str(body, "retroaction"))) {
            return Reply.fail("请输入反馈内容 (content required)");
        }
        JsonObject feedback = Store.pick(body, "type", "retroaction", "contact", "phoneModels", "version");
        feedback.addProperty("id", store.nextId());
        feedback.add("userId", Store.idValue(req.userId()));
        feedback.addProperty("time", System.currentTimeMillis());
        store.insert("feedbacks", feedback);
        return Reply.ok();
    }
}
