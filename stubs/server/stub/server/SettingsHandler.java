package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's own server: settings. Each switch is kept in the
 * caller's profile under its own name ("1" on, "0" off) and answered with code 200; account
 * protection can only be turned on with a bound mobile. The 1v1 switch keeps its price, the room's
 * charge mode ("1" by time, "2" by show) its price. Binding a mobile takes the SMS code sent to it,
 * binding WeChat its open id; neither may belong to another account. Help and about list the help
 * pages (see {@link WebPageHandler}); feedback is kept. The black list is the one users add to (see
 * {@link FollowHandler#blacklists}); a room's kick list is its anchor's black list of the room (see
 * {@link RoomManageHandler#blacks}), which the anchor or an admin takes users off again.
 */
class SettingsHandler {
    static void register() {
        StubServer.route("v4/user/switch/push", r -> toggle(r, "on_off", "push_on"));
        StubServer.route("v4/privacy/option", r -> toggle(r, "open", "privacy_on"));
        StubServer.route("v4/yinshen_set", r -> toggle(r, "yinshen", "yinshen"));
        StubServer.route("v4/totalrank/show", r -> toggle(r, "is_show", "totalrank_show"));
        StubServer.route("v4/protect", SettingsHandler::protect);
        StubServer.route("v4/onetoone_set", SettingsHandler::oneToOne);
        StubServer.route("v4/liveroom/shoufeioption", SettingsHandler::shouFei);
        StubServer.route("v4/users/bind", SettingsHandler::bind);
        StubServer.route("v4/help/list", SettingsHandler::helpList);
        StubServer.route("v4/about_page_list", SettingsHandler::aboutList);
        StubServer.route("ajax/feedback.php", SettingsHandler::feedback);
        StubServer.route("v4/blacklist/list", SettingsHandler::blackList);
        StubServer.route("v4/blacklist/delete/*", SettingsHandler::unblack);
        StubServer.route("v4/live/unkickout/*", SettingsHandler::unkick);
    }

    static Object toggle(Request request, String param, String field) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String value = request.param(param);
        if (!"1".equals(value) && !"0".equals(value)) {
            return Reply.fail(Reply.ERROR, "开关值无效");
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
            return Reply.fail(Reply.ERROR, "请先绑定手机");
        }
        return toggle(request, "open", "protect_on");
    }

    static Object oneToOne(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String money = request.param("money");
        if ("1".equals(request.param("open")) && !money.matches("[0-9]+")) {
            return Reply.fail(Reply.ERROR, "请先设置价格");
        }
        if (!money.isEmpty()) {
            me.profile.put("onetoone_money", money);
        }
        return toggle(request, "open", "onetoone_open");
    }

    static Object shouFei(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String type = request.param("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            return Reply.fail(Reply.ERROR, "收费方式无效");
        }
        String money = request.param("money");
        if ("2".equals(type) && !money.matches("[0-9]+")) {
            return Reply.fail(Reply.ERROR, "请先设置价格");
        }
        me.profile.put("shoufei_type", type);
        me.profile.put("shoufei_money", money);
        return Reply.fail(Reply.OK, "设置成功");
    }

    static Object bind(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Store store = Store.get();
        String type = request.param("type");
        String uid = request.param("external_uid");
        if (uid.isEmpty()) {
            return Reply.fail(Reply.ERROR, "没有要绑定的内容");
        }
        if ("1".equals(type)) {
            Store.Account other = store.byMobile(uid);
            if (other != null && other != me) {
                return Reply.fail(Reply.ERROR, "该手机已绑定其他账号");
            }
            // The SMS code comes as the first "token", before the session token.
            if (!store.useCode(uid, request.param("token"))) {
                return Reply.fail(Reply.ERROR, "验证码错误");
            }
            me.mobile = uid;
        } else {
            Store.Account other = store.byOauth(type, uid);
            if (other != null && other != me) {
                return Reply.fail(Reply.ERROR, "该账号已绑定其他用户");
            }
            me.oauths.put(type, uid);
        }
        return Reply.ok().with("data", me.toSelf());
    }

    static Object helpList(Request request) {
        List<Map<String, String>> cates = new ArrayList<>();
        Map<String, String> cate = new LinkedHashMap<>();
        cate.put("cateid", "1");
        cate.put("name", "Help");
        cates.add(cate);
        List<Map<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, String[]> page : WebPageHandler.helpPages.entrySet()) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("id", page.getKey());
            item.put("title", page.getValue()[0]);
            item.put("type", "1");
            item.put("url", helpUrl(page.getKey()));
            list.add(item);
        }
        return Reply.ok().with("cate", cates).with("data", list);
    }

    static String helpUrl(String id) {
        return "http://live.example/iumobile_beibei/apis/help_page.php?id=" + id + "&type=new";
    }

    static Object aboutList(Request request) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, String[]> page : WebPageHandler.helpPages.entrySet()) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("id", page.getKey());
            item.put("title", page.getValue()[0]);
            item.put("http_address", helpUrl(page.getKey()));
            list.add(item);
        }
        return Reply.ok().with("data", list);
    }

    /**
     * Feedback received: {account id, text}.
     */
    static final List<String[]> feedbacks = new ArrayList<>();

    static Object feedback(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        // The old entry point answers its message as "info".
        String text = request.param("textarea").trim();
        if (text.isEmpty()) {
            return Reply.fail(Reply.ERROR, "请先填写反馈").with("info", "请先填写反馈");
        }
        feedbacks.add(new String[]{me.id, text});
        return Reply.ok().with("info", "感谢你的反馈");
    }

    static Object blackList(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (FollowHandler.class) {
            for (String id : FollowHandler.blacklists.getOrDefault(me.id, new LinkedHashSet<>())) {
                Store.Account account = Store.get().accounts.get(id);
                if (account != null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("target", account.toUser(me));
                    list.add(item);
                }
            }
        }
        return Reply.ok().with("data", BalanceHandler.page(request, list));
    }

    static Object unblack(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        synchronized (FollowHandler.class) {
            Set<String> black = FollowHandler.blacklists.get(me.id);
            if (black == null || !black.remove(request.tail())) {
                return Reply.fail(Reply.ERROR, "该用户不在你的黑名单中");
            }
        }
        return Reply.ok();
    }

    /**
     * "v4/live/{room}/ban/kick/list" (routed by RoomHandler): those kept out of the room.
     */
    static Object kickList(Store.Room room, Request request) {
        List<Map<String, Object>> kicks = new ArrayList<>();
        synchronized (RoomManageHandler.class) {
            for (String id : RoomManageHandler.blacks.getOrDefault(room.number, new LinkedHashSet<>())) {
                Store.Account account = Store.get().accounts.get(id);
                if (account != null) {
                    kicks.add(account.toUser(request.me()));
                }
            }
        }
        return Reply.ok().with("kicks", BalanceHandler.page(request, kicks)).with("bans", new ArrayList<>());
    }

    /**
     * "v4/live/unkickout/{room}/{userid}": the room's anchor or an admin lets the user in again.
     */
    static Object unkick(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String[] parts = request.tail().split("/");
        if (parts.length != 2 || Store.get().byNumber(parts[0]) == null) {
            return Reply.fail("404", "该房间不存在");
        }
        if (!me.haoma.equals(parts[0]) && !RoomManageHandler.isAdmin(parts[0], me.id)) {
            return Reply.fail(Reply.ERROR, "只有主播或管理员才能操作");
        }
        synchronized (RoomManageHandler.class) {
            Set<String> black = RoomManageHandler.blacks.get(parts[0]);
            if (black == null || !black.remove(parts[1])) {
                return Reply.fail(Reply.ERROR, "该用户未被禁止进入房间");
            }
        }
        return Reply.ok();
    }
}
