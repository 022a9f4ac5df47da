/*
 * Serializable event whose two static helpers each build an instance, set only the success flag
 * and post it on the default EventBus, where subscribers for this type receive it.
 */
package com.bratetix.commonbase.event;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class PayBackStatusData implements Serializable {

    /**
     * Neither posting helper sets this, so the events they send carry 0.
     */
    public int idCode;
    public boolean success;// 标记：支付是否成功

    /**
     * 发送成功消息
     */
    public static void postSuccess() {
        PayBackStatusData data = new PayBackStatusData();
        data.success = true;
        EventBus.getDefault().post(data);

    }

    /**
     * 发送失败消息
     */
    public static void postFalure() {

        PayBackStatusData data = new PayBackStatusData();
        data.success = false;
        EventBus.getDefault().post(data);
    }


}
