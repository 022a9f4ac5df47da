/*
 * Bottom-sheet dialog whose views are set up through BaseDialog's hooks: the layout is set, the
 * four text views are found, rows are hidden per ChargePayInfo, and the dialog itself is
 * registered as their click listener. onClick maps the tapped row to the matching Listener method
 * and always closes the dialog. Without a listener, taps only close it.
 */
package com.bratetix.commonapp.dialog.common.paytype;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.activity.pay.ChargePayInfo;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * 支付方式选择弹窗：支付宝、微信、华为三种，只显示支付信息允许的方式；取消只关闭弹窗
 */
public class PayTypeDialog extends BaseDialog {

    private Listener listener;
    /**
     * Read in onInitViews, so it must be non-null by then.
     */
    private ChargePayInfo payInfo;

    private TextView firstView;
    private TextView secondView;
    private TextView thirdView;
    private TextView cancelView;

    public PayTypeDialog(@NonNull Context context, ChargePayInfo payInfo) {
        super(context);
        this.payInfo = payInfo;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // The listener runs before the dialog closes; cancel only closes it.
        int id = v.getId();
        if (listener != null) {
            if (id == R.id.tv_first_type) {
                listener.onFirstType();
            } else if (id == R.id.tv_second_type) {
                listener.onSecondType();
            } else if (id == R.id.tv_third_type) {
                listener.onThirdType();
            }
        }
        // cancel() also fires any cancel listener set on the dialog, for every tap, not only the
        // cancel row.
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        firstView = (TextView) findViewById(R.id.tv_first_type);
        secondView = (TextView) findViewById(R.id.tv_second_type);
        thirdView = (TextView) findViewById(R.id.tv_third_type);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Uses views found in onFindView, which must have run first; the window is anchored to the
        // bottom.
        initWindow(1f, 0f, Gravity.BOTTOM);
        // 第一种支付宝，第二种微信，第三种华为
        firstView.setVisibility(payInfo.needAliPay() ? View.VISIBLE : View.GONE);
        secondView.setVisibility(payInfo.needWxPay() ? View.VISIBLE : View.GONE);
        thirdView.setVisibility(payInfo.needHwPay() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_pay_type);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        firstView.setOnClickListener(this);
        secondView.setOnClickListener(this);
        thirdView.setOnClickListener(this);
        // Registered like the others so it reaches onClick, where its id matches no branch.
        cancelView.setOnClickListener(this);
    }

    /**
     * Subclass and override only what is needed; the defaults do nothing.
     */
    public static class Listener {
        /**
         * The default does nothing, so a type that is not overridden closes the dialog silently.
         */
        public void onFirstType() {

        }

        public void onSecondType() {

        }

        public void onThirdType() {

        }
    }
}
