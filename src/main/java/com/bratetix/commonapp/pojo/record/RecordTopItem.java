/*
 * Describes one tab of the record screen, with its type key, label, optional url and default flag.
 * The mutable selected field is kept apart from defaulton.
 */
package com.bratetix.commonapp.pojo.record;

import java.io.Serializable;

public class RecordTopItem implements Serializable {
    /**
     * The type keys do not match the tab meanings: receive is "near", send is "hot" and charge is
     * "attention".
     */
    public static final String TYPE_RECEIVE = "near";// 收到的礼物
    public static final String TYPE_SEND = "hot";// 送出的礼物
    public static final String TYPE_CHARGE = "attention";// 充值记录
    public static final String TYPE_WEB = "webview";// web类型



    public String type;
    public String name;
    public String url;
    public String defaulton;
    public boolean selected;

    /**
     * Default only when defaulton is exactly "1"; null or any other value gives false.
     */
    public boolean isDefaultOn() {
        return "1".equals(defaulton);
    }
}
