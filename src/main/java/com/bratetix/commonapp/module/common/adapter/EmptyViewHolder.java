/*
 * Caches the optional child views of a placeholder row. findViewById returns null for any id the
 * inflated layout lacks, so EmptyDataAdapter null-checks realBottomView, bgImageView and buyButton
 * before using them.
 */
package com.bratetix.commonapp.module.common.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public View topView;
    public View bottomView;
    public View realBottomView;
    public Button buyButton;
    public ImageView bgImageView;

    public EmptyViewHolder(View view) {
        super(view);
        topView = view.findViewById(R.id.v_top);
        bottomView = view.findViewById(R.id.v_bottom);
        realBottomView = view.findViewById(R.id.v_realbottom);
        // The casts assume that iv_bg and btn_buy_zuojia, when present, are an ImageView and a
        // Button.
        bgImageView = (ImageView) view.findViewById(R.id.iv_bg);
        buyButton=(Button) view.findViewById(R.id.btn_buy_zuojia);
    }
}
