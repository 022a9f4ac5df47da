/*
 * Binds ProductItem entries as full-width rows, plus a loading footer for a null entry. It uses a
 * room row layout when layoutType is 59 and a plain row otherwise. Rows show the image, name,
 * price, sku, sales count and, where the layout has one, a 1-based index. Binding the footer calls
 * the load-more callback once, until ProductListHelper re-arms it. Tapping a row opens the product
 * detail page with the cached user token.
 */
package com.bratetix.commonapp.module.yushang.view.product.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.yushang.YuShangProductApi;
import com.bratetix.commonapp.module.yushang.activity.YXTH5Activity;
import com.bratetix.commonapp.pojo.yushang.ProductItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class ListProductAdapter extends BaseDataAdapter<GridViewHolder, ProductItem> {

    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Used only when layoutType is 59, the value RoomProductListView sets through
     * ProductListHelper.
     */
    private static final int TYPE_ROOM = 2;

    private Activity activity;
    private View parentView;

    private AdapterStub loadMoreCallback;

    /**
     * getItemViewType compares it only with 59; any other value gives the plain row.
     */
    private int layoutType = 56;

    private boolean loadMoreNotified = false;

    public ListProductAdapter(Context context, ArrayList<ProductItem> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_ROOM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_yushang_list_room_list, parent, false);
        } else if (viewType == TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_yushang_list_list, parent, false);
        }
        // Any other view type falls back to the plain row.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_yushang_list_list, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        ProductItem item = getItem(position);
        // Null is checked first, so the footer keeps its own type even in room mode.
        if (item == null) {
            return TYPE_FOOTER;
        }
        if (layoutType == 59) {
            return TYPE_ROOM;
        }
        return TYPE_ITEM;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    @Override
    protected GridViewHolder createViewHolder(ViewGroup parent, View v, int viewType) {
        return new GridViewHolder(v);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLoadMoreNotified(boolean loadMoreNotified) {
        this.loadMoreNotified = loadMoreNotified;
    }

    public void setLoadMoreCallback(AdapterStub stub) {
        this.loadMoreCallback = stub;
    }

    public void setParentView(View view) {
        this.parentView = view;
    }

    @Override
    protected void afterBindViewHolder(GridViewHolder holder, int position) {
        ProductItem item = getItem(position);
        if (item != null) {
            ImageLoader.loadImage(getContext(), holder.coverImage, ApiUrl.absoluteUrl(item.image));

            holder.titleView.setText(item.name);
            String priceText = String.format(getContext().getResources().getString(R.string.yushang_list_item_price_format), item.price);
            holder.priceView.setText(priceText);
            holder.coverIconsView.updateIcons(0, "", "", "", "");
            holder.unitView.setText(item.sku);
            holder.countView.setText(item.sell_num);

            holder.itemView.setOnClickListener(new ListItemClickListener(item));

            // Only layouts with an index view show it; the number is the position plus one, so the
            // first product shows 1.
            if (holder.indexView != null) {
                holder.indexView.setText(String.valueOf(position + 1));
            }
        } else {
            // The footer takes the full parent width, or the screen width before setParentView is
            // called.
            if (parentView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = parentView.getWidth();
            }
            // The flag stays true until ProductListHelper calls setLoadMoreNotified(false) after
            // new data, so rebinding the same footer while scrolling does not request the page
            // twice.
            if (!loadMoreNotified) {
                loadMoreNotified = true;
                if (loadMoreCallback != null) {
                    loadMoreCallback.clear();
                }
            }
        }
    }

    private class ListItemClickListener implements View.OnClickListener {
        public ProductItem item;

        public ListItemClickListener(ProductItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            UserCache uc = UserCache.getInstance().getCache();
            // Same as the grid: the URL is built from the item id and the cached user's token and
            // sent as the "URL" extra, so setActivity must have been called.
            intent.putExtra("URL", YuShangProductApi.productDetailUrl(item.id, uc.token));
            YXTH5Activity.start(activity, intent);
        }
    }
}
