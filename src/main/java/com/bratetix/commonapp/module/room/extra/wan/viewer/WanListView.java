/*
 * An overlay list of WanItems for either the user's own list (selfMode, which also shows the add
 * button) or a given room's list. show registers this view with EventBus and asks WanController to
 * load the data. The results arrive on the main thread as SelfWanListStatus or RoomWanListStatus
 * events, and each replaces the contents of the items list that the adapter also holds. Tapping a
 * row, tapping add or tapping the background calls WanListener (for row or add) and then hideView.
 * hideView unregisters from the bus, clears the list and hides the view, so show and hideView are
 * meant to be called in pairs.
 */
package com.bratetix.commonapp.module.room.extra.wan.viewer;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.room.extra.wan.RoomWanListStatus;
import com.bratetix.commonapp.module.room.extra.wan.SelfWanListStatus;
import com.bratetix.commonapp.module.room.extra.wan.WanController;
import com.bratetix.commonapp.pojo.room.wan.WanItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WanListView extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout rootView;
    private MyRecyclerView recyclerView;
    private RelativeLayout bottomLayout;
    private TextView addView;

    /**
     * This is the same list object given to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than being replaced.
     */
    private ArrayList<WanItem> items;
    private WanItemAdapter adapter;

    private WanController wanRequest;

    private String roomNumber;
    private boolean selfMode;
    private WanListener listener;

    public WanListView(Context context) {
        super(context);
        initViews();
    }

    public WanListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WanListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WanListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Inflation and the view lookups happen only once, even if initViews ran again.
        if (rootView == null) {
            rootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_list_wan, this, true);
            bottomLayout = rootView.findViewById(R.id.bottomRL);
            addView = rootView.findViewById(R.id.tv_add);
            recyclerView = rootView.findViewById(R.id.rv_list);
        }
        // The list starts hidden and only appears through show.
        setVisibility(GONE);
        setupList();
        // The list's own click listener is what makes a tap on the background reach the default
        // case of onClick, which closes the list.
        setOnClickListener(this);
        addView.setOnClickListener(this);
    }

    private void setupList() {
        // The list and adapter are created once and survive hides; only their contents are
        // cleared.
        if (items == null) {
            items = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new WanItemAdapter(getContext(), items);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    public void show(boolean selfMode, String roomNumber) {
        this.selfMode = selfMode;
        if (selfMode) {
            // The bottom bar with the add button is shown only in self mode.
            bottomLayout.setVisibility(VISIBLE);
        } else {
            bottomLayout.setVisibility(GONE);
        }
        this.roomNumber = roomNumber;
        // EventBus rejects a second register of the same subscriber, so each show must be matched
        // by hideView or unregisterBus before show is called again.
        EventBus.getDefault().register(this);
        setVisibility(VISIBLE);
        // The load starts after registering, so this view is already subscribed when the result
        // event is posted.
        loadData();
    }

    private void loadData() {
        if (wanRequest == null) {
            wanRequest = new WanController(App.getApp());
        }
        if (selfMode) {
            wanRequest.loadSelfWan();
        } else {
            wanRequest.loadRoomWan(roomNumber);
        }
    }

    private void hideView() {
        EventBus.getDefault().unregister(this);
        // The list is cleared on hide so the next show does not show the previous entries while
        // its own load is in progress.
        items.clear();
        adapter.notifyDataSetChanged();
        setVisibility(GONE);
    }

    /**
     * Same back-press contract as the edit form: it returns false when this call closed the list.
     */
    public boolean handleBack() {
        if (getVisibility() == VISIBLE) {
            hideView();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                if (listener != null) {
                    listener.onAddClick();
                }
                hideView();
                break;
            default:
                hideView();
                break;
        }
    }

    /**
     * Self-list results are ignored unless the view is in self mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWanListResult(SelfWanListStatus status) {
        if (selfMode) {
            items.clear();
            if (!ListUtil.isEmptyOrNull(status.list)) {
                items.addAll(status.list);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWanListResult(RoomWanListStatus status) {
        // Room results are applied only when a room number is set and matches the event. For
        // example, with roomNumber "123", an event for "456" leaves the list unchanged.
        if (StringUtil.isEmptyOrNull(roomNumber)) {
            return;
        }
        if (roomNumber.equals(status.roomnumber)) {
            items.clear();
            if (!ListUtil.isEmptyOrNull(status.list)) {
                items.addAll(status.list);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private class WanItemAdapter extends BaseDataAdapter<WanItemHolder, WanItem> {

        public WanItemAdapter(Context mContext, ArrayList<WanItem> data) {
            super(mContext, data);
        }

        @Override
        protected WanItemHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new WanItemHolder(view);
        }

        @Override
        protected void afterBindViewHolder(WanItemHolder holder, int position) {
            WanItem item = getItem(position);
            // A new listener is made for each bind, holding the item at that position, so a reused
            // row always reports the item it currently shows.
            ItemClickListener clickListener = new ItemClickListener(item);

            holder.titleView.setText(item.title);
            holder.introView.setText(item.introduce);
            String money = item.money;
            // An empty money value or "-1" shows the default price string instead of a number.
            if (!StringUtil.isEmptyOrNull(money) && !"-1".equals(money)) {
                holder.balanceView.setText(money);
            } else {
                holder.balanceView.setText(getContext().getResources().getString(R.string.wan_item_price_default));
            }
            holder.itemView.setOnClickListener(clickListener);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_wan_list, parent, false);
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        private WanItem item;

        public ItemClickListener(WanItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {

            // The switch has only a default case, so every row click reports the item and then
            // closes the list.
            switch (v.getId()) {
                default:
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                    hideView();
                    break;
            }

        }
    }

    private class WanItemHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView balanceView;
        public TextView introView;

        public WanItemHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            balanceView = itemView.findViewById(R.id.tv_balance);
            introView = itemView.findViewById(R.id.tv_intr);
        }
    }

    /**
     * The empty default methods let callers override only the events they need.
     */
    public static class WanListener {

        public void onItemClick(WanItem item) {
        }

        public void onAddClick() {

        }
    }

    public void setListener(WanListener listener) {
        this.listener = listener;
    }

    /**
     * Unregisters without hiding or clearing the list. Any exception, such as one when the view is
     * not registered, is swallowed, so a host can call this during teardown whatever the current
     * state.
     */
    public void unregisterBus() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }
}
