/*
 * Serializable display-style block for a message: colour, size, background, position, timing,
 * layout offsets, a gradient colour list and rich content segments. Values are kept as received
 * strings; getImgScaleFloat parses with a fallback of 1 and getTextscroll defaults to "0". Each
 * nested Colorz entry holds one colour with start and end strings, and each Content entry holds
 * one text or image segment.
 */
package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.StringUtil;

public class CostumFlyMsgExtra implements Serializable {
    private String color;
    private String size;
    private String bg;// 背景颜色
    private String pos;
    /**
     * Exposed only through getSkiproomnumber and setSkiproomnumber, so the accessor names differ
     * from this field's name.
     */
    private String toroomnumber; //跳转直播间的roomnumber
    private String staytime; // 停留时长
    /**
     * version, hor_ini_pos, content_left, content_right and content are public and have no
     * accessors, so callers read and write them directly.
     */
    public String version;
    private String textscroll; // 文字是否滚动
    /**
     * May be null; getColors returns this same list rather than a copy, so changes made by a
     * caller show up here.
     */
    private ArrayList<Colorz> colors; // 颜色列表，支持多颜色渐变
    private String aleft; // 头像距左
    private String asize; // 头像大小
    private String atop; // 头像距顶
    private String nt; // 昵称距顶
    private String nl; // 昵称距左
    private String nr; // 昵称距右
    private String nb; // 昵称距底
    private String pl; // 普通内容距左
    private String pr; // 普通内容距右
    private String imgscale; // 富文本图片缩放
    private String sizetop;
    public String hor_ini_pos; //  SVGA水平进入位置
    public String content_left;
    public String content_right;
    public ArrayList<Content> content;

    public String getAleft() {
        return aleft;
    }

    public String getAsize() {
        return asize;
    }

    public String getAtop() {
        return atop;
    }

    public String getBg() {
        return bg;
    }

    public String getColor() {
        return color;
    }

    public ArrayList<Colorz> getColors() {
        return colors;
    }

    public String getImgScale() {
        return imgscale;
    }

    /**
     * Parses imgscale, returning the neutral factor 1 when it is null, empty or not a number;
     * "1.5" gives 1.5f while "abc" gives 1, since the parse exception is swallowed.
     */
    public float getImgScaleFloat() {
        if (!StringUtil.isEmptyOrNull(imgscale)) {
            try {
                return Float.valueOf(imgscale);
            } catch (Exception e) {
            }
        }
        return 1;
    }

    public String getNb() {
        return nb;
    }

    public String getNl() {
        return nl;
    }

    public String getNr() {
        return nr;
    }

    public String getNt() {
        return nt;
    }

    public String getPl() {
        return pl;
    }

    public String getPos() {
        return pos;
    }

    public String getPr() {
        return pr;
    }

    public String getSize() {
        return size;
    }

    public String getSizeTop() {
        return sizetop;
    }

    public String getSkiproomnumber() {
        return toroomnumber;
    }

    public String getStaytime() {
        return staytime;
    }

    /**
     * Defaults to "0" when textscroll is null or empty, so the result is never null; any other
     * stored value, such as "1", is returned unchanged.
     */
    public String getTextscroll() {
        if (StringUtil.isEmptyOrNull(textscroll)) {
            return "0";
        }
        return textscroll;
    }

    public void setAleft(String aleft) {
        this.aleft = aleft;
    }

    public void setAsize(String asize) {
        this.asize = asize;
    }

    public void setAtop(String atop) {
        this.atop = atop;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColors(ArrayList<Colorz> colors) {
        this.colors = colors;
    }

    public void setNb(String nb) {
        this.nb = nb;
    }

    public void setNl(String nl) {
        this.nl = nl;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    public void setNt(String nt) {
        this.nt = nt;
    }

    public void setPl(String pl) {
        this.pl = pl;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setPr(String pr) {
        this.pr = pr;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSizeTop(String sizetop) {
        this.sizetop = sizetop;
    }

    public void setSkiproomnumber(String skiproomnumber) {
        this.toroomnumber = skiproomnumber;
    }

    public void setStaytime(String staytime) {
        this.staytime = staytime;
    }

    public void setTextscroll(String textscroll) {
        this.textscroll = textscroll;
    }

    /**
     * One entry of the colors list; start and end are kept as strings and are not parsed here.
     */
    public static class Colorz implements Serializable {
        private String color;
        private String start;
        private String end;

        public String getColor() {
            return color;
        }

        public String getEnd() {
            return end;
        }

        public String getStart() {
            return start;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setStart(String start) {
            this.start = start;
        }
    }

    /**
     * No method in this class reads these codes itself.
     */
    final static public String NORMALFLY = "0";
    final static public String FIRSTPAODAO = "1";
    final static public String SECONDPAODAO = "2";


    /**
     * One rich content segment, either text with its colour and size or an image URL with size and
     * corner values, all as raw strings; RichTxtInfo reuses this type for its list.
     */
    public static class Content implements Serializable {
        public String text;
        public String text_color;
        public String text_size;
        public String img_url;
        public String img_size;

        public String img_corner;
    }
}
