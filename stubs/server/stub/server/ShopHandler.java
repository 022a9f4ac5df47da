/*
 * Routes each shop path to a static handler in register(), which also seeds two products, one boat
 * and one certificate for the account with a fixed mobile number, so the mall holds data only
 * after it runs. All state lives in static maps and lists shared by every request: mount,
 * pretty-number, guard and fan ownership, plus the product, boat and certificate lists. Each
 * purchase handler follows the same path: it requires a logged-in caller, looks the item up in a
 * fixed table, resolves the receiver, checks the balance before deducting, and only then records
 * ownership or writes the profile field. Frames, VIP and nobility share the receiver and pay
 * helpers, while mounts, guards and pretty numbers do the same checks inline.
 */
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's own server: the shop. Mounts (horses) sold for coins
 * (buy_type "jinbi"): buying lowers the buyer's balance by the price and gives the mount to the
 * buyer, or to the user whose number is sent as "bb_id"; a balance below the price is refused
 * and nothing changes. An owner rides one of its mounts at a time (the active one). Guarding a room is
 * bought with coins for a term; the room's guards are kept and the room is told (a
 * "kaishouhu" frame). The mall (yushang): a category list and products that users add; the
 * product list filters by category, owner or a search word and sorts by sales or price; only a
 * product's owner edits it; the hot index shows the best-selling products and their shops.
 * Pretty numbers (lianghao) are sold for coins for a month like mounts, to the buyer or to the
 * user numbered "bb_id"; a number sold leaves the list. The owner picks one of its numbers to show
 * (kept as "lianghao" in its profile). Avatar frames, VIP and nobility (guizu) are bought with
 * coins the same way: a frame is worn at once (its id as "avatar_frame"), a VIP sets "viplevel"; a noble
 * level sets "guizhu" and costs its first-month price, or the renewal price for the level held.
 * A fan group card is paid with money through the pay platform (see {@link BalanceHandler#notifyPaid});
 * the group lists its members.
 */
public class ShopHandler {
    /**
     * Mount ids owned, by account id.
     */
    public static final Map<String, Set<String>> mounts = new LinkedHashMap<>();
    private static final String[][] HORSES = {
            // id, name, price (coins), group id, group name
            {"1", "White horse", "100", "1", "经典"},
            {"2", "Red sports car", "1000", "1", "经典"},
            {"3", "Dragon", "8000", "2", "豪华"},
    };

    static void register() {
        StubServer.route("v4/horse/list", ShopHandler::horseList);
        StubServer.route("v4/horse/buy/*", ShopHandler::buyHorse);
        StubServer.route("v4/users/horse", ShopHandler::myHorses);
        StubServer.route("v4/users/horse/active/*", ShopHandler::activateHorse);
        StubServer.route("v4/vip/guard", ShopHandler::guardOptions);
        StubServer.route("ajax/buy_guard.php", ShopHandler::buyGuard);
        StubServer.route("v4/mall/catelist", ShopHandler::mallCates);
        StubServer.route("v4/mall/productlist", ShopHandler::mallProducts);
        StubServer.route("v4/mall/addproduct", ShopHandler::addProduct);
        StubServer.route("v4/mall/editproduct", ShopHandler::editProduct);
        StubServer.route("v4/mall/product", ShopHandler::product);
        StubServer.route("v4/mall/hotindex", ShopHandler::hotIndex);
        StubServer.route("v4/avatar/frameList", ShopHandler::frameList);
        StubServer.route("v4/avatar/buyFrame", ShopHandler::buyFrame);
        StubServer.route("v4/vip/buy/*", ShopHandler::buyVip);
        StubServer.route("v4/guizhulist", ShopHandler::guizuList);
        StubServer.route("ajax/buy_guizhu.php", ShopHandler::buyGuizu);
        StubServer.route("v4/fan/fancard", ShopHandler::fanCard);
        StubServer.route("v4/fan/list", ShopHandler::fanList);
        StubServer.route("v4/haoma/list", ShopHandler::haomaList);
        StubServer.route("v4/haoma/buy/*", ShopHandler::buyHaoma);
        StubServer.route("v4/users/haoma", ShopHandler::myHaoma);
        StubServer.route("v4/users/haoma/active/*", ShopHandler::activateHaoma);
        Store.Account seller = Store.get().byMobile("13800000002");
        addProduct(seller, "1", "Sea cucumber", "88", "box");
        addProduct(seller, "2", "Fishing rod", "199", "piece");
        StubServer.route("v4/apply/boat", r -> applied(r, boats));
        StubServer.route("v4/apply/tran", r -> applied(r, certificates));
        Map<String, String> boat = appliedItem(seller, "1");
        boat.put("no", "ZY-0001");
        boat.put("name", "Sea Star");
        boat.put("sku", "30t");
        boats.add(boat);
        certificates.add(appliedItem(seller, "1"));
    }

    /**
     * A shop's fishing boats and its trade certificates, each applied for by its owner and
     * reviewed ("pass" "0" under review, "1" passed, "2" refused).
     */
    public static final List<Map<String, String>> boats = new ArrayList<>();
    public static final List<Map<String, String>> certificates = new ArrayList<>();

    static Map<String, String> appliedItem(Store.Account owner, String pass) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("id", String.valueOf(Store.get().nextItemId()));
        item.put("userid", owner.id);
        item.put("pass", pass);
        item.put("image", Store.IMG_HOST + "/static_data/apply/" + item.get("id") + ".jpg");
        item.put("createtime", BalanceHandler.time(System.currentTimeMillis() / 1000));
        return item;
    }

    /**
     * The boats or certificates of the user "userid", a page of "num" from "page" 0.
     */
    static Object applied(Request request, List<Map<String, String>> all) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> item : all) {
            if (item.get("userid").equals(request.param("userid"))) {
                mine.add(item);
            }
        }
        return Reply.ok().with("data", BalanceHandler.page(request, mine));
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
        item.put("aging_unit", "天");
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
            return Reply.fail("404", "该座驾不存在");
        }
        Store.Account owner = me;
        String number = request.param("bb_id");
        if (!number.isEmpty()) {
            owner = Store.get().byNumber(number);
            if (owner == null) {
                return Reply.fail("404", "该用户不存在");
            }
        }
        long price = Long.parseLong(horse[2]);
        if (me.balance < price) {
            return Reply.fail("300", "余额不足");
        }
        me.balance -= price;
        mounts.computeIfAbsent(owner.id, k -> new LinkedHashSet<>()).add(horse[0]);
        return Reply.fail(Reply.OK, "购买成功").with("balance", String.valueOf(me.balance));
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
            return Reply.fail("404", "你没有该座驾");
        }
        activeMount.put(me.id, request.tail());
        return Reply.fail(Reply.OK, "设置成功");
    }

    private static final String[][] GUARDS = {
            // id, name, validity (days), price (coins)
            {"1", "守护一周", "7", "300"},
            {"2", "守护一个月", "30", "1000"},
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
            return Reply.fail("404", "该房间不存在");
        }
        String[] guard = null;
        for (String[] g : GUARDS) {
            if (g[0].equals(request.param("type"))) {
                guard = g;
            }
        }
        if (guard == null) {
            return Reply.fail("404", "该守护类型不存在");
        }
        long price = Long.parseLong(guard[3]);
        if (me.balance < price) {
            return Reply.fail("300", "余额不足");
        }
        me.balance -= price;
        guards.computeIfAbsent(room, k -> new LinkedHashSet<>()).add(me.id);
        Store.Account anchor = Store.get().byNumber(room);
        Map<String, String> info = new LinkedHashMap<>();
        info.put("fromuserid", me.id);
        info.put("fromnickname", me.nickname());
        info.put("touserid", anchor.id);
        info.put("tonickname", anchor.nickname());
        info.put("fromavatarupdatetime", String.valueOf(me.avatarTime));
        info.put("toavatarupdatetime", String.valueOf(anchor.avatarTime));
        RoomRelay.broadcast(room, "kaishouhu", info);
        return Reply.fail(Reply.OK, "开通成功").with("balance", String.valueOf(me.balance));
    }

    /**
     * The room's guards as "v4/live/{room}/guard/list" answers them, in the order they were bought.
     */
    static List<Map<String, Object>> guardList(String room, Store.Account viewer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String userid : guards.getOrDefault(room, new LinkedHashSet<>())) {
            Store.Account account = Store.get().accounts.get(userid);
            if (account != null) {
                Map<String, Object> user = account.toUser(viewer);
                user.put("usernumber", account.haoma);
                user.put("richlevel", user.get("rank_id"));
                list.add(user);
            }
        }
        return list;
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
            return Reply.fail(Reply.ERROR, "需要名称和价格");
        }
        try {
            Double.parseDouble(price);
        } catch (NumberFormatException e) {
            return Reply.fail(Reply.ERROR, "价格错误");
        }
        addProduct(me, request.param("cateid"), name, price, request.param("sku"));
        return Reply.fail(Reply.OK, "添加成功");
    }

    /**
     * Pretty numbers on sale, by id: number and price (coins).
     */
    public static final Map<String, String[]> haomaOnSale = new LinkedHashMap<>();
    /**
     * Pretty numbers owned, by account id: {id, number, expiry (seconds)}.
     */
    public static final Map<String, List<String[]>> haomaOwned = new LinkedHashMap<>();

    static {
        String[][] numbers = {{"1", "66666", "5000"}, {"2", "520520", "1314"}, {"3", "888888", "20000"},
                {"4", "1234567", "3000"}, {"5", "99999999", "60000"}};
        for (String[] number : numbers) {
            haomaOnSale.put(number[0], new String[]{number[1], number[2]});
        }
    }

    static Map<String, String> haoma(String id, String[] number) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("haoma", number[0]);
        item.put("price", number[1]);
        item.put("aging", "1");
        item.put("aging_unit", "月");
        item.put("buy_type", "jinbi");
        return item;
    }

    /**
     * Price ranges of the price filter, by its tag ("0" all): from, to (inclusive).
     */
    private static final long[][] PRICE_RANGES = {{0, Long.MAX_VALUE}, {1, 999}, {1000, 9999}, {10000, 49999},
            {50000, Long.MAX_VALUE}};

    /**
     * Numbers on sale with "digit" digits, in the "price" range, cheapest first ("sort" "1"
     * dearest first); "condition" keeps those containing it.
     */
    static Object haomaList(Request request) {
        String digit = request.param("digit");
        String condition = request.param("condition");
        int range;
        try {
            range = Integer.parseInt(request.param("price", "0"));
        } catch (NumberFormatException e) {
            range = 0;
        }
        long[] prices = PRICE_RANGES[range >= 0 && range < PRICE_RANGES.length ? range : 0];
        List<Map<String, String>> found = new ArrayList<>();
        for (Map.Entry<String, String[]> e : haomaOnSale.entrySet()) {
            String number = e.getValue()[0];
            long price = Long.parseLong(e.getValue()[1]);
            if ((digit.isEmpty() || String.valueOf(number.length()).equals(digit))
                    && price >= prices[0] && price <= prices[1] && number.contains(condition)) {
                found.add(haoma(e.getKey(), e.getValue()));
            }
        }
        found.sort((a, b) -> Long.compare(Long.parseLong(a.get("price")), Long.parseLong(b.get("price"))));
        if ("1".equals(request.param("sort"))) {
            java.util.Collections.reverse(found);
        }
        return Reply.ok().with("data", BalanceHandler.page(request, found)).with("androidalitype", "0")
                .with("androidwxtype", "0");
    }

    static Object buyHaoma(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String[] number = haomaOnSale.get(request.tail());
        if (number == null) {
            return Reply.fail("404", "该靓号已下架");
        }
        Store.Account owner = me;
        String bbId = request.param("bb_id");
        if (!bbId.isEmpty() && !bbId.equals(me.haoma)) {
            owner = Store.get().byNumber(bbId);
            if (owner == null) {
                return Reply.fail("404", "该用户不存在");
            }
        }
        long price = Long.parseLong(number[1]);
        if (me.balance < price) {
            return Reply.fail("300", "余额不足");
        }
        me.balance -= price;
        haomaOnSale.remove(request.tail());
        long expiry = System.currentTimeMillis() / 1000 + 30L * 24 * 3600;
        haomaOwned.computeIfAbsent(owner.id, k -> new ArrayList<>())
                .add(new String[]{request.tail(), number[0], String.valueOf(expiry), number[1]});
        return Reply.fail(Reply.OK, "已购买" + number[0]).with("balance", String.valueOf(me.balance));
    }

    static Object myHaoma(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] owned : haomaOwned.getOrDefault(me.id, new ArrayList<>())) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", owned[0]);
            item.put("haoma", owned[1]);
            item.put("expiration", BalanceHandler.day(Long.parseLong(owned[2])));
            item.put("active", owned[1].equals(me.profile.get("lianghao")) ? 1 : 0);
            item.put("haoma_info", haoma(owned[0], new String[]{owned[1], owned[3]}));
            list.add(item);
        }
        return Reply.ok().with("data", list);
    }

    static Object activateHaoma(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        for (String[] owned : haomaOwned.getOrDefault(me.id, new ArrayList<>())) {
            if (owned[0].equals(request.tail())) {
                me.profile.put("lianghao", owned[1]);
                return Reply.fail(Reply.OK, "已展示" + owned[1]);
            }
        }
        return Reply.fail("404", "你没有该靓号");
    }

    private static final String[][] FRAMES = {
            // id, name, price (coins), group id, group name
            {"1", "Golden ring", "300", "1", "经典"},
            {"2", "Flower wreath", "800", "1", "经典"},
            {"3", "Dragon frame", "5000", "2", "豪华"},
    };

    static Map<String, String> frame(String[] frame) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("id", frame[0]);
        item.put("name", frame[1]);
        item.put("images", Store.IMG_HOST + "/static_data/frame/" + frame[0] + ".png");
        item.put("price", frame[2]);
        item.put("buy_type", "jinbi");
        item.put("aging", "30");
        item.put("aging_unit", "天");
        item.put("is_show", "1");
        item.put("need_exp", "-1");
        return item;
    }

    static Object frameList(Request request) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (String[] frame : FRAMES) {
            Map<String, Object> group = groups.computeIfAbsent(frame[3], k -> {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("id", frame[3]);
                g.put("name", frame[4]);
                g.put("frame", new ArrayList<Map<String, String>>());
                return g;
            });
            @SuppressWarnings("unchecked")
            List<Map<String, String>> frames = (List<Map<String, String>>) group.get("frame");
            frames.add(frame(frame));
        }
        return Reply.ok().with("data", new ArrayList<>(groups.values()));
    }

    /**
     * The user numbered "number", or the caller when it is empty; null for an unknown number.
     */
    static Store.Account receiver(Store.Account me, String number) {
        return number.isEmpty() ? me : Store.get().byNumber(number);
    }

    /**
     * Takes price from the buyer's balance; false, and nothing taken, when it is short.
     */
    static boolean pay(Store.Account buyer, long price) {
        if (buyer.balance < price) {
            return false;
        }
        buyer.balance -= price;
        return true;
    }

    static Object buyFrame(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        for (String[] frame : FRAMES) {
            if (frame[0].equals(request.param("giftid"))) {
                Store.Account owner = receiver(me, request.param("tousernumber"));
                if (owner == null) {
                    return Reply.fail("404", "该用户不存在");
                }
                if (!pay(me, Long.parseLong(frame[2]))) {
                    return Reply.fail("300", "余额不足");
                }
                owner.profile.put("avatar_frame", frame[0]);
                return Reply.ok().with("balance", String.valueOf(me.balance));
            }
        }
        return Reply.fail("404", "该头像框不存在");
    }

    private static final String[][] VIPS = {
            // id, name, price (coins), level
            {"1", "VIP", "600", "1"},
            {"2", "Super VIP", "2000", "2"},
    };

    static Object buyVip(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        for (String[] vip : VIPS) {
            if (vip[0].equals(request.tail())) {
                Store.Account owner = receiver(me, request.param("bb_id"));
                if (owner == null) {
                    return Reply.fail("404", "该用户不存在");
                }
                if (!pay(me, Long.parseLong(vip[2]))) {
                    return Reply.fail("300", "余额不足");
                }
                owner.profile.put("viplevel", vip[3]);
                return Reply.ok().with("balance", String.valueOf(me.balance));
            }
        }
        return Reply.fail("404", "该VIP不存在");
    }

    private static final String[][] GUIZU = {
            // id (= level), name, first month, renewal (coins); the top level: anchor recommendations a day
            {"1", "Knight", "1000", "800"},
            {"2", "Baron", "5000", "4000"},
            {"3", "Viscount", "20000", "16000"},
            {"4", "Earl", "50000", "40000"},
            {"5", "Duke", "100000", "80000"},
            {"6", "Emperor", "300000", "240000", "3"},
    };

    static Object guizuList(Request request) {
        Store.Account me = request.me();
        String held = me == null ? "0" : me.profile.getOrDefault("guizhu", "0");
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] guizu : GUIZU) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("id", guizu[0]);
            item.put("level", guizu[0]);
            item.put("giftname", guizu[1]);
            item.put("shouyue", guizu[2]);
            item.put("xufei", guizu[3]);
            item.put("buy_type", "jinbi");
            item.put("isusing", guizu[0].equals(held) ? "1" : "0");
            if (guizu.length > 4) {
                item.put("dihuang_recommend", guizu[4]);
            }
            list.add(item);
        }
        return Reply.ok().with("data", list).with("tequan", new ArrayList<>()).with("androidalitype", "0")
                .with("androidwxtype", "0");
    }

    static Object buyGuizu(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        for (String[] guizu : GUIZU) {
            if (guizu[0].equals(request.param("id"))) {
                boolean renew = guizu[0].equals(me.profile.get("guizhu"));
                if (!pay(me, Long.parseLong(renew ? guizu[3] : guizu[2]))) {
                    return Reply.fail("300", "余额不足");
                }
                me.profile.put("guizhu", guizu[0]);
                return Reply.ok().with("balance", String.valueOf(me.balance));
            }
        }
        return Reply.fail("404", "该贵族不存在");
    }

    /**
     * Fan group members by anchor id.
     */
    public static final Map<String, Set<String>> fans = new LinkedHashMap<>();
    static final String FAN_CARD_PRICE = "30";

    static Object fanCard(Request request) {
        Store.Account anchor = Store.get().byNumber(request.param("roomnumber"));
        if (anchor == null) {
            return Reply.fail("404", "该房间不存在");
        }
        Store.Account me = request.me();
        Map<String, String> card = new LinkedHashMap<>();
        card.put("price", FAN_CARD_PRICE);
        card.put("intr", "在房间内佩戴" + anchor.nickname() + "的粉丝勋章。");
        card.put("have_card", me != null && fans.getOrDefault(anchor.id, new LinkedHashSet<>()).contains(me.id) ? "1" : "2");
        card.put("buy_type", "money");
        return Reply.ok().with("data", card).with("androidalitype", "1").with("androidwxtype", "1");
    }

    static Object fanList(Request request) {
        Store.Account anchor = Store.get().byNumber(request.param("roomnumber"));
        if (anchor == null) {
            return Reply.fail("404", "该房间不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : fans.getOrDefault(anchor.id, new LinkedHashSet<>())) {
            Store.Account fan = Store.get().accounts.get(id);
            Map<String, Object> user = fan.toUser(request.me());
            user.put("usernumber", fan.haoma);
            user.put("richlevel", user.get("rank_id"));
            list.add(user);
        }
        return Reply.ok().with("data", list);
    }

    static Map<String, String> findProduct(String id) {
        for (Map<String, String> product : products) {
            if (product.get("id").equals(id)) {
                return product;
            }
        }
        return null;
    }

    static Object editProduct(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Map<String, String> product = findProduct(request.param("product_id"));
        if (product == null || !me.id.equals(product.get("userid"))) {
            return Reply.fail("404", "你没有该商品");
        }
        String price = request.param("price");
        if (!price.isEmpty()) {
            try {
                Double.parseDouble(price);
            } catch (NumberFormatException e) {
                return Reply.fail(Reply.ERROR, "价格错误");
            }
        }
        for (String field : new String[]{"name", "title", "price", "cateid", "intro", "sku", "images"}) {
            if (!request.param(field).isEmpty()) {
                product.put("images".equals(field) ? "image" : field, request.param(field));
            }
        }
        return Reply.fail(Reply.OK, "修改成功");
    }

    static Object product(Request request) {
        Map<String, String> product = findProduct(request.param("id"));
        if (product == null) {
            return Reply.fail("404", "该商品不存在");
        }
        Map<String, Object> detail = new LinkedHashMap<>(product);
        for (String[] cate : CATES) {
            if (cate[0].equals(product.get("cateid"))) {
                detail.put("catename", cate[1]);
            }
        }
        detail.put("intro_images", new ArrayList<String>());
        return Reply.ok().with("data", detail);
    }

    static Object hotIndex(Request request) {
        List<Map<String, String>> hot = new ArrayList<>(products);
        hot.sort((a, b) -> Long.compare(Long.parseLong(b.get("sell_num")), Long.parseLong(a.get("sell_num"))));
        hot = hot.subList(0, Math.min(4, hot.size()));
        Map<String, Map<String, String>> shops = new LinkedHashMap<>();
        for (Map<String, String> product : hot) {
            Store.Account owner = Store.get().accounts.get(product.get("userid"));
            Map<String, String> shop = new LinkedHashMap<>();
            shop.put("userid", owner.id);
            shop.put("usernumber", owner.haoma);
            shop.put("mall_name", owner.nickname() + "的小店");
            shops.put(owner.id, shop);
        }
        return Reply.ok().with("hot_product", new ArrayList<>(hot)).with("hot_shop", new ArrayList<>(shops.values()));
    }
}
