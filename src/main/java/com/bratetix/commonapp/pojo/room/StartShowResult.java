/*
 * Interprets the reply to going on mic: a showid of "0" means failure, msg or a string resource
 * gives the error text, and roompwd says whether a password came back.
 */
package com.bratetix.commonapp.pojo.room;

import android.content.res.Resources;

import com.bratetix.commonapp.R;

import java.io.Serializable;

import lib.util.StringUtil;

/**
 * 上麦返回
 */
public class StartShowResult implements Serializable {
    public String showid;// 上麦返回showid
    public String msg;// 错误信息
    public String roompwd;// 房间密码

    /**
     * A missing showid is not an error; only the exact value "0" is, so any other id, such as
     * "123", counts as success.
     */
    public boolean isStartError() {
        if (StringUtil.isEmptyOrNull(showid)) {
            return false;
        }
        if ("0".equals(showid)) {
            return true;
        }
        return false;
    }

    /**
     * Prefers the msg text from the reply and falls back to the room_tip_error_startshow resource
     * when msg is empty.
     */
    public String getErrorMsg(Resources resources) {
        if (StringUtil.isEmptyOrNull(msg)) {
            return resources.getString(R.string.room_tip_error_startshow);
        } else {
            return msg;
        }
    }

    /**
     * True whenever roompwd is non-empty.
     */
    public boolean hasPwd() {
        return !StringUtil.isEmptyOrNull(roompwd);
    }
}
