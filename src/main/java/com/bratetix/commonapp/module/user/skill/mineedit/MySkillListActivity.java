/*
 * Screen listing skill types for editing. Each resume calls loadSkills, which builds the adapter
 * once and asks a lazily created SkillRequester for skill types. The result comes back as a
 * SkillTypesData event on the main thread and replaces the shown list. The activity stays
 * registered on the default EventBus from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.user.skill.mineedit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.user.skill.SkillRequester;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySkillListActivity extends BaseRouterActivity {

    private MyRecyclerView recyclerView;
    private SkillEditAdapter adapter;
    private ArrayList<SkillEditItem> skills;
    private SkillRequester requester;

    private TextView titleView;
    private ImageView backView;

    private String title;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Optional title from the TITLE extra; onInitRecycler applies it only when it is
        // non-empty, otherwise the layout's own text stays.
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_skills);
        titleView = (TextView) findViewById(R.id.tv_title);
        backView = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    protected void onInitRecycler(Bundle savedInstanceState) {
        super.onInitRecycler(savedInstanceState);
        if (!StringUtil.isEmptyOrNull(this.title)) {
            titleView.setText(title);
        }
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_skill_edit);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitSave(Bundle savedInstanceState) {
        super.onInitSave(savedInstanceState);
        // Only the back view uses this activity as its click listener; onClick finishes the screen
        // for it.
        backView.setOnClickListener(this);
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Refetches the list each time the screen returns to the foreground.
        loadSkills();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate puts the subscriber in place before any base-class
        // setup runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    private void initAdapter() {
        if (skills == null) {
            skills = new ArrayList<>();
        }
        if (adapter == null) {
            // Created once; it is given this activity so that item clicks can start screens and
            // show alerts.
            adapter = new SkillEditAdapter(this, skills);
            adapter.setActivity(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkillResult(SkillTypesData data) {
        // An empty or null result leaves the current list untouched. Otherwise skills is refilled
        // in place, keeping the instance that initAdapter handed to the adapter.
        if (!ListUtil.isEmptyOrNull(data.skills)) {
            skills.clear();
            skills.addAll(data.skills);
            adapter.notifyDataSetChanged();
        }
    }


    public void loadSkills() {
        // initAdapter runs before the request, so adapter and skills exist by the time
        // onSkillResult arrives.
        initAdapter();
        if (requester == null) {
            requester = new SkillRequester(getApplication());
        }
        requester.loadSkillTypes(this);
    }

}
