// Part of the stand-in for the course server: discussion groups (a user's groups, create, members,
// join, exit, update, delete).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class GroupRoutes {
    private GroupRoutes() {
    }

    static void register(Router router) {
        router.post("course/group/select", GroupRoutes::select);
        router.get("course/group/member", GroupRoutes::members);
        router.get("course/group/get", GroupRoutes::get);
        router.post("course/group/create", GroupRoutes::create);
        router.post("course/group/update", GroupRoutes::update);
        router.post("course/group/addGroupUser", GroupRoutes::join);
        router.post("course/group/exit", GroupRoutes::exit);
        router.post("course/group/delete", GroupRoutes::delete);
    }

    static JsonObject view(Store store, JsonObject group) {
        JsonObject out = Store.pick(group, "id", "name", "master", "createTime", "remark", "visibility");
        out.addProperty("memberCount", store.where("groupMembers", "groupId", Store.str(group, "id")).size());
        return out;
    }

    private static JsonObject groupOf(Req req, Store store) {
        return store.find("groups", "id", req.param("groupId", req.param("id")));
    }

    private static Reply select(Req req, Store store) {
        String userId = req.param("userId", req.userId());
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject member : store.where("groupMembers", "userId", userId)) {
            JsonObject group = store.find("groups", "id", Store.str(member, "groupId"));
            if (group != null) {
                found.add(view(store, group));
            }
        }
        Store.sortBy(found, "createTime", true);
        return Reply.ok(Store.array(found));
    }

    private static Reply get(Req req, Store store) {
        JsonObject group = groupOf(req, store);
        return group == null ? Reply.fail("群组不存在 (no such group)") : Reply.ok(view(store, group));
    }

    /** Members as the app's GroupMember reads them; type is the user's type (1 teacher, 2 student). */
    private static Reply members(Req req, Store store) {
        JsonObject group = groupOf(req, store);
        if (group == null) {
            return Reply.fail("群组不存在 (no such group)");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject member : store.where("groupMembers", "groupId", Store.str(group, "id"))) {
            JsonObject user = store.user(Store.str(member, "userId"));
            if (user != null) {
                JsonObject out = Store.pick(user, "name", "workNo", "type");
                out.add("userId", user.get("id"));
                out.addProperty("master", Store.same(Store.str(user, "id"), Store.str(group, "master")));
                found.add(out);
            }
        }
        return Reply.ok(Store.array(found));
    }

    /** name (required), remark, visibility and members (user ids); the caller is the master and a member. */
    private static Reply create(Req req, Store store) {
        JsonObject body = req.body();
        String name = Store.str(body, "name");
        if (UserRoutes.isEmpty(name)) {
            return Reply.fail("请输入群组名称 (group name required)");
        }
        Set<String> members = new LinkedHashSet<>();
        members.add(req.userId());
        JsonElement list = body.get("members");
        if (list != null && list.isJsonArray()) {
            for (JsonElement member : list.getAsJsonArray()) {
                if (store.user(member.getAsString()) == null) {
                    return Reply.fail("用户不存在 (no such user: " + member.getAsString() + ")");
                }
                members.add(member.getAsString());
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("id", store.nextId());
        group.addProperty("name", name.trim());
        group.add("master", Store.idValue(req.userId()));
        group.addProperty("remark", Store.str(body, "remark") == null ? "" : Store.str(body, "remark"));
        group.addProperty("visibility", Store.num(body, "visibility", 1));
        group.addProperty("createTime", System.currentTimeMillis());
        store.insert("groups", group);
        for (String userId : members) {
            addMember(store, group, userId);
        }
        return Reply.ok();
    }

    private static void addMember(Store store, JsonObject group, String userId) {
        JsonObject member = new JsonObject();
        member.add("groupId", group.get("id"));
        member.add("userId", Store.idValue(userId));
        store.insert("groupMembers", member);
    }

    private static Reply update(Req req, Store store) {
        JsonObject group = groupOf(req, store);
        if (group == null) {
            return Reply.fail("群组不存在 (no such group)");
        }
        if (!Store.same(Store.str(group, "master"), req.userId())) {
            return Reply.fail("只有群主可以修改群组 (only the master may change the group)");
        }
        String name = req.param("name");
        if (name != null && !name.trim().isEmpty()) {
            group.addProperty("name", name.trim());
        }
        if (req.param("remark") != null) {
            group.addProperty("remark", req.param("remark"));
        }
        return Reply.ok();
    }

    private static Reply join(Req req, Store store) {
        JsonObject group = groupOf(req, store);
        String userId = req.param("userId", req.userId());
        if (group == null) {
            return Reply.fail("群组不存在 (no such group)");
        }
        if (store.user(userId) == null) {
            return Reply.fail("用户不存在 (no such user)");
        }
        if (store.find("groupMembers", "groupId", Store.str(group, "id"), "userId", userId) != null) {
            return Reply.fail("已在群组中 (already a member)");
        }
        addMember(store, group, userId);
        return Reply.ok();
    }

    /** A member leaves; the master cannot leave (the master deletes the group instead). */
    private static Reply exit(Req req, Store store) {
        JsonObject group = groupOf(req, store);
        if (group == null) {
            return Reply.fail("群组不存在 (no such group)");
        }
        if (Store.same(Store.str(group, "master"), req.userId())) {
            return Reply.fail("群主不能退出群组，请解散群组 (the master cannot leave)");
        }
        if (store.delete("groupMembers", "groupId", Store.str(group, "id"), "userId", req.userId()) == 0) {
            return Reply.fail("您不在该群组中 (not a member)");
        }
        return Reply.ok();
    }

    private static Reply delete(Req req, Store store) {
        JsonObject group = groupOf(req, store);
        if (group == null) {
            return Reply.fail("群组不存在 (no such group)");
        }
        if (!Store.same(Store.str(group, "master"), req.userId())) {
            return Reply.fail("只有群主可以解散群组 (only the master may delete the group)");
        }
        String id = Store.str(group, "id");
        store.delete("groups", "id", id);
        store.delete("groupMembers", "groupId", id);
        return Reply.ok();
    }
}
