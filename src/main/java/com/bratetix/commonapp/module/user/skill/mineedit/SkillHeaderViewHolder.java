/*
 * View holder for a group header row; it caches its tv_name text view once at creation so binding
 * avoids repeated lookups.
 */
package com.bratetix.commonapp.module.user.skill.mineedit;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class SkillHeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView nameView;

    public SkillHeaderViewHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
    }
}
