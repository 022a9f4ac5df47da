/*
 * Looks up every view that either balance row layout may contain, so the adapter can fill
 * whichever ones exist.
 */
package com.bratetix.commonapp.module.personalfunc.balance.a;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class BalanceViewHolder extends RecyclerView.ViewHolder {
    public TextView tvShell;
    public TextView tvShellNoUnit;
    public TextView tvRmb;
    public TextView tvBalance2;
    public TextView tvDes;
    public TextView tvDesPart1;
    public ImageView ivGou;
    public TextView tvGoCharge;
    public ImageView ivBg;

    /**
     * findViewById returns null for ids absent from the inflated layout. Rows from
     * item_balance_list and item_gamecharge_list therefore leave different fields null, which is
     * why the adapter checks most of them before use.
     */
    public BalanceViewHolder(View itemView) {
        super(itemView);
        tvShell = itemView.findViewById(R.id.tv_shell);
        tvShellNoUnit = itemView.findViewById(R.id.tv_shell_no_unit);
        tvRmb = itemView.findViewById(R.id.tv_rmb);
        tvBalance2 = itemView.findViewById(R.id.tv_balance2);
        tvDes = itemView.findViewById(R.id.tv_des);
        tvDesPart1 = itemView.findViewById(R.id.tv_des_part1);
        ivGou = itemView.findViewById(R.id.iv_gou);
        tvGoCharge = itemView.findViewById(R.id.tv_go_charge);
        ivBg = itemView.findViewById(R.id.iv_bg);
    }

}
