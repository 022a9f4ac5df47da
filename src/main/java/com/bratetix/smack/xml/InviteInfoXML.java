/*
 * Extension element for an invitation with a ticket id, invite type, room number and validity
 * flag; the string constants list the codes those fields take. toXML writes only the ticket id
 * inside an invite1v1info element.
 */
package com.bratetix.smack.xml;

import java.io.Serializable;

import org.jivesoftware.smack.packet.ExtensionElement;

/**
 * 邀请主播接单
 */
public class InviteInfoXML implements ExtensionElement, Serializable {
    public static final String TYPE_1V1 = "0";//1v1邀请
    public static final String TYPE_PAIDAN = "1";//派单邀请
    public static final String TYPE_VOICE_CALL = "2";//通话邀请

    //邀请的类型invite_type: 取值为0时表示1v1邀请；取值为1表示派单邀请;2 表示 通话邀请
    public static final String VALIED = "1";// 1表示有效邀请
    public static final String INVALIED = "0";// 0表示无效邀请

    //主播端收到后返回给服务器的valid，取值为2,表示确认有效。
    public static final String VALID_CONFIRM = "2";// 2表示确认有效

    /**
     * Only ticketid reaches the XML; invite_type, roomnumber and valied are held in the object
     * alone.
     */
    private String ticketid;
    private String invite_type;
    private String roomnumber;
    private String valied;


    /**
     * Only VALIED ("1") returns true; INVALIED, VALID_CONFIRM ("2") and null all give false.
     */
    public static boolean isValied(String valied) {
        if (VALIED.equals(valied)) {
            return true;
        }
        return false;
    }

    public String getInvite_type() {
        return invite_type;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public String getTicketid() {
        return ticketid;
    }

    public String getValied() {
        return valied;
    }

    public void setInvite_type(String invite_type) {
        this.invite_type = invite_type;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public void setTicketid(String ticketid) {
        this.ticketid = ticketid;
    }

    public void setValied(String valied) {
        this.valied = valied;
    }

    @Override
    public String getElementName() {
        return "invite1v1info";
    }

    @Override
    public String getNamespace() {
        return "inviteinfoxml";
    }

    @Override
    public CharSequence toXML() {
        // A ticket "t9" yields <invite1v1info><ticketid>t9</ticketid></invite1v1info>.
        StringBuilder builder = new StringBuilder();
        builder.append("<").append(this.getElementName()).append(">");
        addField(builder, "ticketid", this.getTicketid());
        builder.append("</").append(this.getElementName()).append(">");
        return builder.toString();
    }

    /**
     * A null value is written as "null" by StringBuilder.append.
     */
    private StringBuilder addField(StringBuilder builder, String field, String value) {
        builder.append("<").append(field).append(">").append(value).append("</").append(field).append(">");
        return builder;
    }
}
