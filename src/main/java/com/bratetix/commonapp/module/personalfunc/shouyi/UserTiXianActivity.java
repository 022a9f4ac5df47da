/*
 * Lets the user withdraw points. It shows the cached point balance as the maximum, caps typed
 * amounts at that maximum, and shows the converted money value on the submit button using the
 * TIXIANRATE extra. The balance is read in loadData and again whenever a NotifyUserData event
 * brings a new user cache. Submitting passes the typed whole-number amount to WithdrawPresenter,
 * which is created on first use.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;

import java.math.BigDecimal;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人提现页面
 */
public class UserTiXianActivity extends BaseRouterActivity implements TextWatcher {

    private ImageView backView;
    private TextView withdrawablePointView;
    private TextView txt1View;
    private TextView txt2View;
    private TextView allButton;
    private TextView submitButton;
    private EditText amountInput;

    private UserCache userCache;
    /**
     * Parsed from the cached point string in refreshPoints. The All button and afterTextChanged
     * both use it as the cap.
     */
    private long maxPoint;//最大可提现
    private long startTime;
    /**
     * Read from the intent and 1 when absent. Above 1 the amount is divided by it; otherwise the
     * amount is multiplied by it.
     */
    private float rate;

    private WithdrawPresenter withdrawRequest;

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        rate = intent.getFloatExtra("TIXIANRATE", 1);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        backView = findViewById(R.id.iv_back);
        withdrawablePointView = findViewById(R.id.tv_ktx);
        txt1View = findViewById(R.id.tv_txt1);
        txt2View = findViewById(R.id.tv_txt2);
        allButton = findViewById(R.id.tv_all);
        submitButton = findViewById(R.id.tv_submit);
        amountInput = findViewById(R.id.et_rmb);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        txt2View.setText(String.format(getResources().getString(R.string.shouyi_tixian_user_txt2_point), TxtCache.getCache(getApplication()).point_name));
        txt1View.setText(String.format(getResources().getString(R.string.shouyi_tixian_user_txt1_point), TxtCache.getCache(getApplication()).point_name));
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_tixian_point);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        allButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        amountInput.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_all:
                // Setting the text runs afterTextChanged, which updates the button label for the
                // full amount.
                amountInput.setText(String.valueOf(maxPoint));
                break;
            case R.id.tv_submit:
                submitWithdraw();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means any event posted during the base class's
        // creation steps already reaches this activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        refreshPoints();
    }

    private void refreshPoints() {
        // Falls back to the shared cache only when no event has supplied one yet.
        if (userCache == null) {
            userCache = UserCache.getInstance().getCache();
        }
        String point = userCache.point;
        // The cached point must be a whole-number string for Long.parseLong.
        maxPoint = Long.parseLong(point);
        withdrawablePointView.setText(String.format(getResources().getString(R.string.shouyi_tixian_user_txt1_point_format), TxtCache.getCache(getApplication()).point_name, String.valueOf(maxPoint)));
    }

    /**
     * Delivered on the main thread, since refreshPoints sets view text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyUserInfo(NotifyUserData message) {
        // The event's cache replaces the stored one before the balance and cap are recomputed.
        userCache = message.userCache;
        refreshPoints();
    }

    private void submitWithdraw() {
        String temp = amountInput.getText().toString();
        if (StringUtil.isEmptyOrNull(temp)) {
            return;
        }
        // Long.valueOf normalizes the text, so "007" is sent as "7". Zero or negative amounts send
        // nothing.
        long amount = Long.valueOf(temp);
        if (amount <= 0) {
            return;
        }
        // The presenter is built once and reused for later submits.
        if (withdrawRequest == null) {
            withdrawRequest = new WithdrawPresenter(getApplication());
        }
        withdrawRequest.withdrawPoint2(this, String.valueOf(amount));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String temp = amountInput.getText().toString();
        if (StringUtil.isEmptyOrNull(temp)) {
            submitButton.setText(getResources().getString(R.string.shouyi_tixian_user_txt_btn));
            return;
        }
        // Parsed as long. Input beyond long range is treated as over the cap.
        long amount;
        try {
            amount = Long.parseLong(temp);
        } catch (NumberFormatException e) {
            amount = Long.MAX_VALUE;
        }
        // Capping rewrites the text, which calls this method again. On that pass the amount equals
        // maxPoint, so the method does not recurse further, and afterwards the cursor is moved to
        // the end.
        if (amount > maxPoint) {
            amount = maxPoint;
            String str = String.valueOf(amount);
            amountInput.setText(str);
            amountInput.setSelection(str.length());
        }
        // Examples: 250 points at rate 100 give 2.5, 250 at rate 0.5 give 125, and at the default
        // rate of 1 the value stays 250, before decimal formatting.
        float rmbVal = 0f;
        if (rate > 1) {
            rmbVal = amount / rate;
        } else {
            // The float rate is widened to double, so the BigDecimal holds that float's exact
            // binary value. The product is rounded back to float.
            BigDecimal b1 = new BigDecimal(amount);
            BigDecimal b2 = new BigDecimal(this.rate);
            rmbVal = b1.multiply(b2).floatValue();
        }
        submitButton.setText(String.format(getResources().getString(R.string.shouyi_tixian_user_txt_btn_format), StringUtil.formatDecimal(rmbVal, "0.00")));
    }
}
