/*
 * Renders PayChannel entries as rows inflated from item_paytype_list, holding each row's views in
 * a PayTypeViewHolder. Each bind copies the channel's name and selected flag into the row,
 * computes a description from its balance and extra fields, and attaches a click handler. Clicks
 * report only the row position to the PayTypeItemClickListener given through setItemClickListener;
 * the adapter itself never changes any selection.
 */
package com.bratetix.commonapp.module.shop.fragment.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shop.PayChannel;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

public class PayTypeAdapter extends BaseDataAdapter<PayTypeViewHolder, PayChannel> {
    /**
     * Optional; while null, row clicks are ignored.
     */
    private PayTypeItemClickListener itemClickListener;

    public PayTypeAdapter(Context context, ArrayList<PayChannel> datas) {
        super(context, datas);
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_paytype_list, viewGroup, false);
    }

    public void setItemClickListener(PayTypeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;

    }

    @Override
    protected PayTypeViewHolder createViewHolder(ViewGroup viewGroup, View convertView, int viewType) {
        return new PayTypeViewHolder(convertView);
    }

    @Override
    protected void afterBindViewHolder(PayTypeViewHolder holder, int position) {
        PayChannel payChannel = getItem(position);

        // Each view is null-checked because the holder's lookups leave it null when the layout
        // lacks that id.
        if (holder.nameView != null) {
            holder.nameView.setText(payChannel.paytype);
            holder.nameView.setSelected(payChannel.selected);
        }

        if (holder.descView != null) {
            // Both fields must hold integer text for these parses to succeed.
            int balance = Integer.valueOf(payChannel.balance);
            int extra = Integer.valueOf(payChannel.extra);
            // Integer division: a balance of 40000 gives 2, so an extra of 5 shows 10; any balance
            // below 16000 shows 0.
            int persent = balance / 16000;
            holder.descView.setText(String.format(getContext().getResources().getString(R.string.pay_type_extra), persent * extra + ""));
        }

        if (holder.selectView != null) {
            holder.selectView.setSelected(payChannel.selected);
        }

        // A new listener per bind captures the position current at bind time.
        holder.itemView.setOnClickListener(new PayTypeClickListener(position, payChannel));
    }

    private class PayTypeClickListener implements View.OnClickListener {
        private PayChannel payChannel;
        private int position;

        public PayTypeClickListener(int position, PayChannel payChannel) {
            this.payChannel = payChannel;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        }
    }
}
