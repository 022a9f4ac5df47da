package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's own server: the start part. The welcome images
 * ("v4/ios_welcome", LauncerImgResponse) and the update check (action "app_update" on
 * "iumobile/apis/index.php", AppUpdate). The stand-in has one release, latestVersion; a client
 * that runs an older one is offered it, any other gets code "201" (nothing newer).
 */
class StartHandler {
    static volatile String latestVersion = "1.1.2";

    static void register() {
        StubServer.route("v4/ios_welcome", StartHandler::welcome);
        StubServer.route("iumobile/apis/index.php", StartHandler::apis);
    }

    static Object welcome(Request request) {
        List<Map<String, String>> imgs = new ArrayList<>();
        Map<String, String> img = new LinkedHashMap<>();
        img.put("pic", Store.IMG_HOST + "/static_data/welcome/1.jpg");
        img.put("url", "");
        imgs.add(img);
        return Reply.ok().with("imgs", imgs);
    }

    /**
     * The old-style entry point picks its job by "action"; only the update check is answered here.
     */
    static Object apis(Request request) {
        String action = request.param("action", "");
        if ("app_update".equals(action)) {
            return appUpdate(request);
        }
        if ("carunactive".equals(action)) {
            return carUnactive(request);
        }
        Object answer = ShowHandler.apis(request, action);
        if (answer != null) {
            return answer;
        }
        answer = RoomExtrasHandler.apis(request, action);
        if (answer != null) {
            return answer;
        }
        return Reply.fail("404", "No such action: " + action);
    }

    /**
     * Takes the mount "carid" off: the caller then rides none (see {@link ShopHandler#activeMount},
     * which "v4/users/horse/active/*" sets); only a mount the caller owns.
     */
    static Object carUnactive(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String id = request.param("carid", "");
        if (!ShopHandler.mounts.getOrDefault(me.id, new java.util.LinkedHashSet<>()).contains(id)) {
            return Reply.fail("404", "你没有该座驾");
        }
        ShopHandler.activeMount.remove(me.id, id);
        return Reply.fail(Reply.OK, "已取下座驾");
    }

    static Object appUpdate(Request request) {
        String version = request.param("version", "");
        if (version.isEmpty()) {
            return Reply.fail(Reply.ERROR, "version is required");
        }
        if (compare(version, latestVersion) >= 0) {
            return Reply.fail("201", "已是最新版本");
        }
        String url = "http://live.example/static_data/apk/" + latestVersion + ".apk";
        return Reply.ok()
                .with("version", latestVersion)
                .with("url", url)
                .with("weburl", url)
                .with("version_must", "0")
                .with("isapk", "1")
                .with("android_update_info", "修复问题，提升体验。");
    }

    /**
     * Dotted versions compared part by part as numbers; a missing part counts as 0.
     */
    static int compare(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? parse(pa[i]) : 0;
            int y = i < pb.length ? parse(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
