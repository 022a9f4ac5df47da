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
 * and nothing changes.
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
}
