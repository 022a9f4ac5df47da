package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's own server: the voice room's host side. A follower of
 * a voice room's anchor who has no socket open is played as her viewer while she is in her room,
 * as the PK opponent is played ({@link RoomExtrasHandler}): when she comes in, so does he (welcome), he
 * greets her with a fly message ({"type":"sfm"}, paid as {@link FlyMessageHandler} takes it, while his
 * balance pays) and waits for a seat (the room's wait list, see {@link RoomManageHandler}); he leaves
 * with her (bye). The host's "micwaitaccept" of a played user seats him on the first free seat
 * that is not locked. The host's (or an admin's) "lockmic"/"unlockmic" lock or free the seat of
 * the user named by operateid (his id or number), or the seat of that index; "mutemic"/"unmutemic"
 * mute or unmute it (its status MicStatusInfo.MUTE/UNMUTE), "removemic" takes its user off it;
 * "clearvalue" sets the seated users' giftweight to 0. The room, the sender too, gets the seats so
 * kept as a "micstatus".
 */
class VoiceRoomPlay {

    /**
     * The seats a voice room has (AudioPullActivity.SEAT_COUNT).
     */
    private static final int SEAT_COUNT = 8;

    /**
     * The users played in each room, by its number.
     */
    static final Map<String, List<Store.Account>> played = new LinkedHashMap<>();

    /**
     * account came into roomnumber: if it is the voice room's anchor, her followers with no socket
     * open come in as well.
     */
    static void ownerIn(String roomnumber, Store.Account account) {
        Store store = Store.get();
        List<Store.Account> comers = new ArrayList<>();
        synchronized (store) {
            Store.Account owner = store.byNumber(roomnumber);
            if (account != owner || !"voice".equals(store.roomOf(owner).type)) {
                return;
            }
            for (Store.Account follower : store.accounts.values()) {
                if (follower.following.contains(owner.id) && !RoomRelay.connected(follower.id)
                        && store.roomOf(owner).viewers.add(follower.id)) {
                    comers.add(follower);
                }
            }
        }
        synchronized (VoiceRoomPlay.class) {
            played.put(roomnumber, comers);
        }
        for (Store.Account viewer : comers) {
            RoomRelay.broadcast(roomnumber, "welcome", RoomRelay.welcomeInfo(viewer));
            greet(viewer, account, roomnumber);
            JsonObject status;
            synchronized (RoomManageHandler.class) {
                Map<String, Store.Account> wait = RoomManageHandler.waits.computeIfAbsent(roomnumber, k -> new LinkedHashMap<>());
                wait.put(viewer.id, viewer);
                status = seats(roomnumber);
                status.add("waitusers", RoomManageHandler.waitUsers(wait));
            }
            RoomRelay.broadcast(roomnumber, "micstatus", status);
        }
    }

    /**
     * account left roomnumber: if it is the anchor, the users played there leave too.
     */
    static void ownerOut(String roomnumber, Store.Account account) {
        Store store = Store.get();
        if (account != store.byNumber(roomnumber)) {
            return;
        }
        List<Store.Account> leavers;
        synchronized (VoiceRoomPlay.class) {
            leavers = played.remove(roomnumber);
        }
        if (leavers == null) {
            return;
        }
        for (Store.Account viewer : leavers) {
            synchronized (store) {
                store.roomOf(account).viewers.remove(viewer.id);
            }
            RoomManageHandler.left(roomnumber, viewer.id);
            Map<String, Object> bye = new LinkedHashMap<>();
            bye.put("userid", viewer.id);
            bye.put("usernumber", viewer.haoma);
            bye.put("nickname", viewer.nickname());
            bye.put("level", Integer.parseInt(viewer.profile.getOrDefault("rank_id", "1")));
            RoomRelay.broadcast(roomnumber, "bye", bye);
        }
    }

    static boolean handlesFrame(String type) {
        return "micwaitaccept".equals(type) || "lockmic".equals(type) || "unlockmic".equals(type)
                || "clearvalue".equals(type) || "mutemic".equals(type) || "unmutemic".equals(type)
                || "removemic".equals(type);
    }

    /**
     * A seat frame of sender in roomnumber; true when it goes on to the room as before (the
     * accept of a user who is there himself).
     */
    static boolean roomFrame(Store.Account sender, String roomnumber, String type, JsonObject frame) {
        Store.Account owner = Store.get().byNumber(roomnumber);
        if (owner == null || !(owner == sender || RoomManageHandler.isAdmin(roomnumber, sender.id))) {
            return false;
        }
        JsonObject data = frame.has("data") && frame.get("data").isJsonObject()
                ? frame.getAsJsonObject("data") : new JsonObject();
        JsonObject status;
        synchronized (RoomManageHandler.class) {
            status = seats(roomnumber);
            JsonArray users = status.getAsJsonArray("users");
            JsonArray locks = status.getAsJsonArray("status");
            if ("micwaitaccept".equals(type)) {
                Store.Account user = playedUser(roomnumber, string(data, "touserid"));
                if (user == null) {
                    return true;
                }
                Map<String, Store.Account> wait = RoomManageHandler.waits.computeIfAbsent(roomnumber, k -> new LinkedHashMap<>());
                int seat = -1;
                for (int i = 0; i < SEAT_COUNT && seat < 0; i++) {
                    if (users.get(i).isJsonNull() && !"1".equals(locks.get(i).getAsString())) {
                        seat = i;
                    }
                }
                if (seat < 0 || wait.remove(user.id) == null) {
                    return false;
                }
                users.set(seat, RoomManageHandler.waitUsers(Collections.singletonMap(user.id, user)).get(0));
            } else if ("clearvalue".equals(type)) {
                for (JsonElement user : users) {
                    if (user.isJsonObject()) {
                        user.getAsJsonObject().addProperty("giftweight", 0);
                    }
                }
            } else {
                int seat = seatOf(users, string(data, "operateid"));
                if (seat < 0) {
                    return false;
                }
                if ("removemic".equals(type)) {
                    users.set(seat, JsonNull.INSTANCE);
                } else if (type.endsWith("mutemic")) {
                    locks.set(seat, new JsonPrimitive("mutemic".equals(type) ? "4" : "-4"));
                } else {
                    locks.set(seat, new JsonPrimitive("lockmic".equals(type) ? "1" : "-1"));
                }
            }
            status.add("waitusers", RoomManageHandler.waitUsers(RoomManageHandler.waits.getOrDefault(roomnumber, new LinkedHashMap<>())));
            RoomManageHandler.seats.put(roomnumber, status);
            status = status.deepCopy();
        }
        RoomRelay.broadcast(roomnumber, "micstatus", status);
        return false;
    }

    /**
     * The played user greets the anchor with a fly message, paid from his balance.
     */
    private static void greet(Store.Account viewer, Store.Account owner, String roomnumber) {
        JsonObject sfm = new JsonObject();
        sfm.addProperty("fromid", viewer.id);
        sfm.addProperty("fromname", viewer.nickname());
        sfm.addProperty("msg", "Hi " + owner.nickname() + ", I'm here!");
        sfm.addProperty("roomnumber", roomnumber);
        JsonObject frame = new JsonObject();
        frame.addProperty("type", "sfm");
        frame.add("data", sfm);
        if (FlyMessageHandler.roomFrame(viewer, roomnumber, "sfm", frame) == null) {
            RoomRelay.broadcast(roomnumber, "sfm", frame.get("data"));
        }
    }

    /**
     * The room's kept seats (a copy), each list of SEAT_COUNT at least.
     */
    private static JsonObject seats(String roomnumber) {
        JsonObject status = RoomManageHandler.seats.containsKey(roomnumber)
                ? RoomManageHandler.seats.get(roomnumber).deepCopy() : new JsonObject();
        for (String key : new String[]{"users", "status"}) {
            if (!status.has(key) || !status.get(key).isJsonArray()) {
                status.add(key, new JsonArray());
            }
            JsonArray list = status.getAsJsonArray(key);
            while (list.size() < SEAT_COUNT) {
                list.add("users".equals(key) ? JsonNull.INSTANCE : new JsonPrimitive(""));
            }
            for (int i = 0; i < list.size(); i++) {
                if ("status".equals(key) && list.get(i).isJsonNull()) {
                    list.set(i, new JsonPrimitive(""));
                }
            }
        }
        return status;
    }

    /**
     * The seat of the user operateid names (by id or number), or the seat of that index.
     */
    private static int seatOf(JsonArray users, String operateid) {
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).isJsonObject() && (operateid.equals(string(users.get(i).getAsJsonObject(), "userid"))
                    || operateid.equals(string(users.get(i).getAsJsonObject(), "usernumber")))) {
                return i;
            }
        }
        return operateid.matches("[0-9]+") && Integer.parseInt(operateid) < users.size() ? Integer.parseInt(operateid) : -1;
    }

    private static synchronized Store.Account playedUser(String roomnumber, String userid) {
        for (Store.Account account : played.getOrDefault(roomnumber, new ArrayList<>())) {
            if (account.id.equals(userid)) {
                return account;
            }
        }
        return null;
    }

    private static String string(JsonObject data, String key) {
        return data.has(key) && !data.get(key).isJsonNull() ? data.get(key).getAsString() : "";
    }
}
