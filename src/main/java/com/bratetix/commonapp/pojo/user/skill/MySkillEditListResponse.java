/*
 * Response payload with three SkillEditItem lists: skill_type, pass_arr and unpass_arr.
 */
package com.bratetix.commonapp.pojo.user.skill;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class MySkillEditListResponse extends ResponseResult {
    public ArrayList<SkillEditItem> skill_type;
    public ArrayList<SkillEditItem> pass_arr;
    public ArrayList<SkillEditItem> unpass_arr;
}
