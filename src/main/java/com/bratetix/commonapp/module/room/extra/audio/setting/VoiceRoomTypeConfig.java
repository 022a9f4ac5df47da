/*
 * Holds a room type as a string code plus a display name, and maps a code to its localized label.
 * Codes are compared by exact, case-sensitive string equality.
 */
package com.bratetix.commonapp.module.room.extra.audio.setting;

import android.content.res.Resources;

import com.bratetix.commonapp.R;

import java.io.Serializable;

public class VoiceRoomTypeConfig implements Serializable {
    public static final String INVALIED = "";
    public static final String NORMAL = "normal";
    public static final String DIANTAI = "FM";
    public static final String JIAOYOU = "friend";
    public static final String TUANZHAN = "teampk";
    public static final String PAIDAN = "order";
    public static final String SECRET_1V1 = "secretchat";

    /**
     * Expected to be one of the constants above; typename is the label that went with it when it
     * was set.
     */
    public String voice_type;
    public String typename;

    /**
     * Five codes get their own label. Any other value, including null, INVALIED and SECRET_1V1,
     * yields the normal label; for example "fm" in lower case does not match DIANTAI.
     */
    public static String filtterTypeName(Resources resources, String voice_type) {
        if (NORMAL.equals(voice_type)) {
            return resources.getString(R.string.roomtype_txt_normal);
        }
        if (DIANTAI.equals(voice_type)) {
            return resources.getString(R.string.roomtype_txt_diantai);
        }
        if (JIAOYOU.equals(voice_type)) {
            return resources.getString(R.string.roomtype_txt_jiaoyou);
        }
        if (TUANZHAN.equals(voice_type)) {
            return resources.getString(R.string.roomtype_txt_tuanzhan);
        }
        if (PAIDAN.equals(voice_type)) {
            return resources.getString(R.string.roomtype_txt_paidan);
        }
        return resources.getString(R.string.roomtype_txt_normal);
    }
}
