package stub.server;

/**
 * Part of the stand-in for the app's own server: the user part. The logged-in user, another
 * user's detail and saving one's own profile; each answers a flat User beside code and msg.
 */
class UserHandler {
    /**
     * Profile fields a user may set through "v4/users/save", as UserInfoManager.saveUserProfile
     * sends them.
     */
    private static final String[] SAVED_FIELDS = {"birthday", "gender", "role", "nickname", "summary",
            "emotion", "job", "hometown_province", "hometown_city", "shengao", "tizhong", "character",
            "player", "place", "radio_intro", "radio_time", "video_name", "video_cover", "hello_text",
            "income", "tuijianren"};

    static void register() {
        StubServer.route("v4/users", UserHandler::self);
        StubServer.route("v4/users/detail/*", UserHandler::detail);
        StubServer.route("v4/users/save", UserHandler::save);
    }

    static Object self(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        return Reply.ok().flat(me.toSelf());
    }

    /**
     * The path ends with a user id, or with a user number when type is "roomnumber". A logged-in
     * caller looking at another user is recorded as a visit (the visit log).
     */
    static Object detail(Request request) {
        Store store = Store.get();
        Store.Account user = "roomnumber".equals(request.param("type"))
                ? store.byNumber(request.tail()) : store.accounts.get(request.tail());
        if (user == null) {
            return Reply.fail("404", "该用户不存在");
        }
        Store.Account me = request.me();
        if (me != null && me != user) {
            PeopleHandler.visit(me, user);
        }
        return Reply.ok().flat(user.toUser(me));
    }

    static Object save(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String nickname = request.params.get("nickname");
        if (nickname != null && nickname.trim().isEmpty()) {
            return Reply.fail(Reply.ERROR, "昵称不能为空");
        }
        for (String field : SAVED_FIELDS) {
            String value = request.params.get(field);
            if (value != null) {
                me.profile.put(field, value.trim());
            }
        }
        return Reply.fail(Reply.OK, "已保存").flat(me.toSelf());
    }
}
