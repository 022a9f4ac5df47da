package com.bratetix.commonapp.module.room.extra.likeyy;

import java.io.Serializable;

//改变主持人推送
public class ZhuChiPushData implements Serializable {
}
