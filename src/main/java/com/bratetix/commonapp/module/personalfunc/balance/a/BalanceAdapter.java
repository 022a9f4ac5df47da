/*
 * Binds BalanceItem entries into rows for either a top-up list or a game-charge list, picking the
 * row layout from mode. For each row, afterBindViewHolder parses the item's balance and multiplies
 * it by a rate read lazily from PriceCache: chongzhi_bili in MODE_BALANCE, gamebi_bili in
 * MODE_GAME_CHARGE. It then fills whichever views the inflated layout has. Selection is drawn from
 * item.selected, and taps report the bound position to the registered ItemClickListener, which
 * must change selection and refresh the adapter itself.
 */
package com.bratetix.commonapp.module.personalfunc.balance.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.pojo.balance.BalanceItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.StringUtil;

public class BalanceAdapter extends BaseDataAdapter<BalanceViewHolder, BalanceItem> {

    /**
     * chargeRate and gameRate cache PriceCache values, and 0 means not yet read. A rate that
     * really is 0 is therefore fetched again on every bind.
     */
    private float chargeRate;
    private float gameRate;
    private float balanceRate;
    private ItemClickListener itemClickListener;
    private boolean showSelect = false;

    public static final int MODE_BALANCE = 0; //充值模式，默认
    public static final int MODE_GAME_CHARGE = 1; //游戏模式

    private int mode = MODE_BALANCE;


    public BalanceAdapter(Context cx, ArrayList<BalanceItem> customDatas) {
        super(cx, customDatas);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (mode == MODE_GAME_CHARGE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_gamecharge_list, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_balance_list, parent, false);
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    @Override
    protected BalanceViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new BalanceViewHolder(itemView);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * mode is read each time an item view is inflated, so set it before the list is shown.
     * viewType does not tell the two layouts apart, so views already inflated keep the layout they
     * were created with.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * A new handler is built on every bind so it carries that bind's position; only the position
     * reaches the listener.
     */
    private class ItemClickHandler implements View.OnClickListener {

        private BalanceItem item;
        private int position;

        public ItemClickHandler(int position, BalanceItem item) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps do nothing.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        }
    }

    @Override
    protected void afterBindViewHolder(BalanceViewHolder holder, int position) {
        BalanceItem item = getItem(position);
        // ivGou is null when the inflated layout lacks it; when present it becomes INVISIBLE,
        // still taking its space, for unselected items.
        if (holder.ivGou != null) {
            if (item.selected) {
                holder.ivGou.setVisibility(View.VISIBLE);
            } else {
                holder.ivGou.setVisibility(View.INVISIBLE);
            }
        }
        String balance = item.balance;
        // item.balance must parse as a float, or Float.valueOf throws.
        float f = Float.valueOf(balance);
        // Label reused for tvDesPart1 below; it stays empty in MODE_GAME_CHARGE.
        String txt = "";
        if (mode == MODE_BALANCE) {
            if (chargeRate == 0) {
                PriceCache priceCache = PriceCache.getCache(App.getApp());
                chargeRate = priceCache.chongzhi_bili;
            }
            // Example: balance "6" with a rate of 10 gives dd = 60.0, shown through pattern "0". A
            // non-empty balanceget replaces the computed amount.
            double dd = f * chargeRate;

            if (holder.tvShell != null) {
                if (StringUtil.isEmptyOrNull(item.balanceget)) {
                    txt = TxtCache.getCache(App.getApp()).balance_name + StringUtil.formatDecimal(dd, "0");
                    // tvShell puts the amount before balance_name, while txt puts balance_name
                    // first.
                    holder.tvShell.setText(StringUtil.formatDecimal(dd, "0") + TxtCache.getCache(App.getApp()).balance_name);
                } else {
                    txt = TxtCache.getCache(App.getApp()).balance_name + item.balanceget;
                    holder.tvShell.setText(item.balanceget + TxtCache.getCache(App.getApp()).balance_name);
                }
            }

            // Same choice for the unit-less amount view. txt is assigned the same value again so
            // it is filled whichever of the two views exists.
            if (holder.tvShellNoUnit != null) {
                if (StringUtil.isEmptyOrNull(item.balanceget)) {
                    txt = TxtCache.getCache(App.getApp()).balance_name + StringUtil.formatDecimal(dd, "0");
                    holder.tvShellNoUnit.setText(StringUtil.formatDecimal(dd, "0"));
                } else {
                    txt = TxtCache.getCache(App.getApp()).balance_name + item.balanceget;
                    holder.tvShellNoUnit.setText(item.balanceget);
                }
            }

            if (holder.tvBalance2 != null) {
                // Cleared so a recycled view keeps no old text.
                holder.tvBalance2.setText("");
            }


        } else if (mode == MODE_GAME_CHARGE) {
            if (gameRate == 0) {
                PriceCache priceCache = PriceCache.getCache(App.getApp());
                gameRate = priceCache.gamebi_bili;
            }
            // Same computation with gamebi_bili; balanceget still overrides it, and no unit name
            // is appended.
            double dd = f * gameRate;
            if (StringUtil.isEmptyOrNull(item.balanceget)) {
                holder.tvShell.setText(StringUtil.formatDecimal(dd, "0"));
            } else {
                holder.tvShell.setText(item.balanceget);
            }

        }
        // Both description views are blanked when balancedes is empty so recycled rows drop old
        // text.
        if (StringUtil.isEmptyOrNull(item.balancedes)) {
            if (holder.tvDes != null) {
                holder.tvDes.setText("");
            }
            if (holder.tvDesPart1 != null) {
                holder.tvDesPart1.setText("");
            }
        } else {
            if (holder.tvDes != null) {
                holder.tvDes.setText("(" + item.balancedes + ")");
            }
            if (holder.tvDesPart1 != null) {
                // In MODE_BALANCE this gives balance_name + "60" + "(" + balancedes + ")"; with
                // empty txt only the bracketed part appears.
                if (!StringUtil.isEmptyOrNull(txt)) {
                    holder.tvDesPart1.setText(txt + "(" + item.balancedes + ")");
                } else {
                    holder.tvDesPart1.setText("(" + item.balancedes + ")");
                }

            }
        }

        if (holder.ivBg != null) {
            // ivBg's selected state follows item.selected, so state-dependent resources on it can
            // mark the chosen row.
            holder.ivBg.setSelected(item.selected);
        }
        // tvRmb shows the raw balance string, not the rate-converted amount, through the
        // balance_rmb_fromat resource.
        holder.tvRmb.setText(String.format(getContext().getResources().getString(R.string.balance_rmb_fromat), balance));
        // When the layout has tvGoCharge, only that view reacts to taps; otherwise the whole row
        // does.
        if (holder.tvGoCharge != null) {
            holder.tvGoCharge.setOnClickListener(new ItemClickHandler(position, item));
        } else {
            holder.itemView.setOnClickListener(new ItemClickHandler(position, item));
        }

    }

}
