/*
 * Extension element for a user's name, avatar, id, time and room number, written by toXML as
 * children of userinfo. Its package-level escapeXml is also used by GiftXML and LocationInfoXML to
 * escape their values.
 */
package com.bratetix.smack.xml;

import java.io.Serializable;

import org.jivesoftware.smack.packet.ExtensionElement;

public class UserInfoXML implements ExtensionElement, Serializable {
//                "userinfo":
//        <userinfo>
//        <name></name>
//        <avatar></avatar>
//        <userid></userid>
//        <time></time>
//        <roomnumber></roomnumber>
//        </userinfo>

    private String name;
    private String avatar;
    private String userid;

    private String time;// 如果time不为“0”，则表示这个消息是好友上线后的重发消息
    private String roomnumber;// to_userinfo返回当前房间号

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    @Override
    public String getElementName() {
        return "userinfo";
    }

    @Override
    public String getNamespace() {
        return "userinfoxml";
    }

    @Override
    public CharSequence toXML() {
        // Field order is fixed as name, avatar, userid, time, roomnumber; unset fields appear as
        // <time>null</time> and the like.
        StringBuilder builder = new StringBuilder();
        builder.append("<").append(this.getElementName()).append(">");
        addField(builder, "name", this.getName());
        addField(builder, "avatar", this.getAvatar());
        addField(builder, "userid", this.getUserid());
        addField(builder, "time", this.getTime());
        addField(builder, "roomnumber", this.getRoomnumber());
        builder.append("</").append(this.getElementName()).append(">");
        return builder.toString();
    }

    /**
     * Adds <field>value</field> with the value escaped for XML.
     */
    private StringBuilder addField(StringBuilder builder, String field, String value) {
        // A null value becomes "null" through String.valueOf before escapeXml sees it.
        builder.append("<").append(field).append(">").append(escapeXml(String.valueOf(value))).append("</").append(field).append(">");
        return builder;
    }

    /**
     * The argument must not be null, since s.length() throws NullPointerException; GiftXML,
     * LocationInfoXML and addField all wrap the value in String.valueOf first. Example: "Tom &
     * 'Jo'" gives "Tom &amp; &apos;Jo&apos;".
     */
    static String escapeXml(String s) {
        // The input length is only a starting capacity; escaped characters make the builder grow
        // as needed.
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Each of the five special characters maps to its predefined XML entity; everything
            // else, including non-ASCII text, is copied unchanged.
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
