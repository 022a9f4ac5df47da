package stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Part of the stand-in for the app's own server: the people discovery part. User lists
 * (UserListResponse: users under "data") from the accounts in {@link Store}, never listing the
 * caller, paged by "page" (from 0) and "num"; the visit log and the recommended anchors answer
 * AnchorListResponse ({anchor, visit_time} under "data").
 * <p>
 * newpeople: latest registered first; online: accounts signed in (holding a token); nearperson:
 * same city as "city" (none: all); blueperson: verified accounts (profile "lanv" = "1"); filter:
 * by "gender"; search and search-friend: nickname or number containing "condition" (search-friend
 * among the caller's follows and fans); show/recommend: anchors who are live.
 * <p>
 * Impression tag ids ({@link #YINXIANG}) and skill type ids are kept per account id in
 * {@link #impressions} and {@link #skills}, the skill price in the profile's "skill_price";
 * yinxiangcate lists the accounts holding the tag "cate_id", skill/showlist those holding
 * "skill_type".
 */
class PeopleHandler {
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
        StubServer.route("v4/yinxiang/list", PeopleHandler::yinxiangTags);
        StubServer.route("v4/person/yinxiangcate", r -> page(r, users(r, a -> r.param("cate_id").isEmpty()
                || tagged(impressions, a, r.param("cate_id")), null)));
        StubServer.route("v4/skill/showlist", PeopleHandler::skillUsers);
        Store.Account lily = Store.get().byMobile("13800000002");
        Store.Account mia = Store.get().byMobile("13800000003");
        if (lily != null && mia != null) {
            impressions.put(lily.id, new LinkedHashSet<>(Arrays.asList("1", "2")));
            impressions.put(mia.id, new LinkedHashSet<>(Arrays.asList("2", "3")));
            skills.put(lily.id, new LinkedHashSet<>(Arrays.asList("1")));
            skills.put(mia.id, new LinkedHashSet<>(Arrays.asList("1", "2")));
            lily.profile.putIfAbsent("skill_price", "30");
            mia.profile.putIfAbsent("skill_price", "80");
        }
        StubServer.route("v4/person/blueperson", r -> page(r, users(r, a -> "1".equals(a.profile.get("lanv")), null)));
        StubServer.route("v4/person/filter", PeopleHandler::filter);
        StubServer.route("v4/filter", PeopleHandler::filter);
        StubServer.route("v4/person/follow", PeopleHandler::follows);
        StubServer.route("v4/search", PeopleHandler::search);
        StubServer.route("v4/search-friend", PeopleHandler::searchFriend);
        StubServer.route("v4/show/recommend", r -> page(r, users(r, a -> {
            Store.Room room = Store.get().rooms.get(a.haoma);
            return room != null && room.living;
        }, null)));
        StubServer.route("v4/person/visitlog", PeopleHandler::visitLog);
        StubServer.route("v4/onetoone/list/recommend", PeopleHandler::recommendAnchors);
    }

    /**
     * Records that visitor looked at visited's profile (for the visit log).
     */
    static synchronized void visit(Store.Account visitor, Store.Account visited) {
        visits.add(new String[]{visitor.id, visited.id, String.valueOf(System.currentTimeMillis() / 1000)});
    }

    static final String[][] YINXIANG = {{"1", "阳光"}, {"2", "温柔"}, {"3", "幽默"}};

    static final Map<String, Set<String>> impressions = new LinkedHashMap<>();
    static final Map<String, Set<String>> skills = new LinkedHashMap<>();

    static boolean tagged(Map<String, Set<String>> held, Store.Account account, String id) {
        return held.getOrDefault(account.id, Collections.emptySet()).contains(id);
    }

    static Object yinxiangTags(Request request) {
        List<Map<String, String>> tags = new ArrayList<>();
        for (String[] tag : YINXIANG) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("id", tag[0]);
            item.put("name", tag[1]);
            tags.add(item);
        }
        return Reply.ok().with("data", tags);
    }

    /**
     * Holders of the skill, filtered by gender, home city and price range. Scores and order counts
     * are not kept, so every "ordertype" gives the store's order.
     */
    static Object skillUsers(Request request) {
        String skill = request.param("skill_type");
        if (skill.isEmpty()) {
            return Reply.fail(Reply.ERROR, "缺少技能类型");
        }
        String gender = request.param("gender");
        String city = request.param("city");
        long min = parseLong(request.param("price_min"), 0);
        long max = parseLong(request.param("price_max"), Long.MAX_VALUE);
        return page(request, users(request, a -> {
            long price = parseLong(a.profile.get("skill_price"), 0);
            return tagged(skills, a, skill)
                    && (gender.isEmpty() || gender.equals(a.profile.get("gender")))
                    && (city.isEmpty() || city.equals(a.profile.get("hometown_city")))
                    && price >= min && price <= max;
        }, null));
    }

    static long parseLong(String value, long fallback) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return fallback;
        }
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
        return LiveListHandler.page(request, items);
    }

    static Object filter(Request request) {
        String gender = request.param("gender");
        return page(request, users(request, a -> gender.isEmpty()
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
        if ("haoma".equals(request.param("type"))) {
            return ShopHandler.haomaList(request);
        }
        String condition = request.param("condition").trim();
        if (condition.isEmpty()) {
            return Reply.fail(Reply.ERROR, "请输入昵称或号码");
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
     * Who visited the caller (type "who"), or whom the caller visited (type "mine"), latest first,
     * one entry per user.
     */
    static Object visitLog(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        int mine = "mine".equals(request.param("type")) ? 1 : 0;
        Map<String, Map<String, Object>> byVisitor = new LinkedHashMap<>();
        synchronized (PeopleHandler.class) {
            for (int i = visits.size() - 1; i >= 0; i--) {
                String[] v = visits.get(i);
                Store.Account other = Store.get().accounts.get(v[mine]);
                if (me.id.equals(v[1 - mine]) && other != null && !byVisitor.containsKey(v[mine])) {
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("anchor", other.toUser(me));
                    entry.put("visit_time", v[2]);
                    byVisitor.put(v[mine], entry);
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
