/*
 * Pairs a gift with the count of it held in the bag; the count stays a string.
 */
package com.bratetix.commonapp.pojo.gift;

import java.io.Serializable;

public class BagGiftData implements Serializable {
    public String item_num;//礼物拥有数量
    public Gift item;//礼物
}
