/*
 * Serializable payload pairing an order with the remote chat user's id.
 */
package com.bratetix.commonapp.module.message.chat.event;

import com.bratetix.commonapp.pojo.paidan.OrderInfo;

import java.io.Serializable;

public class ChatOrderInfoData implements Serializable {
    public String remoteuserid;
    public OrderInfo orderInfo;
}
