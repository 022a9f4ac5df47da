/*
 * Serializable record of a gift event covering sender and recipient details, gift details, reward
 * amounts, a time and an optional path held in imgspath. Sender details are id, name, levels and
 * balances; recipient details are id, name and balances. Gift details are id, name, count, images,
 * flash animation and scale. Besides plain accessors, the class classifies the gift: isPathGift
 * checks imgspath, isLuxGift combines the giftflash text with isPathGift, and isShaiZiGift and
 * isValiedGift compare giftid with fixed ids. getRoomuserpoint falls back to topoint when
 * roomuserpoint cannot be used, so topoint matters whenever roomuserpoint may be missing.
 */
package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;

public class SGGInfo implements Serializable {

    private String frombalance2;
    private String fromid;
    private String fromname;
    private String fromyue;
    private String fromlevel;
    private String fromlevelanchor;
    private String toyue;
    private String toyueadd;
    private String toid;
    private String toname;
    private long time;
    private String giftcount;
    private String giftname;
    private String giftflash;
    private boolean isflash;
    private String giftimg;
    private String img;
    private String imgh;
    private String giftid;
    private float flashscale;
    private String attach;
    private String roomuserpoint;// 房间里面有多少余额
    private String topoint;// 房间里面有多少余额
    private String update_avatar_time;
    private String reward_money;//奖励金额
    private String reward_multiple;//奖励倍数
    /**
     * Public and may be null. isPathGift only looks at whether the outer list and its first inner
     * list are non-empty; the Float values themselves are not read in this class.
     */
    public ArrayList<ArrayList<Float>> imgspath;

    private String state;//现在只有隐身会用到这个字段

    public String getAttach() {
        return attach;
    }

    public float getFlashscale() {
        return flashscale;
    }

    public String getFrombalance2() {
        return frombalance2;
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

    public String getFromyue() {
        return fromyue;
    }

    public String getGiftcount() {
        return giftcount;
    }

    public String getGiftflash() {
        return giftflash;
    }

    public String getGiftid() {
        return giftid;
    }

    public String getGiftimg() {
        return giftimg;
    }

    public String getGiftname() {
        return giftname;
    }

    public String getImg() {
        return img;
    }

    public String getImgh() {
        return imgh;
    }

    public String getReward_money() {
        return reward_money;
    }

    public String getReward_multiple() {
        return reward_multiple;
    }

    /**
     * Returns topoint when roomuserpoint is null, empty or the literal "exception". Unlike
     * SFMInfo, setTopoint here does not turn "0" into an empty string, so a stored "0" topoint
     * comes back as "0".
     */
    public String getRoomuserpoint() {
        if (StringUtil.isEmptyOrNull(roomuserpoint)) {
            return topoint;
        }
        if (roomuserpoint.equals("exception")) {
            return topoint;
        }
        return roomuserpoint;
    }

    public String getState() {
        return state;
    }

    public long getTime() {
        return time;
    }

    public String getToid() {
        return toid;
    }

    public String getToname() {
        return toname;
    }

    public String getTopoint() {
        return topoint;
    }

    public String getToyue() {
        return toyue;
    }

    public String getToyueadd() {
        return toyueadd;
    }

    public String getUpdate_avatar_time() {
        return update_avatar_time;
    }

    /**
     * Only a state of exactly "hide" counts; a null state yields false.
     */
    public boolean isHideUser() {
        if ("hide".equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * 是否为豪华礼物（swf/svga 动画或路径礼物）
     */
    public boolean isLuxGift() {
        // A non-empty giftflash decides the result by itself: the gift counts as luxury only if
        // the string contains "swf" or "svga", and imgspath is not consulted. So giftflash "x.png"
        // with a filled imgspath returns false. Only when giftflash is null or empty does the
        // result come from isPathGift.
        if (!StringUtil.isEmptyOrNull(getGiftflash())) {
            if (getGiftflash().contains("swf")) {
                return true;
            }
            if (getGiftflash().contains("svga")) {
                return true;
            }
            return false;
        } else {
            if (isPathGift()) {
                return true;
            }
        }
        return false;
    }

    public boolean isPathGift() {
        // A null or empty outer list means there is no path.
        if (ListUtil.isEmptyOrNull(imgspath)) {
            return false;
        }
        // Only the first inner list is checked. [[], [1.0, 2.0]] returns false, while [[1.0, 2.0],
        // []] returns true.
        if (ListUtil.isEmptyOrNull(imgspath.get(0))) {
            return false;
        }
        return true;//只要有一个
    }

    public boolean isShaiZiGift() {
        // Exact string match on giftid; a null giftid gives false.
        if ("830".equals(giftid)) {
            return true;
        }
        return false;
    }

    public boolean isValiedGift() {
        // Three fixed gift ids are rejected; every other id, including null, is accepted.
        if ("8001".equals(giftid)) {
            return false;
        }
        if ("570".equals(giftid)) {
            return false;
        }
        if ("569".equals(giftid)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the flag set through setIsflash. It is independent of giftflash, which is what
     * isLuxGift reads.
     */
    public boolean isflash() {
        return isflash;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setFlashscale(float flashscale) {
        this.flashscale = flashscale;
    }

    public void setFrombalance2(String frombalance2) {
        this.frombalance2 = frombalance2;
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

    public void setFromyue(String fromyue) {
        this.fromyue = fromyue;
    }

    public void setGiftcount(String giftcount) {
        this.giftcount = giftcount;
    }

    public void setGiftflash(String giftflash) {
        this.giftflash = giftflash;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public void setGiftimg(String giftimg) {
        this.giftimg = giftimg;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgh(String imgh) {
        this.imgh = imgh;
    }

    public void setIsflash(boolean isflash) {
        this.isflash = isflash;
    }

    public void setReward_money(String reward_money) {
        this.reward_money = reward_money;
    }

    public void setReward_multiple(String reward_multiple) {
        this.reward_multiple = reward_multiple;
    }

    /**
     * Stores the value unchanged; any fallback to topoint happens on read in getRoomuserpoint.
     */
    public void setRoomUsersPoint(String roomuserpoint) {
        this.roomuserpoint = roomuserpoint;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setToid(String toid) {
        this.toid = toid;
    }

    public void setToname(String toname) {
        this.toname = toname;
    }

    public void setTopoint(String topoint) {
        this.topoint = topoint;
    }

    public void setToyue(String toyue) {
        this.toyue = toyue;
    }

    public void setToyueadd(String toyueadd) {
        this.toyueadd = toyueadd;
    }

    public void setUpdate_avatar_time(String update_avatar_time) {
        this.update_avatar_time = update_avatar_time;
    }
}
