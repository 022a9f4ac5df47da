/*
 * Public-field record of a gift send: sender, gift id, count, attach, recipient, room, position,
 * gift word, show id and an optional roadpath of nested float lists.
 */
package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SendGiftInfo implements Serializable {

    public String fromId;
    public String fromname;

    public String giftId;
    public int count;
    public int attach;
    public String toName;
    public String roomnumber;
    public String toId;
    public String position;
    public String giftWord;
    public String showid;
    public ArrayList<ArrayList<Float>> roadpath;
}
