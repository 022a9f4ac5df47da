/*
 * Plain public fields with no logic; skill and userid echo the request, so a receiver can tell
 * which skill's comment list a page belongs to.
 */
package com.bratetix.commonapp.module.dynamic.user.skill.comment;

import com.bratetix.commonapp.pojo.user.skill.SkillCommentItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * EventBus payload for one page of a skill's order comments, tagged with the skill type and user
 * it was asked for; list is null when the request failed.
 */
public class SkillCommentListData implements Serializable {
    public String skill;
    public String userid;
    public ArrayList<SkillCommentItem> list;
}
