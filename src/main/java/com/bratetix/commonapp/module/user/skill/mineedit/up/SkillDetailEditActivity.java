/*
 * Sets the price of one skill and submits the skill application. readIntent takes the
 * SkillEditItem. initViews closes the page if the item is missing, and otherwise fills in the name
 * and any existing price. The submit button calls submit, which checks the price, builds
 * UpSkillParams from the item plus the typed price, and hands them to UserInfoManager.applySkill
 * with this activity.
 */
package com.bratetix.commonapp.module.user.skill.mineedit.up;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;

import lib.util.StringUtil;

/**
 * 申请技能（SKILLTYPE 是我的技能列表里的一项）：填价格后提交 v4/skill/apply，技能已有的封面、视频和语音照原样带上。
 * 提交成功后页面关闭。
 */
public class SkillDetailEditActivity extends BaseTitleActivity {

    private TextView nameView;
    EditText priceView;
    private TextView submitView;

    private SkillEditItem item;
    private UserInfoManager userApi;

    @Override
    protected void readIntent(Intent intent) {
        item = (SkillEditItem) intent.getSerializableExtra("SKILLTYPE");
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_skill_detail_edit);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        nameView = (TextView) findViewById(R.id.tv_skill_name);
        priceView = (EditText) findViewById(R.id.et_price);
        submitView = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Without an item the page closes at once, before the name or price is read.
        if (item == null) {
            finish();
            return;
        }
        nameView.setText(item.skill_name);
        // An empty price or "0" leaves the field blank, so the user has to type a price.
        if (!StringUtil.isEmptyOrNull(item.price) && !"0".equals(item.price)) {
            priceView.setText(item.price);
        }
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_submit) {
            submit();
        }
    }

    void submit() {
        // The only check is that the price is not empty; it is sent as typed, after trimming.
        String price = priceView.getText().toString().trim();
        if (StringUtil.isEmptyOrNull(price)) {
            showErrorToast(getString(R.string.skill_detail_edit_price_empty));
            return;
        }
        UpSkillParams params = new UpSkillParams();
        // skill_type is sent when present, and the item id otherwise. For example, skill_type ""
        // with id "7" sends "7".
        params.skilltype = StringUtil.isEmptyOrNull(item.skill_type) ? item.id : item.skill_type;
        params.skillprice = price;
        // The cover, video, video cover and radio are copied from the item unchanged, and
        // radio_time is left unset.
        params.skillcover = item.skill_cover;
        params.skillvideo = item.skill_video;
        params.skillvideocover = item.skill_video_cover;
        params.skillradio = item.skill_radio;
        // Created on the first submit and reused afterwards.
        if (userApi == null) {
            userApi = new UserInfoManager(getApplication());
        }
        userApi.applySkill(this, params);
    }
}
