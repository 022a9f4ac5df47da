/*
 * Shows an overlay panel that lists LQAdvItem entries for one anchor and offers paid opening of a
 * slot. show(anchorId) makes the panel visible, registers it with the default EventBus and asks
 * LQAdvDataLoader for the list. The reply arrives as a RoomLQAdvListData event, which
 * onShouHuListResult stores and passes to LQAdvAdapter along with the formatted price. hide()
 * unregisters, empties the list and hides the panel, so show and hide are meant to alternate.
 * setActivity must come before show, because the adapter, loader, dialog and routes all use the
 * activity.
 */
package com.bratetix.commonapp.widget.view.roomlqadv;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.lequan_adv.adv.LQAdvAdapter;
import com.bratetix.commonapp.module.lequan_adv.adv.LQAdvDataLoader;
import com.bratetix.commonapp.module.lequan_adv.adv.RoomLQAdvListData;
import com.bratetix.commonapp.module.lequan_adv.adv.listener.LQAdvUserListener;
import com.bratetix.commonapp.pojo.lequan_adv.LQAdvItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.ui.dialog.pay.PayDialog;
import com.bratetix.commonapp.widget.activity.pay.LQAdvPayInfo;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomLQAdvListView extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout contentView;
    private RelativeLayout rightLayout;
    private TextView openButton;
    private MyRecyclerView listView;

    BaseActivity activity;
    private LQAdvUserListener listener;
    private ArrayList<LQAdvItem> items;
    private boolean visible = false;
    private LQAdvAdapter adapter;
    private UserSelectListener userSelectListener;
    private LinearLayout openLayout;
    private TextView priceView;
    private PayDialog payDialog;
    private String anchorId;
    private LQAdvDataLoader dataLoader;
    private boolean anchor;
    private RoomLQAdvListData listData;

    public RoomLQAdvListView(Context context) {
        super(context);
        initViews();
    }

    public RoomLQAdvListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RoomLQAdvListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RoomLQAdvListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // The layout is inflated without attaching and then added explicitly, so contentView is
        // the one child that holds every looked-up widget.
        contentView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_room_lqadv, this, false);
        addView(contentView);
        openButton = (TextView) contentView.findViewById(R.id.tv_kaitong);
        listView = (MyRecyclerView) contentView.findViewById(R.id.rv_list);
        openLayout = (LinearLayout) contentView.findViewById(R.id.kaitongLL);
        priceView = (TextView) contentView.findViewById(R.id.tv_price);
        rightLayout = (RelativeLayout) contentView.findViewById(R.id.rightRL);
        contentView.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        openButton.setOnClickListener(this);
        setVisibility(GONE);
    }

    /**
     * Builds items and the adapter only once; the adapter gets this same items list, so hide()'s
     * clear and showList in the result handler act on one shared list.
     */
    private void initAdapter() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new LQAdvAdapter(activity);
            adapter.setPageSize(32);
            adapter.setList(items);
            adapter.setRecyclerView(listView);
            adapter.setListener(createListener());
            adapter.initRecyclerView();
        }
    }

    private LQAdvUserListener createListener() {
        if (listener == null) {
            listener = new RoomLQAdvUserListener(this);
        }
        return listener;
    }


    /**
     * The loader does not return its result here but posts it as a RoomLQAdvListData event, so the
     * bus must already be registered, as show() does before calling this.
     */
    private void getGuiZuUsers() {
        initAdapter();
        if (dataLoader == null) {
            dataLoader = new LQAdvDataLoader(activity.getApplication());
        }
        dataLoader.requestList(anchorId);
    }

    /**
     * The dialog is built once and reused; its callback sends a confirm on to openPayPage.
     */
    private void showOpenDialog() {
        if (payDialog == null) {
            payDialog = new PayDialog(activity);
            payDialog.setCallback(new RoomLQAdvPayCallback(this));
        }
        payDialog.show();
    }

    public void unregisterBus() {
        // Any exception from unregister is ignored, so this can be called whether or not the view
        // is registered.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_kaitong) {
            // Nothing happens until the first list result has arrived, because openPayPage reads
            // the price and pay types from listData.
            if (listData == null) {
                return;
            }
            // 没有剩余名额时先弹出对话框
            if (listData.left_num <= 0) {
                showOpenDialog();
                return;
            }
            openPayPage();
        } else if (id == R.id.parentRL) {
            hide();
        } else if (id == R.id.rightRL) {
            Intent intent = new Intent();
            intent.putExtra("URL", "");
            ActivityRouter.getRoute("WEBACTIVITY").startActivity(activity, intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuListResult(RoomLQAdvListData data) {
        listData = data;
        adapter.showList(items, data.list);
        priceView.setText(String.format(getResources().getString(R.string.lqadv_room_kaitong_priceformat), "    ", data.price, data.vaildate));
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    /**
     * Package-private so RoomLQAdvPayCallback can call it; it needs listData to be set, and passes
     * the pay types, anchor id and price to the pay-choose screen.
     */
    final void openPayPage() {
        Intent intent = new Intent();
        intent.putExtra("PAYTYPE", 4);
        LQAdvPayInfo info = new LQAdvPayInfo();
        info.alipaytype = listData.androidalitype;
        info.wxpaytype = listData.androidwxtype;
        info.lqadvid = "9040";
        info.zhuboid = anchorId;
        info.price = listData.price;
        intent.putExtra("LQADVPAYINFO", info);
        ActivityRouter.getRoute("PAYCHOOSEACTIVITY").startActivity(activity, intent);
    }

    public void setListener(UserSelectListener userSelectListener) {
        this.userSelectListener = userSelectListener;
    }

    /**
     * Returns false after hiding a visible panel and true when the panel was not visible.
     */
    public boolean handleBackPress() {
        if (this.getVisibility() == VISIBLE) {
            hide();
            return false;
        }
        return true;
    }

    /**
     * Needs a prior show(), which created items and the adapter and registered the bus.
     */
    public void hide() {
        EventBus.getDefault().unregister(this);
        items.clear();
        adapter.notifyListChanged();
        this.setVisibility(GONE);
        visible = false;
    }

    /**
     * Registration comes before the request so the result event cannot arrive while the view is
     * unregistered; calling show twice without hide would register twice, which EventBus rejects.
     */
    public void show(String anchorId) {
        this.setVisibility(VISIBLE);
        this.anchorId = anchorId;
        EventBus.getDefault().register(this);
        getGuiZuUsers();
        visible = true;
    }


    public static class UserSelectListener {
        public void onUserSelected(String id) {
        }
    }
}
