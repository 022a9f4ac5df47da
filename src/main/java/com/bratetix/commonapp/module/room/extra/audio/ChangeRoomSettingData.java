/*
 * Carries the edited room settings that the settings activity posts on submit; the three password
 * methods each set one status code.
 */
package com.bratetix.commonapp.module.room.extra.audio;

import java.io.Serializable;

public class ChangeRoomSettingData implements Serializable {
    public String showtitle;
    public String pwdstatus;//0：不变更密码，-1：取消密码，1设置密码
    public String roomtype;//房间类型
    public String roomprofile;
    /**
     * Only when this is true does the activity fill roomtype; otherwise roomtype stays null.
     */
    public boolean roomtypechanged = false;
    public String cateid;//房间分类

    public void setPwd() {
        pwdstatus = "1";
    }

    public void keepPwd() {
        pwdstatus = "0";
    }

    public void clearPwd() {
        pwdstatus = "-1";
    }


}
