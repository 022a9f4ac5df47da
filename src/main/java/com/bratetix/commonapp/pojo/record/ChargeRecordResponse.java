/*
 * A charge-record reply: the common response result plus the records it lists.
 */
package com.bratetix.commonapp.pojo.record;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class ChargeRecordResponse extends ResponseResult {
    public ArrayList<ChargeRecordItem> items;
}
