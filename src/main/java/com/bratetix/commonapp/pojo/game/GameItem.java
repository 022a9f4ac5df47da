/*
 * Describes one game entry, keeping every received value as a string. The helper methods read
 * those strings: full equal to "1" marks a full-screen game, height is parsed to a float ratio,
 * and a non-null adv marks the entry as an advertisement.
 */
package com.bratetix.commonapp.pojo.game;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.adv.AdvStatusManager;
import com.bratetix.commonapp.pojo.adv.AdvResponse;

import java.io.Serializable;

import lib.util.StringUtil;

public class GameItem implements Serializable {
    public String gameid;
    public String name;
    public String icon;
    public String imgbig;
    public String height;//比例
    public String room_count;
    public String touch_height;
    public String online;
    public String full;
    public String browser_url;//游戏页面链接
    public String roomnumber;//房间号
    public String http_address;//游戏页面链接
    public String ranklist;
    public AdvResponse adv;
    /**
     * Transient, so Java serialization skips it and a deserialized item has it null.
     */
    public transient AdvStatusManager advHelper;

    public boolean isAdv() {
        return adv != null;
    }

    public boolean isFullScreenGame() {
        if ("1".equals(full)) {
            return true;
        }
        return false;
    }

    /**
     * Values are joined without URL encoding, and a null argument appears as the text "null". The
     * roomnumber argument is used here, not the field of the same name.
     */
    public String getRealGameUrl(String token, String userid, String usernumber, String roomnumber) {
        return ApiUrl.webHost + "v4/goto_game_page?gameid=" + gameid + "&token=" + token + "&userid=" + userid + "&usernumber=" + usernumber + "&roomnumber=" + roomnumber + "&platform=android&refresh_balance=1";
    }

    /**
     * A missing, empty or unparseable height gives 0f, e.g. "1.5" gives 1.5f and "abc" gives 0f.
     */
    public float getGameHW() {
        if (StringUtil.isEmptyOrNull(height)) {
            return 0f;
        }
        try {
            return Float.valueOf(height);
        } catch (Exception e) {

        }
        return 0f;
    }
}
