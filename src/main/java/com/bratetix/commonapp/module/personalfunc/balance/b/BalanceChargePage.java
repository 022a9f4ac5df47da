/*
 * Runs a top-up screen as a fragment. initData builds the tier list and, only when the layout has
 * a pay-method list, that list's adapter, then hides the price panel and asks BalanceDataLoader
 * for tiers. The loader's BalanceListData arrives over EventBus on the main thread and refills the
 * tier and channel lists in place, so both adapters keep the same backing lists. Selection state
 * lives on the items themselves (BalanceItem.selected, PayChannel.selected and balance), and
 * submitPayment reads it back when confirm is tapped. The EventBus registration lasts from
 * onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.personalfunc.balance.b;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.personalfunc.balance.BalanceDataLoader;
import com.bratetix.commonapp.module.personalfunc.balance.BalanceListData;
import com.bratetix.commonapp.module.personalfunc.balance.a.BalanceAdapter;
import com.bratetix.commonapp.module.shop.fragment.vip.adapter.PayTypeAdapter;
import com.bratetix.commonapp.pojo.balance.BalanceItem;
import com.bratetix.commonapp.pojo.shop.PayChannel;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.widget.activity.pay.ChargePayInfo;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值页：选一个充值档位后显示它的价格，并按档位刷新各支付方式的赠送（PayTypeAdapter 按 balance 计算）。
 * 确认后带档位和选中的支付方式去支付页。
 */
public class BalanceChargePage extends BaseFragment {

    MyRecyclerView recyclerView;
    /**
     * Backing list handed to BalanceAdapter. It is cleared and refilled rather than replaced, so
     * the adapter keeps seeing the current rows.
     */
    ArrayList<BalanceItem> items;
    BalanceAdapter adapter;
    /**
     * 价格和支付方式所在的面板，布局里没有时只显示默认状态
     */
    View dataView;
    private TextView priceText;
    private MyRecyclerView payTypeView;
    private TextView confirmButton;
    /**
     * Final and shared with PayTypeAdapter. onBalanceResult refills it, while updateServices and
     * selectPayType change its entries in place.
     */
    private final ArrayList<PayChannel> channels = new ArrayList<>();
    private PayTypeAdapter payTypeAdapter;
    /**
     * Created only once, so a repeated initData call reuses the loader and simply requests again.
     */
    private BalanceDataLoader loader;
    /**
     * Last loaded result. submitPayment needs its pay-type fields and does nothing while it is
     * null.
     */
    private BalanceListData data;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setLayout(R.layout.fragment_balance_charge);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
        dataView = findView(R.id.ll_data);
        priceText = (TextView) findView(R.id.tv_price);
        payTypeView = (MyRecyclerView) findView(R.id.rv_paytype);
        confirmButton = (TextView) findView(R.id.tv_confirm);
    }

    @Override
    protected void initViewListener(Bundle savedInstanceState) {
        super.initViewListener(savedInstanceState);
        // Confirm taps reach onClick below, which filters on the tv_confirm id.
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        items = new ArrayList<>();
        adapter = new BalanceAdapter(getActivity(), items);
        adapter.setItemClickListener(new PresenterSelectListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // rv_paytype may be missing from the layout. In that case payTypeAdapter stays null and
        // updateServices skips its redraw.
        if (payTypeView != null) {
            payTypeAdapter = new PayTypeAdapter(getActivity(), channels);
            payTypeAdapter.setItemClickListener(new ChargeItemListener(this));
            payTypeView.setLayoutManager(new LinearLayoutManager(getActivity()));
            payTypeView.setAdapter(payTypeAdapter);
        }
        showDefault();
        if (loader == null) {
            loader = new BalanceDataLoader(getActivity().getApplication());
        }
        loader.loadBalance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceResult(BalanceListData data) {
        // A null or empty list leaves the tier or channel list empty rather than failing. The
        // panel is hidden again, so a reload returns the screen to the unselected state.
        this.data = data;
        items.clear();
        if (!ListUtil.isEmptyOrNull(data.list)) {
            items.addAll(data.list);
        }
        channels.clear();
        if (!ListUtil.isEmptyOrNull(data.channel)) {
            channels.addAll(data.channel);
        }
        adapter.notifyDataSetChanged();
        showDefault();
    }

    void updatePrice(String balance) {
        // Expects dataView and priceText to exist, and shows the text exactly as given.
        dataView.setVisibility(View.VISIBLE);
        priceText.setText(balance);
    }

    /**
     * 支付方式的赠送按所选档位计算
     */
    void updateServices(String balance) {
        // Writes the same tier value into every channel. For example, choosing tier "30" sets
        // balance "30" on all channels before the redraw.
        for (PayChannel channel : channels) {
            channel.balance = balance;
        }
        if (payTypeAdapter != null) {
            payTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 未选档位：不显示价格和支付方式
     */
    void showDefault() {
        if (dataView != null) {
            dataView.setVisibility(View.GONE);
        }
    }

    void selectPayType(int position) {
        // Marks exactly one channel in radio style. With three channels, position 1 gives false,
        // true, false; a position out of range clears all of them.
        for (int i = 0; i < channels.size(); i++) {
            channels.get(i).selected = i == position;
        }
        payTypeAdapter.notifyDataSetChanged();
    }

    private void submitPayment() {
        BalanceItem selectItem = null;
        // The first selected tier wins. With none selected, or before any result has arrived, the
        // tap does nothing.
        for (BalanceItem item : items) {
            if (item.selected) {
                selectItem = item;
                break;
            }
        }
        if (selectItem == null || data == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("PAYTYPE", 2);
        // Takes the pay-type ids from the loaded result and uses the chosen tier's balance as the
        // price.
        ChargePayInfo chargePayInfo = new ChargePayInfo();
        chargePayInfo.alipaytype = data.androidalitype;
        chargePayInfo.wxpaytype = data.androidwxtype;
        chargePayInfo.price = selectItem.balance;
        intent.putExtra("CHARGEPAYINFO", chargePayInfo);
        // The target screen is resolved through ActivityRouter by route name, not by class.
        ActivityRouter.getRoute("PAYCHOOSEACTIVITY").startActivity(getActivity(), intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_confirm) {
            submitPayment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
