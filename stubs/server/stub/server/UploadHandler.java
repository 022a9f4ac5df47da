package stub.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Part of the stand-in for the app's own server: files sent in chat and the user's avatar
 * and live cover (upload.avatar.AvatarUploader). "v4/chat/upload" keeps the multipart "file"
 * under the run directory (java.io.tmpdir)/stub-uploads and answers its URL path (from the host's root, as the
 * app puts a chat file's path after the picture host); "v4/avatar"
 * and "v4/upload_cover" keep the "file" of the caller as the avatar or cover: the path goes on
 * the account's profile (avatar_path, cover_path) and a new avatar moves its update time on, so
 * the avatar URL changes. "v4/upload_file" and "v4/upload_radio" stand in for the config's
 * upload_file_api_address and upload_file_api_radio_address (AvatarUploader's uploads by api): a
 * video "file" (with an optional "cover") answers http_address and cover_http_address, a voice
 * "file" answers the tempname it is kept under. A kept file is served back at its path ("upload/...").
 */
class UploadHandler {
    static final File UPLOADS = new File(System.getProperty("java.io.tmpdir"), "stub-uploads");

    static void register() {
        StubServer.route("v4/chat/upload", UploadHandler::chatUpload);
        StubServer.route("v4/avatar", r -> saveImage(r, "avatar"));
        StubServer.route("v4/upload_cover", r -> saveImage(r, "cover"));
        StubServer.route("v4/upload_file", UploadHandler::uploadFile);
        StubServer.route("v4/upload_radio", UploadHandler::uploadRadio);
        StubServer.route("upload/*", UploadHandler::download);
    }

    /**
     * The kept file at its answered path, for the user the chat message goes to.
     */
    static Object download(Request request) throws IOException {
        File file = new File(UPLOADS, "upload/" + request.tail());
        if (request.tail().contains("..") || !file.isFile()) {
            return new StubServer.Binary(404, "text/plain; charset=utf-8", "No such file".getBytes(StandardCharsets.UTF_8));
        }
        String type = Files.probeContentType(file.toPath());
        return new StubServer.Binary(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    static Object chatUpload(Request request) throws IOException {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Request.Upload file = request.files.get("file");
        if (file == null || file.bytes.length == 0) {
            return Reply.fail("201", "没有文件");
        }
        return Reply.ok().with("url", "/" + keep("chat", me, file));
    }

    static Object uploadFile(Request request) throws IOException {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Request.Upload file = request.files.get("file");
        if (file == null || file.bytes.length == 0) {
            return Reply.fail("201", "没有文件");
        }
        Request.Upload cover = request.files.get("cover");
        return Reply.ok().with("http_address", keep("video", me, file))
                .with("cover_http_address", cover == null || cover.bytes.length == 0 ? null : keep("video", me, cover));
    }

    static Object uploadRadio(Request request) throws IOException {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Request.Upload file = request.files.get("file");
        if (file == null || file.bytes.length == 0) {
            return Reply.fail("201", "没有文件");
        }
        return Reply.ok().with("tempname", keep("radio", me, file));
    }

    static Object saveImage(Request request, String kind) throws IOException {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Request.Upload file = request.files.get("file");
        if (file == null || file.bytes.length == 0) {
            return Reply.fail("201", "没有图片");
        }
        String path = keep(kind, me, file);
        me.profile.put(kind + "_path", path);
        if (kind.equals("avatar")) {
            me.avatarTime = Math.max(me.avatarTime + 1, System.currentTimeMillis() / 1000);
        }
        return Reply.ok().with("url", path).flat(me.toSelf());
    }

    /**
     * Writes the file as upload/{kind}/{user id}_{n}{extension} and answers that path.
     */
    private static String keep(String kind, Store.Account owner, Request.Upload file) throws IOException {
        String name = file.filename == null ? "" : file.filename;
        int dot = name.lastIndexOf('.');
        String path = "upload/" + kind + "/" + owner.id + "_" + Store.get().nextItemId() + (dot < 0 ? "" : name.substring(dot));
        File target = new File(UPLOADS, path);
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), file.bytes);
        return path;
    }
}
