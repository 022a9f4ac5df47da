/*
 * Lays out purchasable numbers in a grid that ends in a loading footer; a null data entry is the
 * footer, and any other entry is an item cell. Cells show the number and price, hide the right
 * view in the last column, and open the purchase screen on click. Binding the footer stretches it
 * to full width and calls the AdapterStub once per arming. setColumns must be called before items
 * are bound.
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

public class LianghaoGridAdapter extends BaseDataAdapter<LiangHaoViewHolder, LianghaoItem> {
    private final static int TYPE_FOOTER = 0;
    private final static int TYPE_ITEM = 1;

	private int pageSize = 12;
    private int columns;
    private int unusedSize;
    /**
     * Computed on the first item bind from the anchor width, or else the screen width, divided by
     * columns, and kept from then on.
     */
    private int itemWidth;
    /**
     * Set on the first footer bind so the AdapterStub is called once; setLoadMoreTriggered(false)
     * arms it again.
     */
    private boolean loadMoreTriggered = false;
    private AdapterStub listener;
    private TipDialog tipDialog;
    private Activity activity;
    private String aliPayType;
    private String wxPayType;
    private View anchorView;

    public LianghaoGridAdapter(Context mContext, ArrayList<LianghaoItem> list) {
        super(mContext, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_FOOTER:
                return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
            case TYPE_ITEM:
                return LayoutInflater.from(getContext()).inflate(R.layout.item_shop_lianghao, parent, false);
        }
        // Any unknown view type falls back to the item layout.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_shop_lianghao, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // A null from getItem selects the footer type, so the data list uses a null entry as the
        // footer placeholder.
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

            // Computed only once; columns must be nonzero or the division throws. Example: an
            // anchor 1080 px wide with 3 columns gives 360.
            if (itemWidth == 0) {
                if (anchorView == null) {
                    DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(getContext());
                    itemWidth = metrics.widthPixels / columns;
                } else {
                    itemWidth = anchorView.getWidth() / columns;
                }
            }

            // the last column hides its right divider
            int mod = position % columns;
            // With 3 columns, positions 0, 3, 6 give mod 0 and 2, 5, 8 give mod 2, so only the
            // second group hides the right view. Visibility is set in every branch because holders
            // are recycled. With one column, mod is 0 and the first branch wins, so the view stays
            // visible.
            if (mod == 0) {
                if (h.rightView != null) {
                    h.rightView.setVisibility(View.VISIBLE);
                }
            } else if (mod == columns - 1) {
                if (h.rightView != null) {
                    h.rightView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (h.rightView != null) {
                    h.rightView.setVisibility(View.VISIBLE);
                }
            }

            if (h.haomaText != null) {
                h.haomaText.setText(item.haoma);
            }

            if (h.priceText != null) {
                h.priceText.setText(item.getPriceInfo());
            }

            h.itemView.setOnClickListener(clickListener);
        } else {
            if (anchorView == null) {
                DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(getContext());
                // The footer spans the whole row: the screen width without an anchor, otherwise
                // the anchor's current width.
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
            Intent intent = new Intent();
            // The purchase screen, found by route name, receives the item and both pay type
            // strings as extras under these keys.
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
