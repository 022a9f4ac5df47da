/*
 * Serializable set of strings. SkillDetailEditActivity.submit fills every field except radio_time
 * before passing it to applySkill.
 */
package com.bratetix.commonapp.module.user.skill.mineedit.up;

import java.io.Serializable;

/**
 * Fields of a skill application, sent as given by UserInfoManager.applySkill.
 */
public class UpSkillParams implements Serializable {
    public String skilltype;
    public String skillcover;
    public String skillvideo;
    public String skillvideocover;
    public String skillradio;
    public String skillprice;
    public String radio_time;
}
