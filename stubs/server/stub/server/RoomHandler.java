package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the stand-in for the app's own server: the live room part. "v4/live/{room}"
 * answers the room's RoomInfo (flat: the anchor's user fields and the room's title, type, start
 * time, pull address); "v4/live/{room}/guard/list" the room's guards (ShopHandler), or asked with
 * num 0 (RoomController.loadAdmins) its admins (those its host made admins, see RoomManageHandler);
 * "v4/live/{room}/user/list" the viewers in the room (see GiftHandler);
 * "v4/chatroom/onmic" whether nobody is in a chat room. Rooms are numbered by
 * the anchor's number. The room's messages go through {@link RoomRelay}; of them the server acts
 * on the red packs ({@link #roomFrame}).
 */
class RoomHandler {

    /**
     * Seconds a red pack sent to every room counts down before it can be opened.
     */
    static final int SERVICE_COUNTDOWN = 10;

    /**
     * The fee a red pack sent to every room costs beyond its total, as the app's 发红包 form tells
     * it (the config's quanfu_hongbao_price, which ConfigHandler serves).
     */
    static final long SERVICE_FEE = 100;

    /**
     * A red pack: its total is split into shares when sent; each user takes at most one.
     */
    static class RedPack {
        final String uuid;
        final List<Long> shares = new ArrayList<>();
        final Map<String, Long> taken = new LinkedHashMap<>();
        /**
         * Its room's number (null for one sent to every room) and the HBFInfo that showed it.
         */
        String roomnumber;
        Map<String, Object> hbf;

        RedPack(String uuid) {
            this.uuid = uuid;
        }
    }

    static final Map<String, RedPack> redPacks = new LinkedHashMap<>();

    /**
     * The slot of {@link AdvertHandler#adverts} whose adverts float in every room.
     */
    static final String ROOM_SLOT = "room_float";

    static void register() {
        StubServer.route("v4/live/*", RoomHandler::live);
        StubServer.route("v4/chatroom/onmic", RoomHandler::onMic);
        AdvertHandler.addAdvert(ROOM_SLOT, "守护", "openshouhu", "");
        AdvertHandler.addAdvert(ROOM_SLOT, "贵族", "openguizu", "");
        AdvertHandler.addAdvert(ROOM_SLOT, "排行榜", "ranklist", "");
        AdvertHandler.addAdvert(ROOM_SLOT, "官网", "browser", "http://live.example/iumobile/h5/welcome.php");
        // Mia, live in her voice room, has sent a red pack there (100 in 5 shares)
        Store.Account mia = Store.get().byMobile("13800000003");
        newPack(mia, mia.haoma, 100, 5, "Good night", false);
    }

    /**
     * The room's red packs that still have a share for the user who joins it, as their "hbf"
     * notices: a pack shows to everyone in the room, those who come later too.
     */
    static List<String> openPacks(String roomnumber, Store.Account joiner) {
        List<String> notices = new ArrayList<>();
        synchronized (Store.get()) {
            for (RedPack pack : redPacks.values()) {
                if (roomnumber.equals(pack.roomnumber) && !pack.shares.isEmpty() && !pack.taken.containsKey(joiner.id)) {
                    notices.add(RoomRelay.notice("hbf", roomnumber, pack.hbf));
                }
            }
        }
        return notices;
    }

    static Object live(Request request) {
        String[] parts = request.tail().split("/");
        Store.Account anchor = Store.get().byNumber(parts[0]);
        if (anchor == null) {
            return Reply.fail("404", "该房间不存在");
        }
        Store.Room room = Store.get().roomOf(anchor);
        if (parts.length == 1) {
            return roomInfo(room, request.me());
        }
        if (parts.length == 3 && "guard".equals(parts[1]) && "list".equals(parts[2])) {
            return Reply.ok().with("data", "0".equals(request.param("num"))
                    ? RoomManageHandler.adminList(room.number) : ShopHandler.guardList(room.number, request.me()));
        }
        if (parts.length == 4 && "ban".equals(parts[1]) && "kick".equals(parts[2]) && "list".equals(parts[3])) {
            return SettingsHandler.kickList(room, request);
        }
        if (parts.length == 3 && "user".equals(parts[1]) && "list".equals(parts[2])) {
            return GiftHandler.roomUsers(room, request);
        }
        return Reply.fail("404", "No such path: " + request.path);
    }

    static Map<String, Object> roomInfo(Store.Room room, Store.Account viewer) {
        Map<String, Object> info = new LinkedHashMap<>(room.anchor.toUser(viewer));
        info.put("usernumber", room.anchor.haoma);
        info.put("roomnumber", room.number);
        info.put("showid", room.number + "-" + room.startTime);
        info.put("showtitle", room.title);
        info.put("room_title", room.title);
        info.put("room_type", room.type);
        info.put("isfav", info.get("is_follow"));
        info.put("starttime", String.valueOf(room.startTime));
        info.put("endtime", room.living ? "" : String.valueOf(room.startTime));
        info.put("people_num", String.valueOf(room.viewers.size()));
        info.put("max_online_people", String.valueOf(room.viewers.size()));
        info.put("totalpoint", String.valueOf(points(room)));
        info.put("guard_num", String.valueOf(ShopHandler.guards.getOrDefault(room.number, Collections.emptySet()).size()));
        info.put("download_video_add", "rtmp://live.example/live/" + room.number);
        if ("voice".equals(room.type)) {
            // the voice room's RTC session, named by the room number
            info.put("rtcroom", room.number);
        }
        info.put("isPayMode", room.payMode);
        info.put("img_list", roomAdverts(room));
        Reply reply = Reply.ok();
        reply.putAll(info);
        return reply;
    }

    /**
     * The room's points: what its anchor was given in it.
     */
    static long points(Store.Room room) {
        long points = 0;
        for (GiftHandler.Sent s : GiftHandler.sent) {
            if (s.to == room.anchor && room.number.equals(s.roomnumber)) {
                points += s.gift.price * s.num;
            }
        }
        return points;
    }

    /**
     * The room's floating adverts (RoomAdv) from the room slot, each its title as its word; in a
     * video room side by side under the top bar, left of the task line and icons at the right; in
     * a voice room all at one place below its seats, which the room shows as one banner turning
     * through them. So they leave the room's words and buttons free.
     */
    static List<Map<String, String>> roomAdverts(Store.Room room) {
        boolean voice = "voice".equals(room.type);
        List<Map<String, String>> list = new ArrayList<>();
        synchronized (AdvertHandler.class) {
            for (Map<String, String> advert : AdvertHandler.adverts.getOrDefault(ROOM_SLOT, new ArrayList<>())) {
                Map<String, String> adv = new LinkedHashMap<>();
                adv.put("img", "http://live.example" + advert.get("banner"));
                adv.put("address", advert.get("url"));
                adv.put("app_open", advert.get("app_open"));
                adv.put("img_w_scale", voice ? "0.2" : "0.17");
                adv.put("uimgh", "2");
                adv.put("x", voice ? "0.78" : String.valueOf(0.02 + 0.18 * list.size()));
                adv.put("y", voice ? "0.38" : "0");
                adv.put("or_w", "64");
                adv.put("in_txt", advert.get("title"));
                adv.put("in_x", "0");
                adv.put("in_y", "6");
                adv.put("in_w", "64");
                adv.put("in_h", "20");
                adv.put("in_t_size", "12");
                list.add(adv);
            }
        }
        return list;
    }

    /**
     * "empty" is "1" while nobody is on the chat room's mic: the room is not live (a live room has
     * its anchor on the host seat) and no one is in it.
     */
    static Object onMic(Request request) {
        Store.Account anchor = Store.get().byNumber(request.param("roomnumber"));
        if (anchor == null) {
            return Reply.fail("404", "该房间不存在");
        }
        Store.Room room = Store.get().roomOf(anchor);
        return Reply.ok().with("empty", room.living || !room.viewers.isEmpty() ? "0" : "1");
    }

    static boolean handlesFrame(String type) {
        return "sendredpack".equals(type) || "openredpack".equals(type);
    }

    /**
     * A red pack frame from sender in roomnumber. {"type":"sendredpack","data":{total,count,
     * isService,word}} takes the total (and {@link #SERVICE_FEE} if isService) from the sender's
     * balance and shows the pack to the room (to every room if isService) as
     * {"type":"hbf","data":HBFInfo}, with a paid fly message's style
     * ({@link FlyMessageHandler#FLY_STYLE}). {"type":"openredpack","data":
     * {uuid,notifyroom}} gives the opener the next share once ("get" 0 when none is left; opening
     * again answers the same share) as {"type":"hbq","data":HBQInfo}, to the room if notifyroom.
     * Returns the frame for the sender alone, or null.
     */
    static String roomFrame(Store.Account sender, String roomnumber, String type, JsonObject frame) {
        JsonObject data = frame.has("data") && frame.get("data").isJsonObject()
                ? frame.getAsJsonObject("data") : new JsonObject();
        if ("sendredpack".equals(type)) {
            return sendRedPack(sender, roomnumber, data);
        }
        return openRedPack(sender, roomnumber, data);
    }

    private static String sendRedPack(Store.Account sender, String roomnumber, JsonObject data) {
        long total;
        long count;
        try {
            total = Long.parseLong(string(data, "total"));
            count = Long.parseLong(string(data, "count"));
        } catch (NumberFormatException e) {
            return alert(roomnumber, sender, "红包金额错误");
        }
        if (total <= 0 || count <= 0 || count > total) {
            return alert(roomnumber, sender, "红包金额错误");
        }
        boolean service = data.has("isService") && data.get("isService").getAsBoolean();
        Store store = Store.get();
        Map<String, Object> hbf;
        synchronized (store) {
            long cost = service ? total + SERVICE_FEE : total;
            if (sender.balance < cost) {
                return alert(roomnumber, sender, "余额不足");
            }
            sender.balance -= cost;
            hbf = newPack(sender, roomnumber, total, count, string(data, "word"), service);
        }
        if (service) {
            List<Store.Room> rooms;
            synchronized (store) {
                rooms = new ArrayList<>(store.rooms.values());
            }
            for (Store.Room room : rooms) {
                RoomRelay.broadcast(room.number, "hbf", hbf);
            }
        } else {
            RoomRelay.broadcast(roomnumber, "hbf", hbf);
        }
        return null;
    }

    /**
     * Splits total into count shares and keeps the pack; returns its HBFInfo, with the fly style
     * it crosses the room in.
     */
    private static Map<String, Object> newPack(Store.Account sender, String roomnumber, long total, long count,
                                               String word, boolean service) {
        Map<String, Object> hbf = new LinkedHashMap<>();
        synchronized (Store.get()) {
            RedPack pack = new RedPack(UUID.randomUUID().toString());
            for (long i = 0; i < count; i++) {
                pack.shares.add(total / count + (i < total % count ? 1 : 0));
            }
            pack.roomnumber = service ? null : roomnumber;
            pack.hbf = hbf;
            redPacks.put(pack.uuid, pack);
            hbf.put("fromid", sender.id);
            hbf.put("fromname", sender.nickname());
            hbf.put("fromyue", String.valueOf(sender.balance));
            hbf.put("roomnumber", roomnumber);
            hbf.put("uuid", pack.uuid);
            hbf.put("word", word);
            hbf.put("avatartime", String.valueOf(sender.avatarTime));
            hbf.put("isService", service);
            hbf.put("time", String.valueOf(service ? SERVICE_COUNTDOWN : System.currentTimeMillis() / 1000));
            hbf.put("extra", JsonParser.parseString(FlyMessageHandler.FLY_STYLE));
        }
        return hbf;
    }

    private static String openRedPack(Store.Account opener, String roomnumber, JsonObject data) {
        String uuid = string(data, "uuid");
        Store store = Store.get();
        long get;
        synchronized (store) {
            RedPack pack = redPacks.get(uuid);
            if (pack == null) {
                return alert(roomnumber, opener, "该红包不存在");
            }
            Long taken = pack.taken.get(opener.id);
            if (taken != null) {
                get = taken;
            } else if (pack.shares.isEmpty()) {
                get = 0;
            } else {
                get = pack.shares.remove(0);
                pack.taken.put(opener.id, get);
                opener.balance += get;
            }
        }
        Map<String, Object> hbq = new LinkedHashMap<>();
        hbq.put("sid", uuid);
        hbq.put("get", String.valueOf(get));
        hbq.put("userid", opener.id);
        hbq.put("username", opener.nickname());
        if (data.has("notifyroom") && data.get("notifyroom").getAsBoolean()) {
            RoomRelay.broadcast(roomnumber, "hbq", hbq);
            return null;
        }
        return RoomRelay.notice("hbq", roomnumber, hbq);
    }

    private static String alert(String roomnumber, Store.Account to, String msg) {
        Map<String, Object> alert = new LinkedHashMap<>();
        alert.put("msg", msg);
        alert.put("userid", to.id);
        alert.put("auth", -1);
        return RoomRelay.notice("alert", roomnumber, alert);
    }

    private static String string(JsonObject data, String key) {
        return data.has(key) && !data.get(key).isJsonNull() ? data.get(key).getAsString() : "";
    }
}
