// Part of the stand-in for the course server: course tasks (homework): list, detail with the
// caller's submission, submit before the deadline.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

final class TaskRoutes {
    /** uclasswstatus: 1 not handed in, 2 handed in. */
    private static final int OPEN = 1;
    private static final int HANDED_IN = 2;

    private TaskRoutes() {
    }

    static void register(Router router) {
        router.get("course/classwork/list", TaskRoutes::list);
        router.get("course/classwork/detail", TaskRoutes::detail);
        router.post("course/classwork/submit", TaskRoutes::submit);
    }

    /** A task as the app's CourseTask reads it; finishTime is the deadline in millis, as text. */
    static JsonObject view(Store store, JsonObject task, String userId) {
        JsonObject out = Store.pick(task, "id", "content", "describe");
        out.addProperty("courseId", Store.str(task, "courseId"));
        out.addProperty("finishTime", String.valueOf(Store.num(task, "finishMillis", 0)));
        out.add("resourceList", task.has("resourceList") ? task.get("resourceList") : new JsonArray());
        JsonObject handedIn = store.find("classworkSubmits", "classworkId", Store.str(task, "id"), "userId", userId);
        out.addProperty("uclasswstatus", handedIn == null ? OPEN : HANDED_IN);
        if (handedIn != null) {
            out.add("answer", handedIn.get("answer"));
            if (handedIn.has("score")) {
                out.add("score", handedIn.get("score"));
            }
            JsonArray files = new JsonArray();
            for (JsonElement id : handedIn.getAsJsonArray("listResourceId")) {
                JsonObject resource = store.find("resources", "id", id.getAsString());
                if (resource != null) {
                    files.add(Store.pick(resource, "id", "name"));
                }
            }
            out.add("userResourceList", files);
        }
        return out;
    }

    private static Reply list(Req req, Store store) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject task : store.where("classworks", "courseId", req.param("courseId"))) {
            found.add(view(store, task, req.userId()));
        }
        return Reply.ok(Store.page(found, req.intParam("start", 0), req.intParam("length", 20)));
    }

    private static Reply detail(Req req, Store store) {
        JsonObject task = store.find("classworks", "id", req.param("classworkId"));
        if (task == null) {
            return Reply.fail("作业不存在 (no such task)");
        }
        return Reply.ok(view(store, task, req.userId()));
    }

    /** Hands in (or replaces) the caller's answer and files until the deadline; answers the record id. */
    private static Reply submit(Req req, Store store) {
        JsonObject body = req.body();
        JsonObject task = store.find("classworks", "id", Store.str(body, "classworkId"));
        if (task == null) {
            return Reply.fail("作业不存在 (no such task)");
        }
        if (!CourseRoutes.isMember(store, Store.str(task, "courseId"), req.userId())) {
            return Reply.fail("您不是该课程的成员 (not a member of this course)");
        }
        if (System.currentTimeMillis() > Store.num(task, "finishMillis", Long.MAX_VALUE)) {
            return Reply.fail("已超过截止时间 (past the deadline)");
        }
        JsonArray files = body.has("listResourceId") && body.get("listResourceId").isJsonArray()
                ? body.getAsJsonArray("listResourceId") : new JsonArray();
        if (UserRoutes.isEmpty(Store.str(body, "answer")) && files.size() == 0) {
            return Reply.fail("请输入答案或上传文件 (an answer or a file is required)");
        }
        store.delete("classworkSubmits", "classworkId", Store.str(task, "id"), "userId", req.userId());
        JsonObject handedIn = new JsonObject();
        long id = store.nextId();
        handedIn.addProperty("id", id);
        handedIn.add("classworkId", task.get("id"));
        handedIn.add("userId", Store.idValue(req.userId()));
        handedIn.addProperty("answer", Store.str(body, "answer") == null ? "" : Store.str(body, "answer"));
        handedIn.add("listResourceId", files);
        handedIn.addProperty("time", System.currentTimeMillis());
        store.insert("classworkSubmits", handedIn);
        return Reply.ok(new JsonPrimitive(id));
    }
}
