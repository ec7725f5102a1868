// Part of the stand-in for the course server: the in-memory state. It is seeded from the one data
// file server/seed.json (tables of JSON rows); the routes read and change these rows, so every
// answer is computed from the current state.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class Store {
    public static final String SEED = "server/seed.json";

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** token -> user id */
    private final Map<String, String> tokens = new HashMap<>();
    /** resource id -> stored bytes */
    private final Map<String, byte[]> files = new HashMap<>();
    private long sequence = 100000;
    /** The time the seed was read; "now" in the seed's time specs. */
    final long seededAt = System.currentTimeMillis();
    String baseUrl = "";

    public static Store fromClasspath() throws IOException {
        InputStream in = Store.class.getClassLoader().getResourceAsStream(SEED);
        if (in == null) {
            throw new IOException("seed data not found on the class path: " + SEED);
        }
        try {
            return new Store(in);
        } finally {
            in.close();
        }
    }

    public Store(InputStream seed) {
        JsonObject root = new JsonParser().parse(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                for (JsonElement row : entry.getValue().getAsJsonArray()) {
                    if (row.isJsonObject()) {
                        table(entry.getKey()).add(row.getAsJsonObject());
                    }
                }
            }
        }
        Seed.expand(this);
    }

    // ---------------------------------------------------------------- tables

    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The first row whose fields equal the given key/value pairs (compared as text). */
    public JsonObject find(String table, Object... keysAndValues) {
        for (JsonObject row : table(table)) {
            if (matches(row, keysAndValues)) {
                return row;
            }
        }
        return null;
    }

    public List<JsonObject> where(String table, Object... keysAndValues) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (matches(row, keysAndValues)) {
                found.add(row);
            }
        }
        return found;
    }

    public JsonObject insert(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    public int delete(String table, Object... keysAndValues) {
        int count = 0;
        List<JsonObject> rows = table(table);
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (matches(rows.get(i), keysAndValues)) {
                rows.remove(i);
                count++;
            }
        }
        return count;
    }

    private static boolean matches(JsonObject row, Object... keysAndValues) {
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            String expected = keysAndValues[i + 1] == null ? null : String.valueOf(keysAndValues[i + 1]);
            if (!same(str(row, (String) keysAndValues[i]), expected)) {
                return false;
            }
        }
        return true;
    }

    /** Ids are compared as text, and "12" equals "12.0". */
    public static boolean same(String a, String b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a.equals(b)) {
            return true;
        }
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public synchronized long nextId() {
        return ++sequence;
    }

    void raiseSequence(long atLeast) {
        if (sequence < atLeast) {
            sequence = atLeast;
        }
    }

    // ---------------------------------------------------------------- users and tokens

    public JsonObject user(String id) {
        return id == null ? null : find("users", "id", id);
    }

    public synchronized String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "id"));
        return token;
    }

    /** Accepts the value as the app sends it ("Bearer " + token) or the bare token. */
    public synchronized JsonObject userByToken(String value) {
        String token = bareToken(value);
        return token == null ? null : user(tokens.get(token));
    }

    public synchronized boolean revokeToken(String value) {
        String token = bareToken(value);
        return token != null && tokens.remove(token) != null;
    }

    static String bareToken(String value) {
        if (value == null) {
            return null;
        }
        String token = value.trim();
        if (token.regionMatches(true, 0, "Bearer", 0, 6)) {
            token = token.substring(6).trim();
        }
        return token.isEmpty() ? null : token;
    }

    // ---------------------------------------------------------------- stored files

    public synchronized void putFile(String resourceId, byte[] bytes) {
        files.put(resourceId, bytes);
    }

    public synchronized byte[] file(String resourceId) {
        return files.get(resourceId);
    }

    public synchronized void removeFile(String resourceId) {
        files.remove(resourceId);
    }

    static byte[] decodeContent(JsonObject row) {
        if (row.has("base64")) {
            return Base64.getDecoder().decode(str(row, "base64"));
        }
        String text = str(row, "content");
        return (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- JSON helpers

    public static String str(JsonObject row, String key) {
        if (row == null || !row.has(key) || row.get(key).isJsonNull()) {
            return null;
        }
        JsonElement value = row.get(key);
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public static long num(JsonObject row, String key, long fallback) {
        String value = str(row, key);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return (long) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static boolean bool(JsonObject row, String key) {
        String value = str(row, key);
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /** A new object with the named fields of the row that are present (a response bean). */
    public static JsonObject pick(JsonObject row, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            if (row.has(key) && !row.get(key).isJsonNull()) {
                out.add(key, row.get(key).deepCopy());
            }
        }
        return out;
    }

    /** A JSON number for a numeric id, text otherwise. */
    public static JsonPrimitive idValue(String id) {
        try {
            return new JsonPrimitive(Long.parseLong(id));
        } catch (NumberFormatException e) {
            return new JsonPrimitive(id);
        }
    }

    public static JsonArray array(Collection<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }

    public static List<String> strings(JsonObject row, String key) {
        List<String> values = new ArrayList<>();
        if (row != null && row.has(key) && row.get(key).isJsonArray()) {
            for (JsonElement element : row.getAsJsonArray(key)) {
                values.add(element.getAsString());
            }
        }
        return values;
    }

    /**
     * One page of rows. start is the index of the first row (the lists send their item count),
     * rounded down to a whole page; 0 and 1 both mean the first page (several callers send 1).
     * The page carries both field sets the app reads (PageResult and Page).
     */
    public static JsonObject page(List<JsonObject> rows, int start, int length) {
        int size = length <= 0 ? 20 : length;
        int pageIndex = start <= 1 ? 0 : start / size;
        int from = Math.min(rows.size(), pageIndex * size);
        int to = Math.min(rows.size(), from + size);
        boolean hasNext = to < rows.size();
        JsonObject page = new JsonObject();
        page.add("list", array(rows.subList(from, to)));
        page.addProperty("total", rows.size());
        page.addProperty("pageNo", pageIndex + 1);
        page.addProperty("pageNum", pageIndex + 1);
        page.addProperty("hasNext", hasNext);
        page.addProperty("hasNextPage", hasNext);
        return page;
    }

    public static void sortBy(List<JsonObject> rows, final String key, final boolean descending) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                String x = str(a, key);
                String y = str(b, key);
                int result = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                return descending ? -result : result;
            }
        });
    }

    // ---------------------------------------------------------------- time

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(millis);
    }

    /** Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; -1 when it is none of them. */
    public static long parseTime(String text) {
        if (text == null) {
            return -1;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(text.trim()).getTime();
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return -1;
    }

    /**
     * A time given in the seed relative to the time of seeding:
     * "week D HH:mm" = weekday D (1 = Monday) of this week, "day N HH:mm" = N days from today,
     * "now +M" / "now -M" = M minutes from now. A plain date-time text is taken as it is.
     */
    public long when(String spec) {
        String[] parts = spec.trim().split("\\s+");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seededAt);
        if ("now".equals(parts[0])) {
            calendar.add(Calendar.MINUTE, parts.length > 1 ? Integer.parseInt(parts[1].replace("+", "")) : 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTimeInMillis();
        }
        if ("week".equals(parts[0]) || "day".equals(parts[0])) {
            int value = Integer.parseInt(parts[1].replace("+", ""));
            if ("week".equals(parts[0])) {
                int today = calendar.get(Calendar.DAY_OF_WEEK);
                int mondayOffset = today == Calendar.SUNDAY ? -6 : Calendar.MONDAY - today;
                calendar.add(Calendar.DAY_OF_MONTH, mondayOffset + value - 1);
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, value);
            }
            String[] clock = (parts.length > 2 ? parts[2] : "00:00").split(":");
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(clock[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(clock[1]));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTimeInMillis();
        }
        return parseTime(spec);
    }

    /** 1 = Monday ... 7 = Sunday, as the course table counts. */
    public static int weekDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }
}
