/*
 * Event payload carrying the skill list that MySkillListActivity's subscriber copies into its
 * adapter.
 */
package com.bratetix.commonapp.module.user.skill.mineedit;

import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;

import java.io.Serializable;
import java.util.ArrayList;

public class SkillTypesData implements Serializable {
    public ArrayList<SkillEditItem> skills;
}
