/*
 * Extension element for extra message content such as a card with image, intro, price, name,
 * validity date and button text. The action string selects a kind, which the is methods test by
 * exact comparison. toXML writes every field as a child element of extrainfo and escapes the
 * values through the private escapeXml.
 */
package com.bratetix.smack.xml;

import java.io.Serializable;

import org.jivesoftware.smack.packet.ExtensionElement;

public class ExtraInfoXML implements ExtensionElement, Serializable {

    /**
     * Read by the seven is methods, each comparing one literal with equals; a null or differently
     * cased value matches none of them.
     */
    private String action;
    private String dynamicid;
    private String img;
    private String intro;
    private String price;
    private String name;
    private String vailddate;
    private String btnname;
    private String roomnumber;
    private String userid;
    private String productid;

    public boolean isDynamic() {
        return "todynamic".equals(action);// 去查看动态
    }

    public boolean isZuoJia() {
        return "myzuojia".equals(action);// 我的坐骑
    }

    public boolean isGuiZu() {
        return "myguizu".equals(action);// 我的贵族
    }

    public boolean isLiangHao() {
        return "mylianghao".equals(action);// 我的靓号
    }

    public boolean isRoomNumber() {
        return "toroom".equals(action);// 进入房间号
    }

    public boolean isUserPage() {
        return "touserpage".equals(action);// 去往用户主页
    }

    public boolean isYXTProduct() {
        return "toproduct".equals(action);// 去蚁行团
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getDynamicid() {
        return dynamicid;
    }

    public void setDynamicid(String dynamicid) {
        this.dynamicid = dynamicid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVailddate() {
        return vailddate;
    }

    public void setVailddate(String vailddate) {
        this.vailddate = vailddate;
    }

    public String getBtnname() {
        return btnname;
    }

    public void setBtnname(String btnname) {
        this.btnname = btnname;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    @Override
    public String getElementName() {
        return "extrainfo";
    }

    /**
     * The namespace string is returned here, but toXML writes the element without an xmlns
     * attribute.
     */
    @Override
    public String getNamespace() {
        return "extrainfoxml";
    }

    /**
     * Writes every field in a fixed order; unset fields come out as the text "null" and values are
     * XML-escaped.
     */
    @Override
    public CharSequence toXML() {
        StringBuilder builder = new StringBuilder();
        // With only action set to "toroom", the output is <extrainfo> followed by <img>null</img>,
        // <intro>null</intro> and so on, with <action>toroom</action> in sixth place.
        builder.append("<").append(this.getElementName()).append(">");
        addField(builder, "img", this.getImg());
        addField(builder, "intro", this.getIntro());
        addField(builder, "price", this.getPrice());
        addField(builder, "name", this.getName());
        addField(builder, "vailddate", this.getVailddate());
        addField(builder, "action", this.getAction());
        addField(builder, "btnname", this.getBtnname());
        addField(builder, "roomnumber", this.getRoomnumber());
        addField(builder, "userid", this.getUserid());
        addField(builder, "dynamicid", this.getDynamicid());
        addField(builder, "productid", this.getProductid());
        builder.append("</").append(this.getElementName()).append(">");
        return builder.toString();
    }

    /**
     * Wraps the escaped value in an opening and closing tag named field; field itself is written
     * verbatim, and every call here passes a fixed literal name.
     */
    private StringBuilder addField(StringBuilder builder, String field, String value) {
        builder.append("<").append(field).append(">").append(escapeXml(value)).append("</").append(field).append(">");
        return builder;
    }

    /**
     * Returns value with XML special characters escaped; null becomes the text "null".
     */
    private static String escapeXml(String value) {
        // Returning the literal "null" keeps the element present, so a reader sees
        // <name>null</name> rather than an empty or missing tag.
        if (value == null) {
            return "null";
        }
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Example: "R&D <b>" becomes "R&amp;D &lt;b&gt;".
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
