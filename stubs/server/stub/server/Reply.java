package stub.server;

import java.util.LinkedHashMap;

/**
 * Part of the stand-in for the app's own server: a JSON reply in the server's shape, "code" as the
 * string "200" on success, "msg" beside it, single objects flat at the top level and lists under
 * "data".
 */
public class Reply extends LinkedHashMap<String, Object> {
    public static final String OK = "200";
    public static final String ERROR = "500";

    public static Reply ok() {
        return fail(OK, "ok");
    }

    public static Reply fail(String code, String msg) {
        Reply reply = new Reply();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    public static Reply needLogin() {
        return fail("401", "请重新登录");
    }

    /**
     * Copies every entry of a flat object (a user, a room) into this reply, after code and msg.
     */
    public Reply flat(java.util.Map<String, ?> object) {
        putAll(object);
        return this;
    }

    public Reply with(String key, Object value) {
        put(key, value);
        return this;
    }
}
