/*
 * Serializable wrapper that carries a list of skill edit items as one object.
 */
package com.bratetix.commonapp.module.skilluser.view;

import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;

import java.io.Serializable;
import java.util.ArrayList;

public class AllSkillTypeData implements Serializable {
    public ArrayList<SkillEditItem> list;
}
