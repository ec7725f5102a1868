// Part of the stand-in for the course server: stored files (shared course resources, answers,
// sign-in photos, avatars): upload, list, download, delete.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ResourceRoutes {
    /** Files that are no shared resources: avatars (4) and sign-in photos (10). */
    private static final long AVATAR = 4;
    private static final long SIGN_PHOTO = 10;

    private ResourceRoutes() {
    }

    static void register(Router router) {
        router.post("course/resource/upload", ResourceRoutes::upload);
        router.get("course/resource/select", ResourceRoutes::select);
        router.get("course/resource/list", ResourceRoutes::list);
        router.post("course/resource/delete", ResourceRoutes::delete);
        // Also the image URL of avatars and covers, with the token as a header or as &token=.
        router.openGet("course/resource/download", ResourceRoutes::download);
    }

    static JsonObject view(JsonObject resource) {
        return Store.pick(resource, "id", "name", "url", "extension", "size", "type", "function",
                "relId", "relType", "createUser", "createTime");
    }

    /** Stores every file part of a multipart upload; answers the new resource ids. */
    static Reply upload(Req req, Store store) {
        if (req.files.isEmpty()) {
            return Reply.fail("没有上传文件 (no file in the upload)");
        }
        JsonArray ids = new JsonArray();
        for (Req.Part part : req.files.values()) {
            String fileName = part.fileName.isEmpty() ? "file" : part.fileName;
            long id = store.nextId();
            JsonObject resource = new JsonObject();
            resource.addProperty("id", id);
            resource.addProperty("name", req.param("description", fileName));
            resource.addProperty("url", fileName);
            int dot = fileName.lastIndexOf('.');
            resource.addProperty("extension", dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase());
            resource.addProperty("size", part.bytes.length);
            resource.addProperty("type", req.intParam("type", 0));
            resource.addProperty("function", req.intParam("function", 0));
            resource.addProperty("relId", req.longParam("relId", 0));
            resource.addProperty("relType", req.intParam("relType", 0));
            resource.add("createUser", Store.idValue(req.userId()));
            resource.addProperty("createTime", System.currentTimeMillis());
            store.insert("resources", resource);
            store.putFile(String.valueOf(id), part.bytes);
            if (req.intParam("function", 0) == AVATAR) {
                // An avatar upload becomes the uploader's picture.
                req.user.addProperty("pictureId", String.valueOf(id));
            }
            ids.add(id);
        }
        return Reply.ok(ids);
    }

    private static List<JsonObject> related(Req req, Store store, boolean sharedOnly) {
        long relId = req.longParam("relId", 0);
        long relType = req.longParam("relType", 0);
        long function = req.longParam("function", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject resource : store.table("resources")) {
            long resourceFunction = Store.num(resource, "function", 0);
            if (relId != 0 && relId != Store.num(resource, "relId", 0)) {
                continue;
            }
            if (relType != 0 && relType != Store.num(resource, "relType", 0)) {
                continue;
            }
            if (function != 0 ? function != resourceFunction
                    : sharedOnly && (resourceFunction == AVATAR || resourceFunction == SIGN_PHOTO)) {
                continue;
            }
            found.add(view(resource));
        }
        Store.sortBy(found, "createTime", true);
        return found;
    }

    private static Reply select(Req req, Store store) {
        return Reply.ok(Store.array(related(req, store, false)));
    }

    /** The shared files of a course (relType 1) or meeting (relType 2). */
    private static Reply list(Req req, Store store) {
        return Reply.ok(Store.page(related(req, store, true), req.intParam("start", 0), req.intParam("length", 100)));
    }

    /** Only the one who uploaded a file may delete it. */
    private static Reply delete(Req req, Store store) {
        String id = req.param("id");
        JsonObject resource = store.find("resources", "id", id);
        if (resource == null) {
            return Reply.fail("文件不存在 (no such file)");
        }
        if (!Store.same(Store.str(resource, "createUser"), req.userId())) {
            return Reply.fail("只能删除自己上传的文件 (only your own files)");
        }
        store.delete("resources", "id", id);
        store.removeFile(Store.str(resource, "id"));
        return Reply.ok();
    }

    static Reply download(Req req, Store store) {
        if (req.user == null) {
            return Reply.httpError(401, Reply.UNAUTHORIZED, "登录已失效 (token unknown)");
        }
        String id = req.param("resourceId", req.param("id"));
        JsonObject resource = store.find("resources", "id", id);
        byte[] bytes = resource == null ? null : store.file(Store.str(resource, "id"));
        if (bytes == null) {
            return Reply.httpError(404, Reply.NOT_FOUND, "文件不存在 (no such file)");
        }
        return Reply.file(bytes, contentType(Store.str(resource, "extension")));
    }

    static String contentType(String extension) {
        String ext = extension == null ? "" : extension.toLowerCase();
        switch (ext) {
            case "txt":
                return "text/plain; charset=utf-8";
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "pdf":
                return "application/pdf";
            default:
                return "application/octet-stream";
        }
    }
}
