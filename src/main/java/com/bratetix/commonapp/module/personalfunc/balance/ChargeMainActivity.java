/*
 * Runs a single payment screen in one of two modes chosen from the intent. If a pay info arrived,
 * the price is fixed and the option list is hidden. Otherwise the charge options are loaded and
 * the user picks one, and the pay info is built from the chosen option and the pay types of the
 * loaded list. Confirming checks PriceCache, then opens PayTypeDialog. The outcome comes back as a
 * PayBackStatusData event, and a success closes the page; results arrive over EventBus, so the
 * activity stays registered for its whole life.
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
import com.bratetix.commonapp.dialog.common.paytype.PayTypeDialog;
import com.bratetix.commonapp.module.personalfunc.balance.a.BalanceAdapter;
import com.bratetix.commonapp.pojo.balance.BalanceItem;
import com.bratetix.commonapp.widget.activity.pay.ChargePayInfo;
import com.bratetix.commonbase.event.PayBackStatusData;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择支付方式并支付。PAYTYPE 是支付用途（0 贵族，2 充值，4 广告位，6 粉丝团），
 * 对应的支付信息在 GUIZUPAYINFO / CHARGEPAYINFO / LQADVPAYINFO / FGPAYINFO 中；
 * 没有支付信息时显示充值档位，由用户选择金额。支付成功后关闭页面。
 */
public class ChargeMainActivity extends BaseTitleActivity {

    private TextView priceView;
    private RecyclerView recyclerView;
    private TextView confirmView;

    ArrayList<BalanceItem> balanceItems = new ArrayList<>();
    BalanceAdapter balanceAdapter;
    LinearLayoutManager layoutManager;
    ChargePayInfo payInfo;
    ChargePayHelper payHelper;
    private BalanceListData balanceData;
    private int payType;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // A missing PAYTYPE defaults to 2, the charge use.
        payType = intent.getIntExtra("PAYTYPE", 2);
        // The first key holding a ChargePayInfo wins, so if several are present, CHARGEPAYINFO is
        // taken before the others.
        String[] keys = {"CHARGEPAYINFO", "GUIZUPAYINFO", "FGPAYINFO", "LQADVPAYINFO"};
        for (String key : keys) {
            if (intent.getSerializableExtra(key) instanceof ChargePayInfo) {
                payInfo = (ChargePayInfo) intent.getSerializableExtra(key);
                break;
            }
        }
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chargemain);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        priceView = (TextView) findViewById(R.id.tv_price);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        balanceAdapter = new BalanceAdapter(this, balanceItems);
        balanceAdapter.setItemClickListener(new ChargeItemSelectListener(this));
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(balanceAdapter);
        if (payInfo != null) {
            payHelper = new ChargePayHelper(this, payType, payInfo);
            priceView.setText(getString(R.string.balance_rmb_fromat, payInfo.price));
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        confirmView.setOnClickListener(this);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The option list is only requested in charge mode; its result arrives in onBalanceResult.
        if (payInfo == null) {
            new BalanceDataLoader(getApplication()).loadBalance();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_confirm) {
            pay();
        }
    }

    private void pay() {
        // In charge mode the pay info is created lazily, only once some option is selected; with
        // none selected it stays null and the tip is shown.
        if (payInfo == null) {
            for (BalanceItem item : balanceItems) {
                if (item.selected) {
                    initPayInfo();
                    break;
                }
            }
        }
        if (payInfo == null) {
            showToast(getString(R.string.balance_choose_tip));
            return;
        }
        // In charge mode the price follows the option selected now.
        for (BalanceItem item : balanceItems) {
            if (item.selected) {
                payInfo.price = item.balance;
            }
        }
        // The pay check runs only after a pay info exists, so a fixed-price payment can be stopped
        // here too.
        PriceCache priceCache = PriceCache.getCache(getApplication());
        if (!priceCache.canPay()) {
            showAlert(priceCache.getPayTip());
            return;
        }
        PayTypeDialog dialog = new PayTypeDialog(this, payInfo);
        dialog.setListener(new ChargeMainCallback(this));
        dialog.show();
    }

    /**
     * Charge mode only: pay types come from the charge list and the price from the selected
     * option.
     */
    void initPayInfo() {
        payInfo = new ChargePayInfo();
        if (balanceData != null) {
            payInfo.alipaytype = balanceData.androidalitype;
            payInfo.wxpaytype = balanceData.androidwxtype;
        }
        payHelper = new ChargePayHelper(this, payType, payInfo);
        // If several options were selected, the last one sets the price.
        for (BalanceItem item : balanceItems) {
            if (item.selected) {
                payInfo.price = item.balance;
            }
        }
        priceView.setText(getString(R.string.balance_rmb_fromat, payInfo.price));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceResult(BalanceListData data) {
        // The list is kept so a later initPayInfo can read its pay types; until it arrives, the
        // pay info has none.
        balanceData = data;
        balanceItems.clear();
        // An empty or missing list clears the options rather than leaving old ones.
        if (!ListUtil.isEmptyOrNull(data.list)) {
            balanceItems.addAll(data.list);
        }
        balanceAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayBack(PayBackStatusData data) {
        // Failure leaves the page open so the user can try again.
        if (data.success) {
            showToast(getString(R.string.lsp_pay_success));
            finish();
        } else {
            showToast(getString(R.string.lsp_pay_failure));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscriber is already in place while the base
        // class sets up the page.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base teardown, so no event reaches the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
