/*
 * Serializable chat message with sender details, content, image fields and display extras. Some
 * getters normalize on read and store the result back in the field: getGuizhu turns null or empty
 * into "0", getImg turns the literal "null" into "", and getImgh turns "null" or empty into
 * "0.001". Prefix checks on content sort it into two special kinds, and state "hide" marks a
 * hidden sender.
 */
package com.bratetix.live.entity;

import android.text.TextUtils;

import java.io.Serializable;

import lib.util.StringUtil;

public class PublicMsg implements Serializable {
    private String content;
    private String fromid;
    private String fromlevel;
    private String fromlevelanchor;
    private String fromname;
    private String img;
    private String imgh;
    private String state;
    private String toname;
    private String usercate;
    private String guizhu;

    public String svga_assets_png;
    public String svga_assets_path;
    public boolean isadmin;
    public String chat_bg_color;


    public PublicMsg() {
    }

    public String getContent() {
        return content;
    }

    public String getFromid() {
        return fromid;
    }

    public String getFromlevel() {
        return fromlevel;
    }

    public String getFromlevelanchor() {
        return fromlevelanchor;
    }

    public String getFromname() {
        return fromname;
    }

    public String getGuizhu() {
        // Stores "0" back into the field, so later reads and serialization see "0" instead of
        // null.
        if (StringUtil.isEmptyOrNull(guizhu)) {
            guizhu = "0";
        }
        return guizhu;
    }

    public String getImg() {
        // Only the literal four-letter string "null" is replaced; a real null passes through and
        // is returned as null.
        if ("null".equals(img)) {
            img = "";
        }
        return img;
    }

    public String getImgh() {
        // Falls back to "0.001" rather than "0" and stores it, so later reads return the same
        // string; TextUtils.isEmpty also treats null as empty.
        if ("null".equals(imgh) || TextUtils.isEmpty(imgh)) {
            imgh = "0.001";
        }
        return imgh;
    }

    public String getState() {
        return state;
    }

    public String getToname() {
        return toname;
    }

    public String getUsercate() {
        return usercate;
    }

    /**
     * True when content starts with "em_svga_" or "em_lot_"; null or empty content returns false
     * before startsWith could throw.
     */
    public boolean isEmojiSvga() {
        if (StringUtil.isEmptyOrNull(content)) {
            return false;
        }
        if (content.startsWith("em_svga_")) {
            return true;
        }
        if (content.startsWith("em_lot_")) {
            return true;
        }
        return false;
    }

    public boolean isHideUser() {
        // Exact, case-sensitive match on "hide"; a null state returns false.
        if ("hide".equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Same shape as isEmojiSvga but with the prefixes "sz_svga_" and "zd_lot_"; because the
     * prefixes differ, a content string matches at most one of the two methods.
     */
    public boolean isShaiziSvga() {
        if (StringUtil.isEmptyOrNull(content)) {
            return false;
        }
        if (content.startsWith("sz_svga_")) {
            return true;
        }
        if (content.startsWith("zd_lot_")) {
            return true;
        }
        return false;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public void setFromlevel(String fromlevel) {
        this.fromlevel = fromlevel;
    }

    public void setFromlevelanchor(String fromlevelanchor) {
        this.fromlevelanchor = fromlevelanchor;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    public void setGuizhu(String guizhu) {
        this.guizhu = guizhu;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgh(String imgh) {
        this.imgh = imgh;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setToname(String toname) {
        this.toname = toname;
    }

    public void setUsercate(String usercate) {
        this.usercate = usercate;
    }
}
