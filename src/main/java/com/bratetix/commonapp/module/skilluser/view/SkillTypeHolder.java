/*
 * Holds the icon and name views of one grid cell. They are looked up by id once, when the holder
 * is created, so binding does not search the layout again.
 */
package com.bratetix.commonapp.module.skilluser.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class SkillTypeHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public ImageView icon;

    public SkillTypeHolder(@NonNull View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.iv_icon);
        name = itemView.findViewById(R.id.tv_name);
    }
}
