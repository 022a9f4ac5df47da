/*
 * Shows the rides that may be sold in a three-column grid and opens the buy screen for a tapped
 * one. Loading is indirect: initData asks ZuoJiaManager to fetch, and only the ZuoJiaNotifyData
 * event triggers a read of ZuoJiaCache, which is flattened into horses. horses is the list the
 * adapter is built over, so it is refilled in place and the adapter is told afterwards.
 */
package com.bratetix.commonapp.module.shop.fragment.zuojia;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.zuojia.ZuoJiaCache;
import com.bratetix.commonapp.module.zuojia.ZuoJiaManager;
import com.bratetix.commonapp.module.zuojia.ZuoJiaNotifyData;
import com.bratetix.commonapp.pojo.zuojia.HorseGroup;
import com.bratetix.commonapp.pojo.zuojia.HorseItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.ui.CallbackActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商城坐骑页：ZuoJiaManager 取坐骑列表存入 ZuoJiaCache，这里显示商店可见的坐骑；点一个坐骑进入
 * BuyZuoJiaActivity (BUYZUOJIAACTIVITY, extra "ZUOJIA")。
 */
public class ZuoJiaFragment extends CallbackActivity {
    private MyRecyclerView recyclerView;
    /**
     * Filled only by onHorseList; HorseAdapter is built over this list.
     */
    private ArrayList<HorseItem> horses = new ArrayList<>();
    private HorseAdapter adapter;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setLayout(R.layout.fragment_shop_zuojia);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        recyclerView = findView(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        adapter = new HorseAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A new manager is made for each load; results arrive through the cache and an event, not
        // through a return value.
        new ZuoJiaManager(getActivity().getApplication()).loadHorseList((BaseActivity) getActivity());
    }

    /**
     * The list has been saved to the cache (or left as it was when the request failed).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHorseList(ZuoJiaNotifyData data) {
        // Cleared first so each event rebuilds the list instead of adding to it; a missing cache
        // leaves it empty.
        horses.clear();
        ArrayList<HorseGroup> groups = ZuoJiaCache.getCache(getActivity().getApplication());
        if (groups != null) {
            for (HorseGroup group : groups) {
                // Groups without a horses list are skipped, and within a group only horses that
                // pass canShowInList are kept. For example, groups of 4 and 2 with one hidden
                // horse give 5 entries.
                if (group.horses == null) {
                    continue;
                }
                for (HorseItem horse : group.horses) {
                    if (horse.canShowInList()) {
                        horses.add(horse);
                    }
                }
            }
        }
        // One full refresh after the whole rebuild, since any position may have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before the base onCreate and unregistered in onDestroy, so cache notices
        // reach the page while it exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class HorseAdapter extends BaseDataAdapter<HorseHolder, HorseItem> {
        /**
         * Binds straight from horses, so changes made in onHorseList show once
         * notifyDataSetChanged runs.
         */
        HorseAdapter() {
            super(getActivity(), horses);
        }

        @Override
        protected View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_shop_zuojia, parent, false);
        }

        @Override
        protected HorseHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new HorseHolder(view);
        }

        @Override
        protected void afterBindViewHolder(HorseHolder holder, int position) {
            // The horse is captured as final so the click opens the item bound at this position.
            final HorseItem horse = getItem(position);
            ImageLoader.loadImage(getContext(), holder.carView, ApiUrl.absoluteUrl(horse.images));
            holder.nameText.setText(horse.name);
            holder.priceText.setText(horse.getPriceInfo());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The whole HorseItem travels as the "ZUOJIA" extra, so it must remain a type
                    // that putExtra accepts.
                    intent.putExtra("ZUOJIA", horse);
                    ActivityRouter.getRoute("BUYZUOJIAACTIVITY").startActivity(getActivity(), intent);
                }
            });
        }
    }

    private static class HorseHolder extends RecyclerView.ViewHolder {
        ImageView carView;
        TextView nameText;
        TextView priceText;

        /**
         * Looks up the three views once per holder so binding does not search the view tree.
         */
        HorseHolder(View itemView) {
            super(itemView);
            carView = (ImageView) itemView.findViewById(R.id.iv_car);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
