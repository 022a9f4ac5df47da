/*
 * Holds the one AvatarView found by id in a contribution list cell, so ContributionAdapter can
 * bind it without looking it up on every bind.
 */
package com.bratetix.commonapp.widget.view.user.contribution;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.user.AvatarView;

public class ContributionViewHolder extends RecyclerView.ViewHolder {
    public AvatarView avatar;

    public ContributionViewHolder(View itemView) {
        super(itemView);
        avatar = (AvatarView) itemView.findViewById(R.id.avatarView);
    }
}
