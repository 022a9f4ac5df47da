/*
 * Routes are bound once by register, and most list routes share one pipeline. First, rooms keeps
 * the live rooms of Store that pass a predicate and sorts them. Then liveItem and anchor shape
 * each room, and page slices the result, so a change to the item shape or to paging reaches every
 * list at once. The one-to-one lists skip the live filter and build items from each account's room
 * through Store.roomOf, so their endtime can be "1". The recommended set is static and only ever
 * grows, so a recommended room keeps its first place among the nobles' list whenever it is live
 * again.
 */
package stub.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Part of the stand-in for the app's own server: the live lists part. Every list answers
 * from the rooms in {@link Store}: a room shows while its anchor is live, as a LiveItem (room
 * fields, the anchor under "anchor") in "data", paged by "page" (from 0) and "num".
 * <p>
 * hot: most viewers first; new: latest start first; follow: the caller's follows (needs a
 * token); videohot/voicehot: one room type; anchor-tag/{cate} and voice-tag/{cate}: one category;
 * clan: anchors of the clan "clanid"; nearby/{city}: anchors whose city is {city} ("0" or empty:
 * all); the one-to-one lists: anchors who take calls (profile "onetoone_open" = "1").
 * "v4/live/catelist" and "v4/show_list_cate" group the live rooms by category.
 * <p>
 * "v4/live/tag/list": the start form's tags, each a category (id = name, as the lists above match
 * it); "v4/game/list": the games, of one "open_type" if given; "v4/game" (the room's game list,
 * "roomnumber2"): the games, each with that room's number.
 * "v4/guizhu/recommend" (by the anchor of a live room) puts her room first in the nobles' list
 * ("v4/guizhu/recommendList").
 */
class LiveListHandler {
    private static final String[] TAGS = {"音乐", "聊天", "舞蹈", "户外"};
    /**
     * Game id, name, open type.
     */
    private static final String[][] GAMES = {{"1", "Dice", "room"}, {"2", "Lucky wheel", "webview"},
            {"3", "Golden eggs", "webview"}};

    static final Set<String> recommended = new LinkedHashSet<>();

    static void register() {
        StubServer.route("v4/live/list/hot", r -> page(r, rooms(room -> true, byViewers())));
        StubServer.route("v4/live/list/toutiao", r -> page(r, rooms(room -> true, byViewers())));
        StubServer.route("v4/guizhu/recommendList", r -> page(r, rooms(room -> true,
                Comparator.comparing((Store.Room room) -> !recommended.contains(room.number)).thenComparing(byViewers()))));
        StubServer.route("v4/guizhu/recommend", LiveListHandler::recommend);
        StubServer.route("v4/live/list/new", r -> page(r, rooms(room -> true, byStart())));
        StubServer.route("v4/live/list/videohot", r -> page(r, rooms(room -> "video".equals(room.type), byViewers())));
        StubServer.route("v4/live/list/voicehot", r -> page(r, rooms(room -> "voice".equals(room.type), byViewers())));
        StubServer.route("v4/live/list/follow", LiveListHandler::follow);
        StubServer.route("v4/live/list/anchor-tag/*", r -> page(r, rooms(room -> r.tail().equals(room.cate), byViewers())));
        StubServer.route("v4/live/list/voice-tag/*", r -> page(r, rooms(room -> "voice".equals(room.type)
                && r.tail().equals(room.cate), byViewers())));
        StubServer.route("v4/live/list/clan", r -> page(r, rooms(room -> !r.param("clanid").isEmpty()
                && r.param("clanid").equals(room.anchor.profile.get("clanid")), byViewers())));
        StubServer.route("v4/live/list/nearby/*", LiveListHandler::nearby);
        StubServer.route("v4/live/list/onetoone", LiveListHandler::oneToOne);
        StubServer.route("v4/onetoone/list/hot", LiveListHandler::oneToOne);
        StubServer.route("v4/onetoone_list", LiveListHandler::oneToOne);
        StubServer.route("v4/onetoone/list/anchor-tag/*", LiveListHandler::oneToOne);
        StubServer.route("v4/live/catelist", LiveListHandler::cateList);
        StubServer.route("v4/show_list_cate", LiveListHandler::showListCate);
        StubServer.route("v4/live/tag/list", LiveListHandler::tags);
        StubServer.route("v4/game/list", r -> Reply.ok().with("data", games(r.param("open_type"), "")));
        StubServer.route("v4/game", r -> Reply.ok().with("data", games("", r.param("roomnumber2"))));
    }

    static Object tags(Request request) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String tag : TAGS) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("id", tag);
            item.put("name", tag);
            list.add(item);
        }
        return Reply.ok().with("data", list);
    }

    static List<Map<String, String>> games(String openType, String roomNumber) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] game : GAMES) {
            if (!openType.isEmpty() && !openType.equals(game[2])) {
                continue;
            }
            Map<String, String> item = new LinkedHashMap<>();
            item.put("gameid", game[0]);
            item.put("name", game[1]);
            item.put("icon", Store.IMG_HOST + "/static/function/game" + game[0] + ".png");
            item.put("open_type", game[2]);
            item.put("http_address", Store.IMG_HOST + "/iumobile/h5/games.php?gameid=" + game[0]);
            item.put("roomnumber", roomNumber);
            list.add(item);
        }
        return list;
    }

    static Object recommend(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Store.Room room = Store.get().rooms.get(request.param("roomnumber"));
        if (room == null || room.anchor != me || !room.living) {
            return Reply.fail(Reply.ERROR, "只有直播中的主播才能推荐房间");
        }
        recommended.add(room.number);
        return Reply.fail(Reply.OK, "你的房间已推荐给贵族");
    }

    static Comparator<Store.Room> byViewers() {
        return (a, b) -> b.viewers.size() - a.viewers.size();
    }

    static Comparator<Store.Room> byStart() {
        return (a, b) -> Long.compare(b.startTime, a.startTime);
    }

    static List<Map<String, Object>> rooms(Predicate<Store.Room> filter, Comparator<Store.Room> order) {
        List<Store.Room> living = new ArrayList<>();
        for (Store.Room room : Store.get().rooms.values()) {
            if (room.living && filter.test(room)) {
                living.add(room);
            }
        }
        living.sort(order);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Room room : living) {
            items.add(liveItem(room));
        }
        return items;
    }

    static Map<String, Object> liveItem(Store.Room room) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", room.number);
        item.put("type", "live");
        item.put("room_type", room.type);
        item.put("voice_type", room.type);
        item.put("endtime", room.living ? "" : "1");
        item.put("viewer_source", "0");
        item.put("showtitle", room.title);
        item.put("showcatename", room.cate);
        item.put("people_num", String.valueOf(room.viewers.size()));
        item.put("created_at", String.valueOf(room.startTime));
        item.put("location", room.anchor.profile.getOrDefault("hometown_city", ""));
        item.put("anchor", anchor(room.anchor));
        return item;
    }

    static Map<String, Object> anchor(Store.Account account) {
        Map<String, Object> anchor = account.toUser(null);
        anchor.put("live_banner", "/static_data/showcover/" + account.haoma + ".jpg");
        return anchor;
    }

    /**
     * One page of the list: items page*num up to (page+1)*num; num defaults to 20.
     */
    static Object page(Request request, List<Map<String, Object>> items) {
        int page = number(request.param("page"), 0);
        int num = number(request.param("num"), 20);
        if (num <= 0) {
            return Reply.fail(Reply.ERROR, "num must be above 0");
        }
        int from = Math.min(items.size(), Math.max(0, page) * num);
        int to = Math.min(items.size(), from + num);
        return Reply.ok().with("data", new ArrayList<>(items.subList(from, to)));
    }

    static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static Object follow(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        return page(request, rooms(room -> me.following.contains(room.anchor.id), byStart()));
    }

    static Object nearby(Request request) {
        String area = request.tail();
        boolean all = area.isEmpty() || "0".equals(area);
        return page(request, rooms(room -> all
                || area.equals(room.anchor.profile.get("hometown_city"))
                || area.equals(room.anchor.profile.get("citycode")), byViewers()));
    }

    /**
     * Anchors who take one-to-one calls, live or not; "par1=follow" keeps the caller's follows.
     */
    static Object oneToOne(Request request) {
        Store.Account me = request.me();
        boolean followOnly = "follow".equals(request.param("par1")) || "1".equals(request.param("fav"));
        if (followOnly && me == null) {
            return Reply.needLogin();
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Account account : Store.get().accounts.values()) {
            if (!"1".equals(account.profile.get("onetoone_open"))) {
                continue;
            }
            if (followOnly && !me.following.contains(account.id)) {
                continue;
            }
            Store.Room room = Store.get().roomOf(account);
            Map<String, Object> item = liveItem(room);
            item.put("onetoone_open", "1");
            items.add(item);
        }
        return page(request, items);
    }

    static Map<String, List<Map<String, Object>>> byCate() {
        Map<String, List<Map<String, Object>>> cates = new LinkedHashMap<>();
        for (Map<String, Object> item : rooms(room -> true, byViewers())) {
            cates.computeIfAbsent((String) item.get("showcatename"), k -> new ArrayList<>()).add(item);
        }
        return cates;
    }

    /**
     * SpecTagListResponse: one entry per category with its live rooms.
     */
    static Object cateList(Request request) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> cate : byCate().entrySet()) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("catename", cate.getKey());
            entry.put("cateid", cate.getKey());
            entry.put("data", cate.getValue());
            data.add(entry);
        }
        return Reply.ok().with("data", data);
    }

    /**
     * GameShowListResponse: categories (catename_phone, id) with their rooms under "data".
     */
    static Object showListCate(Request request) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> cate : byCate().entrySet()) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("catename_phone", cate.getKey());
            entry.put("id", cate.getKey());
            entry.put("data", cate.getValue());
            data.add(entry);
        }
        return Reply.ok().with("data", data);
    }
}
