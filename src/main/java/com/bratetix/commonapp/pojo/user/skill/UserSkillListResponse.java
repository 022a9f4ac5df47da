/*
 * Response payload whose data list holds SkillEditItem entries.
 */
package com.bratetix.commonapp.pojo.user.skill;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class UserSkillListResponse extends ResponseResult {
    public ArrayList<SkillEditItem> data;

}
