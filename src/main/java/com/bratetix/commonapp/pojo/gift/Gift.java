/*
 * Describes one gift with every code kept as received, plus helpers that interpret those codes.
 * paytype "1", "2" and "3" select among three payment kinds. giftcateid "-2" and "114" mark bag
 * and doodle gifts, and is_show decides whether the gift appears in a list. filename starts as the
 * placeholder "default" until getFileName first resolves it.
 */
package com.bratetix.commonapp.pojo.gift;

import java.io.Serializable;

import lib.util.StringUtil;

public class Gift implements Serializable {
    public String id;
    public String price;
    public String name;
    public String filename = "default";
    public String uptime;
    public String num;
    public String giftname;
    public String newpwd;
    public String exp;
    public String icon;
    public String giftimage;
    public String tag;
    public String intr;
    public String paytype;
    public String giftcateid;
    public long itemnum;
    public String animation;
    public String need_vip;
    public String is_show;
    public String need_exp;
    public String tag_bg_color;
    public String giftnum;
    public boolean selected = false;

    /**
     * A null or empty is_show counts as visible. Only an explicit value other than "1" hides the
     * gift.
     */
    public boolean canShowInList() {
        if (StringUtil.isEmptyOrNull(is_show)) {
            return true;
        }
        if ("1".equals(is_show)) {
            return true;
        }
        return false;
    }

    /**
     * On the first call the "default" placeholder is replaced by id, which changes the field
     * itself. Any other received filename is returned unchanged.
     */
    public String getFileName() {
        if ("default".equals(filename)) {
            filename = id;
        }
        return filename;
    }

    /**
     * Returns 0 when price is null or not a whole number, e.g. "300" gives 300 but "12.5" gives 0.
     */
    public long getPrice() {
        try {
            return Long.valueOf(price);
        } catch (Exception e) {

        }
        return 0;
    }

    public boolean isRmbGift() {
        return "1".equals(paytype);
    }

    public boolean isBalance2Gift() {
        return "2".equals(paytype);
    }

    public boolean isBalance3Gift() {
        return "3".equals(paytype);
    }

    public boolean isBagGift() {
        return "-2".equals(giftcateid);
    }

    public boolean isTuYaGift() {
        return "114".equals(giftcateid);//涂鸦礼物
    }

    /**
     * Matches by name or by the id "0". hong_bao_name must not be null, because equals is called
     * on it.
     */
    public boolean isHongBao(String hong_bao_name) {
        if (hong_bao_name.equals(name)) {
            return true;
        }
        if ("0".equals(id)) {
            return true;
        }
        return false;
    }

}
