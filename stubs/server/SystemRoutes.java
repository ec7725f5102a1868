// Part of the stand-in for the course server: the school host list, token refresh, the app's
// online state, the IM token and SMS codes.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class SystemRoutes {
    private static final Random RANDOM = new Random();

    private SystemRoutes() {
    }

    static void register(Router router) {
        router.openGet("course/system/remoteHosts", SystemRoutes::hosts);
        router.post("course/token/refresh", SystemRoutes::refreshToken);
        router.post("course/system/appState", SystemRoutes::appState);
        router.post("course/token/im", SystemRoutes::imToken);
        router.openPost("course/sms/send", SystemRoutes::sendSms);
        router.openPost("course/sms/check", SystemRoutes::checkSms);
    }

    /** Each school's server address; "${baseUrl}" in the seed is this server's own address. */
    private static Reply hosts(Req req, Store store) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject host : store.table("hosts")) {
            JsonObject out = Store.pick(host, "id", "name");
            out.addProperty("host", String.valueOf(Store.str(host, "host")).replace("${baseUrl}", store.baseUrl));
            found.add(out);
        }
        return Reply.ok(Store.array(found));
    }

    /** A new token for the caller; the old one stops working. */
    private static Reply refreshToken(Req req, Store store) {
        String fresh = store.issueToken(req.user);
        store.revokeToken(req.token);
        return Reply.ok(new JsonPrimitive(fresh));
    }

    private static Reply appState(Req req, Store store) {
        String id = req.param("id");
        if (id != null && !Store.same(id, req.userId())) {
            return Reply.fail("用户不一致 (the state must be your own)");
        }
        store.delete("appStates", "userId", req.userId());
        JsonObject state = new JsonObject();
        state.add("userId", Store.idValue(req.userId()));
        state.addProperty("appState", req.intParam("appState", 0));
        state.addProperty("time", System.currentTimeMillis());
        store.insert("appStates", state);
        return Reply.ok();
    }

    private static Reply imToken(Req req, Store store) {
        JsonObject out = new JsonObject();
        out.addProperty("token", java.util.UUID.randomUUID().toString().replace("-", ""));
        out.add("uid", req.user.get("id"));
        return Reply.ok(out);
    }

    /** Keeps a 6-digit code per phone and writes it to the log (no SMS leaves this machine). */
    private static Reply sendSms(Req req, Store store) {
        String phone = req.param("phone");
        if (phone == null || !phone.matches("\\d{11}")) {
            return Reply.fail("手机号格式不正确 (an 11-digit phone is required)");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        store.delete("smsCodes", "phone", phone);
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("code", code);
        sms.addProperty("type", req.intParam("type", 0));
        store.insert("smsCodes", sms);
        System.out.println("[course server stand-in] SMS code for " + phone + ": " + code);
        return Reply.ok();
    }

    /** Answers whether the code is the one last sent to the phone; a right code is used up. */
    private static Reply checkSms(Req req, Store store) {
        String phone = req.param("phone");
        String code = req.param("code");
        boolean right = code != null && store.find("smsCodes", "phone", phone, "code", code) != null;
        if (right) {
            store.delete("smsCodes", "phone", phone);
        }
        return Reply.ok(new JsonPrimitive(right));
    }
}
