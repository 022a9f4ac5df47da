/*
 * Binds each SkillTypeItem in the grid to a SkillTypeHolder. A cell with a skill shows that
 * skill's icon and name, and a cell whose skill is null shows a fixed "more" icon and label. Each
 * row gets its own click listener. That listener opens, through the activity router, either the
 * full skill-type screen (passing the list given to setSkills) or the users of one skill.
 * setActivity must be called first, or clicks do nothing.
 */
package com.bratetix.commonapp.module.skilluser.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.ClickUtil;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

public class SkillTypeAdapter extends BaseDataAdapter<SkillTypeHolder, SkillTypeItem> {
    private Activity activity;
    private ArrayList<SkillEditItem> skills;

    public SkillTypeAdapter(Context context, ArrayList<SkillTypeItem> datas) {
        super(context, datas);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_skilltype_view, parent, false);
    }

    @Override
    protected SkillTypeHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new SkillTypeHolder(view);
    }

    @Override
    protected void afterBindViewHolder(SkillTypeHolder holder, int position) {
        SkillTypeItem typeItem = getItem(position);
        SkillEditItem skillEditItem = typeItem.skill;
        // A null skill marks the trailing "more" cell that SkillTypesView appends after the real
        // entries.
        if (skillEditItem != null) {
            String url = ApiUrl.absoluteUrl(skillEditItem.cate_icon);
            ImageLoader.loadImage(getContext(), holder.icon, url);
            holder.name.setText(skillEditItem.skill_name);
        } else {
            holder.icon.setImageResource(R.drawable.skill_types_more);
            holder.name.setText(getContext().getResources().getString(R.string.skilluser_type_more));
        }

        // A new listener captures this row's skill, possibly null, at bind time, so a recycled
        // view never keeps the item of its previous position.
        holder.itemView.setOnClickListener(new ItemClickListener(skillEditItem));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSkills(ArrayList<SkillEditItem> skills) {
        this.skills = skills;
    }

    private class ItemClickListener implements View.OnClickListener {

        private SkillEditItem item;

        public ItemClickListener(SkillEditItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // With no activity set through setActivity there is nothing to start a screen from, so
            // taps are ignored.
            if (activity == null) {
                return;
            }
            // Debounces repeated taps, keyed by the tapped view's id.
            if (ClickUtil.isFastClick(Integer.valueOf(v.getId()))) {
                return;
            }
            if (this.item == null) {
                Intent intent = new Intent();
                // Passes the whole list given to setSkills, including skills that did not fit in
                // the grid.
                intent.putExtra("SKILLTYPES", skills);
                ActivityRouter.getRoute("SKILLTYPESMOREACTIVITY").startActivity(activity, intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("SKILLINFO", item);
                ActivityRouter.getRoute("SKILLTYPEUSERSACTIVITY").startActivity(activity, intent);
            }
        }
    }
}
