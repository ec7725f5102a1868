// Part of the stand-in for the course server: bulletins (messages) sent to a user: list, receipt,
// delete.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MessageRoutes {
    /** Bulletin.revert 2 = a receipt is asked for; the receiver's status 1 = open, 2 = receipted. */
    private static final long RECEIPT_ASKED = 2;
    private static final long RECEIPTED = 2;

    private MessageRoutes() {
    }

    static void register(Router router) {
        router.get("course/message/qurey", MessageRoutes::query);
        router.post("course/message/update", MessageRoutes::receipt);
        router.post("course/message/delete", MessageRoutes::delete);
    }

    private static Reply query(Req req, Store store) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject receiver : store.where("bulletinReceivers", "userId", req.userId())) {
            JsonObject bulletin = store.find("bulletins", "id", Store.str(receiver, "bulletinId"));
            if (bulletin != null) {
                JsonObject out = Store.pick(bulletin, "id", "type", "title", "inform", "time", "revert");
                out.add("status", receiver.get("status"));
                found.add(out);
            }
        }
        Store.sortBy(found, "time", true);
        return Reply.ok(Store.page(found, req.intParam("start", 0), req.intParam("length", 20)));
    }

    private static Reply receipt(Req req, Store store) {
        String id = req.param("id");
        JsonObject receiver = store.find("bulletinReceivers", "bulletinId", id, "userId", req.userId());
        JsonObject bulletin = store.find("bulletins", "id", id);
        if (receiver == null || bulletin == null) {
            return Reply.fail("消息不存在 (no such message)");
        }
        long status = req.longParam("status", RECEIPTED);
        if (status == RECEIPTED && Store.num(bulletin, "revert", 1) != RECEIPT_ASKED) {
            return Reply.fail("该消息不需要回执 (no receipt asked for)");
        }
        if (status == RECEIPTED && Store.num(receiver, "status", 1) == RECEIPTED) {
            return Reply.fail("已回执 (already receipted)");
        }
        receiver.addProperty("status", status);
        return Reply.ok();
    }

    /** Removes the message from the caller's list only. */
    private static Reply delete(Req req, Store store) {
        if (store.delete("bulletinReceivers", "bulletinId", req.param("id"), "userId", req.userId()) == 0) {
            return Reply.fail("消息不存在 (no such message)");
        }
        return Reply.ok();
    }
}
