package com.bratetix.commonapp.pojo.task;

import java.io.Serializable;

/**
 * One daily task. Counts are strings as sent, so parse them before comparing num with max.
 */
public class DayTaskItem implements Serializable {
    public static final String TYPE_PK = "pk";
    public static final String TYPE_FAN = "fan";
    public static final String TYPE_GIFT = "gift";
    public String type;//任务类型 TYPE_PK:pk  TYPE_FAN:关注  TYPE_GIFT:送礼
    public String icon;//图标地址
    public String max;//任务上限
    public String num;//已完成数量
    public String name;//任务名
    /**
     * Set only for gift tasks; otherwise it may be null.
     */
    public String giftid;//礼物id 只有type= TYPE_GIFT 才有
}
