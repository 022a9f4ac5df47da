/*
 * Shows the xingtan_chongzhi balance on a card sized from the screen height, and lets the user
 * exchange it, withdraw it or open its record screen. Data arrives over EventBus rather than as
 * return values: onLoadData asks WithdrawPresenter for income, and the fragment then waits for a
 * PointDetailResponse event, which onWidthDrawChanged stores and displays. The background comes
 * from the constructor's BitmapData or from a later BitmapData event. EventBus registration lasts
 * from onCreate to onDestroy, so events posted outside that span are not received.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Takes its data through a constructor argument, so it is marked ValidFragment; when the system
 * recreates it, the no-argument constructor is used and the background waits for a BitmapData event.
 */
@SuppressLint("ValidFragment")
public class TuiguangPointFragment extends CallbackActivity {

    private ImageView bgImage;
    private ImageView recordButton;
    private LinearLayout parentLayout;
    private TextView pointText;
    private TextView rmbText;
    /**
     * Created lazily by whichever action runs first and then reused, so each request overwrites
     * the activity reference the callbacks report to.
     */
    private WithdrawPresenter presenter;
    private PointDetailResponse pointDetail;
    private TextView exchangeText;
    /**
     * Holds the last non-null BitmapData, whether from the constructor or from an event.
     */
    private BitmapData bitmapData;
    private TextView receiveText;

    public TuiguangPointFragment(BitmapData bitmapData) {
        this.bitmapData = bitmapData;
    }

    public TuiguangPointFragment() {
        // Passes null, so onInitViews finds no bitmap and the background stays as laid out until
        // an event arrives.
        this(null);
    }

    /**
     * Posts an exchange of xingtan_chongzhi. The cast requires the host activity to be a
     * BaseActivity, otherwise it throws ClassCastException.
     */
    private void openRechargeExchange() {
        if (presenter == null) {
            presenter = new WithdrawPresenter(getActivity().getApplication());
        }
        presenter.exchangeRecharge((BaseActivity) getActivity());
    }

    private void openGameIncome() {//获取收益
        if (presenter == null) {
            presenter = new WithdrawPresenter(getActivity().getApplication());
        }
        presenter.loadGameIncome((BaseActivity) getActivity());
    }


    /**
     * Both texts receive the same string, and an empty or null value is shown as "0". If
     * pointDetail is null, the dereference throws and the catch leaves both texts as they were.
     */
    private void refreshPoints() {
        try {
            String xingtan_chongzhi = "";
            xingtan_chongzhi = pointDetail.xingtan_chongzhi;

            if (TextUtils.isEmpty(xingtan_chongzhi)) {
                xingtan_chongzhi = "0";
            }
            pointText.setText(xingtan_chongzhi);
            rmbText.setText(xingtan_chongzhi);
        } catch (Exception e) {

        }
    }

    /**
     * Posts a withdrawal of xingtan_chongzhi with tixian_type "2" to the default withdraw path.
     */
    private void openRechargeWithdraw() {
        if (presenter == null) {
            presenter = new WithdrawPresenter(getActivity().getApplication());
        }
        presenter.withdrawRecharge((BaseActivity) getActivity());
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        // Only starts the request; the figures appear when the matching PointDetailResponse event
        // is delivered.
        openGameIncome();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        bgImage = findView(R.id.iv_bg);
        parentLayout = findView(R.id.parentLL);
        recordButton = findView(R.id.iv_pointrecord);
        pointText = findView(R.id.tv_point);
        rmbText = findView(R.id.tv_rmb);
        exchangeText = findView(R.id.tv_dhhb);
        receiveText = findView(R.id.tv_lqhb);

    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The card height is 90% of the screen height minus dip2px(45), and the width is 0.658 of
        // that height. For example, on a 1920px screen where dip2px(45) returns 135: height =
        // (int)(0.9 × 1785) = 1606 and width = (int)(1606 × 0.658) = 1056.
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

        // Applies a bitmap given to the constructor. This must run after onFindView, because
        // onBitmapData writes to bgImage.
        onBitmapData(bitmapData);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_tuiguangpoint);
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
        // tv_dhhb exchanges, tv_lqhb withdraws, and iv_pointrecord starts the
        // TUIGUANGRECORDACTIVITY route.
        switch (v.getId()) {
            case R.id.tv_dhhb:
                openRechargeExchange();
                break;
            case R.id.iv_pointrecord:
                ActivityRouter.getRoute("TUIGUANGRECORDACTIVITY").startActivity(getActivity(), null);
                break;
            case R.id.tv_lqhb:
                openRechargeWithdraw();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so both subscriber methods receive events only
        // while the fragment exists.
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
