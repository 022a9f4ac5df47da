/*
 * Shows the game-income point card. initViews sizes the card from the screen height and shows the
 * background bitmap passed in, and loadData asks a WithdrawPresenter for point details. When a
 * PointDetailResponse is posted, the main-thread subscriber onWidthDrawChanged fills the point,
 * commission, rate and fee texts. Clicks start an exchange or claim request through the same
 * presenter, or open the record screen by route name. Posts reach this screen only while it is
 * registered, between onCreate and onDestroy.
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

@SuppressLint("ValidFragment")
public class PointDetailFragment extends CallbackActivity {

    private BitmapData bitmapData;

    private ImageView backgroundView;
    private LinearLayout parentLayout;
    private ImageView pointRecordButton;

    private TextView pointText;
    private TextView taxFeeText;
    private TextView commissionText;
    private TextView rateText;

    private WithdrawPresenter presenter;

    /**
     * Holds the latest response, and stays null until the first post.
     */
    private PointDetailResponse pointDetail;
    private TextView exchangeText;
    private TextView claimText;

    /**
     * Takes the BitmapData at construction so that initViews can show a background without waiting
     * for a post.
     */
    public PointDetailFragment(BitmapData bitmapData) {
        this.bitmapData = bitmapData;
    }

    @Override
    protected void findViews(Bundle bundle) {
        backgroundView = (ImageView) findViewById(R.id.iv_bg);
        parentLayout = (LinearLayout) findViewById(R.id.parentLL);
        pointRecordButton = (ImageView) findViewById(R.id.iv_pointrecord);

        pointText = (TextView) findViewById(R.id.tv_point);

        taxFeeText = (TextView) findViewById(R.id.tv_taifei);

        commissionText = (TextView) findViewById(R.id.tv_choushui);

        rateText = (TextView) findViewById(R.id.tv_gailv);

        exchangeText = (TextView) findViewById(R.id.tv_dhhb);
        claimText = (TextView) findViewById(R.id.tv_lqhb);

    }

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);

        // Card height is 90% of the screen height minus 45dp, and the width keeps a 0.658 ratio.
        // Example: on a 1920 px screen where 45dp is 135 px, height is (1920 - 135) * 0.9 = 1606
        // and width is 1606 * 0.658 = 1056 after truncation.
        parentLayout.getLayoutParams().height = (int) ((DisplayUtil.getScreenHeight(getActivity()) - DisplayUtil.dip2px(45, getActivity())) * 0.9f);
        parentLayout.getLayoutParams().width = (int) ((float) parentLayout.getLayoutParams().height * 0.658f);
        backgroundView.getLayoutParams().height = parentLayout.getLayoutParams().height;
        backgroundView.getLayoutParams().width = parentLayout.getLayoutParams().width;

        TxtCache cache = TxtCache.getCache(getActivity().getApplication());
        String exchangeTxt = String.format(getResources().getString(R.string.shouyi_duihuan_format), cache.balance_name);
        exchangeText.setText(exchangeTxt);

        // Shows bitmap1 if it has already been decoded; otherwise the image appears when
        // BackgroundImageLoader posts.
        onBitmapData(bitmapData);
    }

    @Override
    protected void initContentView(Bundle bundle) {
        setContentView(R.layout.fragment_gamepoint);
    }

    @Override
    protected void loadData(Bundle bundle) {
        requestPointDetail();
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);

        claimText.setOnClickListener(this);
        exchangeText.setOnClickListener(this);

        pointRecordButton.setOnClickListener(this);

    }

    /**
     * Main-thread subscriber that initViews also calls directly. A null argument is ignored. A
     * missing or recycled bitmap1 keeps the image already shown but still stores the new
     * BitmapData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBitmapData(BitmapData bitmapData) {
        if (bitmapData != null) {
            this.bitmapData = bitmapData;
            Bitmap bitmap1 = bitmapData.bitmap1;
            if (bitmap1 != null && !bitmap1.isRecycled()) {
                backgroundView.setImageBitmap(bitmap1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_dhhb:
                exchangePoint();
                break;
            case R.id.tv_lqhb:
                claimBalance();
                break;
            case R.id.iv_pointrecord:
                // The record screen is looked up by route name and gets no extras.
                ActivityRouter.getRoute("ROOMGAMESHOUYIRECORDACTIVITY").startActivity(getActivity(), null);
                break;
        }
    }

    /**
     * The presenter is created on first use and shared by the exchange, claim and detail requests;
     * the host activity must be a BaseActivity, or the cast throws.
     */
    private void exchangePoint() {
        if (presenter == null) {
            presenter = new WithdrawPresenter(getActivity().getApplication());
        }
        presenter.exchangeGame((BaseActivity) getActivity());
    }

    private void claimBalance() {
        if (presenter == null) {
            presenter = new WithdrawPresenter(getActivity().getApplication());
        }
        presenter.withdrawGame((BaseActivity) getActivity());
    }

    private void requestPointDetail() {
        if (presenter == null) {
            presenter = new WithdrawPresenter(getActivity().getApplication());
        }
        presenter.loadGameIncome((BaseActivity) getActivity());
    }

    /**
     * Receives the response that PointDetailCallback posts when api_code is "200".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidthDrawChanged(PointDetailResponse detailResponse) {
        pointDetail = detailResponse;
        showPointDetail();
    }

    private void showPointDetail() {
        // Any exception, such as a null pointDetail, stops the update and leaves the remaining
        // texts as they were.
        try {
            String point = pointDetail.total;
            // An empty or null total shows "0"; the other three fields are set exactly as
            // received.
            if (TextUtils.isEmpty(point)) {
                point = "0";
            }
            pointText.setText(point);

            commissionText.setText(pointDetail.choushui);
            rateText.setText(pointDetail.gailv);
            taxFeeText.setText(pointDetail.taifei);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here, paired with unregistration in onDestroy, bounds when the subscribers
        // above receive posts.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
