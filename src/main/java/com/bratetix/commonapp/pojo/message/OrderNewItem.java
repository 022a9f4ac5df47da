/*
 * Serializable order message holding content, a room number and an order id.
 */
package com.bratetix.commonapp.pojo.message;

import java.io.Serializable;

public class OrderNewItem implements Serializable {
    public String content;
    public String roomnumber;
    public String orderid;
}
