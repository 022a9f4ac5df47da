package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's own server: the profile part. Following and
 * unfollowing change the caller's follows in {@link Store}; the fan, follow and friend lists
 * (FanFavListResponse: {id, user} under "data", paged by "page" and "num") are read from them.
 * Reports and blacklist entries are kept here; the personal function list is the set of
 * entries the personal centre offers, each with its icon ({@link ImageHandler} serves it).
 */
class FollowHandler {
    /**
     * Reports made, latest last: {reporter id, reported id}.
     */
    static final List<String[]> reports = new ArrayList<>();
    /**
     * Blocked user ids by the id of the account that blocked them.
     */
    static final Map<String, Set<String>> blacklists = new LinkedHashMap<>();

    /**
     * Personal centre entries: {tag, name}, and the page's url for the web entries. Every tag that
     * PersonalFunctionManager opens a screen of; "gameroom" is added while a room is live.
     */
    private static final String[][] FUNCTIONS = {{"signin", "我的签到"}, {"task", "我的任务"},
            {"release", "我的动态"}, {"playlet", "我的微视频"}, {"dynamic_collect", "动态收藏"},
            {"video_fav", "视频收藏"}, {"attention", "我的关注"}, {"account", "我的余额"},
            {"income", "我的收益"}, {"diamond", "礼物明细"}, {"callRecords", "通话记录"},
            {"contribution", "贡献榜"}, {"level", "我的等级"}, {"prop", "我的道具"},
            {"propmall", "道具商城"}, {"webview", "商城", "/iumobile/h5/templates/mall/index.html"},
            {"clan", "家族"}, {"qrcode", "我的二维码"}, {"kaibo", "我的直播间"}, {"livetime", "直播时长"},
            {"skilledit", "我的技能"}, {"voice_order", "语音订单"}, {"roompaymode", "收费设置"},
            {"price_set", "价格设置", "/iumobile/h5/templates/price_set.html"}, {"message", "我的消息"},
            {"authentication", "实名认证"}, {"personalcertification", "达人认证"}, {"merge_auth", "认证中心"},
            {"lan_v", "蓝V认证"}, {"audit_zw", "职位审核"}, {"tuijianren", "推荐人"},
            {"bindmobile", "绑定手机"}, {"bindweixin", "绑定微信"}, {"setpwd", "设置密码"},
            {"feedback", "意见反馈"}, {"help", "帮助"}, {"setting", "设置"}, {"about", "关于我们"}};

    static void register() {
        StubServer.route("v4/follow/*", FollowHandler::follow);
        StubServer.route("v4/unfollow/*", FollowHandler::unfollow);
        StubServer.route("v4/user/fans", r -> list(r, (owner, other) -> other.following.contains(owner.id)));
        StubServer.route("v4/user/follows", r -> list(r, (owner, other) -> owner.following.contains(other.id)));
        StubServer.route("v4/user/friends", r -> list(r, (owner, other) -> owner.following.contains(other.id)
                && other.following.contains(owner.id)));
        StubServer.route("v4/report/person/*", FollowHandler::report);
        StubServer.route("v4/blacklist/add/*", FollowHandler::blacklist);
        StubServer.route("v4/personal_function_list", FollowHandler::functions);
    }

    /**
     * The path ends with the user id, or with "0" and the user number in "usernumber".
     */
    static Store.Account target(Request request) {
        Store store = Store.get();
        return "0".equals(request.tail()) ? store.byNumber(request.param("usernumber"))
                : store.accounts.get(request.tail());
    }

    static Object follow(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Store.Account user = target(request);
        if (user == null) {
            return Reply.fail("404", "该用户不存在");
        }
        if (user == me) {
            return Reply.fail(Reply.ERROR, "不能关注自己");
        }
        me.following.add(user.id);
        return Reply.fail(Reply.OK, "已关注");
    }

    static Object unfollow(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Store.Account user = target(request);
        if (user == null) {
            return Reply.fail("404", "该用户不存在");
        }
        me.following.remove(user.id);
        return Reply.fail(Reply.OK, "已取消关注");
    }

    interface Relation {
        boolean holds(Store.Account owner, Store.Account other);
    }

    /**
     * The accounts in the relation to "userid" (none: the caller), each as {id, user}.
     */
    static Object list(Request request, Relation relation) {
        Store.Account me = request.me();
        String userid = request.param("userid");
        Store.Account owner = userid.isEmpty() ? me : Store.get().accounts.get(userid);
        if (owner == null) {
            return me == null ? Reply.needLogin() : Reply.fail("404", "该用户不存在");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Account other : Store.get().accounts.values()) {
            if (other != owner && relation.holds(owner, other)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", other.id);
                item.put("user", other.toUser(me));
                items.add(item);
            }
        }
        return LiveListHandler.page(request, items);
    }

    static Object report(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        if (!Store.get().accounts.containsKey(request.tail())) {
            return Reply.fail("404", "该用户不存在");
        }
        synchronized (FollowHandler.class) {
            reports.add(new String[]{me.id, request.tail()});
        }
        return Reply.fail(Reply.OK, "举报已收到");
    }

    static Object blacklist(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        if (!Store.get().accounts.containsKey(request.tail()) || me.id.equals(request.tail())) {
            return Reply.fail(Reply.ERROR, "无法拉黑该用户");
        }
        synchronized (FollowHandler.class) {
            blacklists.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(request.tail());
        }
        me.following.remove(request.tail());
        return Reply.fail(Reply.OK, "已加入黑名单");
    }

    static Object functions(Request request) {
        if (request.me() == null) {
            return Reply.needLogin();
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] function : FUNCTIONS) {
            list.add(function(function[0], function[1], function.length > 2 ? Store.IMG_HOST + function[2] : null));
        }
        for (Store.Room room : Store.get().rooms.values()) {
            if (room.living) {
                list.add(function("gameroom", "游戏房", room.number));
                break;
            }
        }
        return Reply.ok().with("data", list).with("data_top", new ArrayList<>());
    }

    private static Map<String, String> function(String tag, String name, String url) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("tag", tag);
        item.put("name", name);
        item.put("icon", Store.IMG_HOST + "/static/function/" + tag + ".png");
        if (url != null) {
            item.put("url", url);
        }
        return item;
    }
}
