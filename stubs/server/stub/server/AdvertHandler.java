package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's own server: the main shell and home part. Advert
 * banners by slot ("v4/adbanner", AdvResponse: items under "data") and the city weather
 * ("v4/weather/info", CityWeatherResponse: address, tmp, wea under "data").
 * <p>
 * The adverts are kept per slot (the "type" parameter; none means the hot banner "mobile_index",
 * "shower" is the slot of one anchor category named by "showercate"). The hot banner's second
 * advert opens the room of the first anchor who is live when it is asked for.
 * <p>
 * The daily tasks of a room ("v4/task/daily", DayTaskResponse: items under "task_list"): follow
 * the anchor "anchorid" (not for the anchor herself), and send the first gift of the list to that
 * anchor today (the anchor's own: receive that gift today), each counted from what the server saw
 * (the caller's follows, {@link GiftHandler#sent}).
 */
class AdvertHandler {
    static final String HOT_SLOT = "mobile_index";
    static final Map<String, List<Map<String, String>>> adverts = new LinkedHashMap<>();

    static void register() {
        StubServer.route("v4/adbanner", AdvertHandler::adbanner);
        StubServer.route("v4/weather/info", AdvertHandler::weather);
        StubServer.route("v4/task/daily", AdvertHandler::dailyTasks);
        // These pages lie under the reserved example domain, which never resolves, so the web view
        // these adverts open finds no page, unlike a live server's banners.
        addAdvert(HOT_SLOT, "新人礼包", "webview", "http://live.example/iumobile/h5/welcome.php");
        addAdvert("mobile_game_banner", "游戏周", "webview", "http://live.example/iumobile/h5/games.php");
        addAdvert("mobile_shop_banner", "新座驾", "webview", "http://live.example/templates/mall");
    }

    static synchronized Map<String, String> addAdvert(String slot, String title, String open, String url) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("id", Store.get().nextItemId());
        item.put("title", title);
        item.put("banner", "/static_data/adv/" + item.get("id") + ".jpg");
        item.put("status", "1");
        item.put("app_open", open);
        item.put("url", url);
        item.put("rank", "0");
        adverts.computeIfAbsent(slot, k -> new ArrayList<>()).add(item);
        return item;
    }

    static Object adbanner(Request request) {
        String type = request.param("type", "");
        String slot = type.isEmpty() ? HOT_SLOT : type;
        if ("shower".equals(type)) {
            slot = "shower:" + request.param("showercate");
        }
        List<Map<String, String>> items = new ArrayList<>(adverts.getOrDefault(slot, new ArrayList<>()));
        if (HOT_SLOT.equals(slot)) {
            for (Store.Room room : Store.get().rooms.values()) {
                if (room.living && "video".equals(room.type)) {
                    Map<String, String> item = new LinkedHashMap<>();
                    item.put("id", "room" + room.number);
                    item.put("title", room.title);
                    item.put("banner", "/static_data/showcover/" + room.number + ".jpg");
                    item.put("status", "1");
                    item.put("app_open", "gameroom");
                    item.put("url", room.number);
                    item.put("rank", "0");
                    items.add(item);
                    break;
                }
            }
        }
        return Reply.ok().with("data", items).with("notice", "").with("noticeurl", "");
    }

    /**
     * The city is the one asked for, else the caller's home city; the reading follows from the
     * city's name, so one city always reads the same.
     */
    static Object weather(Request request) {
        String city = request.param("city");
        Store.Account me = request.me();
        if (city.isEmpty() && me != null) {
            city = me.profile.getOrDefault("hometown_city", "");
        }
        if (city.isEmpty()) {
            city = "Shanghai";
        }
        String[] kinds = {"晴", "多云", "阴", "小雨"};
        int h = Math.abs(city.hashCode());
        Map<String, String> data = new LinkedHashMap<>();
        data.put("address", city);
        data.put("tmp", (10 + h % 20) + "°C");
        data.put("wea", kinds[h % kinds.length]);
        return Reply.ok().with("data", data);
    }

    static final long DAILY_GIFT_MAX = 10;

    static Object dailyTasks(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Store.Account anchor = Store.get().accounts.get(request.param("anchorid"));
        if (anchor == null) {
            return Reply.fail("404", "该用户不存在");
        }
        List<Map<String, String>> tasks = new ArrayList<>();
        synchronized (Store.get()) {
            // the anchor's own room: no follow, and the gifts are those she received
            if (me != anchor) {
                tasks.add(dailyTask("fan", "关注主播", me.following.contains(anchor.id) ? 1 : 0, 1));
            }
            Store.Gift gift = Store.get().gifts.get(0);
            String today = BalanceHandler.day(System.currentTimeMillis() / 1000);
            long num = 0;
            for (GiftHandler.Sent s : GiftHandler.sent) {
                if ((s.from == me || me == anchor) && s.to == anchor && s.gift == gift && BalanceHandler.day(s.time).equals(today)) {
                    num += s.num;
                }
            }
            Map<String, String> giftTask = dailyTask("gift", (me == anchor ? "收到" : "赠送") + gift.name, Math.min(num, DAILY_GIFT_MAX), DAILY_GIFT_MAX);
            giftTask.put("giftid", gift.id);
            tasks.add(giftTask);
        }
        return Reply.ok().with("task_list", tasks);
    }

    static Map<String, String> dailyTask(String type, String name, long num, long max) {
        Map<String, String> task = new LinkedHashMap<>();
        task.put("type", type);
        task.put("name", name);
        task.put("icon", "");
        task.put("num", String.valueOf(num));
        task.put("max", String.valueOf(max));
        return task;
    }
}
