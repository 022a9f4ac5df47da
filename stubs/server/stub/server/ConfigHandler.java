/*
 * Answers the config route with a reply built afresh on each request. Every host field names
 * live.example, and all websocket and RTC addresses use StubServer.WS_PORT. levels supplies two
 * 30-entry tables, in which level i spans (i-1)*1000 to i*1000-1 points, so level 3 covers 2000 to
 * 2999.
 */
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's own server: the start's config request (webHost + "config?").
 * The reply is ConfigResponse (level tables under "data" and "data_show", app settings under
 * "config") with HostCache's host fields beside them at the top level, all naming the stand-in's
 * hosts so the app stays on it; uploads go to the stand-in's OSS bucket ({@link VerifyHandler}).
 */
class ConfigHandler {

    static void register() {
        StubServer.route("config", ConfigHandler::config);
    }

    static Object config(Request request) {
        Reply reply = Reply.ok();
        reply.put("api_host", "http://live.example/");
        reply.put("list_host", "http://live.example");
        reply.put("img_host", Store.IMG_HOST);
        reply.put("websocket_host", "ws://live.example:" + StubServer.WS_PORT);
        reply.put("websocket_yuyin", "ws://live.example:" + StubServer.WS_PORT);
        reply.put("websocket_1v1", "ws://live.example:" + StubServer.WS_PORT);
        reply.put("websocket_secret", "ws://live.example:" + StubServer.WS_PORT);
        reply.put("rtc_url", "ws://live.example:" + StubServer.WS_PORT);
        reply.put("im_host", "live.example");
        reply.put("room_share_address", "http://live.example");
        reply.put("data", levels("1", 30));
        reply.put("data_show", levels("2", 30));

        Map<String, String> config = new LinkedHashMap<>();
        config.put("home_tip", "请在房间内文明发言。");
        config.put("chat_address", "live.example");
        config.put("im_domain", "live.example");
        config.put("rtc_url", "ws://live.example:" + StubServer.WS_PORT);
        config.put("room_share_address", "http://live.example");
        config.put("show_info_level", "1");
        config.put("money_name", "熊掌");
        config.put("money_name2", "皇冠");
        config.put("money_name3", "金币");
        config.put("money_name4", "爱心");
        config.put("diamond_money_name", "熊掌币");
        config.put("balance_name", "金豆");
        config.put("point_name", "积分");
        config.put("usernumber_name", "ID");
        config.put("RMB_XNB", "10");
        config.put("RMB_GAME", "10");
        config.put("use_qq_login", "0");
        config.put("use_weixin_login", "0");
        config.put("use_weibo_login", "0");
        config.put("force_mobile", "0");
        config.put("tuijianrenforce", "0");
        config.put("needGiftBag", "0");
        config.put("needGiftCate", "1");
        config.put("payroom_free_guizu", "0");
        config.put("secret_room", "0");
        config.put("isPk", "1");
        config.put("say_hi_num", "5");
        config.put("flymsg_price", "100");
        config.put("announce_price", "500");
        config.put("quanfu_hongbao_price", String.valueOf(RoomHandler.SERVICE_FEE));
        config.put("upload_file_type", "aliyun");
        config.put("upload_file_aliyun_oss_domain", VerifyHandler.OSS_DOMAIN);
        config.put("upload_file_aliyun_oss_name", VerifyHandler.OSS_BUCKET);
        config.put("upload_file_aliyun_access_id", VerifyHandler.OSS_ACCESS_ID);
        config.put("upload_file_aliyun_access_key", VerifyHandler.OSS_ACCESS_KEY);
        config.put("upload_file_api_address", "http://live.example/v4/upload_file?");
        config.put("upload_file_api_radio_address", "http://live.example/v4/upload_radio?");
        reply.put("config", config);
        return reply;
    }

    /**
     * Levels "1" to count, each spanning 1000 points; type "1" for users, "2" for anchors.
     */
    private static List<Map<String, String>> levels(String type, int count) {
        List<Map<String, String>> levels = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            Map<String, String> level = new LinkedHashMap<>();
            level.put("id", String.valueOf(i));
            level.put("type", type);
            level.put("level", String.valueOf(i));
            level.put("name", "Lv." + i);
            level.put("img", Store.IMG_HOST + "/static_data/level/" + type + "_" + i + ".png");
            level.put("min", String.valueOf((i - 1) * 1000));
            level.put("max", String.valueOf(i * 1000 - 1));
            levels.add(level);
        }
        return levels;
    }
}
