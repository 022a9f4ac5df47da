/*
 * Shows the user's balance and a list of top-up amounts, lets the user pick one and start payment,
 * and offers a button that dials a service number. The fragment registers with EventBus in
 * onCreate. initData then shows the cached balance, builds the list and asks BalanceDataLoader to
 * load amounts, whose BalanceListData result arrives on the main thread in onBalanceResult. Row
 * taps go through FragmentSelectListener, which keeps one item selected, and the confirm button
 * reads that item. NotifyUserData events refresh the shown balance, and refreshData posts a user
 * query.
 */
package com.bratetix.commonapp.module.personalfunc.balance.b;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.balance.BalanceDataLoader;
import com.bratetix.commonapp.module.personalfunc.balance.BalanceListData;
import com.bratetix.commonapp.module.personalfunc.balance.a.BalanceAdapter;
import com.bratetix.commonapp.module.personalfunc.balance.a.ItemClickListener;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.balance.BalanceItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.widget.activity.pay.ChargePayInfo;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceFragment extends BaseFragment {

    /**
     * recyclerView, items and adapter are package-private because FragmentSelectListener reads
     * them directly.
     */
    MyRecyclerView recyclerView;
    ArrayList<BalanceItem> items;
    BalanceAdapter adapter;
    private TextView confirmButton;
    private TextView serviceButton;
    private TextView balanceText;
    private ItemClickListener itemClickListener;
    private UserCache userCache;
    private BalanceDataLoader presenter;
    /**
     * Last loaded result; submitPayment takes androidalitype and androidwxtype from it.
     */
    private BalanceListData data;

    /**
     * Uses the first item with selected set; with nothing selected the tap does nothing. A
     * selected item can only exist after onBalanceResult filled items, so data is set by then.
     */
    private void submitPayment() {
        BalanceItem selectItem = null;
        for (BalanceItem item : items) {
            if (item.selected) {
                selectItem = item;
                break;
            }
        }
        if (selectItem != null) {
            Intent intent = new Intent();
            intent.putExtra("PAYTYPE", 2);
            ChargePayInfo chargePayInfo = new ChargePayInfo();
            chargePayInfo.alipaytype = data.androidalitype;
            chargePayInfo.wxpaytype = data.androidwxtype;
            // price is the item's raw balance string, not the converted amount shown in the row.
            chargePayInfo.price = selectItem.balance;
            intent.putExtra("CHARGEPAYINFO", chargePayInfo);
            ActivityRouter.getRoute("PAYCHOOSEACTIVITY").startActivity(getActivity(),intent);
        }
    }


    /**
     * items is created here and handed to the adapter; onBalanceResult later refills this same
     * list and needs adapter, so this must run first.
     */
    private void initList() {
        items = new ArrayList<>();
        adapter = new BalanceAdapter(getActivity(), items);
        adapter.setItemClickListener(getItemClickListener());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * One listener is created lazily and reused.
     */
    private ItemClickListener getItemClickListener() {
        if (itemClickListener == null) {
            itemClickListener = new FragmentSelectListener(this);
        }
        return itemClickListener;
    }

    private void loadData() {
        // The loader is created once; each call starts another load whose result comes back
        // through onBalanceResult.
        if (presenter == null) {
            presenter = new BalanceDataLoader(getActivity().getApplication());
        }
        presenter.loadBalance();
    }

    private void showBalance() {
        // Shows whichever UserCache is current: first the stored one, later the one carried by
        // NotifyUserData.
        balanceText.setText(userCache.balance);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
        confirmButton = (TextView) findView(R.id.tv_confirm);
        serviceButton = (TextView) findView(R.id.tv_kefu);
        balanceText = (TextView) findView(R.id.tv_balance);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        UserInfoManager.postUserQuery();
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setLayout(R.layout.fragment_balance);
    }

    @Override
    protected void initViewListener(Bundle savedInstanceState) {
        super.initViewListener(savedInstanceState);
        confirmButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceResult(BalanceListData data) {
        this.data = data;
        // The list is cleared and refilled in place rather than replaced, keeping the instance
        // given to the adapter. Old items and any selection are dropped, and a null or empty
        // data.list leaves the list empty.
        items.clear();
        if (!ListUtil.isEmptyOrNull(data.list)) {
            items.addAll(data.list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_confirm:
                submitPayment();
                break;
            case R.id.tv_kefu:
                TxtCache txtCache = TxtCache.getCache(getActivity().getApplication());
                // Nothing happens when no service number is cached.
                if (!StringUtil.isEmptyOrNull(txtCache.kefu_phone_number)) {
                    SysUtil.callPhone(getActivity(), txtCache.kefu_phone_number);
                }
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters: userCache must be set before showBalance, and initList must build items
        // and adapter before a result reaches onBalanceResult.
        userCache = UserCache.getInstance().getCache();
        showBalance();
        initList();
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration spans onCreate to onDestroy, matching the unregister below.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(NotifyUserData d) {
        // Replaces the cached reference so later showBalance calls use the new data.
        this.userCache = d.userCache;
        showBalance();
    }

}
