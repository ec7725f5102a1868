// Part of the stand-in for the course server: the school tree (universities, faculties, majors,
// classes) used by registration and the people pickers.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class DepartmentRoutes {
    private DepartmentRoutes() {
    }

    static void register(Router router) {
        router.openGet("course/department/list", DepartmentRoutes::list);
    }

    static JsonObject view(JsonObject department) {
        return Store.pick(department, "id", "name", "code", "level", "parentId", "parentCode");
    }

    /** By parentId: the children of one department; else by level (1 = universities) and a name part. */
    private static Reply list(Req req, Store store) {
        String parentId = req.param("parentId");
        long level = req.longParam("level", 0);
        String name = req.param("name");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject department : store.table("departments")) {
            if (!UserRoutes.isEmpty(parentId)) {
                if (!Store.same(parentId, Store.str(department, "parentId"))) {
                    continue;
                }
            } else if (level != 0 && level != Store.num(department, "level", 0)) {
                continue;
            }
            if (!UserRoutes.isEmpty(name) && !String.valueOf(Store.str(department, "name")).contains(name.trim())) {
                continue;
            }
            found.add(view(department));
        }
        return Reply.ok(Store.array(found));
    }
}
