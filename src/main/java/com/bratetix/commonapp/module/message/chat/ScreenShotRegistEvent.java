/*
 * A serializable holder with a single public int field and no behaviour.
 */
package com.bratetix.commonapp.module.message.chat;

import java.io.Serializable;

/**
 * 注册截屏的条目的位置
 */
public class ScreenShotRegistEvent implements Serializable {
    public int itemPosition;
}
