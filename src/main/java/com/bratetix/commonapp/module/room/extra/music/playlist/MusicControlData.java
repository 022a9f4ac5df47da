/*
 * Holds one playback command that the playlist screen and its volume slider post over EventBus to
 * subscribers.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist;

import java.io.Serializable;

public class MusicControlData  implements Serializable {
    public int type;//0, 暂停，1继续，2，下一曲，3，设置音量
    public static final int TYPE_PAUSE=0;
    public static final int TYPE_START=1;
    public static final int TYPE_NEXT=2;
    public static final int TYPE_VOLUMN=3;

    public float volumn;//type==3时才有效。
}
