/*
 * Red-pack sending form that collects an amount, a count, a message and a service toggle, checks
 * them and hands them to a SendListener. The view starts gone and builds its form lazily: show
 * calls ensureInit, stores the activity and user cache, then makes the form visible with the
 * balance filled in. Taps on back, confirm and charge end by hiding the form. Confirm closes only
 * when the input passes the checks or no listener is set.
 */
package com.bratetix.commonapp.widget.view.redpack;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.util.StringUtil;
import lib.util.SysUtil;

public class FaHongBaoRL extends RelativeLayout implements View.OnClickListener {

    /**
     * Never changed after construction, so each constructor only hides the view, and the form is
     * built by ensureInit on the first show.
     */
    private boolean hidden = true;
    private View contentView;
    private LinearLayout formLayout;
    private TextView minTipView;
    private ImageView backView;
    private TextView confirmView;
    private TextView totalUnitView;
    private EditText totalEdit;
    private EditText countEdit;
    private EditText msgEdit;
    private TextView currentView;
    private TextView serviceTipView;
    private LinearLayout serviceLayout;
    private TextView balanceView;
    /**
     * Replaced by 100 in initView; that is the value the confirm check and the minimum tip
     * actually use.
     */
    private int minAmount = 10;
    private UserCache userCache;
    private SendListener sendListener;
    private LinearLayout chargeLayout;
    private BaseActivity activity;

    public FaHongBaoRL(Context context) {
        super(context);
        if (hidden) {
            hide();
        } else {
            initView();
        }
    }

    public FaHongBaoRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (hidden) {
            hide();
        } else {
            initView();
        }
    }

    private void hide() {
        setVisibility(View.GONE);
    }

    public FaHongBaoRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (hidden) {
            hide();
        } else {
            initView();
        }
    }

    @TargetApi(21)
    public FaHongBaoRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (hidden) {
            hide();
        } else {
            initView();
        }
    }

    private void initView() {
        if (formLayout == null) {
            // Inflated without attaching and then added by hand; the null check keeps a second
            // call from adding a duplicate form.
            formLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_fahongbao, this, false);
            contentView = formLayout;
            addView(formLayout);
        }
        if (!hidden) {
            hide();
        }
        minTipView = formLayout.findViewById(R.id.tv_mintip);
        totalUnitView = formLayout.findViewById(R.id.tv_totalunit);
        currentView = formLayout.findViewById(R.id.tv_current);
        serviceTipView = formLayout.findViewById(R.id.tv_servicetip);
        backView = formLayout.findViewById(R.id.iv_back);
        confirmView = formLayout.findViewById(R.id.tv_confirm);
        balanceView = formLayout.findViewById(R.id.tv_yue);
        serviceLayout = formLayout.findViewById(R.id.serviceLL);
        chargeLayout = formLayout.findViewById(R.id.chargeLL);
        msgEdit = formLayout.findViewById(R.id.et_msg);
        totalEdit = formLayout.findViewById(R.id.et_total);
        countEdit = formLayout.findViewById(R.id.et_count);
        countEdit.setTextAlignment(TEXT_ALIGNMENT_TEXT_END);
        totalEdit.setTextAlignment(TEXT_ALIGNMENT_TEXT_END);
        minAmount = 100;
        TxtCache txtCache = TxtCache.getCache(App.getApp());
        PriceCache priceCache = PriceCache.getCache(App.getApp());
        // This text is later reused verbatim as the alert when a too-small amount is confirmed.
        minTipView.setText(getResources().getString(R.string.HongBao_txt_13) + minAmount + txtCache.balance_name);
        totalUnitView.setText(txtCache.balance_name);
        currentView.setText(getResources().getString(R.string.HongBao_txt_17) + txtCache.balance_name);
        serviceTipView.setText("(" + getResources().getString(R.string.HongBao_txt_11) + priceCache.quanfu_hongbao_price + txtCache.balance_name + getResources().getString(R.string.HongBao_txt_12) + ")");
        backView.setOnClickListener(this);
        formLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        chargeLayout.setOnClickListener(this);
    }

    /**
     * Builds the form only once, keyed on contentView. An exception during building is swallowed
     * and can leave later fields null, which is why show checks balanceView before use.
     */
    private void ensureInit() {
        if (contentView == null) {
            try {
                initView();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns false when the call actually hid a visible form and true when it was already hidden,
     * so a caller can tell whether the call consumed it.
     */
    public boolean tryHide() {
        if (getVisibility() == VISIBLE) {
            hide();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parentLL:
                SysUtil.hideSoftInput(msgEdit);
                break;
            case R.id.iv_back:
                SysUtil.hideSoftInput(msgEdit);
                hide();
                break;
            case R.id.serviceLL:
                // Toggles the service option; its selected state is read as isService on confirm.
                serviceLayout.setSelected(!serviceLayout.isSelected());
                break;
            case R.id.chargeLL:
                // Opens the balance screen with no extras, then closes the form through the back
                // handler.
                ActivityRouter.getRoute("BALANCEACTIVITY").startActivity(activity, null);
                backView.callOnClick();
                break;
            case R.id.tv_confirm:
                // Without a listener nothing is checked or sent, and the form just closes.
                if (sendListener != null) {
                    String count = countEdit.getText().toString();
                    String total = totalEdit.getText().toString();
                    String msg = msgEdit.getText().toString();
                    boolean isService = serviceLayout.isSelected();
                    // A missing count or amount shows an alert and keeps the form open, because
                    // break skips the close below.
                    if (StringUtil.isEmptyOrNull(count) || StringUtil.isEmptyOrNull(total)) {
                        activity.showAlert(getResources().getString(R.string.HongBao_tip_1));
                        break;
                    }
                    try {
                        // An amount below the minimum is replaced by the minimum and an alert is
                        // shown; for example, 50 against 100 sets the field to 100. An amount that
                        // Long.parseLong rejects skips this check and is sent as typed.
                        if (Long.parseLong(total) < minAmount) {
                            total = minAmount + "";
                            totalEdit.setText(total);
                            activity.showAlert(minTipView.getText().toString());
                            break;
                        }
                    } catch (Exception e) {

                    }
                    // An empty message falls back to the field's hint text.
                    if (StringUtil.isEmptyOrNull(msg)) {
                        msg = msgEdit.getHint().toString();
                    }
                    sendListener.onSend(count, total, isService, msg);
                }
                backView.callOnClick();
                break;
        }
    }

    public void setListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * Builds the form if needed and sets the activity that alerts and navigation rely on.
     * userCache must be non-null once the form is built, because its balance is read directly.
     */
    public void show(BaseActivity activity, UserCache userCache) {
        ensureInit();
        this.userCache = userCache;
        this.activity = activity;
        setVisibility(VISIBLE);
        if (balanceView != null) {
            balanceView.setText(this.userCache.balance);
        }
    }

    /**
     * Callback with an empty default onSend; override it to receive the count, amount, service
     * flag and message, with the amounts as strings.
     */
    public static class SendListener {
        public void onSend(String count, String total, boolean isService, String msg) {

        }
    }
}
