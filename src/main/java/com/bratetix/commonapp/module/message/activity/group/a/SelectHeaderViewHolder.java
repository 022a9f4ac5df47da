/*
 * Holds the group header row's title view, looked up once from the inflated layout;
 * SelectUserAdapter fills it with the uppercased header letter.
 */
package com.bratetix.commonapp.module.message.activity.group.a;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class SelectHeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView title;

    public SelectHeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.tv_head);
    }
}
