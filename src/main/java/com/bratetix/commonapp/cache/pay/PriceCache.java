/*
 * Holds pricing and ratio settings, stored as one JSON object in a private SharedPreferences file.
 * The String setters turn raw values into checked fields. Ratios that are non-positive or
 * unparsable become their defaults, and empty prices become default strings. Gson sets fields
 * directly on load, so these setters do not run then; a stored value passes their checks only if
 * it went through them before saving.
 */
package com.bratetix.commonapp.cache.pay;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.Serializable;

import lib.util.StringUtil;

public class PriceCache implements Serializable {

    /**
     * These defaults serve both the field initializers and the setters' fallbacks. They are
     * static, so Gson leaves them out of the JSON.
     */
    public static final float defaultGameBili = 10;
    public static final float defaultChongzhiBili = 10;
    public static final float defaultDuihuanBili = 0.1f;

    public static final String defaultQuanfuHongbaoPrice = "100";
    public static final String defaultFlymsgPrice = "10";
    public static final String defaultAnnouncePrice = "100";

    public float chongzhi_bili = defaultChongzhiBili;
    public float gamebi_bili = defaultGameBili;
    /**
     * Has no initializer, so unlike the other ratios it stays 0 until setBalance2_bili runs.
     */
    public float balance2_bili;
    public String reg_give;
    public String quanfu_hongbao_price = defaultQuanfuHongbaoPrice;
    public String flymsg_price = defaultFlymsgPrice;
    public String announce_price = defaultAnnouncePrice;
    public float duihuan_bili = defaultDuihuanBili;
    public String pay_manual;

    public static void saveCache(Application application, PriceCache pojo) {
        SharedPreferences sp = application.getSharedPreferences("PRICECACHE", Activity.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = sp.edit();
            String pojoString = new Gson().toJson(pojo);//转Json格式字符串
            editor.putString("PRICECACHE", pojoString);
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Gson builds the object through the no-argument constructor, so fields absent from the stored
     * JSON keep their defaults. Empty or unparsable text gives a fully default object.
     */
    public static PriceCache getCache(Application application) {
        SharedPreferences sp = application.getSharedPreferences("PRICECACHE", Activity.MODE_PRIVATE);
        String cache = sp.getString("PRICECACHE", "");
        if (StringUtil.isEmptyOrNull(cache)) {
            return new PriceCache();
        }
        try {
            return new Gson().fromJson(cache, PriceCache.class);//json格式转为类
        } catch (Exception e) {
            return new PriceCache();
        }
    }

    /**
     * Parses the text as a float. "2.5" stores 2.5, while "0", "-1", null or "abc" store the
     * default 10; the last two throw and are caught.
     */
    public void setChongzhi_bili(String chongzhi_bili) {
        try {
            float b = Float.valueOf(chongzhi_bili);
            if (b <= 0) {
                b = defaultChongzhiBili;
            }
            this.chongzhi_bili = b;
        } catch (Exception e) {
            this.chongzhi_bili = defaultChongzhiBili;
        }
    }

    public void setGamebi_bili(String gamebi_bili) {
        try {
            float b = Float.valueOf(gamebi_bili);
            if (b <= 0) {
                b = defaultGameBili;
            }
            this.gamebi_bili = b;
        } catch (Exception e) {
            this.gamebi_bili = defaultGameBili;
        }
    }

    /**
     * For non-positive or unparsable input this falls back to defaultGameBili (10), not to a
     * default of its own.
     */
    public void setBalance2_bili(String balance2_bili) {
        try {
            float b = Float.valueOf(balance2_bili);
            if (b <= 0) {
                b = defaultGameBili;
            }
            this.balance2_bili = b;
        } catch (Exception e) {
            this.balance2_bili = defaultGameBili;
        }
    }

    public void setReg_give(String reg_give) {
        this.reg_give = reg_give;
    }

    /**
     * Only emptiness is checked here; a non-numeric price string is stored as given.
     */
    public void setQuanfu_hongbao_price(String quanfu_hongbao_price) {
        if (StringUtil.isEmptyOrNull(quanfu_hongbao_price)) {
            this.quanfu_hongbao_price = defaultQuanfuHongbaoPrice;
        } else {
            this.quanfu_hongbao_price = quanfu_hongbao_price;
        }
    }

    public void setFlymsg_price(String flymsg_price) {
        if (StringUtil.isEmptyOrNull(flymsg_price)) {
            this.flymsg_price = defaultFlymsgPrice;
        } else {
            this.flymsg_price = flymsg_price;
        }
    }

    public void setAnnounce_price(String announce_price) {
        if (StringUtil.isEmptyOrNull(announce_price)) {
            this.announce_price = defaultAnnouncePrice;
        } else {
            this.announce_price = announce_price;
        }
    }

    /**
     * Uses the same parsing as the other ratios, with 0.1 as the fallback: "0" stores 0.1.
     */
    public void setDuihuan_bili(String duihuan_bili) {
        try {
            float b = Float.valueOf(duihuan_bili);
            if (b <= 0) {
                b = defaultDuihuanBili;
            }
            this.duihuan_bili = b;
        } catch (Exception e) {
            this.duihuan_bili = defaultDuihuanBili;
        }
    }

    public void setPay_manual(String pay_manual) {
        this.pay_manual = pay_manual;
    }

    /**
     * Payment is allowed only while pay_manual is empty or null. Any text there turns payment off,
     * and that text is what getPayTip returns.
     */
    public boolean canPay() {
        boolean canPay = true;
        if (!StringUtil.isEmptyOrNull(pay_manual)) {
            canPay = false;
        }
        return canPay;
    }

    public String getPayTip() {
        return pay_manual;
    }
}
