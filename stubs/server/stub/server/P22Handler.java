package stub.server;

/**
 * Part of the stand-in for the app's own server: settings (P22). Each switch is kept in the
 * caller's profile under its own name ("1" on, "0" off) and answered with code 200; account
 * protection can only be turned on with a bound mobile.
 */
class P22Handler {
    static void register() {
        StubServer.route("v4/user/switch/push", r -> toggle(r, "on_off", "push_on"));
        StubServer.route("v4/privacy/option", r -> toggle(r, "open", "privacy_on"));
        StubServer.route("v4/yinshen_set", r -> toggle(r, "yinshen", "yinshen"));
        StubServer.route("v4/totalrank/show", r -> toggle(r, "is_show", "totalrank_show"));
        StubServer.route("v4/protect", P22Handler::protect);
    }

    static Object toggle(Request request, String param, String field) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String value = request.param(param);
        if (!"1".equals(value) && !"0".equals(value)) {
            return Reply.fail(Reply.ERROR, "Invalid switch value");
        }
        me.profile.put(field, value);
        return Reply.ok();
    }

    static Object protect(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        if ("1".equals(request.param("open")) && (me.mobile == null || me.mobile.isEmpty())) {
            return Reply.fail(Reply.ERROR, "Bind a mobile first");
        }
        return toggle(request, "open", "protect_on");
    }
}
