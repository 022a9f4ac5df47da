package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the room server's part of the viewer rooms: a fly message
 * ({"type":"sfm","data":SFMInfo}) is paid from the sender's balance before the room sees it; a
 * follow of the room's anchor ({"type":"sys","data":{..,"type":"fav_add"}}) is kept in the
 * sender's follows, as the HTTP follow does, and told to the room as a system line.
 */
class FlyMessageHandler {

    /**
     * What a fly message costs, as the app's config tells it (ConfigHandler's flymsg_price).
     */
    static final long FLYMSG_PRICE = 100;

    /**
     * The fly style (CostumFlyMsgExtra) the server gives a paid fly message (and a red pack, see
     * RoomHandler): a plain one ("0") on its background picture (ImageHandler's img/lvv2/sfmbg),
     * sizes in px, staytime in ms.
     */
    static final String FLY_STYLE = "{\"textscroll\":\"0\",\"bg\":\"fly.png\",\"color\":\"#FFFFFF\","
            + "\"size\":\"14\",\"pos\":\"0.3\",\"staytime\":\"6000\",\"sizetop\":\"0\",\"pl\":\"48\","
            + "\"pr\":\"16\",\"asize\":\"36\",\"aleft\":\"6\",\"atop\":\"6\",\"nl\":\"48\",\"nt\":\"4\","
            + "\"nr\":\"16\",\"nb\":\"4\"}";

    static boolean handlesFrame(String type) {
        return "sfm".equals(type);
    }

    /**
     * Takes the price of the fly message from sender's balance. Returns null when paid (the frame,
     * with the sender's new balance and the fly style, goes to the room, the sender too), else the
     * alert for the sender alone.
     */
    static String roomFrame(Store.Account sender, String roomnumber, String type, JsonObject frame) {
        Store store = Store.get();
        synchronized (store) {
            if (sender.balance < FLYMSG_PRICE) {
                Map<String, Object> alert = new LinkedHashMap<>();
                alert.put("msg", "余额不足");
                alert.put("userid", sender.id);
                alert.put("auth", -1);
                return RoomRelay.notice("alert", roomnumber, alert);
            }
            sender.balance -= FLYMSG_PRICE;
            JsonObject data = frame.has("data") && frame.get("data").isJsonObject()
                    ? frame.getAsJsonObject("data") : new JsonObject();
            data.addProperty("fromyue", String.valueOf(sender.balance));
            data.add("extra", JsonParser.parseString(FLY_STYLE));
            frame.add("data", data);
        }
        return null;
    }

    static boolean isFollow(String type, JsonObject frame) {
        JsonObject data = frame.has("data") && frame.get("data").isJsonObject()
                ? frame.getAsJsonObject("data") : new JsonObject();
        return "sys".equals(type) && data.has("type") && "fav_add".equals(data.get("type").getAsString());
    }

    /**
     * The sender follows the anchor of the room; everyone in the room, the sender too, gets the
     * system line {"type":"sys","data":SYSInfo}.
     */
    static void follow(Store.Account sender, String roomnumber) {
        Store store = Store.get();
        Store.Account anchor;
        synchronized (store) {
            anchor = store.byNumber(roomnumber);
            if (anchor == null || anchor == sender) {
                return;
            }
            sender.following.add(anchor.id);
        }
        Map<String, Object> sys = new LinkedHashMap<>();
        sys.put("msg", sender.nickname() + " followed " + anchor.nickname());
        sys.put("needTip", false);
        RoomRelay.broadcast(roomnumber, "sys", sys);
    }
}
