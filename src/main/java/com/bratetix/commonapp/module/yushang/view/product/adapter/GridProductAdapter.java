/*
 * Binds ProductItem entries into a grid of equal-width cells, plus a full-width loading footer for
 * a null entry at the end of the list. Cell width is derived once from the parent view width, or
 * the screen width, and the span count. Each cell's padding depends on its column, so the outer
 * columns get extra side space. Binding the footer calls the load-more callback once, until
 * ProductListHelper re-arms it with setLoadMoreNotified(false). Tapping a cell opens the product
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

public class GridProductAdapter extends BaseDataAdapter<GridViewHolder, ProductItem> {

    /**
     * A null item maps to the footer type and any non-null item to the item type.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;

    private Activity activity;
    private View parentView;
    /**
     * Used as a divisor on the first item bind, so it must be set before then; ProductListHelper
     * sets it from its own span count.
     */
    private int spanCount;
    /**
     * itemWidth, itemSpace and contentWidth are cached on the first bind and never recomputed, so
     * a later change in parent width or span count keeps the old sizes.
     */
    private int itemWidth;
    private int itemSpace;
    private int contentWidth;
    private int extraSpace;

    private AdapterStub loadMoreCallback;

    private int layoutType = 54;

    /**
     * True once the current footer has fired the callback.
     */
    private boolean loadMoreNotified = false;

    public GridProductAdapter(Context context, ArrayList<ProductItem> list) {
        super(context, list);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_yushang_list_grid, parent, false);
        }
        // Any other view type also gets the grid item layout.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_yushang_list_grid, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        ProductItem item = getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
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
            // A parent not yet laid out has width 0, so itemWidth stays 0 and is computed again on
            // the next bind.
            if (itemWidth == 0) {
                if (parentView == null) {
                    itemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / spanCount;
                } else {
                    itemWidth = parentView.getWidth() / spanCount;
                }
            }
            if (itemSpace == 0) {
                // Both dimensions are read together while itemSpace is still 0.
                itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space);
                extraSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra);
            }

            if (contentWidth == 0 && itemWidth > 0) {
                // Example with spanCount 2, itemWidth 540, itemSpace 10 and extraSpace 20: (1080 -
                // 40 - 40) / 2 = 500, so each cell shows 500 px of content.
                contentWidth = (itemWidth * spanCount - 2 * extraSpace - 2 * spanCount * itemSpace) / spanCount;
            }

            // The column comes from the position; this matches the real column because the only
            // null entry, the footer, is last.
            int pos = position % spanCount;
            if (pos == 0) {
                // First column, same example: left padding is 10 + 20 = 30 and right is 540 - 500
                // - 10 - 20 = 10, so 30 + 500 + 10 fills the 540 px cell.
                holder.itemView.setPadding(itemSpace + extraSpace, itemSpace, itemWidth - contentWidth - itemSpace - extraSpace, itemSpace);
            } else if (pos == spanCount - 1) {
                // The last column mirrors the first: left 10 and right 30 in the example, which
                // gives the same outer margin on both edges.
                holder.itemView.setPadding(itemWidth - contentWidth - itemSpace - extraSpace, itemSpace, itemSpace + extraSpace, itemSpace);
            } else {
                // Middle columns, which exist only when spanCount is above 2, split the leftover
                // width evenly.
                holder.itemView.setPadding((itemWidth - contentWidth) / 2, itemSpace, (itemWidth - contentWidth) / 2, itemSpace);
            }

            // The cover is square: its height equals the content width.
            holder.coverLayout.getLayoutParams().height = contentWidth;
            ImageLoader.loadImage(getContext(), holder.coverImage, ApiUrl.absoluteUrl(item.image));

            holder.titleView.setText(item.name);
            String priceText = String.format(getContext().getResources().getString(R.string.yushang_list_item_price_format), item.price);
            holder.priceView.setText(priceText);
            holder.coverIconsView.updateIcons(0, "", "", "", "");

            // A new listener on every bind keeps the click tied to the item this recycled holder
            // now shows.
            holder.itemView.setOnClickListener(new GridItemClickListener(item));
        } else {
            if (parentView == null) {
                // The footer spans the full parent width, or the screen width before setParentView
                // is called.
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = parentView.getWidth();
            }
            // Fires once per footer; ProductListHelper resets the flag after each data update so
            // the next footer can fire.
            if (!loadMoreNotified) {
                loadMoreNotified = true;
                if (loadMoreCallback != null) {
                    loadMoreCallback.clear();
                }
            }
        }
    }

    private class GridItemClickListener implements View.OnClickListener {

        public ProductItem item;

        public GridItemClickListener(ProductItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            UserCache uc = UserCache.getInstance().getCache();
            // The detail URL is built from the item id and the cached user's token and passed to
            // YXTH5Activity as the "URL" extra. setActivity must have been called.
            intent.putExtra("URL", YuShangProductApi.productDetailUrl(item.id, uc.token));
            YXTH5Activity.start(activity, intent);
        }
    }
}
