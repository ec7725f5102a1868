// Part of the stand-in for the course server: classroom scores of the lessons, by course (the
// course "templates" of a term) and as a ranking of one lesson.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class ScoringRoutes {
    private ScoringRoutes() {
    }

    static void register(Router router) {
        router.get("course/course/templates", ScoringRoutes::templates);
        router.get("course/course/scoringCourses", ScoringRoutes::scoringCourses);
        router.get("course/course/scoringRank", ScoringRoutes::scoringRank);
    }

    /** The user named by userId (the caller when absent). */
    private static String userOf(Req req) {
        String userId = req.param("userId");
        return UserRoutes.isEmpty(userId) ? req.userId() : userId;
    }

    /** The user's courses with a lesson between startTime and endTime (whole days). */
    private static Reply templates(Req req, Store store) {
        long from = Store.parseTime(req.param("startTime"));
        long to = Store.parseTime(req.param("endTime"));
        String userId = userOf(req);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject membership : store.where("courseMembers", "userId", userId)) {
            JsonObject course = store.find("courses", "id", Store.str(membership, "courseId"));
            boolean inTerm = false;
            for (JsonObject detail : store.where("courseDetails", "courseId", Store.str(course, "id"))) {
                long start = Store.num(detail, "startMillis", 0);
                inTerm |= (from < 0 || start >= from) && (to < 0 || start <= to + 86399999L);
            }
            if (inTerm) {
                JsonObject out = Store.pick(course, "id", "name");
                JsonObject teacher = store.user(Store.str(course, "teacherId"));
                if (teacher != null) {
                    out.add("teacherName", teacher.get("name"));
                }
                found.add(out);
            }
        }
        return Reply.ok(Store.array(found));
    }

    /** The lessons of one course, earliest first, each with the user's score (none when unmarked). */
    private static Reply scoringCourses(Req req, Store store) {
        JsonObject course = store.find("courses", "id", req.param("courseId"));
        if (course == null) {
            return Reply.fail("课程不存在 (no such course)");
        }
        String userId = userOf(req);
        List<JsonObject> details = store.where("courseDetails", "courseId", Store.str(course, "id"));
        Store.sortBy(details, "actStartTime", false);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject detail : details) {
            JsonObject out = new JsonObject();
            out.add("detailId", detail.get("courseDetailId"));
            out.add("className", course.get("name"));
            out.add("actStartTime", detail.get("actStartTime"));
            JsonObject room = store.find("rooms", "id", Store.str(detail, "roomId"));
            if (room != null) {
                out.add("roomName", room.get("name"));
            }
            JsonObject score = store.find("courseScores", "courseDetailId", Store.str(detail, "courseDetailId"),
                    "userId", userId);
            if (score != null) {
                out.add("score", score.get("score"));
            }
            found.add(out);
        }
        return Reply.ok(Store.array(found));
    }

    /**
     * The members of the lesson's course by score, highest first; equal scores share a rank (1, 1, 3).
     * Members without a score follow, unranked. With a userId only that member's row.
     */
    private static Reply scoringRank(Req req, Store store) {
        JsonObject detail = store.find("courseDetails", "courseDetailId", req.param("courseDetailId"));
        if (detail == null) {
            return Reply.fail("课程不存在 (no such lesson)");
        }
        String detailId = Store.str(detail, "courseDetailId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject membership : store.where("courseMembers", "courseId", Store.str(detail, "courseId"))) {
            JsonObject user = store.user(Store.str(membership, "userId"));
            if (user == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("userId", user.get("id"));
            row.add("userName", user.get("name"));
            JsonObject faculty = store.find("departments", "id", Store.str(user, "facultyId"));
            if (faculty != null) {
                row.add("facultyName", faculty.get("name"));
            }
            if (user.has("pictureId")) {
                row.add("resourceId", user.get("pictureId"));
            }
            JsonObject score = store.find("courseScores", "courseDetailId", detailId, "userId", Store.str(user, "id"));
            if (score != null) {
                row.add("score", score.get("score"));
            }
            rows.add(row);
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                boolean aScored = a.has("score");
                boolean bScored = b.has("score");
                if (aScored != bScored) {
                    return aScored ? -1 : 1;
                }
                return aScored ? Double.compare(b.get("score").getAsDouble(), a.get("score").getAsDouble()) : 0;
            }
        });
        for (int i = 0; i < rows.size() && rows.get(i).has("score"); i++) {
            JsonObject row = rows.get(i);
            JsonObject previous = i == 0 ? null : rows.get(i - 1);
            boolean tie = previous != null && previous.get("score").getAsDouble() == row.get("score").getAsDouble();
            row.add("rank", tie ? previous.get("rank") : new JsonPrimitive(i + 1));
        }
        String userId = req.param("userId");
        if (!UserRoutes.isEmpty(userId)) {
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject row : rows) {
                if (Store.same(Store.str(row, "userId"), userId)) {
                    own.add(row);
                }
            }
            rows = own;
        }
        return Reply.ok(Store.array(rows));
    }
}
