/*
 * Sent gift record response with its rows in items and a separate bullet count string.
 */
package com.bratetix.commonapp.pojo.record;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class SendGiftRecordResponse extends ResponseResult {
    public ArrayList<SendRecordItem> items;
    public String bullet_count;// 弹幕数
}
