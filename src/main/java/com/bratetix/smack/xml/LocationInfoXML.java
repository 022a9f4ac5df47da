/*
 * Extension element for a shared location: address, latitude, longitude and picture path, all kept
 * as strings and written by toXML as children of locationinfo.
 */
package com.bratetix.smack.xml;

import java.io.Serializable;

import org.jivesoftware.smack.packet.ExtensionElement;

public class LocationInfoXML implements ExtensionElement, Serializable {
    //      "locationinfo":
    //      <locationinfo>
    //          <address></address>
    //          <lat></lat>
    //          <lng></lng>
    //          <picpath></picpath>
    //      </locationinfo>

    private String address;
    /**
     * Coordinates are stored as text, so no numeric range or format is checked here.
     */
    private String lat;
    private String lng;
    private String picpath;

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    @Override
    public String getElementName() {
        return "locationinfo";
    }

    @Override
    public String getNamespace() {
        return "locationinfoxml";
    }

    /**
     * Fields are written in this order; null ones appear as "null" and values are escaped.
     */
    @Override
    public CharSequence toXML() {
        StringBuilder builder = new StringBuilder();
        // For address "A&B", lat "30.5", lng "114.3" and no picture, the output is
        // <locationinfo><address>A&amp;B</address><lat>30.5</lat><lng>114.3</lng><picpath>null</picpath></locationinfo>.
        builder.append("<").append(this.getElementName()).append(">");

        addField(builder, "address", this.getAddress());
        addField(builder, "lat", this.getLat());
        addField(builder, "lng", this.getLng());
        addField(builder, "picpath", this.getPicpath());
        builder.append("</").append(this.getElementName()).append(">");
        return builder.toString();
    }

    private StringBuilder addField(StringBuilder builder, String field, String value) {
        // String.valueOf must come first because UserInfoXML.escapeXml reads the length of its
        // argument and would throw on null.
        builder.append("<").append(field).append(">").append(UserInfoXML.escapeXml(String.valueOf(value))).append("</").append(field).append(">");
        return builder;
    }
}
