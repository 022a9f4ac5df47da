/*
 * One received-gift record that ties the consumer and receiver users to the item detail, with the
 * ticket amount and creation time as strings.
 */
package com.bratetix.commonapp.pojo.record;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class ReceiveRecordItem implements Serializable {

    public String id;
    public User consumer;
    public User receiver;
    public ReceiveDetail item;
    public String userItem;
    public String receiver_got_ticket;
    public String created_at;
}
