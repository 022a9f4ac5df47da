/*
 * Shows a single payment method as an icon, a name and a recharge-ratio line, and records which
 * method is current in three boolean flags. The view starts hidden. setPayType picks the method
 * from a ChargePayInfo and shows the view. The public select methods let callers switch the method
 * directly, and each one updates the flags, the icon and the name together.
 */
package com.bratetix.commonapp.widget.view.balance;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.util.BitmapLoader;
import com.bratetix.commonapp.widget.activity.pay.ChargePayInfo;

import lib.util.StringUtil;

/**
 * 支付方式选择
 */
public class PayTypeView extends RelativeLayout {

    private RelativeLayout rootView;
    private ImageView payIcon;
    private TextView payName;
    private TextView rateText;

    /**
     * At most one flag is true after any select call; all three stay false until a select runs.
     */
    private boolean aliSelected = false;
    private boolean wxSelected = false;
    private boolean hwSelected = false;
    private ChargePayInfo payInfo;

    public PayTypeView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        rootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_paytype_view, this, true);
        payIcon = (ImageView) rootView.findViewById(R.id.iv_pay_type);
        payName = (TextView) rootView.findViewById(R.id.tv_pay_type);
        rateText = (TextView) rootView.findViewById(R.id.tv_pay_bili);
        PriceCache priceCache = PriceCache.getCache(App.getApp());
        TxtCache txtCache = TxtCache.getCache(App.getApp());
        // The text is formatted once, from the cached ratio and balance name, so later cache
        // changes do not reach it while this view exists.
        rateText.setText(String.format(getResources().getString(R.string.payselectview_content_bili_format), StringUtil.formatDecimal(priceCache.chongzhi_bili, "0"), txtCache.balance_name));
        // Hidden until setPayType is called.
        setVisibility(View.GONE);
    }

    public boolean isAliSelected() {
        return aliSelected;
    }

    public boolean isHwSelected() {
        return hwSelected;
    }

    public boolean isWxSelected() {
        return wxSelected;
    }

    public void selectAli() {
        aliSelected = true;
        wxSelected = false;
        hwSelected = false;
        // The icon and label change along with the flags, so the shown method matches the flags.
        payIcon.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.pay_zfb));
        payName.setText(getResources().getString(R.string.payselectview_content_ali));
    }

    public void selectHw() {
        aliSelected = false;
        wxSelected = false;
        hwSelected = true;
        payIcon.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.pay_hw));
        payName.setText(getResources().getString(R.string.payselectview_content_hw));
    }

    public void selectWx() {
        aliSelected = false;
        wxSelected = true;
        hwSelected = false;
        payIcon.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.pay_wx));
        payName.setText(getResources().getString(R.string.payselectview_content_wx));
    }

    /**
     * payInfo must not be null. Later checks override earlier ones, so Hw wins over Wx and Wx wins
     * over Ali: with Ali and Wx both needed, selectAli runs and then selectWx, leaving Wx. If none
     * is needed, no select runs and the flags keep their prior values.
     */
    public void setPayType(ChargePayInfo payInfo) {
        this.payInfo = payInfo;
        if (this.payInfo.needAliPay()) {
            selectAli();
        }
        if (this.payInfo.needWxPay()) {
            selectWx();
        }
        if (this.payInfo.needHwPay()) {
            selectHw();
        }
        this.setVisibility(View.VISIBLE);
    }

    public PayTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PayTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PayTypeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

}
