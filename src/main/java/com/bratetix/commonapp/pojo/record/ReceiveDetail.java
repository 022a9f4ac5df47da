/*
 * Received item details, with id, name, type, description, icon, price and exp all held as
 * strings.
 */
package com.bratetix.commonapp.pojo.record;

import java.io.Serializable;

public class ReceiveDetail implements Serializable {
    public String id;
    public String name;
    public String type;
    public String desc;
    public String icon;
    public String price;
    public String exp;
}
