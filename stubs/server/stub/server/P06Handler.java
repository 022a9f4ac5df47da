package stub.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Part of the stand-in for the app's own server: the people discovery part (P06). User lists
 * (UserListResponse: users under "data") from the accounts in {@link Store}, never listing the
 * caller, paged by "page" (from 0) and "num"; the visit log and the recommended anchors answer
 * AnchorListResponse ({anchor, visit_time} under "data").
 * <p>
 * newpeople: latest registered first; online: accounts signed in (holding a token); nearperson:
 * same city as "city" (none: all); blueperson: verified accounts (profile "lanv" = "1"); filter:
 * by "gender"; search and search-friend: nickname or number containing "condition" (search-friend
 * among the caller's follows and fans); show/recommend: anchors who are live.
 */
class P06Handler {
    /**
     * Visits recorded by {@link #visit}, latest last: {visitor id, visited id, time}.
     */
    static final List<String[]> visits = new ArrayList<>();

    static void register() {
        StubServer.route("v4/person/newpeople", r -> page(r, users(r, a -> true,
                (a, b) -> Long.compare(b.regTime, a.regTime) != 0 ? Long.compare(b.regTime, a.regTime)
                        : b.id.compareTo(a.id))));
        StubServer.route("v4/person/online", r -> page(r, users(r, a -> a.token != null, null)));
        StubServer.route("v4/person/nearperson", r -> page(r, users(r, a -> r.param("city").isEmpty()
                || r.param("city").equals(a.profile.get("hometown_city")), null)));
        StubServer.route("v4/person/yinxiangcate", r -> page(r, users(r, a -> true, null)));
        StubServer.route("v4/person/blueperson", r -> page(r, users(r, a -> "1".equals(a.profile.get("lanv")), null)));
        StubServer.route("v4/person/filter", P06Handler::filter);
        StubServer.route("v4/filter", P06Handler::filter);
        StubServer.route("v4/person/follow", P06Handler::follows);
        StubServer.route("v4/search", P06Handler::search);
        StubServer.route("v4/search-friend", P06Handler::searchFriend);
        StubServer.route("v4/show/recommend", r -> page(r, users(r, a -> {
            Store.Room room = Store.get().rooms.get(a.haoma);
            return room != null && room.living;
        }, null)));
        StubServer.route("v4/person/visitlog", P06Handler::visitLog);
        StubServer.route("v4/onetoone/list/recommend", P06Handler::recommendAnchors);
    }

    /**
     * Records that visitor looked at visited's profile (for the visit log).
     */
    static synchronized void visit(Store.Account visitor, Store.Account visited) {
        visits.add(new String[]{visitor.id, visited.id, String.valueOf(System.currentTimeMillis() / 1000)});
    }

    static List<Map<String, Object>> users(Request request, Predicate<Store.Account> filter,
                                           Comparator<Store.Account> order) {
        Store.Account me = request.me();
        List<Store.Account> found = new ArrayList<>();
        for (Store.Account account : Store.get().accounts.values()) {
            if (account != me && filter.test(account)) {
                found.add(account);
            }
        }
        if (order != null) {
            found.sort(order);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Account account : found) {
            list.add(account.toUser(me));
        }
        return list;
    }

    static Object page(Request request, List<Map<String, Object>> items) {
        return P05Handler.page(request, items);
    }

    static Object filter(Request request) {
        String gender = request.param("gender");
        return page(request, users(request, a -> gender.isEmpty() || "0".equals(gender)
                || gender.equals(a.profile.get("gender")), null));
    }

    static Object follows(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        return page(request, users(request, a -> me.following.contains(a.id), null));
    }

    static boolean matches(Store.Account account, String condition) {
        return account.nickname().toLowerCase().contains(condition.toLowerCase()) || account.haoma.equals(condition);
    }

    static Object search(Request request) {
        String condition = request.param("condition").trim();
        if (condition.isEmpty()) {
            return Reply.fail(Reply.ERROR, "Please enter a nickname or number");
        }
        return page(request, users(request, a -> matches(a, condition), null));
    }

    static Object searchFriend(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String condition = request.param("condition").trim();
        return page(request, users(request, a -> (me.following.contains(a.id) || a.following.contains(me.id))
                && (condition.isEmpty() || matches(a, condition)), null));
    }

    /**
     * Who visited the caller, latest first, one entry per visitor.
     */
    static Object visitLog(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Map<String, Map<String, Object>> byVisitor = new LinkedHashMap<>();
        synchronized (P06Handler.class) {
            for (int i = visits.size() - 1; i >= 0; i--) {
                String[] v = visits.get(i);
                Store.Account visitor = Store.get().accounts.get(v[0]);
                if (me.id.equals(v[1]) && visitor != null && !byVisitor.containsKey(v[0])) {
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("anchor", visitor.toUser(me));
                    entry.put("visit_time", v[2]);
                    byVisitor.put(v[0], entry);
                }
            }
        }
        return page(request, new ArrayList<>(byVisitor.values()));
    }

    /**
     * Anchors who take one-to-one calls, other than the one of "roomnumber".
     */
    static Object recommendAnchors(Request request) {
        String roomnumber = request.param("roomnumber");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Account account : Store.get().accounts.values()) {
            if ("1".equals(account.profile.get("onetoone_open")) && !account.haoma.equals(roomnumber)) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("anchor", account.toUser(request.me()));
                items.add(entry);
            }
        }
        return page(request, items);
    }
}
