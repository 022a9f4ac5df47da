/*
 * Shows every skill type handed over in the intent as a four-column grid. parseIntent wraps each
 * SkillEditItem into a SkillTypeItem and appends it to items, and initViews gives that list to
 * SkillTypeAdapter, so the grid holds whatever items holds when initViews runs.
 */
package com.bratetix.commonapp.module.skilluser.types;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.skilluser.view.SkillTypeAdapter;
import com.bratetix.commonapp.module.skilluser.view.SkillTypeItem;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;

/**
 * 全部技能分类：every skill type the grid of the skill page was given ("SKILLTYPES"); a tap opens
 * the users of that skill.
 */
public class SkillTypesMoreActivity extends BaseTitleActivity {

    private MyRecyclerView recyclerView;
    /**
     * Filled only in parseIntent; it is final, so the adapter and this page always refer to the
     * same list object.
     */
    private final ArrayList<SkillTypeItem> items = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // A missing extra gives null, which leaves items empty and the grid blank instead of
        // failing.
        ArrayList<SkillEditItem> skills = (ArrayList<SkillEditItem>) intent.getSerializableExtra("SKILLTYPES");
        if (skills != null) {
            for (SkillEditItem skill : skills) {
                // Each wrapper carries only the skill; no other field of SkillTypeItem is set
                // here.
                SkillTypeItem item = new SkillTypeItem();
                item.skill = skill;
                items.add(item);
            }
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_skilltypes_more);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.skilltypes_more_title);
        SkillTypeAdapter adapter = new SkillTypeAdapter(this, items);
        adapter.setActivity(this);
        // Four cells per row, so for example ten skill types fill two full rows and two cells of a
        // third.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
    }
}
