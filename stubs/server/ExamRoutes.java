// Part of the stand-in for the course server: exams of a course; a committed paper is scored
// against the stored right answers.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class ExamRoutes {
    /** Exam status: 2 open, 3 ended; a student's own view shows 4 once the paper is committed. */
    private static final long ENDED = 3;
    private static final int COMMITTED = 4;
    /** Question type 2 (multiple choice): the order of the chosen letters does not count. */
    private static final long MULTIPLE_CHOICE = 2;

    private ExamRoutes() {
    }

    static void register(Router router) {
        router.get("course/exam/queryTestExamAll", ExamRoutes::exams);
        router.get("course/exam/queryExamQuestion", ExamRoutes::questions);
        router.post("course/exam/commitExam", ExamRoutes::commit);
    }

    static JsonObject view(Store store, JsonObject exam, String userId) {
        JsonObject out = Store.pick(exam, "id", "name", "relId", "relType", "startTime", "status");
        long total = 0;
        for (JsonObject question : store.where("examQuestions", "examId", Store.str(exam, "id"))) {
            total += Store.num(question, "score", 0);
        }
        out.addProperty("totalScore", total);
        JsonObject result = store.find("examResults", "examId", Store.str(exam, "id"), "userId", userId);
        if (result == null) {
            out.addProperty("resultStatus", 1);
            out.addProperty("score", Store.num(exam, "status", 2) == ENDED ? "已结束" : "未提交");
        } else {
            out.addProperty("status", COMMITTED);
            out.addProperty("resultStatus", 2);
            out.addProperty("score", String.valueOf(Store.num(result, "score", 0)));
        }
        return out;
    }

    private static Reply exams(Req req, Store store) {
        String relId = req.param("relId");
        long relType = req.longParam("relType", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject exam : store.table("exams")) {
            if ((UserRoutes.isEmpty(relId) || Store.same(relId, Store.str(exam, "relId")))
                    && (relType == 0 || relType == Store.num(exam, "relType", 1))) {
                found.add(view(store, exam, req.userId()));
            }
        }
        return Reply.ok(Store.array(found));
    }

    /** The paper; the right answers and the marks show only after the caller has committed it. */
    private static Reply questions(Req req, Store store) {
        String examId = req.param("id");
        JsonObject exam = store.find("exams", "id", examId);
        if (exam == null) {
            return Reply.fail("考试不存在 (no such exam)");
        }
        JsonObject result = store.find("examResults", "examId", examId, "userId", req.userId());
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject question : store.where("examQuestions", "examId", examId)) {
            JsonObject out = Store.pick(question, "id", "examId", "type", "content", "score", "answerOptions",
                    "choiceInfoList");
            out.add("examQuestionId", question.get("id"));
            out.add("resourceList", new JsonArray());
            if (result != null) {
                JsonObject answer = result.getAsJsonObject("answers").getAsJsonObject(Store.str(question, "id"));
                out.add("correctAnswer", question.get("correctAnswer"));
                if (answer != null) {
                    out.add("studentAnswer", answer.get("answer"));
                    out.add("getScore", answer.get("getScore"));
                } else {
                    out.addProperty("getScore", 0);
                }
            }
            found.add(out);
        }
        return Reply.ok(Store.array(found));
    }

    /** One commit per person while the exam is open; each answer equal to the stored one earns the mark. */
    private static Reply commit(Req req, Store store) {
        String examId = req.param("id");
        JsonObject exam = store.find("exams", "id", examId);
        if (exam == null) {
            return Reply.fail("考试不存在 (no such exam)");
        }
        if (Store.num(exam, "status", 2) == ENDED) {
            return Reply.fail("考试已结束 (the exam has ended)");
        }
        if (!VoteRoutes.mayTakePart(store, exam, req.userId())) {
            return Reply.fail("您不是该课程的成员 (not a member of this course)");
        }
        if (store.find("examResults", "examId", examId, "userId", req.userId()) != null) {
            return Reply.fail("您已提交过试卷 (already committed)");
        }
        JsonObject answers = new JsonObject();
        JsonElement list = req.body().get("examAnswerList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement element : list.getAsJsonArray()) {
                JsonObject given = element.getAsJsonObject();
                String questionId = Store.str(given, "examQuestionId");
                JsonObject question = store.find("examQuestions", "id", questionId, "examId", examId);
                if (question == null) {
                    return Reply.fail("试题不属于该考试 (question " + questionId + " is not in this exam)");
                }
                String answer = Store.str(given, "answer");
                boolean right = sameAnswer(Store.num(question, "type", 1), answer, Store.str(question, "correctAnswer"));
                JsonObject marked = new JsonObject();
                marked.addProperty("answer", answer == null ? "" : answer);
                marked.addProperty("getScore", right ? Store.num(question, "score", 0) : 0);
                answers.add(Store.str(question, "id"), marked);
            }
        }
        long score = 0;
        for (String questionId : answers.keySet()) {
            score += Store.num(answers.getAsJsonObject(questionId), "getScore", 0);
        }
        JsonObject result = new JsonObject();
        result.add("examId", exam.get("id"));
        result.add("userId", Store.idValue(req.userId()));
        result.addProperty("score", score);
        result.addProperty("time", System.currentTimeMillis());
        result.add("answers", answers);
        store.insert("examResults", result);
        return Reply.ok();
    }

    /** Compared as the app sends answers: letters, digits and CJK only, case ignored. */
    static boolean sameAnswer(long type, String given, String right) {
        if (given == null || right == null) {
            return false;
        }
        String a = normalize(given);
        String b = normalize(right);
        if (type == MULTIPLE_CHOICE) {
            char[] x = a.toCharArray();
            char[] y = b.toCharArray();
            Arrays.sort(x);
            Arrays.sort(y);
            return !a.isEmpty() && Arrays.equals(x, y);
        }
        return !a.isEmpty() && a.equals(b);
    }

    private static String normalize(String text) {
        return text.replaceAll("[^0-9a-zA-Z\\u4e00-\\u9fa5]", "").toUpperCase();
    }
}
