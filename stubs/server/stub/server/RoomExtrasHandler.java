package stub.server;

import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Part of the stand-in for the app's own server: the room extras. Anchor impressions:
 * "v4/zhuboyingxiang" lists the impression tags (see {@link PeopleHandler#YINXIANG}) with those the
 * caller gave the room's anchor chosen, "v4/zhuboyingxiang_set" replaces them (the anchor then
 * holds every tag some viewer gave). Cloud music: "music/search" finds tracks of the catalogue by
 * name or singer, each at "static_data/music/ID.wav"; that path serves a track a search listed as
 * a WAV file of the track's length (a tone made on the spot), any other as a 404.
 * "music/mylist" is the caller's own uploads, which nothing here makes, so empty.
 * Wan (paid requests): the anchor keeps a list of items (title, introduction, price) through the
 * actions of "iumobile/apis/index.php" (StartHandler hands them over); in the room a viewer's
 * {"type":"wanapply","data":{wanid}} takes the price from the viewer's balance and reaches the
 * anchor as {"type":"wanapply","data":WanApplyInfo}; the anchor's "wanaccept" gives the price to
 * the anchor, "wanrefuse" gives it back and tells the viewer {"type":"wanrefuse","data":
 * WanRefuseInfo}. The marry game: "marrystart" clears the picks of the room, each "marrytarget"
 * (data.targetid) keeps whom the sender picks, and the room owner's "marrystop" pairs those who
 * picked each other, told to the room as {"type":"marryloveresult","data":MarryLoveResultInfo}.
 * The team PK: a room owner's "teampkstart" waits, while in the room, for another owner's; the two
 * rooms are then the left and the right team, both told {"type":"teampkstart","data":
 * TeamPkStartInfo}. For {@link #teamPkSeconds} every gift (recorded by {@link GiftHandler}) sent
 * in a team's room, or to its anchor, adds its price to that team's value, told to both rooms as
 * {"type":"teampkvalue","data":TeamPKValueInfo}; then {"type":"teampkend","data":TeamPKEndInfo}
 * names the winner. A team is everyone in its room, the anchor too: while the PK runs, each one
 * who comes into either room is told their team ({"type":"teampkteammine","data":
 * TeamPkTeamMineInfo}) and both rooms how many each team has whenever that changes
 * ({"type":"teampkteamnum","data":TeamPkTeamNumInfo}). Team levels and skills
 * ("teampklevel", "teampkskill") are not sent: nothing says how a team earns them.
 */
public class RoomExtrasHandler {

    /**
     * How long a team PK runs, in seconds (tests shorten it).
     */
    public static long teamPkSeconds = 300;

    /**
     * Tags each viewer gave each anchor: viewer id, then anchor id, then tag ids.
     */
    static final Map<String, Map<String, Set<String>>> givenTags = new LinkedHashMap<>();

    private static final String[][] MUSIC = {
            // id, name, singer, length in seconds
            {"1", "Moonlight", "Lily", "215"},
            {"2", "Evening breeze", "Mia", "187"},
            {"3", "Sunny day", "Sam", "242"},
    };
    /**
     * Ids of the tracks a search has listed, the ones that can be downloaded.
     */
    static final Set<String> listedMusic = new LinkedHashSet<>();
    /**
     * The downloaded WAV: 8 kHz, 8-bit unsigned, mono, so one byte a sample.
     */
    private static final int WAV_RATE = 8000;

    /**
     * Wan items by anchor id: {id, title, introduce, money}.
     */
    static final Map<String, List<String[]>> wans = new LinkedHashMap<>();
    /**
     * Paid wan applies waiting for the anchor, by anchor id: {viewer id, wan id}.
     */
    static final Map<String, List<String[]>> wanApplies = new LinkedHashMap<>();

    /**
     * Marry game picks by room number: picker id, then picked id.
     */
    static final Map<String, Map<String, String>> marryPicks = new LinkedHashMap<>();

    /**
     * A team PK: the anchors of the left and right rooms, the gift values and who gave them.
     */
    static class TeamPk {
        final String id = Store.get().nextItemId();
        final Store.Account[] anchors = new Store.Account[2];
        final long[] values = new long[2];
        final Map<String, Long> givers = new LinkedHashMap<>();
        /**
         * Who was told to be on which team (0 left, 1 right), by user id.
         */
        final Map<String, Integer> members = new LinkedHashMap<>();
        String mvpuserid = "";
        int firstGift;
        long endTime;
    }

    /**
     * The room owner waiting for a team PK, if any.
     */
    static TeamPk waitingTeamPk;
    /**
     * Running team PKs by the number of each of their two rooms.
     */
    static final Map<String, TeamPk> teamPks = new LinkedHashMap<>();
    private static ScheduledExecutorService teamPkTimer;
    /**
     * Ends the two-anchor PKs, then their punishment time ({@link #pkPunishSeconds}).
     */
    private static final ScheduledExecutorService pkTimer = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "stub-pk");
        thread.setDaemon(true);
        return thread;
    });
    public static long pkPunishSeconds = 30;
    /**
     * The seconds of a PK minute (tests shorten it).
     */
    public static long pkMinuteSeconds = 60;

    static void register() {
        StubServer.route("v4/zhuboyingxiang", RoomExtrasHandler::tags);
        StubServer.route("v4/zhuboyingxiang_set", RoomExtrasHandler::setTags);
        StubServer.route("music/search", RoomExtrasHandler::searchMusic);
        StubServer.route("music/mylist", r -> Reply.ok().with("data", new ArrayList<>()));
        StubServer.route("static_data/music/*", RoomExtrasHandler::downloadMusic);
        StubServer.route("v4/wait/pk", RoomExtrasHandler::waitPk);
    }

    /**
     * The anchors who can be asked for a PK: those living now, but the asker.
     */
    static Object waitPk(Request request) {
        Store.Account me = request.me();
        List<Map<String, String>> list = new ArrayList<>();
        for (Store.Room room : Store.get().rooms.values()) {
            if (room.living && room.anchor != me) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("userid", room.anchor.id);
                item.put("usernumber", room.number);
                item.put("nickname", room.anchor.nickname());
                list.add(item);
            }
        }
        return Reply.ok().with("list", list);
    }

    static Object tags(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Store.Account anchor = Store.get().byNumber(request.param("roomnumber"));
        if (anchor == null) {
            return Reply.fail("404", "该房间不存在");
        }
        Set<String> given = givenTags.getOrDefault(me.id, new LinkedHashMap<>())
                .getOrDefault(anchor.id, new LinkedHashSet<>());
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] tag : PeopleHandler.YINXIANG) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", Integer.parseInt(tag[0]));
            item.put("name", tag[1]);
            item.put("ischoose", given.contains(tag[0]) ? "1" : "0");
            list.add(item);
        }
        return Reply.ok().with("data", list);
    }

    static Object setTags(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Store.Account anchor = Store.get().byNumber(request.param("roomnumber"));
        if (anchor == null) {
            return Reply.fail("404", "该房间不存在");
        }
        Set<String> given = new LinkedHashSet<>();
        for (String id : request.param("yinxiang").split(",")) {
            for (String[] tag : PeopleHandler.YINXIANG) {
                if (tag[0].equals(id.trim())) {
                    given.add(tag[0]);
                }
            }
        }
        givenTags.computeIfAbsent(me.id, k -> new LinkedHashMap<>()).put(anchor.id, given);
        Set<String> held = new LinkedHashSet<>();
        for (Map<String, Set<String>> byViewer : givenTags.values()) {
            held.addAll(byViewer.getOrDefault(anchor.id, new LinkedHashSet<>()));
        }
        PeopleHandler.impressions.put(anchor.id, held);
        return Reply.fail(Reply.OK, "保存成功");
    }

    static Object searchMusic(Request request) {
        String keyword = request.param("keyword").trim().toLowerCase();
        if (keyword.isEmpty()) {
            return Reply.fail(Reply.ERROR, "请输入歌名或歌手");
        }
        List<Map<String, String>> found = new ArrayList<>();
        for (String[] track : MUSIC) {
            if (track[1].toLowerCase().contains(keyword) || track[2].toLowerCase().contains(keyword)) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("id", track[0]);
                item.put("name", track[1]);
                item.put("singer", track[2]);
                item.put("address", Store.IMG_HOST + "/static_data/music/" + track[0] + ".wav");
                found.add(item);
            }
        }
        List<Map<String, String>> page = BalanceHandler.page(request, found);
        for (Map<String, String> item : page) {
            listedMusic.add(item.get("id"));
        }
        return Reply.ok().with("data", page);
    }

    /**
     * The file of a listed track (tail "ID.wav"): a RIFF/WAVE header, then the track's length of a
     * tone whose pitch follows the id.
     */
    static Object downloadMusic(Request request) {
        String id = request.tail().endsWith(".wav") ? request.tail().substring(0, request.tail().length() - 4) : "";
        String[] track = null;
        for (String[] t : MUSIC) {
            if (t[0].equals(id) && listedMusic.contains(id)) {
                track = t;
            }
        }
        if (track == null) {
            return new StubServer.Binary(404, "text/plain; charset=utf-8",
                    "No such song".getBytes(StandardCharsets.UTF_8));
        }
        int samples = WAV_RATE * Integer.parseInt(track[3]);
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples);
        wav.put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16);
        // PCM, 1 channel, rate, bytes a second, block align 1, 8 bits a sample
        wav.putShort((short) 1).putShort((short) 1).putInt(WAV_RATE).putInt(WAV_RATE)
                .putShort((short) 1).putShort((short) 8);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        double hz = 220 * (1 + Integer.parseInt(id) / 4.0);
        for (int i = 0; i < samples; i++) {
            wav.put((byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / WAV_RATE)));
        }
        return new StubServer.Binary(200, "audio/wav", wav.array());
    }

    /**
     * The answer to a wan action of "iumobile/apis/index.php", or null for an action it does not
     * know.
     */
    static Object apis(Request request, String action) {
        if ("get_room_wan_room".equals(action)) {
            Store.Account anchor = Store.get().byNumber(request.param("roomnumber"));
            if (anchor == null) {
                return Reply.fail("404", "该房间不存在");
            }
            return wanList(anchor);
        }
        if (!"get_room_wan".equals(action) && !"room_wan_edit".equals(action) && !"room_wan_del".equals(action)) {
            return null;
        }
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        if ("get_room_wan".equals(action)) {
            return wanList(me);
        }
        List<String[]> mine = wans.computeIfAbsent(me.id, k -> new ArrayList<>());
        String id = request.param("id");
        if ("room_wan_del".equals(action)) {
            return mine.removeIf(wan -> wan[0].equals(id)) ? Reply.fail(Reply.OK, "删除成功") : Reply.fail("404", "该项目不存在");
        }
        String title = request.param("title").trim();
        String money = request.param("money").trim();
        if (title.isEmpty() || !money.matches("[0-9]+") || Long.parseLong(money) <= 0) {
            return Reply.fail(Reply.ERROR, "请输入名称和价格");
        }
        String[] wan = {id.isEmpty() ? Store.get().nextItemId() : id, title, request.param("introduce"), money};
        for (int i = 0; i < mine.size(); i++) {
            if (mine.get(i)[0].equals(id)) {
                mine.set(i, wan);
                return Reply.fail(Reply.OK, "保存成功");
            }
        }
        if (!id.isEmpty()) {
            return Reply.fail("404", "该项目不存在");
        }
        mine.add(wan);
        return Reply.fail(Reply.OK, "保存成功");
    }

    static Object wanList(Store.Account anchor) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] wan : wans.getOrDefault(anchor.id, new ArrayList<>())) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("id", wan[0]);
            item.put("title", wan[1]);
            item.put("introduce", wan[2]);
            item.put("money", wan[3]);
            list.add(item);
        }
        return Reply.ok().with("data", list);
    }

    static boolean handlesFrame(String type) {
        return "wanapply".equals(type) || "wanaccept".equals(type) || "wanrefuse".equals(type)
                || "marrystart".equals(type) || "marrytarget".equals(type) || "marrystop".equals(type)
                || "teampkstart".equals(type) || "pkapply".equals(type) || "pkapplyresult".equals(type);
    }

    /**
     * A wan frame from sender in roomnumber (see the class comment). Returns the frame for the
     * sender alone (an alert when the apply cannot be paid), or null.
     */
    static String roomFrame(Store.Account sender, String roomnumber, String type, JsonObject frame) {
        JsonObject data = frame.has("data") && frame.get("data").isJsonObject()
                ? frame.getAsJsonObject("data") : new JsonObject();
        Store store = Store.get();
        synchronized (store) {
            Store.Account anchor = store.byNumber(roomnumber);
            if (anchor == null) {
                return null;
            }
            if (type.startsWith("marry")) {
                marryFrame(sender, anchor, roomnumber, type, string(data, "targetid"));
                return null;
            }
            if ("teampkstart".equals(type)) {
                return sender == anchor ? startTeamPk(anchor, roomnumber) : null;
            }
            if (type.startsWith("pkapply")) {
                return sender == anchor ? pkFrame(anchor, roomnumber, type, data) : null;
            }
            if ("wanapply".equals(type)) {
                String[] wan = findWan(anchor, string(data, "wanid"));
                if (wan == null) {
                    return alert(roomnumber, sender, "该项目已下架");
                }
                long money = Long.parseLong(wan[3]);
                if (sender.balance < money) {
                    return alert(roomnumber, sender, "余额不足");
                }
                sender.balance -= money;
                wanApplies.computeIfAbsent(anchor.id, k -> new ArrayList<>()).add(new String[]{sender.id, wan[0]});
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("userid", sender.id);
                info.put("nickname", sender.nickname());
                info.put("avatar", sender.toUser(null).get("avatar"));
                info.put("title", wan[1]);
                RoomRelay.sendTo(roomnumber, anchor.id, "wanapply", info);
                return null;
            }
            if (sender != anchor) {
                return null;
            }
            String userid = string(data, "touserid");
            List<String[]> applies = wanApplies.getOrDefault(anchor.id, new ArrayList<>());
            for (int i = 0; i < applies.size(); i++) {
                if (applies.get(i)[0].equals(userid)) {
                    String[] wan = findWan(anchor, applies.remove(i)[1]);
                    long money = wan == null ? 0 : Long.parseLong(wan[3]);
                    if ("wanaccept".equals(type)) {
                        anchor.balance += money;
                    } else {
                        store.accounts.get(userid).balance += money;
                        Map<String, Object> info = new LinkedHashMap<>();
                        info.put("title", wan == null ? "" : wan[1]);
                        info.put("money", String.valueOf(money));
                        RoomRelay.sendTo(roomnumber, userid, "wanrefuse", info);
                    }
                    return null;
                }
            }
            return null;
        }
    }

    private static void marryFrame(Store.Account sender, Store.Account owner, String roomnumber, String type,
                                   String targetid) {
        Map<String, String> picks = marryPicks.computeIfAbsent(roomnumber, k -> new LinkedHashMap<>());
        if ("marrytarget".equals(type)) {
            if (Store.get().accounts.containsKey(targetid) && !targetid.equals(sender.id)) {
                picks.put(sender.id, targetid);
            }
            return;
        }
        if (sender != owner) {
            return;
        }
        if ("marrystop".equals(type)) {
            List<Map<String, Object>> lovers = new ArrayList<>();
            Set<String> paired = new LinkedHashSet<>();
            for (Map.Entry<String, String> pick : picks.entrySet()) {
                String a = pick.getKey();
                String b = pick.getValue();
                if (a.equals(picks.get(b)) && !paired.contains(a) && !paired.contains(b)) {
                    paired.add(a);
                    paired.add(b);
                    Map<String, Object> lover = new LinkedHashMap<>();
                    lover.put("userA", marryUser(a));
                    lover.put("userB", marryUser(b));
                    lovers.add(lover);
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("isRestore", false);
            result.put("lovers", lovers);
            RoomRelay.broadcast(roomnumber, "marryloveresult", result);
        }
        picks.clear();
    }

    private static String startTeamPk(Store.Account anchor, String roomnumber) {
        if (teamPks.containsKey(roomnumber)) {
            return alert(roomnumber, anchor, "团战PK已在进行中");
        }
        Store.Account waiting = waitingTeamPk == null ? null : waitingTeamPk.anchors[0];
        if (waiting == null || waiting == anchor || !Store.get().roomOf(waiting).viewers.contains(waiting.id)) {
            waitingTeamPk = new TeamPk();
            waitingTeamPk.anchors[0] = anchor;
            return null;
        }
        TeamPk pk = waitingTeamPk;
        waitingTeamPk = null;
        pk.anchors[1] = anchor;
        pk.firstGift = GiftHandler.sent.size();
        pk.endTime = System.currentTimeMillis() + teamPkSeconds * 1000;
        teamPks.put(pk.anchors[0].haoma, pk);
        teamPks.put(anchor.haoma, pk);
        Map<String, Object> info = teamPkInfo(pk);
        info.put("id", pk.id);
        info.put("time", teamPkSeconds);
        info.put("userinfo", new ArrayList<>());
        teamPkNotice(pk, "teampkstart", info);
        teamPkMembers(pk);
        if (teamPkTimer == null) {
            teamPkTimer = Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "stub-teampk");
                thread.setDaemon(true);
                return thread;
            });
            teamPkTimer.scheduleAtFixedRate(RoomExtrasHandler::teamPkTick, 200, 200, TimeUnit.MILLISECONDS);
        }
        return null;
    }

    /**
     * Counts the gifts sent since each team PK started, tells the rooms of a changed value and
     * ends the PKs whose time is up.
     */
    private static void teamPkTick() {
        synchronized (Store.get()) {
            for (TeamPk pk : new LinkedHashSet<>(teamPks.values())) {
                boolean changed = false;
                for (; pk.firstGift < GiftHandler.sent.size(); pk.firstGift++) {
                    GiftHandler.Sent gift = GiftHandler.sent.get(pk.firstGift);
                    int side = teamOf(pk, gift);
                    if (side >= 0) {
                        long value = gift.gift.price * gift.num;
                        pk.values[side] += value;
                        long given = pk.givers.merge(gift.from.id, value, Long::sum);
                        if (pk.mvpuserid.isEmpty() || given > pk.givers.get(pk.mvpuserid)) {
                            pk.mvpuserid = gift.from.id;
                        }
                        changed = true;
                    }
                }
                if (changed) {
                    Map<String, Object> value = new LinkedHashMap<>();
                    value.put("valueleft", String.valueOf(pk.values[0]));
                    value.put("valueright", String.valueOf(pk.values[1]));
                    value.put("mvpuserid", pk.mvpuserid);
                    teamPkNotice(pk, "teampkvalue", value);
                }
                teamPkMembers(pk);
                if (System.currentTimeMillis() >= pk.endTime) {
                    teamPks.remove(pk.anchors[0].haoma);
                    teamPks.remove(pk.anchors[1].haoma);
                    int winner = pk.values[0] == pk.values[1] ? -1 : pk.values[0] > pk.values[1] ? 0 : 1;
                    List<String> winners = new ArrayList<>();
                    if (winner >= 0) {
                        winners.add(pk.anchors[winner].id);
                        winners.addAll(Store.get().roomOf(pk.anchors[winner]).viewers);
                    }
                    Map<String, Object> end = teamPkInfo(pk);
                    end.put("winner", winner);
                    end.put("time", 0);
                    end.put("userinfo", new ArrayList<>());
                    end.put("win_userids", winners);
                    teamPkNotice(pk, "teampkend", end);
                }
            }
        }
    }

    /**
     * Takes the teams from who is in the two rooms now; when that changed, tells both rooms the
     * counts, then each newcomer (or one who moved over) their team.
     */
    private static void teamPkMembers(TeamPk pk) {
        Map<String, Integer> now = new LinkedHashMap<>();
        for (int side = 0; side < 2; side++) {
            for (String userid : Store.get().roomOf(pk.anchors[side]).viewers) {
                now.putIfAbsent(userid, side);
            }
        }
        if (now.equals(pk.members)) {
            return;
        }
        String[] counts = new String[2];
        for (int side = 0; side < 2; side++) {
            counts[side] = String.valueOf(Collections.frequency(now.values(), side));
        }
        Map<String, Object> num = new LinkedHashMap<>();
        num.put("leftnum", counts[0]);
        num.put("rightnum", counts[1]);
        teamPkNotice(pk, "teampkteamnum", num);
        for (Map.Entry<String, Integer> member : now.entrySet()) {
            if (!member.getValue().equals(pk.members.get(member.getKey()))) {
                Map<String, Object> mine = new LinkedHashMap<>();
                mine.put("selfteam", member.getValue());
                mine.put("leftnum", counts[0]);
                mine.put("rightnum", counts[1]);
                RoomRelay.sendTo(pk.anchors[member.getValue()].haoma, member.getKey(), "teampkteammine", mine);
            }
        }
        pk.members.clear();
        pk.members.putAll(now);
    }

    /**
     * The team (0 left, 1 right) a gift counts for: the room it was sent in, else the team whose
     * anchor received it, else the room its sender is in; -1 for none.
     */
    private static int teamOf(TeamPk pk, GiftHandler.Sent gift) {
        for (int side = 0; side < 2; side++) {
            Store.Account anchor = pk.anchors[side];
            boolean inRoom = gift.roomnumber == null || gift.roomnumber.isEmpty()
                    ? gift.to == anchor : gift.roomnumber.equals(anchor.haoma);
            if (inRoom) {
                return side;
            }
        }
        for (int side = 0; side < 2; side++) {
            if ((gift.roomnumber == null || gift.roomnumber.isEmpty())
                    && Store.get().roomOf(pk.anchors[side]).viewers.contains(gift.from.id)) {
                return side;
            }
        }
        return -1;
    }

    /**
     * A PK of two anchors: the "pkapply" (data PKApplyInfo: "to" the other room, "time" in
     * minutes, 5 when not given) goes to the other anchor if she is in her room, and her
     * "pkapplyresult" (data.from the asking room, data.result "accept" or "refuse") starts it or
     * tells the asker; an anchor not in her room answers as her screen would, by accepting. Both
     * rooms get {"type":"pkstart","data":PKStartInfo}; when the time is up
     * {"type":"pkend","data":PKEndInfo} with each side's gift value (counted as for the team PK)
     * and the winning room ("" for a draw), then, after the punishment time, {"type":"pkover"}.
     */
    private static String pkFrame(Store.Account anchor, String roomnumber, String type, JsonObject data) {
        if ("pkapply".equals(type)) {
            Store.Account other = Store.get().byNumber(string(data, "to"));
            if (other == null || other == anchor) {
                return alert(roomnumber, anchor, "该房间不存在");
            }
            if (Store.get().roomOf(other).viewers.contains(other.id)) {
                RoomRelay.sendTo(other.haoma, other.id, "pkapply", data);
            } else {
                startPk(anchor, other, string(data, "time"));
            }
            return null;
        }
        Store.Account from = Store.get().byNumber(string(data, "from"));
        if (from != null && "accept".equals(string(data, "result"))) {
            startPk(from, anchor, string(data, "time"));
        } else if (from != null) {
            Map<String, Object> alert = new LinkedHashMap<>();
            alert.put("msg", anchor.nickname() + "拒绝了PK");
            alert.put("userid", from.id);
            alert.put("auth", -1);
            RoomRelay.sendTo(from.haoma, from.id, "alert", alert);
        }
        return null;
    }

    private static void startPk(Store.Account from, Store.Account to, String minutes) {
        TeamPk pk = new TeamPk();
        pk.anchors[0] = from;
        pk.anchors[1] = to;
        pk.firstGift = GiftHandler.sent.size();
        long seconds = (minutes.matches("[0-9]+") && Long.parseLong(minutes) > 0 ? Long.parseLong(minutes) : 5) * pkMinuteSeconds;
        Map<String, Object> info = pkInfo(pk);
        info.put("time", String.valueOf(seconds));
        teamPkNotice(pk, "pkstart", info);
        pkTimer.schedule(() -> endPk(pk), seconds, TimeUnit.SECONDS);
    }

    private static void endPk(TeamPk pk) {
        synchronized (Store.get()) {
            for (; pk.firstGift < GiftHandler.sent.size(); pk.firstGift++) {
                GiftHandler.Sent gift = GiftHandler.sent.get(pk.firstGift);
                int side = teamOf(pk, gift);
                if (side >= 0) {
                    pk.values[side] += gift.gift.price * gift.num;
                }
            }
            Map<String, Object> info = pkInfo(pk);
            info.put("fromvalue", String.valueOf(pk.values[0]));
            info.put("tovalue", String.valueOf(pk.values[1]));
            info.put("winner", pk.values[0] == pk.values[1] ? "" : pk.anchors[pk.values[0] > pk.values[1] ? 0 : 1].haoma);
            info.put("time", String.valueOf(pkPunishSeconds));
            teamPkNotice(pk, "pkend", info);
        }
        pkTimer.schedule(() -> teamPkNotice(pk, "pkover", new LinkedHashMap<>()), pkPunishSeconds, TimeUnit.SECONDS);
    }

    private static Map<String, Object> pkInfo(TeamPk pk) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("from", pk.anchors[0].haoma);
        info.put("to", pk.anchors[1].haoma);
        info.put("from_nickname", pk.anchors[0].nickname());
        info.put("to_nickname", pk.anchors[1].nickname());
        info.put("from_userid", pk.anchors[0].id);
        info.put("to_userid", pk.anchors[1].id);
        return info;
    }

    private static Map<String, Object> teamPkInfo(TeamPk pk) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("left_nickname", pk.anchors[0].nickname());
        info.put("right_nickname", pk.anchors[1].nickname());
        info.put("left_roomnumber", pk.anchors[0].haoma);
        info.put("right_roomnumber", pk.anchors[1].haoma);
        info.put("valueleft", String.valueOf(pk.values[0]));
        info.put("valueright", String.valueOf(pk.values[1]));
        info.put("mvpuserid", pk.mvpuserid);
        info.put("pk_type", 0);
        return info;
    }

    private static void teamPkNotice(TeamPk pk, String type, Object data) {
        RoomRelay.broadcast(pk.anchors[0].haoma, type, data);
        RoomRelay.broadcast(pk.anchors[1].haoma, type, data);
    }

    private static Map<String, String> marryUser(String userid) {
        Map<String, String> user = new LinkedHashMap<>();
        user.put("userid", userid);
        user.put("gender", Store.get().accounts.get(userid).profile.getOrDefault("gender", ""));
        return user;
    }

    private static String[] findWan(Store.Account anchor, String id) {
        for (String[] wan : wans.getOrDefault(anchor.id, new ArrayList<>())) {
            if (wan[0].equals(id)) {
                return wan;
            }
        }
        return null;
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
