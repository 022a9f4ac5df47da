/*
 * Shows up to maxCount cells in a five-column grid, the last of which is a "more" entry, and hides
 * itself when given no skills. setData rebuilds the items list in place and then notifies the
 * adapter. The adapter was built on this same list instance. setActivity forwards the activity so
 * the adapter's clicks can navigate.
 */
package com.bratetix.commonapp.module.skilluser.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.ListUtil;

public class SkillTypesView extends MyRecyclerView {
    private ArrayList<SkillTypeItem> items;
    private SkillTypeAdapter mAdapter;
    /**
     * Default cell budget, which includes the "more" cell; the styled attribute at index 0 can
     * replace it.
     */
    private int maxCount = 10;
    private Activity activity;

    public SkillTypesView(Context context) {
        super(context);
        init();
    }

    public SkillTypesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainStyledAttributes(context, attrs, 0, 0);
        init();
    }

    public SkillTypesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        obtainStyledAttributes(context, attrs, defStyle, 0);
        init();
    }

    private void init() {
        setupRecyclerView();
        // Stays hidden until setData receives a non-empty list.
        setVisibility(GONE);
    }

    private void setupRecyclerView() {
        // items must remain the instance handed to the adapter, since setData edits it in place
        // instead of replacing it.
        if (items == null) {
            items = new ArrayList<>();
        }
        if (mAdapter == null) {
            mAdapter = new SkillTypeAdapter(getContext(), items);
        }
        if (activity != null) {
            mAdapter.setActivity(activity);
        }
        setLayoutManager(new AutoMeasureGrideLayoutManager(getContext(), 5));
        setAdapter(mAdapter);
    }

    private void obtainStyledAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SkillTypesView, defStyle, 0);
        // Reads index 0 of the SkillTypesView styleable; if the attribute is absent, the default
        // of 10 stays.
        maxCount = a.getInteger(0, maxCount);
        a.recycle();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        if (mAdapter != null) {
            mAdapter.setActivity(this.activity);
        }
    }

    public void setData(ArrayList<SkillEditItem> skills) {
        if (ListUtil.isEmptyOrNull(skills)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            items.clear();
            int count = skills.size();
            // Reserves one slot for "more". With maxCount 10 and 15 skills, 9 skills plus "more"
            // make 10 cells; with 4 skills, all 4 plus "more" make 5 cells.
            if (skills.size() > maxCount - 1) {
                count = maxCount - 1;
            }
            for (int i = 0; i < count; i++) {
                SkillTypeItem item = new SkillTypeItem();
                item.skill = skills.get(i);
                items.add(item);
            }
            SkillTypeItem more = new SkillTypeItem();//添加个“更多”
            items.add(more);
            mAdapter.notifyDataSetChanged();
            // The adapter keeps the full list, including skills cut from the grid, for the "more"
            // screen.
            mAdapter.setSkills(skills);
        }
    }
}
