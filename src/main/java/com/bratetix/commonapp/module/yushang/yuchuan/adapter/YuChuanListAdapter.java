/*
 * A RecyclerView adapter over the owner's list of boats. A null entry in the list is rendered as
 * the loading footer. Binding that footer calls loadListener.clear() as a load-more request and
 * sets loading so later binds stay quiet. The owner must call setLoading(false) once the page is
 * in, or no further page is ever asked for. Item rows show cover, name and number, and open
 * YXTH5Activity with the boat's info url.
 */
package com.bratetix.commonapp.module.yushang.yuchuan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.yushang.YuShangProductApi;
import com.bratetix.commonapp.module.yushang.activity.YXTH5Activity;
import com.bratetix.commonapp.pojo.yushang.YuChuanItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

/**
 * 渔船列表（每行一条）。A row opens the boat's H5 page; the trailing null item is the loading
 * footer and asks the load listener for the next page once until setLoading(false).
 */
public class YuChuanListAdapter extends BaseDataAdapter<YuChuanListAdapter.Holder, YuChuanItem> {
    /**
     * The view type is chosen by nullness alone, in getItemViewType.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * This is needed by clicks to start YXTH5Activity, so it must be set before rows are tapped.
     */
    private Activity activity;
    private AdapterStub loadListener;
    private int itemSize;
    /**
     * This is true from the moment the footer asks for a page until the owner resets it.
     */
    private boolean loading;

    public static class Holder extends RecyclerView.ViewHolder {
        ImageView coverView;
        TextView nameView;
        TextView noView;

        Holder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            nameView = itemView.findViewById(R.id.tv_name);
            noView = itemView.findViewById(R.id.tv_no);
        }
    }

    public YuChuanListAdapter(Context context, ArrayList<YuChuanItem> list) {
        super(context, list);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLoadListener(AdapterStub loadListener) {
        this.loadListener = loadListener;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Subclasses override this to change only the row layout, for example the grid variant.
     */
    protected int getItemLayout() {
        return R.layout.item_yuchuan_list;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) == null ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        // The footer always uses the shared loading layout, whatever getItemLayout returns.
        int layout = viewType == TYPE_FOOTER ? R.layout.item_common_list_loading_footer : getItemLayout();
        return LayoutInflater.from(getContext()).inflate(layout, parent, false);
    }

    @Override
    protected Holder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new Holder(view);
    }

    /**
     * The footer may be bound many times while a request runs, for example on scroll; the loading
     * flag turns those binds into one request.
     */
    @Override
    protected void afterBindViewHolder(Holder holder, int position) {
        final YuChuanItem item = getItem(position);
        if (item == null) {
            if (!loading && loadListener != null) {
                // This is set before the callback, so a synchronous rebind inside clear() cannot
                // fire a second request.
                loading = true;
                loadListener.clear();
            }
            return;
        }
        // The item's image path is made absolute before loading.
        ImageLoader.loadImage(getContext(), holder.coverView, ApiUrl.absoluteUrl(item.image));
        holder.nameView.setText(item.name);
        holder.noView.setText(item.no);
        // The listener is set on every bind and captures this position's item, so a recycled
        // holder never opens the boat it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The token is read at click time, not at bind time.
                intent.putExtra("URL", YuShangProductApi.boatsInfoUrl(UserCache.getInstance().getCache().token, item.id));
                YXTH5Activity.start(activity, intent);
            }
        });
    }
}
