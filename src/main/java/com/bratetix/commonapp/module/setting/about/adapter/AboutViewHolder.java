/*
 * Holds a row's title view, looked up once when the holder is made, so binding can set text
 * without searching the view tree again.
 */
package com.bratetix.commonapp.module.setting.about.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class AboutViewHolder extends RecyclerView.ViewHolder {

    public TextView nameText;

    public AboutViewHolder(View itemView) {
        super(itemView);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
    }
}
