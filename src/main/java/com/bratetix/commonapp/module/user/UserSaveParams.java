/*
 * Serializable set of profile fields, all held as strings, including date-like or numeric ones
 * such as birthday, height and income. Fields that are not set stay null.
 */
package com.bratetix.commonapp.module.user;

import java.io.Serializable;

public class UserSaveParams implements Serializable {

    public String nickname;
    public String emotion;
    public String province;
    public String city;
    public String birthday;
    public String gender;
    public String height;
    public String xingge;
    public String tizhong;
    public String summary;
    public String player;
    public String livecover;
    public String video_name;
    public String video_cover;
    public String mobile;
    public String email;
    public String radio_intro;
    public String radio_time;
    public String role;
    public String income;
    public String recommend;
    public String job;
    public String place;
    public String hello_text;

}
