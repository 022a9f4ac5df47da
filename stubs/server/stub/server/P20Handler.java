package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's own server: the shop (P20). Mounts (horses) sold for coins
 * (buy_type "jinbi"): buying lowers the buyer's balance by the price and gives the mount to the
 * buyer, or to the user whose number is sent as "bb_id"; a balance below the price is refused
 * and nothing changes. An owner rides one of its mounts at a time (the active one). Guarding a room is
 * bought with coins for a term; the room's guards are kept. The mall (yushang): a category list and products that users add; the
 * product list filters by category, owner or a search word and sorts by sales or price.
 */
public class P20Handler {
    /**
     * Mount ids owned, by account id.
     */
    public static final Map<String, Set<String>> mounts = new LinkedHashMap<>();
    private static final String[][] HORSES = {
            // id, name, price (coins), group id, group name
            {"1", "White horse", "100", "1", "Classic"},
            {"2", "Red sports car", "1000", "1", "Classic"},
            {"3", "Dragon", "8000", "2", "Luxury"},
    };

    static void register() {
        StubServer.route("v4/horse/list", P20Handler::horseList);
        StubServer.route("v4/horse/buy/*", P20Handler::buyHorse);
        StubServer.route("v4/users/horse", P20Handler::myHorses);
        StubServer.route("v4/users/horse/active/*", P20Handler::activateHorse);
        StubServer.route("v4/vip/guard", P20Handler::guardOptions);
        StubServer.route("ajax/buy_guard.php", P20Handler::buyGuard);
        StubServer.route("v4/mall/catelist", P20Handler::mallCates);
        StubServer.route("v4/mall/productlist", P20Handler::mallProducts);
        StubServer.route("v4/mall/addproduct", P20Handler::addProduct);
        Store.Account seller = Store.get().byMobile("13800000002");
        addProduct(seller, "1", "Sea cucumber", "88", "box");
        addProduct(seller, "2", "Fishing rod", "199", "piece");
    }

    static Object horseList(Request request) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (String[] horse : HORSES) {
            Map<String, Object> group = groups.get(horse[3]);
            if (group == null) {
                group = new LinkedHashMap<>();
                group.put("id", horse[3]);
                group.put("name", horse[4]);
                group.put("horses", new ArrayList<Map<String, String>>());
                groups.put(horse[3], group);
            }
            @SuppressWarnings("unchecked")
            List<Map<String, String>> horses = (List<Map<String, String>>) group.get("horses");
            horses.add(horse(horse));
        }
        return Reply.ok().with("data", new ArrayList<>(groups.values()));
    }

    static Map<String, String> horse(String[] horse) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("id", horse[0]);
        item.put("name", horse[1]);
        item.put("price", horse[2]);
        item.put("buy_type", "jinbi");
        item.put("is_show", "1");
        item.put("aging", "30");
        item.put("aging_unit", "day");
        item.put("typeid", horse[3]);
        item.put("typename", horse[4]);
        return item;
    }

    static Object buyHorse(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String[] horse = null;
        for (String[] h : HORSES) {
            if (h[0].equals(request.tail())) {
                horse = h;
            }
        }
        if (horse == null) {
            return Reply.fail("404", "No such mount");
        }
        Store.Account owner = me;
        String number = request.param("bb_id");
        if (!number.isEmpty()) {
            owner = Store.get().byNumber(number);
            if (owner == null) {
                return Reply.fail("404", "This user does not exist");
            }
        }
        long price = Long.parseLong(horse[2]);
        if (me.balance < price) {
            return Reply.fail("300", "Not enough coins");
        }
        me.balance -= price;
        mounts.computeIfAbsent(owner.id, k -> new LinkedHashSet<>()).add(horse[0]);
        return Reply.ok().with("balance", String.valueOf(me.balance));
    }

    /**
     * The mount each account rides, by account id.
     */
    public static final Map<String, String> activeMount = new LinkedHashMap<>();

    static Object myHorses(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : mounts.getOrDefault(me.id, new LinkedHashSet<>())) {
            for (String[] horse : HORSES) {
                if (horse[0].equals(id)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", id);
                    item.put("active", id.equals(activeMount.get(me.id)) ? 1 : 0);
                    item.put("horse", horse(horse));
                    list.add(item);
                }
            }
        }
        return Reply.ok().with("data", list);
    }

    static Object activateHorse(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        if (!mounts.getOrDefault(me.id, new LinkedHashSet<>()).contains(request.tail())) {
            return Reply.fail("404", "You do not own this mount");
        }
        activeMount.put(me.id, request.tail());
        return Reply.ok();
    }

    private static final String[][] GUARDS = {
            // id, name, validity (days), price (coins)
            {"1", "Guard for a week", "7", "300"},
            {"2", "Guard for a month", "30", "1000"},
    };

    /**
     * Guards by room number: the user ids who bought a guard for the room.
     */
    public static final Map<String, Set<String>> guards = new LinkedHashMap<>();

    static Object guardOptions(Request request) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] guard : GUARDS) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("id", guard[0]);
            item.put("name", guard[1]);
            item.put("validity", guard[2]);
            item.put("price", guard[3]);
            list.add(item);
        }
        return Reply.ok().with("data", list);
    }

    static Object buyGuard(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String room = request.param("guard");
        if (Store.get().byNumber(room) == null) {
            return Reply.fail("404", "No such room");
        }
        String[] guard = null;
        for (String[] g : GUARDS) {
            if (g[0].equals(request.param("type"))) {
                guard = g;
            }
        }
        if (guard == null) {
            return Reply.fail("404", "No such guard option");
        }
        long price = Long.parseLong(guard[3]);
        if (me.balance < price) {
            return Reply.fail("300", "Not enough coins");
        }
        me.balance -= price;
        guards.computeIfAbsent(room, k -> new LinkedHashSet<>()).add(me.id);
        return Reply.ok().with("balance", String.valueOf(me.balance));
    }

    private static final String[][] CATES = {{"1", "Seafood"}, {"2", "Tackle"}};

    /**
     * Mall products in the order they were added.
     */
    public static final List<Map<String, String>> products = new ArrayList<>();

    static Map<String, String> addProduct(Store.Account owner, String cateid, String name, String price, String sku) {
        Map<String, String> product = new LinkedHashMap<>();
        product.put("id", String.valueOf(products.size() + 1));
        product.put("userid", owner.id);
        product.put("cateid", cateid);
        product.put("name", name);
        product.put("price", price);
        product.put("sku", sku);
        product.put("sell_num", "0");
        product.put("is_show", "1");
        products.add(product);
        return product;
    }

    static Object mallCates(Request request) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] cate : CATES) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("id", cate[0]);
            item.put("catename", cate[1]);
            item.put("parent_id", "0");
            list.add(item);
        }
        return Reply.ok().with("data", list);
    }

    static Object mallProducts(Request request) {
        String cateid = request.param("cateid");
        String uid = request.param("uid");
        String search = request.param("search");
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> product : products) {
            if ((cateid.isEmpty() || cateid.equals(product.get("cateid")))
                    && (uid.isEmpty() || uid.equals(product.get("userid")))
                    && (search.isEmpty() || product.get("name").toLowerCase().contains(search.toLowerCase()))) {
                found.add(product);
            }
        }
        String orderby = request.param("orderby");
        if ("sell".equals(orderby)) {
            found.sort((a, b) -> Long.compare(Long.parseLong(b.get("sell_num")), Long.parseLong(a.get("sell_num"))));
        } else if ("priceup".equals(orderby)) {
            found.sort((a, b) -> Double.compare(Double.parseDouble(a.get("price")), Double.parseDouble(b.get("price"))));
        } else if ("pricedown".equals(orderby)) {
            found.sort((a, b) -> Double.compare(Double.parseDouble(b.get("price")), Double.parseDouble(a.get("price"))));
        }
        int page = Integer.parseInt(request.param("page", "0"));
        int num = Integer.parseInt(request.param("num", "20"));
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = page * num; i < found.size() && i < (page + 1) * num; i++) {
            list.add(found.get(i));
        }
        return Reply.ok().with("data", list);
    }

    static Object addProduct(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String name = request.param("name");
        String price = request.param("price");
        if (name.isEmpty() || price.isEmpty()) {
            return Reply.fail(Reply.ERROR, "Name and price are needed");
        }
        try {
            Double.parseDouble(price);
        } catch (NumberFormatException e) {
            return Reply.fail(Reply.ERROR, "Wrong price");
        }
        addProduct(me, request.param("cateid"), name, price, request.param("sku"));
        return Reply.ok();
    }
}
