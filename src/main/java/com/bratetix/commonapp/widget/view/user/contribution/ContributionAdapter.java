/*
 * Adapts RankItem entries into contribution list cells. createItemView inflates
 * item_contribution_simple without attaching it to the parent, createViewHolder wraps that view in
 * a ContributionViewHolder, and afterBindViewHolder fills the cell's avatar from the item's
 * consumer.
 */
package com.bratetix.commonapp.widget.view.user.contribution;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

public class ContributionAdapter extends BaseDataAdapter<ContributionViewHolder, RankItem> {

    public ContributionAdapter(Context context, ArrayList<RankItem> data) {
        super(context, data);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_contribution_simple, parent, false);
    }

    @Override
    protected ContributionViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {

        return new ContributionViewHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(ContributionViewHolder holder, int position) {
        RankItem item = getItem(position);
        // A null item leaves the holder as it was, so a recycled cell keeps showing its previous
        // consumer.
        if (item != null) {
            User consumer = item.getConsumer();
            // These three calls match ContributionSimpleView.bindAvatar, so list cells and the
            // fixed avatars show a consumer the same way.
            holder.avatar.setAvatarUrl(ApiUrl.avatarUrl(consumer.id, consumer.update_avatar_time));
            holder.avatar.setGuiZuLevel(consumer.guizhu);
            holder.avatar.setVipInfo(consumer.vip_util, consumer.viplevel);
        }
    }


}
