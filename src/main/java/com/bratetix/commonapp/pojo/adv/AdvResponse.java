/*
 * Advertisement list reply that also carries an optional scrolling notice and its click target.
 */
package com.bratetix.commonapp.pojo.adv;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class AdvResponse extends ResponseResult {
    public ArrayList<AdvItem> data;
    public String notice;//滚动消息内容，为空则不进行滚动，有内容则滚动
    public String noticeurl;//滚动消息点击跳转页面，为空则点击无响应
}
