package stub.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the stand-in for the app's own server: room gifts. "v4/gift/list" and
 * "v4/gift/cate" answer the store's gifts and their categories; "v4/person/sendgift" takes
 * price x number from the sender's balance (refused when it is short) and keeps the gift as
 * received by the receiver, which "v4/mygift/list" lists (one line per gift, with the count).
 * "v4/user/backpack/list" answers the bag: nobody is given bag gifts here, so it is empty. The gift
 * message itself goes to the room through {@link RoomRelay}, sent by the app, which the relay
 * gives the gift's animation (giftflash) of a luxury gift; "static_data/gift/{id}.svga" is that
 * animation, an svga movie of three seconds (a 1.x zip holding its movie.spec).
 */
class GiftHandler {

    /**
     * Received gifts: user id, then gift id, then count.
     */
    static final Map<String, Map<String, Long>> received = new LinkedHashMap<>();

    /**
     * One gift sent: by whom, to whom, in which room ("" outside a room), how many, when (seconds).
     */
    static class Sent {
        final Store.Account from;
        final Store.Account to;
        final String roomnumber;
        final Store.Gift gift;
        final long num;
        final long time = System.currentTimeMillis() / 1000;

        Sent(Store.Account from, Store.Account to, String roomnumber, Store.Gift gift, long num) {
            this.from = from;
            this.to = to;
            this.roomnumber = roomnumber;
            this.gift = gift;
            this.num = num;
        }
    }

    /**
     * Every gift sent, oldest first (records and the senders' ranks read it).
     */
    static final List<Sent> sent = new ArrayList<>();

    private static final String[][] CATES = {{"1", "热门"}, {"2", "豪华"}};

    static void register() {
        StubServer.route("v4/gift/list", GiftHandler::giftList);
        StubServer.route("v4/gift/cate", GiftHandler::giftCate);
        StubServer.route("v4/person/sendgift", GiftHandler::sendGift);
        StubServer.route("v4/mygift/list", GiftHandler::myGifts);
        StubServer.route("static_data/gift/*", GiftHandler::flashFile);
        StubServer.route("v4/user/backpack/list", r -> Reply.ok().with("data", new ArrayList<>()));
    }

    static Map<String, Object> gift(Store.Gift gift) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", gift.id);
        item.put("name", gift.name);
        item.put("giftname", gift.name);
        item.put("price", String.valueOf(gift.price));
        item.put("giftcateid", gift.cate);
        item.put("is_show", "1");
        if (gift.flash != null) {
            item.put("animation", gift.flash);
        }
        return item;
    }

    static Object giftList(Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Gift gift : Store.get().gifts) {
            list.add(gift(gift));
        }
        return Reply.ok().with("data", list);
    }

    static Object giftCate(Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] cate : CATES) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("giftcateid", cate[0]);
            item.put("catename", cate[1]);
            list.add(item);
        }
        return Reply.ok().with("data", list);
    }

    static Store.Gift findGift(String id) {
        for (Store.Gift gift : Store.get().gifts) {
            if (gift.id.equals(id)) {
                return gift;
            }
        }
        return null;
    }

    static Object sendGift(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Store.Gift gift = findGift(request.param("giftid"));
        if (gift == null) {
            return Reply.fail("404", "该礼物不存在");
        }
        Store.Account to = Store.get().accounts.get(request.param("touserid"));
        if (to == null) {
            return Reply.fail("404", "该用户不存在");
        }
        long number;
        try {
            number = Long.parseLong(request.param("giftnum", "1"));
        } catch (NumberFormatException e) {
            return Reply.fail("201", "礼物数量错误");
        }
        if (number <= 0) {
            return Reply.fail("201", "礼物数量错误");
        }
        long cost = gift.price * number;
        if (me.balance < cost) {
            return Reply.fail("201", "余额不足");
        }
        me.balance -= cost;
        Map<String, Long> gifts = received.computeIfAbsent(to.id, k -> new LinkedHashMap<>());
        gifts.merge(gift.id, number, Long::sum);
        // A gift with no room number (RoomController.sendGift) is in the receiver's live room the sender watches.
        String roomnumber = request.param("roomnumber");
        Store.Room room = Store.get().rooms.get(to.haoma);
        if (roomnumber.isEmpty() && room != null && room.living && room.viewers.contains(me.id)) {
            roomnumber = room.number;
        }
        sent.add(new Sent(me, to, roomnumber, gift, number));
        return Reply.fail(Reply.OK, "赠送成功").with("balance", String.valueOf(me.balance)).with("giftid", gift.id);
    }

    /**
     * A gift frame ({"type":"sgg","data":SGGInfo}) of a gift already taken: the receiver's balance
     * and, for the room's anchor, the room's points go with it (toyue, topoint).
     */
    static void giftFrame(String roomnumber, JsonObject frame) {
        JsonObject data = frame.has("data") && frame.get("data").isJsonObject()
                ? frame.getAsJsonObject("data") : new JsonObject();
        Store store = Store.get();
        Store.Account to = store.accounts.get(data.has("toid") ? data.get("toid").getAsString() : "");
        Store.Account anchor = store.byNumber(roomnumber);
        if (to != null) {
            data.addProperty("toyue", String.valueOf(to.balance));
        }
        if (to != null && to == anchor) {
            data.addProperty("topoint", String.valueOf(RoomHandler.points(store.roomOf(anchor))));
        }
        Store.Gift gift = findGift(data.has("giftid") ? data.get("giftid").getAsString() : "");
        if (gift != null && gift.flash != null) {
            data.addProperty("giftflash", gift.flash);
        }
        frame.add("data", data);
    }

    static Object flashFile(Request request) throws IOException {
        for (Store.Gift gift : Store.get().gifts) {
            if ((Store.IMG_HOST + "/static_data/gift/" + request.tail()).equals(gift.flash)) {
                ByteArrayOutputStream svga = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(svga)) {
                    zip.putNextEntry(new ZipEntry("movie.spec"));
                    zip.write("{\"movie\":{\"viewBox\":{\"width\":750,\"height\":1334},\"fps\":20,\"frames\":60}}"
                            .getBytes(StandardCharsets.UTF_8));
                }
                return new StubServer.Binary(200, "application/octet-stream", svga.toByteArray());
            }
        }
        return new StubServer.Binary(404, "text/plain; charset=utf-8", "No such file".getBytes(StandardCharsets.UTF_8));
    }

    static Object myGifts(Request request) {
        String userid = request.param("userid");
        if (userid.isEmpty() && request.me() != null) {
            userid = request.me().id;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Long> gifts = received.get(userid);
        if (gifts != null) {
            for (Map.Entry<String, Long> e : gifts.entrySet()) {
                Store.Gift gift = findGift(e.getKey());
                if (gift != null) {
                    Map<String, Object> item = gift(gift);
                    item.put("num", String.valueOf(e.getValue()));
                    list.add(item);
                }
            }
        }
        return Reply.ok().with("data", list);
    }

    /**
     * "v4/live/{room}/user/list" (routed by RoomHandler): the accounts in the room now, a page of
     * "num" from "page" 1; with type=guizu only its nobles.
     */
    static Object roomUsers(Store.Room room, Request request) {
        int page;
        int num;
        try {
            page = Math.max(1, Integer.parseInt(request.param("page", "1")));
            num = Math.max(1, Integer.parseInt(request.param("num", "50")));
        } catch (NumberFormatException e) {
            return Reply.fail("201", "页码错误");
        }
        boolean guizu = "guizu".equals(request.param("type"));
        List<Map<String, Object>> list = new ArrayList<>();
        List<String> ids = new ArrayList<>(room.viewers);
        for (int i = (page - 1) * num; i < ids.size() && i < page * num; i++) {
            Store.Account account = Store.get().accounts.get(ids.get(i));
            if (account != null && (!guizu || !"0".equals(account.profile.get("guizhu")))) {
                Map<String, Object> user = account.toUser(request.me());
                user.put("usernumber", account.haoma);
                user.put("richlevel", user.get("rank_id"));
                list.add(user);
            }
        }
        return Reply.ok().with("data", list).with("num", String.valueOf(ids.size()));
    }
}
