/*
 * Serializable record of one user offering a skill, holding every field, including price, score
 * and distance, as a raw string with no parsing or helper methods.
 */
package com.bratetix.commonapp.pojo.user.skill;

import java.io.Serializable;

public class SkillUserItem implements Serializable {


    public String update_avatar_time;
    public String unit_num;
    public String gender;
    public String city;
    public String price_unit;
    public String score;
    public String skill_radio;
    public String avatar;
    public String price;
    public String skill_name;
    public String userid;
    public String distance;
    public String skill_type;
    public String nickname;
    public String radio_time;
    public String ordernum;

}
