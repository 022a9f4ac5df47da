/*
 * View holder for a skill row that looks up the icon, skill name and info views once at creation;
 * SkillEditAdapter fills them on each bind and resets them for placeholder items.
 */
package com.bratetix.commonapp.module.user.skill.mineedit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class SkillItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public TextView skillView;
    public TextView infoView;


    public SkillItemViewHolder(View view) {
        super(view);
        iconView = (ImageView) view.findViewById(R.id.iv_icon);
        skillView = (TextView) view.findViewById(R.id.tv_skill);
        infoView = (TextView) view.findViewById(R.id.tv_info);
    }
}
