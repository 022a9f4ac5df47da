/*
 * Sent item details, with the same fields as ReceiveDetail except exp.
 */
package com.bratetix.commonapp.pojo.record;

import java.io.Serializable;

public class SendDetail implements Serializable {
    public String id;
    public String name;
    public String type;
    public String desc;
    public String icon;
    public String price;
}
