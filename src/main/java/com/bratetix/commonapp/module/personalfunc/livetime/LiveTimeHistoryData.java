/*
 * Event from HistoryRequestCallback holding the queried range's duration in seconds.
 */
package com.bratetix.commonapp.module.personalfunc.livetime;

import java.io.Serializable;

public class LiveTimeHistoryData implements Serializable {
    public long time;// 查询区间内的直播时长
}
