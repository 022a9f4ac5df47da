/*
 * Drives the avatar frame grid of a shop page. The owner injects the shared list, the recycler
 * view and the adapter stub through the setters, then calls init, which builds the adapter over
 * that list, so the setters must come first. Each loaded page goes through onDataResult, which
 * rebuilds the list and decides whether more can be loaded. Selecting updates every item's
 * selected flag and posts the choice, and buying goes through a lazily created AvatarListManager.
 */
package com.bratetix.commonapp.module.shop.fragment.avatar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.shop.fragment.avatar.adapter.AvatarPreviewData;
import com.bratetix.commonapp.pojo.shop.avatar.AvatarItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

/**
 * Grid of avatar frames, three a row. Tapping a frame selects it and posts AvatarPreviewData;
 * its buy button selects it the same way and buys it for the user. When a full page has been shown, binding the last row asks
 * the adapter stub for the next page.
 */
class AvatarPageHelper {
    private final Activity activity;
    private int mode;
    private ArrayList<AvatarItem> list;
    private MyRecyclerView recyclerView;
    private AdapterStub adapterStub;
    private ItemAdapter adapter;
    private AvatarListManager buyer;
    /**
     * Set by onDataResult when the last page was full, and cleared once binding the last item has
     * asked the stub for more, so each page asks at most once.
     */
    private boolean canLoadMore;

    AvatarPageHelper(Activity activity) {
        this.activity = activity;
    }

    void setMode(int mode) {
        this.mode = mode;
    }

    void setList(ArrayList<AvatarItem> list) {
        this.list = list;
    }

    void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    void setAdapterStub(AdapterStub adapterStub) {
        this.adapterStub = adapterStub;
    }

    void init() {
        adapter = new ItemAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The first page replaces the list, a later page replaces that page's part of it.
     */
    void onDataResult(PullLayout pullLayout, ArrayList<AvatarItem> items, int page, int pageSize, int startIndex,
                      ArrayList<AvatarItem> result) {
        // A page equal to startIndex means the first page, whatever number paging starts from.
        if (page == startIndex) {
            items.clear();
        } else {
            // Drops the items from the page being reloaded onward. Example: with pageSize 20, page
            // 2 and 55 items, the first 40 are kept and the new page is appended after them.
            while (items.size() > page * pageSize) {
                items.remove(items.size() - 1);
            }
        }
        if (!ListUtil.isEmptyOrNull(result)) {
            for (AvatarItem item : result) {
                // Items that fail canShowInList are dropped, so a page may add fewer than pageSize
                // items.
                if (item.canShowInList()) {
                    items.add(item);
                }
            }
        }
        // Measured on the raw result before filtering: 20 returned with 3 hidden still allows
        // loading more, while 19 returned stops it.
        canLoadMore = result != null && result.size() >= pageSize;
        // The pull indicator is finished on every result, including an empty one.
        pullLayout.finishPull();
        adapter.notifyDataSetChanged();
    }

    private void select(AvatarItem item) {
        for (AvatarItem other : list) {
            // Compared by reference, so exactly the tapped instance stays selected and all others
            // are cleared.
            other.selected = other == item;
        }
        adapter.notifyDataSetChanged();
        AvatarPreviewData data = new AvatarPreviewData();
        data.avatarData = item;
        EventBus.getDefault().post(data);
    }

    private void buy(AvatarItem item) {
        // The purchase call needs a BaseActivity; with any other host, nothing happens.
        if (!(activity instanceof BaseActivity)) {
            return;
        }
        if (buyer == null) {
            buyer = new AvatarListManager(activity.getApplication());
        }
        // Buys for the cached user's usernumber; the purchase itself is handled by
        // AvatarListManager.
        buyer.buyAvatar((BaseActivity) activity, UserCache.getInstance().getCache().usernumber, item.id);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView priceView;
        TextView buyView;

        ItemHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            nameView = itemView.findViewById(R.id.tv_name);
            priceView = itemView.findViewById(R.id.tv_price);
            buyView = itemView.findViewById(R.id.tv_buy);
        }
    }

    private class ItemAdapter extends BaseDataAdapter<ItemHolder, AvatarItem> {

        ItemAdapter() {
            super(activity, list);
        }

        @Override
        protected View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_avatar_frame, parent, false);
        }

        @Override
        protected ItemHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new ItemHolder(view);
        }

        @Override
        protected void afterBindViewHolder(ItemHolder holder, int position) {
            final AvatarItem item = getItem(position);
            ImageLoader.loadImage(getContext(), holder.imageView, ApiUrl.absoluteUrl(item.images));
            holder.nameView.setText(item.name);
            holder.priceView.setText(item.getPriceInfo());
            holder.itemView.setSelected(item.selected);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(item);
                }
            });
            holder.buyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // select runs first, so a buy also marks the item selected and posts the
                    // preview event.
                    select(item);
                    buy(item);
                }
            });
            // Triggers on the last item, not the last row: with 20 items in rows of three, that is
            // position 19 in the seventh row.
            if (canLoadMore && position == getItemCount() - 1 && adapterStub != null) {
                // Cleared before asking, so rebinding the same position does not ask again until
                // onDataResult sets it.
                canLoadMore = false;
                adapterStub.clear();
            }
        }
    }
}
