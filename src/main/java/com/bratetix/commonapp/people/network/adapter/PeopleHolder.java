/*
 * A RecyclerView.ViewHolder that looks up the four people-row views once by id.
 */
package com.bratetix.commonapp.people.network.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * One row of a people list; the load-more row has none of these views.
 */
class PeopleHolder extends RecyclerView.ViewHolder {
    /**
     * findViewById returns null for an id the layout lacks. PeopleRows null-checks only infoView
     * and summaryView; nameView and avatarView are used unchecked.
     */
    final ImageView avatarView;
    final TextView nameView;
    final TextView infoView;
    final TextView summaryView;

    PeopleHolder(View view) {
        super(view);
        avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        infoView = (TextView) view.findViewById(R.id.tv_info);
        summaryView = (TextView) view.findViewById(R.id.tv_summary);
    }
}
