/*
 * Serializable purchase tier whose level string drives its display. getGuiZuName and
 * getLargeImgResId map levels "1" to "6" onto string and drawable resources, and getLevel parses
 * the level as an int. getPriceUnit picks a currency name from the TxtCache of the running App.
 * The selected flag is plain state with no logic here.
 */
package com.bratetix.commonapp.pojo.shop.guizu;

import android.content.res.Resources;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;

import java.io.Serializable;

import lib.util.StringUtil;

public class GuiZuBuyItem implements Serializable {

    public String level;
    public String giftname;
    public String shouyue;
    public String xufei;
    public String intr;
    public String buy_type;
    public String id;
    public String isusing;


    public String dihuang_recommend;// 3表示推荐档位
    public boolean selected;

    /**
     * A non-empty giftname takes priority over the level lookup; when giftname is empty and the
     * level is outside "1" to "6", the result is the literal "UnKnow".
     */
    public String getGuiZuName(Resources resources) {
        if (StringUtil.isEmptyOrNull(giftname)) {
            if ("1".equals(level)) {
                return resources.getString(R.string.Shop_guizu_name1);
            } else if ("2".equals(level)) {
                return resources.getString(R.string.Shop_guizu_name2);
            } else if ("3".equals(level)) {
                return resources.getString(R.string.Shop_guizu_name3);
            } else if ("4".equals(level)) {
                return resources.getString(R.string.Shop_guizu_name4);
            } else if ("5".equals(level)) {
                return resources.getString(R.string.Shop_guizu_name5);
            } else if ("6".equals(level)) {
                return resources.getString(R.string.Shop_guizu_name6);
            } else {
                return "UnKnow";
            }
        } else {
            return giftname;
        }
    }

    public int getLargeImgResId() {
        // The default is guibin1, so a null or unrecognised level still gets the level-1 image.
        int resid = R.drawable.guibin1;
        if ("1".equals(level)) {
            resid = R.drawable.guibin1;
        } else if ("2".equals(level)) {
            resid = R.drawable.guibin2;
        } else if ("3".equals(level)) {
            resid = R.drawable.guibin3;
        } else if ("4".equals(level)) {
            resid = R.drawable.guibin4;
        } else if ("5".equals(level)) {
            resid = R.drawable.guibin5;
        } else if ("6".equals(level)) {
            resid = R.drawable.guibin6;
        }
        return resid;
    }

    public int getLevel() {
        try {
            // Non-numeric, null or out-of-int-range text all end in the catch and return 0; for
            // example, "4" gives 4 but "" gives 0.
            return Integer.valueOf(level);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns balance_name only for "jinbi"; every other buy_type, including null, gets
     * money_name.
     */
    public String getPriceUnit() {
        TxtCache cache = TxtCache.getCache(App.getApp());
        if ("jinbi".equals(buy_type)) {
            return cache.balance_name;
        } else if ("jinbi".equals(buy_type)) {
            return cache.money_name;
        }
        return cache.money_name;
    }


}
