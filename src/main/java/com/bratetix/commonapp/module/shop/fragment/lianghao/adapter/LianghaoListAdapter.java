/*
 * List version of the purchasable-number adapter. A null entry becomes a full-width loading
 * footer, and any other entry shows its number and price and opens the purchase screen on click.
 * The price drops its unit when the row layout has a balance icon. Binding the footer calls the
 * AdapterStub once until setLoadMoreTriggered(false) arms it again, and clicks use the activity
 * and pay types set beforehand.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.dialog.common.TipDialog;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.pojo.shop.lianghao.LianghaoItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class LianghaoListAdapter extends BaseDataAdapter<LiangHaoViewHolder, LianghaoItem> {
    private final static int TYPE_FOOTER = 0;
    private final static int TYPE_ITEM = 1;

	private int pageSize = 12;
    private int columns;
    /**
     * Latch that keeps repeated footer binds from calling the stub again.
     */
    private boolean loadMoreTriggered = false;
    private AdapterStub listener;
    private TipDialog tipDialog;
    private Activity activity;
    private String aliPayType;
    private String wxPayType;
    private View anchorView;

    public LianghaoListAdapter(Context mContext, ArrayList<LianghaoItem> list) {
        super(mContext, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_FOOTER:
                return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
            case TYPE_ITEM:
                return LayoutInflater.from(getContext()).inflate(R.layout.item_shop_lianghao_list, parent, false);
        }
        // Any unknown view type falls back to the list row layout.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_shop_lianghao_list, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // A null from getItem selects the footer type, so a null entry in the data stands for the
        // footer.
        LianghaoItem item = getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    @Override
    protected LiangHaoViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return new LiangHaoViewHolder(convertView);
    }

    public void setPageSize(int size) {
        this.pageSize = size;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLoadMoreTriggered(boolean loadMoreTriggered) {
        this.loadMoreTriggered = loadMoreTriggered;
    }

    public void setListener(AdapterStub listener) {
        this.listener = listener;
    }

    public void setPayTypes(String zfb, String wx) {
        this.aliPayType = zfb;
        this.wxPayType = wx;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    protected void afterBindViewHolder(LiangHaoViewHolder h, int position) {
        LianghaoItem item = getItem(position);

        if (item != null) {

            BuyClickListener clickListener = new BuyClickListener(item);

            // Both texts are overwritten on every bind of a recycled holder; views missing from
            // the layout are skipped.
            if (h.haomaText != null) {
                h.haomaText.setText(item.haoma);
            }

            if (h.priceText != null) {
                // with a balance icon shown, the price is shown without its unit
                if (h.balanceIcon != null) {
                    h.priceText.setText(item.getPriceInfoNoUnit());
                }else
                {
                    h.priceText.setText(item.getPriceInfo());
                }
            }

            // A fresh listener per bind keeps the click tied to the item this recycled row now
            // shows.
            h.itemView.setOnClickListener(clickListener);
        } else {
            // The footer spans the whole row: the screen width without an anchor, otherwise the
            // anchor's current width.
            if (anchorView == null) {
                DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(getContext());
                h.itemView.getLayoutParams().width = metrics.widthPixels;
            } else {
                h.itemView.getLayoutParams().width = anchorView.getWidth();
            }
            // Only the first footer bind after arming reaches the stub; later rebinds of the
            // footer do nothing.
            if (!loadMoreTriggered) {
                loadMoreTriggered = true;
                if (listener != null) {
                    listener.clear();
                }
            }
        }
    }

    private class BuyClickListener implements View.OnClickListener {
        private LianghaoItem item;

        public BuyClickListener(LianghaoItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            PriceCache priceCache = PriceCache.getCache(App.getApp());
            // Items whose buy type is money are stopped with the cached tip when paying is not
            // allowed; other buy types go through.
            if (!priceCache.canPay() && "money".equals(item.buy_type)) {
                showTip(priceCache.getPayTip());
                return;
            }
            // The purchase screen, found by route name, receives the item and both pay type
            // strings as extras under these keys.
            Intent intent = new Intent();
            intent.putExtra("LIANGHAO", item);
            intent.putExtra("ALIPAYTYPE", aliPayType);
            intent.putExtra("WXPAYTYPE", wxPayType);
            ActivityRouter.getRoute("BUYLIANGHAOACTIVITY").startActivity(activity, intent);
        }
    }

    private void showTip(String message) {
        // The dialog is created lazily on the set activity and reused for later tips.
        if (tipDialog == null) {
            tipDialog = new TipDialog(activity);
        }
        tipDialog.setMessage(message);
        tipDialog.show();
    }
}
