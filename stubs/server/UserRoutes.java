// Part of the stand-in for the course server: accounts (login, logout, register, bind a phone,
// reset the password, edit the profile, user lists).
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register(Router router) {
        router.openPost("course/user/login", UserRoutes::login);
        router.openPost("course/user/register", UserRoutes::register);
        router.openPost("course/user/bindPhone", UserRoutes::bindPhone);
        router.openPost("course/user/modify", UserRoutes::modifyPassword);
        router.openPost("course/token/logout", UserRoutes::logout);
        router.post("course/user/update", UserRoutes::update);
        router.post("course/user/updateMobile", UserRoutes::updateMobile);
        router.get("course/user/list", UserRoutes::list);
    }

    /** The user as the app's UserInfo reads it; the password never leaves the server. */
    static JsonObject view(Store store, JsonObject user, String token) {
        JsonObject out = Store.pick(user, "id", "workNo", "name", "phone", "sex", "type", "bind", "pictureId",
                "universityId", "facultyId", "majorId", "classId", "nativadsStatus");
        out.addProperty("universityName", departmentName(store, Store.str(user, "universityId")));
        out.addProperty("facultyName", departmentName(store, Store.str(user, "facultyId")));
        out.addProperty("majorName", departmentName(store, Store.str(user, "majorId")));
        out.addProperty("className", departmentName(store, Store.str(user, "classId")));
        if (token != null) {
            out.addProperty("token", token);
        }
        return out;
    }

    static String departmentName(Store store, String id) {
        JsonObject department = id == null ? null : store.find("departments", "id", id);
        return department == null ? "" : Store.str(department, "name");
    }

    private static Reply login(Req req, Store store) {
        String account = req.param("loginStr", req.param("phone"));
        String password = req.param("password");
        String universityId = req.param("universityId");
        if (account == null || account.isEmpty() || password == null || password.isEmpty()) {
            return Reply.fail("请输入账号和密码 (account and password required)");
        }
        for (JsonObject user : store.table("users")) {
            boolean sameAccount = account.equals(Store.str(user, "workNo")) || account.equals(Store.str(user, "phone"));
            boolean sameSchool = universityId == null || universityId.isEmpty()
                    || Store.same(universityId, Store.str(user, "universityId"));
            if (sameAccount && sameSchool) {
                if (!password.equals(Store.str(user, "password"))) {
                    return Reply.fail("用户名或密码错误 (wrong account or password)");
                }
                return Reply.ok(view(store, user, store.issueToken(user)));
            }
        }
        return Reply.fail("用户名或密码错误 (wrong account or password)");
    }

    private static Reply register(Req req, Store store) {
        String phone = req.param("phone");
        String workNo = req.param("workNo");
        String password = req.param("password");
        String name = req.param("name");
        String universityId = req.param("universityId");
        if (isEmpty(phone) || isEmpty(workNo) || isEmpty(password) || isEmpty(name) || isEmpty(universityId)) {
            return Reply.fail("注册信息不完整 (phone, name, work number, password and school are required)");
        }
        if (store.find("departments", "id", universityId) == null) {
            return Reply.fail("学校不存在 (no such school)");
        }
        if (store.find("users", "phone", phone) != null) {
            return Reply.fail("该手机号已注册 (phone already registered)");
        }
        if (store.find("users", "workNo", workNo, "universityId", universityId) != null) {
            return Reply.fail("该学号已注册 (work number already registered)");
        }
        JsonObject user = new JsonObject();
        user.add("id", Store.idValue(String.valueOf(store.nextId())));
        user.addProperty("workNo", workNo);
        user.addProperty("name", name);
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        user.addProperty("type", req.intParam("type", 2));
        user.addProperty("sex", 0);
        user.addProperty("bind", false);
        user.add("universityId", Store.idValue(universityId));
        for (String key : new String[]{"facultyId", "majorId", "classId"}) {
            String value = req.param(key);
            if (!isEmpty(value)) {
                user.add(key, Store.idValue(value));
            }
        }
        store.insert("users", user);
        return Reply.ok();
    }

    /** Binds a phone to an account that must still bind one (bind = true); answers the user with a token. */
    private static Reply bindPhone(Req req, Store store) {
        String workNo = req.param("workNo");
        String phone = req.param("phone");
        if (isEmpty(workNo) || isEmpty(phone)) {
            return Reply.fail("请输入手机号 (work number and phone required)");
        }
        JsonObject user = req.user;
        if (user == null || !workNo.equals(Store.str(user, "workNo"))) {
            user = store.find("users", "workNo", workNo);
        }
        if (user == null) {
            return Reply.fail("用户不存在 (no such user)");
        }
        if (req.user == null && !Store.bool(user, "bind")) {
            return Reply.fail(Reply.UNAUTHORIZED, "请重新登录 (log in again)");
        }
        JsonObject owner = store.find("users", "phone", phone);
        if (owner != null && owner != user) {
            return Reply.fail("该手机号已被绑定 (phone bound to another account)");
        }
        user.addProperty("phone", phone);
        user.addProperty("bind", false);
        return Reply.ok(view(store, user, store.issueToken(user)));
    }

    private static Reply modifyPassword(Req req, Store store) {
        String phone = req.param("phone");
        String password = req.param("password");
        if (isEmpty(phone) || isEmpty(password)) {
            return Reply.fail("请输入手机号和新密码 (phone and password required)");
        }
        JsonObject user = store.find("users", "phone", phone);
        if (user == null) {
            return Reply.fail("该手机号未注册 (phone not registered)");
        }
        user.addProperty("password", password);
        return Reply.ok();
    }

    private static Reply logout(Req req, Store store) {
        String token = req.form.containsKey("token") ? req.form.get("token") : req.tokenHeader;
        if (!store.revokeToken(token)) {
            return Reply.fail(Reply.UNAUTHORIZED, "登录已失效 (token unknown)");
        }
        return Reply.ok();
    }

    private static Reply update(Req req, Store store) {
        JsonObject body = req.body();
        String id = Store.str(body, "id");
        if (id != null && !Store.same(id, req.userId())) {
            return Reply.fail("只能修改自己的资料 (only your own profile)");
        }
        JsonObject user = req.user;
        String phone = Store.str(body, "phone");
        if (!isEmpty(phone)) {
            JsonObject owner = store.find("users", "phone", phone);
            if (owner != null && owner != user) {
                return Reply.fail("该手机号已被绑定 (phone bound to another account)");
            }
            user.addProperty("phone", phone);
        }
        String name = Store.str(body, "name");
        if (name != null) {
            if (name.trim().isEmpty()) {
                return Reply.fail("姓名不能为空 (name required)");
            }
            user.addProperty("name", name.trim());
        }
        if (body.has("sex") && !body.get("sex").isJsonNull()) {
            user.add("sex", body.get("sex"));
        }
        String pictureId = Store.str(body, "pictureId");
        if (!isEmpty(pictureId)) {
            user.add("pictureId", Store.idValue(pictureId));
        }
        return Reply.ok();
    }

    /** Changes the caller's phone; answers the user. */
    private static Reply updateMobile(Req req, Store store) {
        String id = req.param("id");
        String phone = req.param("phone");
        if (id != null && !Store.same(id, req.userId())) {
            return Reply.fail("只能修改自己的手机号 (only your own phone)");
        }
        if (phone == null || !phone.matches("\\d{11}")) {
            return Reply.fail("手机号格式不正确 (an 11-digit phone is required)");
        }
        JsonObject owner = store.find("users", "phone", phone);
        if (owner != null && owner != req.user) {
            return Reply.fail("该手机号已被绑定 (phone bound to another account)");
        }
        req.user.addProperty("phone", phone);
        req.user.addProperty("bind", false);
        return Reply.ok(view(store, req.user, req.token));
    }

    /** Search by name/work number, or list a school's people by faculty, major and class (0 = any). */
    private static Reply list(Req req, Store store) {
        String name = req.param("name");
        String workNo = req.param("workNo");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : store.table("users")) {
            boolean nameFits = !isEmpty(name) && String.valueOf(Store.str(user, "name")).contains(name);
            boolean workNoFits = !isEmpty(workNo) && String.valueOf(Store.str(user, "workNo")).contains(workNo);
            // a keyword sent as both name and workNo (the participant search) matches either
            if ((!isEmpty(name) || !isEmpty(workNo)) && !nameFits && !workNoFits) {
                continue;
            }
            if (!sameOrAny(req, user, "universityId") || !sameOrAny(req, user, "facultyId")
                    || !sameOrAny(req, user, "majorId") || !sameOrAny(req, user, "classId")) {
                continue;
            }
            found.add(view(store, user, null));
        }
        return Reply.ok(Store.page(found, req.intParam("start", 0), req.intParam("length", 20)));
    }

    private static boolean sameOrAny(Req req, JsonObject user, String key) {
        long wanted = req.longParam(key, 0);
        return wanted == 0 || Store.same(String.valueOf(wanted), Store.str(user, key));
    }

    static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
