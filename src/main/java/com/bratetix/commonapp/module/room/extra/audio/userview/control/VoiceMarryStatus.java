/*
 * Carries a single boolean flag, false by default, in a Serializable object.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview.control;

import java.io.Serializable;

/**
 * 房间 状态
 */
public class VoiceMarryStatus implements Serializable {
    public boolean canShowWait; // 是否可以显示等待的界面
}
