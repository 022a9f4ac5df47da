package com.bratetix.commonapp.module.room.extra.likeyy;

import java.io.Serializable;

//视频遮蔽类型改变
public class VideoCoverChangeData implements Serializable {
}
