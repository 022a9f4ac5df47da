/*
 * Extension element for a gift in a message, with id, name, picture, count and a type flag,
 * written by toXML as children of giftinfo.
 */
package com.bratetix.smack.xml;

import java.io.Serializable;

import org.jivesoftware.smack.packet.ExtensionElement;

public class GiftXML implements ExtensionElement, Serializable {
    // "giftinfo":<giftinfo><giftid>100</giftid><giftname>名称</giftname><giftpic>图片</giftpic>
// <giftcount>1</giftcount>
// </giftinfo>
    private String giftid;
    private String giftname;
    private String giftpic;
    private String giftcount;
    /**
     * Stays 0 unless setType is called, and toXML always writes it, so plain gifts carry
     * <type>0</type>.
     */
    private int type;// type-1随机送礼   普通礼物不需要传

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public void setGiftpic(String giftpic) {
        this.giftpic = giftpic;
    }

    public void setGiftcount(String giftcount) {
        this.giftcount = giftcount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGiftcount() {
        return giftcount;
    }

    public String getGiftid() {
        return giftid;
    }

    public String getGiftname() {
        return giftname;
    }

    public String getGiftpic() {
        return giftpic;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getElementName() {
        return "giftinfo";
    }

    @Override
    public String getNamespace() {
        return "giftxml";
    }

    @Override
    public CharSequence toXML() {
        // Only the gift name passes through UserInfoXML.escapeXml. String.valueOf first turns a
        // null name into "null", which escapeXml needs because it reads the length. The other
        // strings are concatenated as they are, with null written as "null".
        return "<" + this.getElementName() + ">" + "<giftid>" + this.getGiftid() + "</giftid>"
                + "<giftname>" + UserInfoXML.escapeXml(String.valueOf(this.getGiftname())) + "</giftname>" + "<giftpic>"
                + this.getGiftpic() + "</giftpic>" + "<giftcount>" + this.getGiftcount()
                + "</giftcount>" + "<type>" + this.getType() + "</type>" + "</"
                + this.getElementName() + ">";
    }
}
