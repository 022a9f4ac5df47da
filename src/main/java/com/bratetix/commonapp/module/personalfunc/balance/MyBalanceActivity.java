/*
 * Shows the user's balance and the charge options, and charges the selected option through
 * PayTypeDialog. On load it requests both the option list and fresh user info. The options fill
 * the list and rebuild the pay info with their pay types, and user info events redraw the balance.
 * A confirmed payment returns as a PayBackStatusData event, and a success reloads the user info so
 * the new balance arrives the same way. EventBus results drive the page, so it stays registered
 * for its whole life.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.dialog.common.paytype.PayTypeDialog;
import com.bratetix.commonapp.module.personalfunc.balance.a.BalanceAdapter;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.balance.BalanceItem;
import com.bratetix.commonapp.widget.activity.pay.ChargePayInfo;
import com.bratetix.commonbase.event.PayBackStatusData;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的账户：余额和充值档位，选中档位后选择支付方式充值；到账后刷新余额
 */
public class MyBalanceActivity extends BaseTitleActivity {

    private TextView titleView;
    private TextView balanceView;
    private RecyclerView recyclerView;
    private TextView confirmView;
    private TextView kefuView;

    ArrayList<BalanceItem> balanceItems = new ArrayList<>();
    BalanceAdapter balanceAdapter;
    LinearLayoutManager layoutManager;
    ChargePayInfo payInfo;
    ChargePayHelper payHelper;
    private BalanceListData balanceData;
    private BalanceDataLoader loader;
    private String title;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mybalance);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        balanceView = (TextView) findViewById(R.id.tv_balance);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        kefuView = (TextView) findViewById(R.id.tv_kefu);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // An empty or missing TITLE keeps the layout's own title.
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }
        balanceAdapter = new BalanceAdapter(this, balanceItems);
        balanceAdapter.setItemClickListener(new MyBalanceItemSelectListener(this));
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(balanceAdapter);
        // The cached balance is shown at once, before the fresh user info arrives.
        showBalance(UserCache.getInstance().getCache());
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        confirmView.setOnClickListener(this);
        kefuView.setOnClickListener(this);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        loader = new BalanceDataLoader(getApplication());
        loader.loadBalance();
        // 进入页面时刷新一次余额
        new UserInfoManager(getApplication()).loadUsers();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_confirm:
                charge();
                break;
            case R.id.tv_kefu:
                TxtCache txtCache = TxtCache.getCache(getApplication());
                // The support number comes from TxtCache; with none set, the tap does nothing.
                if (!StringUtil.isEmptyOrNull(txtCache.kefu_phone_number)) {
                    SysUtil.callPhone(this, txtCache.kefu_phone_number);
                }
                break;
        }
    }

    /**
     * Nothing is charged until an option is selected; a pay_manual tip from the server turns
     * charging off and is shown instead.
     */
    private void charge() {
        // Only the first selected option is charged.
        BalanceItem selected = null;
        for (BalanceItem item : balanceItems) {
            if (item.selected) {
                selected = item;
                break;
            }
        }
        if (selected == null) {
            showToast(getString(R.string.balance_choose_tip));
            return;
        }
        PriceCache priceCache = PriceCache.getCache(getApplication());
        if (!priceCache.canPay()) {
            showAlert(priceCache.getPayTip());
            return;
        }
        // The pay info normally exists once the options have loaded; this covers a tap before
        // that, when it is built without pay types.
        if (payInfo == null) {
            initPayInfo();
        }
        // The price is set on every charge, so a reused pay info always carries the option picked
        // now.
        payInfo.price = selected.balance;
        PayTypeDialog dialog = new PayTypeDialog(this, payInfo);
        dialog.setListener(new MyBalanceCallback(this));
        dialog.show();
    }

    /**
     * Pay types come from the last charge list; before it arrives no third-party pay is offered.
     */
    void initPayInfo() {
        payInfo = new ChargePayInfo();
        if (balanceData != null) {
            payInfo.alipaytype = balanceData.androidalitype;
            payInfo.wxpaytype = balanceData.androidwxtype;
        }
        // The use is fixed at 2, the charge use listed in ChargePayHelper.
        payHelper = new ChargePayHelper(this, 2, payInfo);
    }

    private void showBalance(UserCache userCache) {
        // A missing or empty cached balance shows as 0; for example a balance of "120" is shown as
        // 120 directly followed by the balance name, with no space.
        String balance = StringUtil.isEmptyOrNull(userCache.balance) ? "0" : userCache.balance;
        balanceView.setText(balance + TxtCache.getCache(getApplication()).balance_name);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceResult(BalanceListData data) {
        balanceData = data;
        balanceItems.clear();
        if (!ListUtil.isEmptyOrNull(data.list)) {
            balanceItems.addAll(data.list);
        }
        balanceAdapter.notifyDataSetChanged();
        // Every new list rebuilds the pay info and helper with its pay types, dropping any earlier
        // price; charge() sets the price again before paying.
        initPayInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(NotifyUserData data) {
        // The balance redraws from the user cache carried by the event, not from a new read.
        showBalance(data.userCache);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayBack(PayBackStatusData data) {
        if (data.success) {
            showToast(getString(R.string.lsp_pay_success));
            // The page stays open after a success; reloading the user info is what brings the new
            // balance to the screen.
            new UserInfoManager(getApplication()).loadUsers();
        } else {
            showToast(getString(R.string.lsp_pay_failure));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscriber is in place while the base class
        // sets up the page.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base teardown, so no event reaches a destroyed page.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
