package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's own server: the profile part (P17). Following and
 * unfollowing change the caller's follows in {@link Store}; the fan, follow and friend lists
 * (FanFavListResponse: {id, user} under "data", paged by "page" and "num") are read from them.
 * Reports and blacklist entries are kept here; the personal function list is the fixed set of
 * entries the personal centre offers.
 */
class P17Handler {
    /**
     * Reports made, latest last: {reporter id, reported id}.
     */
    static final List<String[]> reports = new ArrayList<>();
    /**
     * Blocked user ids by the id of the account that blocked them.
     */
    static final Map<String, Set<String>> blacklists = new LinkedHashMap<>();

    /**
     * Personal centre entries: {tag, name}.
     */
    private static final String[][] FUNCTIONS = {{"release", "My dynamics"}, {"dynamic_collect", "My favourites"},
            {"account", "My balance"}, {"income", "My income"}, {"level", "My level"}, {"task", "My tasks"},
            {"merge_auth", "Authentication"}, {"setting", "Settings"}, {"help", "Help"}, {"about", "About"}};

    static void register() {
        StubServer.route("v4/follow/*", P17Handler::follow);
        StubServer.route("v4/unfollow/*", P17Handler::unfollow);
        StubServer.route("v4/user/fans", r -> list(r, (owner, other) -> other.following.contains(owner.id)));
        StubServer.route("v4/user/follows", r -> list(r, (owner, other) -> owner.following.contains(other.id)));
        StubServer.route("v4/user/friends", r -> list(r, (owner, other) -> owner.following.contains(other.id)
                && other.following.contains(owner.id)));
        StubServer.route("v4/report/person/*", P17Handler::report);
        StubServer.route("v4/blacklist/add/*", P17Handler::blacklist);
        StubServer.route("v4/personal_function_list", P17Handler::functions);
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
            return Reply.fail("404", "This user does not exist");
        }
        if (user == me) {
            return Reply.fail(Reply.ERROR, "You cannot follow yourself");
        }
        me.following.add(user.id);
        return Reply.fail(Reply.OK, "Followed");
    }

    static Object unfollow(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Store.Account user = target(request);
        if (user == null) {
            return Reply.fail("404", "This user does not exist");
        }
        me.following.remove(user.id);
        return Reply.fail(Reply.OK, "Unfollowed");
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
            return me == null ? Reply.needLogin() : Reply.fail("404", "This user does not exist");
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
        return P05Handler.page(request, items);
    }

    static Object report(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        if (!Store.get().accounts.containsKey(request.tail())) {
            return Reply.fail("404", "This user does not exist");
        }
        synchronized (P17Handler.class) {
            reports.add(new String[]{me.id, request.tail()});
        }
        return Reply.fail(Reply.OK, "Report received");
    }

    static Object blacklist(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        if (!Store.get().accounts.containsKey(request.tail()) || me.id.equals(request.tail())) {
            return Reply.fail(Reply.ERROR, "This user cannot be blocked");
        }
        synchronized (P17Handler.class) {
            blacklists.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(request.tail());
        }
        me.following.remove(request.tail());
        return Reply.fail(Reply.OK, "Added to the blacklist");
    }

    static Object functions(Request request) {
        if (request.me() == null) {
            return Reply.needLogin();
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] function : FUNCTIONS) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("tag", function[0]);
            item.put("name", function[1]);
            item.put("icon", Store.IMG_HOST + "/static/function/" + function[0] + ".png");
            list.add(item);
        }
        return Reply.ok().with("data", list).with("data_top", new ArrayList<>());
    }
}
