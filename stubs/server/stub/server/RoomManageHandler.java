package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's own server: what the room server keeps of the voice room's
 * manage frames. Each room (by its number) has its admins and its black list; the host's
 * "addadmin"/"deladmin" change the admins and go on to the room, "toggleblack"/"removeblack"
 * change the black list (a user put on it is sent out and cannot join again), "kickuser" sends a
 * user out of the room with a kickout. Only the room's anchor or an admin may do these. The
 * admins are what "v4/live/{room}/guard/list" lists ({@link RoomHandler}). The room's mic wait
 * list (排麦) is kept from "micwaitjoin"/"micwaitleave" (the sender) and "micstatus" (the seats:
 * who sits leaves the list); the room gets it as the "waitusers" of a "micstatus".
 */
class RoomManageHandler {

    static final Map<String, Set<String>> admins = new LinkedHashMap<>();
    static final Map<String, Set<String>> blacks = new LinkedHashMap<>();
    static final Map<String, Map<String, Store.Account>> waits = new LinkedHashMap<>();
    static final Map<String, JsonObject> seats = new LinkedHashMap<>();

    static boolean handlesFrame(String type) {
        return "addadmin".equals(type) || "deladmin".equals(type) || "toggleblack".equals(type)
                || "removeblack".equals(type) || "kickuser".equals(type)
                || "micwaitjoin".equals(type) || "micwaitleave".equals(type) || "micstatus".equals(type);
    }

    /**
     * Acts on a manage frame of sender in roomnumber; true when the frame goes on to the room.
     */
    static synchronized boolean roomFrame(Store.Account sender, String roomnumber, String type, JsonObject frame) {
        if (type.startsWith("mic")) {
            return micFrame(sender, roomnumber, type, frame);
        }
        Store.Account owner = Store.get().byNumber(roomnumber);
        if (owner == null || !(owner == sender || isAdmin(roomnumber, sender.id))) {
            return false;
        }
        JsonObject data = frame.has("data") && frame.get("data").isJsonObject()
                ? frame.getAsJsonObject("data") : new JsonObject();
        if ("addadmin".equals(type) || "deladmin".equals(type)) {
            String userid = string(data, "userid");
            if ("addadmin".equals(type)) {
                set(admins, roomnumber).add(userid);
            } else {
                set(admins, roomnumber).remove(userid);
            }
            return true;
        }
        Store.Account target = account(string(data, "operateid"));
        if (target == null || target == owner) {
            return false;
        }
        if ("toggleblack".equals(type)) {
            Set<String> black = set(blacks, roomnumber);
            if (!black.remove(target.id)) {
                black.add(target.id);
                RoomRelay.kick(roomnumber, target.id, "你已被加入该房间的黑名单");
            }
        } else if ("removeblack".equals(type)) {
            set(blacks, roomnumber).remove(target.id);
        } else {
            RoomRelay.kick(roomnumber, target.id, "你已被踢出该房间");
        }
        return false;
    }

    /**
     * A wait list frame: a "micstatus" is kept as the room's seats and goes on with the wait list
     * in it; a join or leave goes on as well, and everyone in the room gets the seats with the list.
     */
    private static boolean micFrame(Store.Account sender, String roomnumber, String type, JsonObject frame) {
        Map<String, Store.Account> wait = waits.get(roomnumber);
        if (wait == null) {
            wait = new LinkedHashMap<>();
            waits.put(roomnumber, wait);
        }
        if ("micstatus".equals(type)) {
            JsonObject data = frame.has("data") && frame.get("data").isJsonObject()
                    ? frame.getAsJsonObject("data") : new JsonObject();
            if (data.has("users") && data.get("users").isJsonArray()) {
                for (JsonElement user : data.getAsJsonArray("users")) {
                    if (user.isJsonObject()) {
                        wait.remove(string(user.getAsJsonObject(), "userid"));
                    }
                }
            }
            data.add("waitusers", waitUsers(wait));
            frame.add("data", data);
            seats.put(roomnumber, data);
            return true;
        }
        if ("micwaitjoin".equals(type)) {
            wait.put(sender.id, sender);
        } else {
            wait.remove(sender.id);
        }
        JsonObject status = seats.containsKey(roomnumber) ? seats.get(roomnumber).deepCopy() : new JsonObject();
        status.add("waitusers", waitUsers(wait));
        RoomRelay.broadcast(roomnumber, "micstatus", status);
        return true;
    }

    /**
     * userid left the room: the kept seats free theirs, and a wait list they were on goes to the
     * room without them.
     */
    static synchronized void left(String roomnumber, String userid) {
        JsonObject status = seats.get(roomnumber);
        if (status != null && status.has("users") && status.get("users").isJsonArray()) {
            JsonArray users = status.getAsJsonArray("users");
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).isJsonObject() && userid.equals(string(users.get(i).getAsJsonObject(), "userid"))) {
                    users.set(i, JsonNull.INSTANCE);
                }
            }
        }
        Map<String, Store.Account> wait = waits.get(roomnumber);
        if (wait != null && wait.remove(userid) != null) {
            JsonObject next = status != null ? status.deepCopy() : new JsonObject();
            next.add("waitusers", waitUsers(wait));
            RoomRelay.broadcast(roomnumber, "micstatus", next);
        }
    }

    /**
     * The wait list as MicStatusInfo.User objects, in the order they joined.
     */
    static JsonArray waitUsers(Map<String, Store.Account> wait) {
        JsonArray users = new JsonArray();
        for (Store.Account account : wait.values()) {
            JsonObject user = new JsonObject();
            user.addProperty("userid", account.id);
            user.addProperty("usernumber", account.haoma);
            user.addProperty("nickname", account.nickname());
            user.addProperty("update_avatar_time", String.valueOf(account.avatarTime));
            users.add(user);
        }
        return users;
    }

    /**
     * The room's admins as "v4/live/{room}/guard/list" answers them: id and the user as guard.
     */
    static synchronized List<Map<String, Object>> adminList(String roomnumber) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String userid : set(admins, roomnumber)) {
            Store.Account account = account(userid);
            if (account == null) {
                continue;
            }
            Map<String, Object> guard = new LinkedHashMap<>();
            guard.put("id", account.id);
            guard.put("userid", account.id);
            guard.put("usernumber", account.haoma);
            guard.put("nickname", account.nickname());
            Map<String, Object> admin = new LinkedHashMap<>();
            admin.put("id", account.id);
            admin.put("guard", guard);
            list.add(admin);
        }
        return list;
    }

    static synchronized boolean isAdmin(String roomnumber, String userid) {
        return set(admins, roomnumber).contains(userid);
    }

    static synchronized boolean isBlack(String roomnumber, String userid) {
        return set(blacks, roomnumber).contains(userid);
    }

    /**
     * A user by id or by number.
     */
    private static Store.Account account(String user) {
        Store store = Store.get();
        synchronized (store) {
            Store.Account account = store.accounts.get(user);
            return account != null ? account : store.byNumber(user);
        }
    }

    private static Set<String> set(Map<String, Set<String>> map, String roomnumber) {
        Set<String> set = map.get(roomnumber);
        if (set == null) {
            set = new LinkedHashSet<>();
            map.put(roomnumber, set);
        }
        return set;
    }

    private static String string(JsonObject data, String key) {
        return data.has(key) && !data.get(key).isJsonNull() ? data.get(key).getAsString() : "";
    }
}
