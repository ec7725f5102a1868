// Part of the stand-in for the course server: turns the nested rows of seed.json into the flat
// tables the routes use, and turns the seed's relative times ("week 3 08:00", "now +5") into
// this week's dates.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Seed {
    private Seed() {
    }

    static void expand(Store store) {
        for (JsonObject course : store.table("courses")) {
            for (JsonObject detail : children(course, "details")) {
                detail.add("courseId", course.get("id"));
                setSpan(store, detail, "actStartTime", "actEndTime", 95);
                for (JsonObject score : children(detail, "scores")) {
                    score.add("courseDetailId", detail.get("courseDetailId"));
                    store.insert("courseScores", score);
                }
                store.insert("courseDetails", detail);
            }
            for (JsonObject member : children(course, "members")) {
                member.add("courseId", course.get("id"));
                store.insert("courseMembers", member);
            }
        }
        for (JsonObject resource : store.table("resources")) {
            byte[] bytes = Store.decodeContent(resource);
            store.putFile(Store.str(resource, "id"), bytes);
            resource.remove("content");
            resource.remove("base64");
            resource.addProperty("size", bytes.length);
            resource.addProperty("createTime", createdAt(store, resource));
        }
        for (JsonObject vote : store.table("votes")) {
            vote.addProperty("createTime", createdAt(store, vote));
            for (JsonObject option : children(vote, "options")) {
                option.add("themeId", vote.get("id"));
                store.insert("voteOptions", option);
            }
            for (JsonObject voter : children(vote, "voters")) {
                for (String optionId : Store.strings(voter, "options")) {
                    JsonObject record = new JsonObject();
                    record.add("themeId", vote.get("id"));
                    record.add("userId", voter.get("userId"));
                    record.add("optionId", Store.idValue(optionId));
                    store.insert("voteRecords", record);
                }
            }
        }
        for (JsonObject exam : store.table("exams")) {
            exam.addProperty("startTime", store.when(Store.str(exam, "start")));
            for (JsonObject question : children(exam, "questions")) {
                question.add("examId", exam.get("id"));
                store.insert("examQuestions", question);
            }
        }
        for (JsonObject bulletin : store.table("bulletins")) {
            bulletin.addProperty("time", createdAt(store, bulletin));
            for (JsonObject receiver : children(bulletin, "receivers")) {
                receiver.add("bulletinId", bulletin.get("id"));
                if (!receiver.has("status")) {
                    receiver.addProperty("status", 1);
                }
                store.insert("bulletinReceivers", receiver);
            }
        }
        for (JsonObject meeting : store.table("meetings")) {
            setSpan(store, meeting, "actStartTime", "actEndTime", 60);
            for (JsonObject member : children(meeting, "members")) {
                member.add("meetingId", meeting.get("id"));
                store.insert("meetingMembers", member);
            }
        }
        for (JsonObject group : store.table("groups")) {
            group.addProperty("createTime", createdAt(store, group));
            for (JsonObject member : children(group, "members")) {
                member.add("groupId", group.get("id"));
                store.insert("groupMembers", member);
            }
        }
        for (JsonObject task : store.table("classworks")) {
            task.addProperty("finishMillis", store.when(Store.str(task, "finish")));
            task.remove("finish");
        }
        raiseSequence(store);
    }

    /** Moves a nested array of objects out of the row and returns its objects. */
    private static List<JsonObject> children(JsonObject row, String key) {
        List<JsonObject> found = new ArrayList<>();
        if (row.has(key) && row.get(key).isJsonArray()) {
            for (JsonElement element : row.getAsJsonArray(key)) {
                if (element.isJsonObject()) {
                    found.add(element.getAsJsonObject());
                }
            }
            row.remove(key);
        }
        return found;
    }

    /** "start" (a time spec) and "minutes" become the start/end texts, millis and weekday. */
    private static void setSpan(Store store, JsonObject row, String startKey, String endKey, int defaultMinutes) {
        long start = store.when(Store.str(row, "start"));
        long end = start + Store.num(row, "minutes", defaultMinutes) * 60000L;
        row.addProperty(startKey, Store.formatTime(start));
        row.addProperty(endKey, Store.formatTime(end));
        row.addProperty("startMillis", start);
        row.addProperty("endMillis", end);
        row.addProperty("weekDay", Store.weekDay(start));
        row.remove("start");
        row.remove("minutes");
    }

    private static long createdAt(Store store, JsonObject row) {
        String spec = Store.str(row, "created");
        row.remove("created");
        return spec == null ? store.seededAt : store.when(spec);
    }

    private static void raiseSequence(Store store) {
        long highest = 0;
        for (String name : new String[]{"users", "departments", "rooms", "courses", "courseDetails", "resources",
                "votes", "voteOptions", "exams", "examQuestions", "bulletins", "meetings", "groups", "classworks", "hosts"}) {
            for (JsonObject row : store.table(name)) {
                for (Map.Entry<String, JsonElement> field : row.entrySet()) {
                    if (("id".equals(field.getKey()) || "courseDetailId".equals(field.getKey()) || "detailId".equals(field.getKey()))
                            && field.getValue().isJsonPrimitive()) {
                        highest = Math.max(highest, Store.num(row, field.getKey(), 0));
                    }
                }
            }
        }
        store.raiseSequence(highest + 1000);
    }
}
