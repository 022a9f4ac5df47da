/*
 * Wraps one grid cell's skill so cells can be kept as a serializable list.
 */
package com.bratetix.commonapp.module.skilluser.view;

import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;

import java.io.Serializable;

public class SkillTypeItem implements Serializable {

    public SkillEditItem skill;// 可能为null，代表这个是更多
}
