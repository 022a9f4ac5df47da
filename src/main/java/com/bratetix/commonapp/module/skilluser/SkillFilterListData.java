/*
 * Serializable holder carrying one list of skill user items, null until assigned.
 */
package com.bratetix.commonapp.module.skilluser;

import com.bratetix.commonapp.pojo.user.skill.SkillUserItem;

import java.io.Serializable;
import java.util.ArrayList;

public class SkillFilterListData implements Serializable {
    public ArrayList<SkillUserItem> list;
}
