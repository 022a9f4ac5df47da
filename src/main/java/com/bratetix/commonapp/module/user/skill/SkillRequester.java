/*
 * Starts the skill-related HTTP requests through HttpHelper and owns one reusable result object
 * per request type, created on first use. The detail, comment and all-types callbacks fill that
 * object's list and post the same instance on EventBus. Subscribers therefore receive an identical
 * object on every call and should read it when the event arrives. The static helpers decide paging
 * from the size of a returned list.
 */
package com.bratetix.commonapp.module.user.skill;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.dynamic.user.skill.UserSkillListData;
import com.bratetix.commonapp.module.dynamic.user.skill.comment.SkillCommentListData;
import com.bratetix.commonapp.module.skilluser.view.AllSkillTypeData;
import com.bratetix.commonapp.module.user.skill.mineedit.SkillTypesData;
import com.bratetix.commonapp.pojo.user.skill.SkillCommentItem;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class SkillRequester {
    /**
     * Set only by loadSkillTypes; UserSkillListCallback reads it to show server error messages.
     */
    BaseActivity activity;
    Application application;
    SkillTypesData skillTypesData;
    UserSkillListData userSkillListData;
    SkillCommentListData skillCommentListData;
    AllSkillTypeData allSkillTypeData;

    public SkillRequester(Application app) {
        this.application = app;
    }


    public void loadSkillTypes(BaseActivity activity) {
        this.activity = activity;
        if (skillTypesData == null) {
            skillTypesData = new SkillTypesData();
        }
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/skill/type?", null, new SkillTypesCallback(this));
    }

    /**
     * True when the list size is a whole multiple of pagesize: 20 items with pagesize 10 gives
     * true, 15 gives false. An empty or null list gives false, and pagesize must be non-zero.
     */
    public static boolean isSkillPageFull(ArrayList<SkillEditItem> list, int pagesize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        return list.size() % pagesize == 0;
    }

    public static int skillPageCount(ArrayList<SkillEditItem> list, int pagesize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        // Integer division counts only complete pages: 25 items with pagesize 10 gives 2.
        return list.size() / pagesize;
    }


    /*
     * 加载用户技能详情
     */
    public void loadSkillDetail(String userid, String skilltype) {
        RequestParam param = new HttpHelper.RequestParams();
        param.add("showerid", userid);
        // An empty or null type leaves the skill_type parameter out of the request.
        if (!StringUtil.isEmptyOrNull(skilltype)) {
            param.add("skill_type", skilltype);
        }

        if (userSkillListData == null) {
            userSkillListData = new UserSkillListData();
        }
        // The request's user and type are recorded on the shared data object so subscribers can
        // match the posted result to what was asked.
        userSkillListData.userid = userid;
        userSkillListData.skilltype = skilltype;
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/skill/detail?", param, new UserSkillListCallback(this));
    }


    /*
     * 加载技能订单评论列表
     */
    public void loadCommentList(int page, int pagesize, String skillType, String uid) {
        if (skillCommentListData == null) {
            skillCommentListData = new SkillCommentListData();
        }
        skillCommentListData.skill = skillType;
        skillCommentListData.userid = uid;
        RequestParam param = new HttpHelper.RequestParams();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(pagesize));
        param.add("skill_type", skillType);
        param.add("showerid", uid);
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/skillorder/commentlist?", param, new SkillCommentListCallback(this));
    }


    /**
     * Same rule as isSkillPageFull, applied to comment lists.
     */
    public static boolean isCommentPageFull(ArrayList<SkillCommentItem> list, int pagesize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        return list.size() % pagesize == 0;
    }

    public static int commentPageCount(ArrayList<SkillCommentItem> list, int pagesize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        return list.size() / pagesize;
    }


    /*
     * 加载技能类型列表
     */
    public void loadAllSkills() {
        if (allSkillTypeData == null) {
            allSkillTypeData = new AllSkillTypeData();
        }
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/skill/typelist?", null, new AllSkillListCallback(this));
    }

}
