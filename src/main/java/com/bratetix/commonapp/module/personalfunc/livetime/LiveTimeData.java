/*
 * Durations in seconds, posted on the EventBus to MyLiveTimeActivity.
 */
package com.bratetix.commonapp.module.personalfunc.livetime;

import java.io.Serializable;

public class LiveTimeData implements Serializable {
    public long time;
    public long time1;//今天直播时长
    public long time2;//所有直播时长
}
