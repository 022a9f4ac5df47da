/*
 * Serializable bundle of a skill type string, a user id and a list of SkillEditItem entries.
 */
package com.bratetix.commonapp.module.dynamic.user.skill;

import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;

import java.io.Serializable;
import java.util.ArrayList;

public class UserSkillListData implements Serializable {
    public String skilltype;
    public ArrayList<SkillEditItem> list;
    public String userid;
}
