/*
 * Shows the xingtan_tixian balance together with the invite_friends and charge_friends counts on a
 * card sized from the screen height, and offers exchange, withdrawal and record actions.
 * onLoadData requests income through WithdrawPresenter, and the figures arrive later as a
 * PointDetailResponse event that onWidthDrawChanged stores and renders. The background bitmap
 * comes from the constructor or from a BitmapData event. Both subscribers work only between the
 * EventBus register in onCreate and the unregister in onDestroy. The presenter is created on first
 * use, and each request rebinds it to the current host activity.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.pojo.shouyi.PointDetailResponse;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.ui.CallbackActivity;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收益
 */
@SuppressLint("ValidFragment")
public class XingtanPointFragment extends CallbackActivity {

    private ImageView bgImage;
    private ImageView recordButton;
    private LinearLayout parentLayout;
    private TextView pointText;
    private TextView inviteText;
    private TextView rmbText;
    private TextView chargeText;
    /**
     * Shared by all actions. Each call replaces the activity that the pending callbacks will
     * report to.
     */
    private WithdrawPresenter presenter;
    private PointDetailResponse pointDetail;
    private TextView exchangeText;
    /**
     * Holds the last non-null BitmapData. It stays null when the no-argument constructor is used.
     */
    private BitmapData bitmapData;
    private TextView receiveText;

    public XingtanPointFragment() {
    }

    /**
     * Built with new and handed the bitmap, like TuiguangPointFragment; when recreated by the
     * system it starts without the bitmap.
     */
    public XingtanPointFragment(BitmapData bitmapData) {
        this.bitmapData = bitmapData;
    }

    /**
     * Posts to the exchange endpoint with moneyfrom xingtan_tixian. The host activity must be a
     * BaseActivity, or the cast throws.
     */
    private void openXingtanWithdraw() {
        if (presenter == null) {
            presenter = new WithdrawPresenter(getActivity().getApplication());
        }
        presenter.withdrawXingtan((BaseActivity) getActivity());
    }

    private void openGameIncome() {//获取收益
        if (presenter == null) {
            presenter = new WithdrawPresenter(getActivity().getApplication());
        }
        presenter.loadGameIncome((BaseActivity) getActivity());
    }


    /**
     * Each of the three values falls back to "0" when null or empty. pointText and rmbText show
     * the same value.
     */
    private void refreshPoints() {
        try {
            String ptext = "";
            String itext = "";
            String ctext = "";
            ptext = pointDetail.xingtan_tixian;
            itext = pointDetail.invite_friends;
            ctext = pointDetail.charge_friends;

            if (StringUtil.isEmptyOrNull(ptext)) {
                ptext = "0";
            }
            if (StringUtil.isEmptyOrNull(itext)) {
                itext = "0";
            }
            if (StringUtil.isEmptyOrNull(ctext)) {
                ctext = "0";
            }
            // The invite and charge texts are skipped when null, so the point texts are still
            // updated.
            if (inviteText != null) {
                inviteText.setText(itext);
            }
            if (chargeText != null) {
                chargeText.setText(ctext);
            }
            pointText.setText(ptext);
            rmbText.setText(ptext);
        } catch (Exception e) {

        }
    }

    /**
     * Posts a withdrawal of xingtan_tixian with tixian_type "2" to the default withdraw path.
     */
    private void openXingtanWithdrawType() {
        if (presenter == null) {
            presenter = new WithdrawPresenter(getActivity().getApplication());
        }
        presenter.withdrawXingtanType((BaseActivity) getActivity());
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        // Only starts the request; the figures appear when the PointDetailResponse event is
        // delivered.
        openGameIncome();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        bgImage = findView(R.id.iv_bg);
        parentLayout = findView(R.id.parentLL);
        recordButton = findView(R.id.iv_pointrecord);
        pointText = findView(R.id.tv_point);
        inviteText = findView(R.id.tv_invitef);
        chargeText = findView(R.id.tv_chargef);
        rmbText = findView(R.id.tv_rmb);
        exchangeText = findView(R.id.tv_dhhb);
        receiveText = findView(R.id.tv_lqhb);

    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The card height is 90% of the screen height minus dip2px(45), and the width is 0.658 of
        // that height. For example, a 1920px screen with dip2px(45) returning 135 gives height
        // (int)(0.9 × 1785) = 1606 and width (int)(1606 × 0.658) = 1056.
        parentLayout.getLayoutParams().height = (int) (0.9f * (DisplayUtil.getScreenHeight(getActivity()) - DisplayUtil.dip2px(45, getActivity())));
        parentLayout.getLayoutParams().width = (int) (parentLayout.getLayoutParams().height * 0.658f);
        // The background takes exactly the card's computed size.
        bgImage.getLayoutParams().height = parentLayout.getLayoutParams().height;
        bgImage.getLayoutParams().width = parentLayout.getLayoutParams().width;

        TxtCache cache = TxtCache.getCache(getActivity().getApplication());
        String varString = getResources().getString(R.string.shouyi_duihuan_format);
        // The format string takes the cached balance_name as its single argument.
        String exchange_text = String.format(varString, cache.balance_name);
        exchangeText.setText(exchange_text);

        // Applies a constructor bitmap. This must follow onFindView, because onBitmapData writes
        // to bgImage.
        onBitmapData(bitmapData);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_xingtanpoint);
    }


    @Override
    protected void onInitListeners(Bundle savedInstanceState) {
        super.onInitListeners(savedInstanceState);
        receiveText.setOnClickListener(this);
        exchangeText.setOnClickListener(this);
        recordButton.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBitmapData(BitmapData bitmapData) {
        if (bitmapData != null) {
            this.bitmapData = bitmapData;
            Bitmap bitmap2 = bitmapData.bitmap2;
            if (bitmap2 != null && !bitmap2.isRecycled()) {
                bgImage.setImageBitmap(bitmap2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // tv_dhhb runs the exchange request, tv_lqhb the withdrawal, and iv_pointrecord starts the
        // XINGTANRECORDACTIVITY route.
        switch (v.getId()) {
            case R.id.tv_dhhb:
                openXingtanWithdraw();
                break;
            case R.id.iv_pointrecord:
                ActivityRouter.getRoute("XINGTANRECORDACTIVITY").startActivity(getActivity(), null);
                break;
            case R.id.tv_lqhb:
                openXingtanWithdrawType();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, which bounds when both subscriber methods can fire.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidthDrawChanged(PointDetailResponse pointDetail) {
        this.pointDetail = pointDetail;
        refreshPoints();
    }
}
