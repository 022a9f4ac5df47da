/*
 * Extension element for a report attached to a message: the screenshot picture id and the report
 * type, written as children of informinfo in that order.
 */
package com.bratetix.smack.xml;

import java.io.Serializable;

import org.jivesoftware.smack.packet.ExtensionElement;

public class InformXML implements ExtensionElement, Serializable {


    //    举报信息
//            "informinfo":
//            <informinfo>
//                <picscreenshotid></picscreenshotid>
//                <informtype></informtype>
//            </informinfo>
//Picscreenshotid:截图图片id
//informtype：举报内容，比如色情
    private String picscreenshotid;
    private String informtype;

    public String getInformtype() {
        return informtype;
    }

    public String getPicscreenshotid() {
        return picscreenshotid;
    }

    public void setInformtype(String informtype) {
        this.informtype = informtype;
    }

    public void setPicscreenshotid(String picscreenshotid) {
        this.picscreenshotid = picscreenshotid;
    }

    @Override
    public String getElementName() {
        return "informinfo";
    }

    @Override
    public String getNamespace() {
        return "informinfoxml";
    }

    @Override
    public CharSequence toXML() {
        // With picscreenshotid "p1" and informtype unset, the result is
        // <informinfo><picscreenshotid>p1</picscreenshotid><informtype>null</informtype></informinfo>.
        StringBuilder builder = new StringBuilder();
        builder.append("<").append(this.getElementName()).append(">");
        addField(builder, "picscreenshotid", this.getPicscreenshotid());
        addField(builder, "informtype", this.getInformtype());
        builder.append("</").append(this.getElementName()).append(">");
        return builder.toString();
    }

    /**
     * Values are appended as given, and StringBuilder writes a null String as the four letters
     * null.
     */
    private StringBuilder addField(StringBuilder builder, String field, String value) {
        builder.append("<").append(field).append(">").append(value).append("</").append(field).append(">");
        return builder;
    }
}
