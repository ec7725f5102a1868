// Part of the stand-in for the course server: one answer, either the JSON envelope
// {"header":{"code":0,"message":"..."},"body":...} or the raw bytes of a download.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public class Reply {
    public static final int OK = 0;
    public static final int FAILED = 1;
    public static final int UNAUTHORIZED = 401;
    public static final int NOT_FOUND = 404;
    public static final int SYSTEM_ERROR = 9999;

    final int code;
    final String message;
    final JsonElement body;
    final byte[] raw;
    final String contentType;
    final int httpStatus;

    private Reply(int code, String message, JsonElement body, byte[] raw, String contentType, int httpStatus) {
        this.code = code;
        this.message = message;
        this.body = body;
        this.raw = raw;
        this.contentType = contentType;
        this.httpStatus = httpStatus;
    }

    public static Reply ok(JsonElement body) {
        return new Reply(OK, "success", body == null ? JsonNull.INSTANCE : body, null, null, 200);
    }

    public static Reply ok() {
        return ok(null);
    }

    /** A broken rule or a wrong input: a non-zero code and a message the app shows as it is. */
    public static Reply fail(String message) {
        return fail(FAILED, message);
    }

    public static Reply fail(int code, String message) {
        return new Reply(code, message, JsonNull.INSTANCE, null, null, 200);
    }

    /** Used where the caller reads the HTTP status rather than the envelope (downloads). */
    public static Reply httpError(int httpStatus, int code, String message) {
        return new Reply(code, message, JsonNull.INSTANCE, null, null, httpStatus);
    }

    public static Reply file(byte[] bytes, String contentType) {
        return new Reply(OK, "success", null, bytes, contentType, 200);
    }

    public boolean isRaw() {
        return raw != null;
    }

    public JsonObject envelope() {
        JsonObject header = new JsonObject();
        header.addProperty("code", code);
        header.addProperty("message", message);
        JsonObject envelope = new JsonObject();
        envelope.add("header", header);
        envelope.add("body", body == null ? JsonNull.INSTANCE : body);
        return envelope;
    }
}
