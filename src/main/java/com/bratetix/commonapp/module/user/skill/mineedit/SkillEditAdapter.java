/*
 * Grouped RecyclerView adapter for skill items. getHeaderId puts items with pass "1" in group 0
 * and every other value in group 1, and each header shows a matching mine or other label. Each row
 * shows the skill icon, name and an info line, or a placeholder text for items marked isEmpty. A
 * row click opens a screen picked by the item's pass value, through routes looked up by name in
 * ActivityRouter.
 */
package com.bratetix.commonapp.module.user.skill.mineedit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseDataGroupAdapter;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

public class SkillEditAdapter extends BaseDataGroupAdapter<SkillHeaderViewHolder, SkillItemViewHolder, SkillEditItem> {
    private TxtCache txtCache;
    /**
     * Set through setActivity, and clicks do nothing until then. It must be a BaseActivity,
     * because alerts cast to it.
     */
    private Activity activity;

    public SkillEditAdapter(Context context, ArrayList<SkillEditItem> list) {
        super(context, list);
    }

    @Override
    public View createGroupItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_skilledit_head, parent, false);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_skilledit_content, parent, false);
    }

    @Override
    public long getHeaderId(int position) {
        // Example: pass "1" gives header id 0, while "-1", "2" or null give 1.
        SkillEditItem skillEditItem = this.getItem(position);
        if ("1".equals(skillEditItem.pass)) {
            return 0;
        }
        return 1;
    }

    @Override
    protected void afterBindViewHolder(SkillItemViewHolder viewHolder, int position) {
        SkillEditItem item = this.getItem(position);
        if (item.isEmpty) {
            // Placeholder rows hide the icon, blank the info text and drop the click listener. The
            // reset matters because recycled holders keep whatever a previous item set.
            viewHolder.iconView.setVisibility(View.GONE);
            viewHolder.infoView.setText("");
            viewHolder.skillView.setText(getContext().getResources().getString(R.string.skill_edit_none));
            viewHolder.itemView.setOnClickListener(null);
        } else {
            viewHolder.iconView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(getContext(), viewHolder.iconView, ApiUrl.absoluteUrl(item.skill_icon));
            // The text cache is fetched on the first non-placeholder bind and reused afterwards;
            // its k_balance_name feeds the info line.
            if (txtCache == null) {
                txtCache = TxtCache.getCache(App.getApp());
            }
            viewHolder.infoView.setText(item.getSkillInfo(getContext().getResources(), txtCache.k_balance_name));
            viewHolder.skillView.setText(item.skill_name);
            // Each bind makes a new listener that captures this position's item, so a recycled
            // view never opens an older item.
            viewHolder.itemView.setOnClickListener(new SkillItemClickListener(item));
        }
    }

    /**
     * Routes a row click by the item's pass value. "1" opens the price screen and "2" opens the
     * SKILLUP screen directly. "-1" opens that screen only for a verified user and shows an alert
     * otherwise. Any other value does nothing.
     */
    private class SkillItemClickListener implements View.OnClickListener {
        public SkillEditItem item;

        public SkillItemClickListener(SkillEditItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (activity == null) {
                return;
            }
            if ("1".equals(this.item.pass)) {
                Intent intent = new Intent();
                // The item itself is carried to the opened screen under the SKILLTYPE extra.
                intent.putExtra("SKILLTYPE", this.item);
                ActivityRouter.getRoute("SKILLPRICEACTIVITY").startActivity(activity, intent);
            } else if ("-1".equals(this.item.pass)) {
                // For "-1", a user whose verification is pending gets one alert and an unverified
                // user gets another; neither case leaves the list.
                UserCache cache = UserCache.getInstance().getCache();
                if (cache.isVerified()) {
                    Intent intent = new Intent();
                    intent.putExtra("SKILLTYPE", this.item);
                    ActivityRouter.getRoute("SKILLUPACTIVITY").startActivity(activity, intent);
                } else if (cache.isVerifing()) {
                    ((BaseActivity) activity).showAlert(activity.getResources().getString(R.string.default_iden_ing));
                } else {
                    ((BaseActivity) activity).showAlert(activity.getResources().getString(R.string.default_iden_no));
                }
            } else if ("2".equals(this.item.pass)) {
                Intent intent = new Intent();
                intent.putExtra("SKILLTYPE", this.item);
                ActivityRouter.getRoute("SKILLUPACTIVITY").startActivity(activity, intent);
            }
        }
    }


    @Override
    protected SkillHeaderViewHolder createGroupHolder(ViewGroup parent, View itemView, int viewType) {
        return new SkillHeaderViewHolder(itemView);
    }

    @Override
    protected SkillItemViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new SkillItemViewHolder(itemView);
    }

    @Override
    public void onBindHeaderViewHolder(SkillHeaderViewHolder holder, int position) {
        SkillEditItem skillEditItem = this.getItem(position);
        // Uses the same pass test as getHeaderId, so the label agrees with the group id.
        if ("1".equals(skillEditItem.pass)) {
            holder.nameView.setText(getContext().getResources().getString(R.string.skill_edit_mine));
        } else {
            holder.nameView.setText(getContext().getResources().getString(R.string.skill_edit_other));
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
