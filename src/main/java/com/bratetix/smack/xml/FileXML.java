/*
 * Extension element describing a sent file: name, media type, duration, view count and cover id.
 * toXML writes these as children of fileinfo, with numbers printed in decimal and the file name
 * escaped.
 */
package com.bratetix.smack.xml;

import java.io.Serializable;

import org.jivesoftware.smack.packet.ExtensionElement;

public class FileXML implements ExtensionElement, Serializable {
    private String filename;// "filename":"xxxxxxxxxxx“
    private int type;// ”type":"1"(图片), "type":"2"(视频)
    private long time;// "time":"2"(时间，单位为秒)
    /**
     * An unset count serializes as <reviewcount>-1</reviewcount>, since -1 is the default.
     */
    private int reviewcount = -1;// "reviewcount":”观看次数（付费视频）”
    private String picid;// "picid":”封面id”(视频，流模式只有这个参数无其它参数，富文本中有上面参数)

    private String video_cover;

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setReviewcount(int reviewcount) {
        this.reviewcount = reviewcount;
    }

    public void setPicid(String picid) {
        this.picid = picid;
    }

    public String getFilename() {
        return filename;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public int getReviewcount() {
        return reviewcount;
    }

    public String getPicid() {
        return picid;
    }

    @Override
    public String getElementName() {
        return "fileinfo";
    }

    @Override
    public String getNamespace() {
        return "filexml";
    }

    /**
     * Unset strings appear as "null"; the file name is escaped so markup in it stays text.
     */
    @Override
    public CharSequence toXML() {
        // picid is concatenated directly, so a null cover id shows as "null"; type and time print
        // as 0 when never set.
        return "<" + this.getElementName() + ">" + "<filename>" + escapeXml(this.getFilename())
                + "</filename>" + "<type>" + this.getType() + "</type>" + "<time>" + this.getTime()
                + "</time>" + "<reviewcount>" + this.getReviewcount() + "</reviewcount>"
                + "<picid>" + this.getPicid() + "</picid>" + "</" + this.getElementName() + ">";
    }

    /**
     * String.valueOf turns null into "null" before escaping. "&" is replaced first so the entities
     * added by later replacements are not escaped again, e.g. "a<b" gives "a&lt;b", not
     * "a&amp;lt;b".
     */
    private static String escapeXml(String value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }
}
