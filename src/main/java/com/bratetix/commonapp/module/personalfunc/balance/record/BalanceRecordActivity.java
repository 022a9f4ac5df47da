/*
 * Hosts BalanceRecordFragment in fl_record under a title bar. The launch intent's extras are
 * passed unchanged as the fragment's arguments so the fragment can read its starting tab index.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonbase.util.FragmentSwitcher;

/**
 * 账户记录页：标题栏下放记录列表（BalanceRecordFragment）；
 * 打开时带的 RECORDRECEIVEINDEX 交给列表，选中对应页签（0 充值、1 送礼、2 收礼）
 */
public class BalanceRecordActivity extends BaseTitleActivity {

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_balance_record);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        BalanceRecordFragment recordFragment = new BalanceRecordFragment();
        // getExtras may be null; the fragment then keeps the tab data's own default selection.
        recordFragment.setArguments(getIntent().getExtras());
        new FragmentSwitcher(this, R.id.fl_record).showFragmentInActivity(recordFragment);
    }
}
