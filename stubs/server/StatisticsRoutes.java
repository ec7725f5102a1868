// Part of the stand-in for the course server: attendance statistics computed from the recorded
// course sign-ins.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class StatisticsRoutes {
    private StatisticsRoutes() {
    }

    static void register(Router router) {
        router.post("course/statistics/list", StatisticsRoutes::list);
        router.post("course/statistics/detail", StatisticsRoutes::detail);
    }

    /** The caller's course meetings that started inside [startTime, endTime] and by now; a bare end date counts whole. */
    private static List<JsonObject> held(Req req, Store store, String courseId) {
        long from = Store.parseTime(req.param("startTime"));
        String end = req.param("endTime");
        long to = Store.parseTime(end);
        if (to >= 0 && end.trim().length() <= "yyyy-MM-dd".length()) {
            to += 86399999L;
        }
        long now = System.currentTimeMillis();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject detail : store.where("courseDetails", "courseId", courseId)) {
            long start = Store.num(detail, "startMillis", 0);
            if (start <= now && (from < 0 || start >= from) && (to < 0 || start <= to)) {
                found.add(detail);
            }
        }
        Store.sortBy(found, "startMillis", false);
        return found;
    }

    /** Per course of the caller: held meetings and how the caller signed in (status 2 / 3 leave / 4 late / 5 early). */
    private static Reply list(Req req, Store store) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject membership : store.where("courseMembers", "userId", req.userId())) {
            String courseId = Store.str(membership, "courseId");
            JsonObject course = store.find("courses", "id", courseId);
            List<JsonObject> details = held(req, store, courseId);
            int signed = 0;
            int late = 0;
            int early = 0;
            int leave = 0;
            for (JsonObject detail : details) {
                JsonObject sign = store.find("courseSigns", "courseDetailId", Store.str(detail, "courseDetailId"),
                        "userId", req.userId());
                long status = sign == null ? 1 : Store.num(sign, "status", 2);
                signed += status == 2 || status == 4 || status == 5 ? 1 : 0;
                late += status == 4 ? 1 : 0;
                early += status == 5 ? 1 : 0;
                leave += status == 3 ? 1 : 0;
            }
            JsonObject out = new JsonObject();
            out.add("courseId", course.get("id"));
            out.add("courseName", course.get("name"));
            out.add("userName", req.user.get("name"));
            out.addProperty("totalNum", details.size());
            out.addProperty("actNum", signed);
            out.addProperty("lateNum", late);
            out.addProperty("leaveEarlyNum", early);
            out.addProperty("leaveNum", leave);
            out.addProperty("attendanceRate", details.isEmpty() ? 0 : Math.round(signed * 10000.0 / details.size()) / 100.0);
            found.add(out);
        }
        return Reply.ok(Store.array(found));
    }

    private static Reply detail(Req req, Store store) {
        String courseId = req.param("courseId");
        JsonObject course = store.find("courses", "id", courseId);
        if (course == null) {
            return Reply.fail("课程不存在 (no such course)");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject detail : held(req, store, courseId)) {
            String detailId = Store.str(detail, "courseDetailId");
            JsonObject sign = store.find("courseSigns", "courseDetailId", detailId, "userId", req.userId());
            JsonObject out = new JsonObject();
            out.add("courseName", course.get("name"));
            out.add("actStartTime", detail.get("actStartTime"));
            out.addProperty("signStatus", sign == null ? 1 : Store.num(sign, "status", 2));
            int answers = store.where("vieAnswers", "relObjectType", 1, "relObjectDetailID", detailId,
                    "userId", req.userId()).size();
            out.addProperty("answerAmount", answers);
            out.addProperty("callSuccAmount", answers);
            out.addProperty("existAmount", sign == null ? 0 : 1);
            out.addProperty("onlineTime", sign == null ? 0.0
                    : Math.max(0, Store.num(detail, "endMillis", 0) - Math.max(Store.num(sign, "time", 0),
                    Store.num(detail, "startMillis", 0))) / 60000.0);
            found.add(out);
        }
        return Reply.ok(Store.array(found));
    }
}
