/*
 * Shows the chat-point withdrawal card and submits a withdrawal. loadData reads the cached user,
 * calls UserInfoManager.postUserQuery and asks a WithdrawPresenter for withdrawal info. When a
 * WithDrawInfoResponse arrives on the main thread, its rate and XNB3 limits are stored, and
 * refreshPointInfo updates the tip, balance and RMB texts and picks selectedPoint. The claim
 * button sends selectedPoint through withdrawChatPoint. NotifyUserData only replaces userCache on
 * a background thread, so a new balance appears at the next refresh.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.shouyi.WithDrawInfoResponse;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.ui.CallbackActivity;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class WithdrawPointFragment extends CallbackActivity {

    private BitmapData bitmapData;

    private ImageView backgroundView;
    private LinearLayout parentLayout;
    private ImageView pointRecordButton;

    private TextView pointText;
    private TextView rmbText;
    private TextView pointNameText;
    private TextView tipText;

    private WithdrawPresenter presenter;
    private TextView claimText;
    private WithDrawInfoResponse withDrawInfo;
    /**
     * Rate from XNB3_TIXIAN. Every conversion here divides points by it, with no branch on its
     * size.
     */
    private float exchangeRate;
    /**
     * Withdrawal limits in points, from XNB3_TI_MAX_TEMP and XNB3_TI_MIN_TEMP.
     */
    private float maxWithdrawPoint;
    private float minWithdrawPoint;

    private UserCache userCache;

    /**
     * Amount sent by submitWithdraw, as points divided by the rate. "0" is sent if no info has
     * arrived or the balance is under the minimum.
     */
    private long selectedPoint = 0;
    private int withdrawTimes = 1;

    public WithdrawPointFragment(BitmapData bitmapData) {
        this.bitmapData = bitmapData;
    }

    @Override
    protected void findViews(Bundle bundle) {
        backgroundView = (ImageView) findViewById(R.id.iv_bg);
        parentLayout = (LinearLayout) findViewById(R.id.parentLL);
        pointRecordButton = (ImageView) findViewById(R.id.iv_pointrecord);

        pointText = (TextView) findViewById(R.id.tv_point);
        rmbText = (TextView) findViewById(R.id.tv_rmb);
        pointNameText = (TextView) findViewById(R.id.tv_pointname);
        claimText = (TextView) findViewById(R.id.tv_lqhb);
        tipText = (TextView) findViewById(R.id.tv_tx_tip);

    }

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);

        if (parentLayout != null) {
            parentLayout.getLayoutParams().height = (int) ((DisplayUtil.getScreenHeight(getActivity()) - DisplayUtil.dip2px(45, getActivity())) * 0.9f);
            parentLayout.getLayoutParams().width = (int) ((float) parentLayout.getLayoutParams().height * 0.658f);

            if (backgroundView != null) {
                backgroundView.getLayoutParams().height = parentLayout.getLayoutParams().height;
                backgroundView.getLayoutParams().width = parentLayout.getLayoutParams().width;
            }
        }


        // tipText and pointNameText are used without null checks, so the layout must contain them.
        tipText.setVisibility(View.VISIBLE);
        TxtCache cache = TxtCache.getCache(getActivity().getApplication());

        // The label uses k_point_name, unlike the live-point screen, which uses point_name.
        String pointName = String.format(getResources().getString(R.string.livepoint_litle_format), cache.k_point_name);
        pointNameText.setText(pointName);

        onBitmapData(bitmapData);
    }

    @Override
    protected void initContentView(Bundle bundle) {
        setContentView(R.layout.fragment_kbpoint);
    }

    @Override
    protected void loadData(Bundle bundle) {
        userCache = UserCache.getInstance().getCache();
        UserInfoManager.postUserQuery();

        requestWithdrawInfo();
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);

        // claimText must exist in the layout; the record button is optional.
        claimText.setOnClickListener(this);

        if (pointRecordButton != null) {
            pointRecordButton.setOnClickListener(this);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBitmapData(BitmapData bitmapData) {
        if (bitmapData != null) {
            this.bitmapData = bitmapData;
            Bitmap bitmap1 = bitmapData.bitmap1;
            if (bitmap1 != null && !bitmap1.isRecycled()) {
                if (backgroundView != null) {
                    backgroundView.setImageBitmap(bitmap1);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_dhhb:
                ActivityRouter.getRoute("EXCHANGEACTIVITY").startActivity(getActivity(), null);
                break;
            case R.id.tv_lqhb:
                submitWithdraw();
                break;
            case R.id.iv_pointrecord:
                Intent intent = new Intent();
                intent.putExtra("RECORDRECEIVEINDEX", 2);
                ActivityRouter.getRoute("BALANCERECORDACTIVITY").startActivity(getActivity(), intent);
                break;
        }
    }

    private void requestWithdrawInfo() {
        if (presenter == null) {
            presenter = new WithdrawPresenter(getActivity().getApplication());
        }
        presenter.loadWithdrawTime((BaseActivity) getActivity());
    }

    /**
     * withdrawTimes is count plus remain, so "1" and "4" give 5; a null or non-numeric value falls
     * back to 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidthDrawChanged(WithDrawInfoResponse response) {
        withDrawInfo = response;
        exchangeRate = response.XNB3_TIXIAN;
        maxWithdrawPoint = response.XNB3_TI_MAX_TEMP;
        minWithdrawPoint = response.XNB3_TI_MIN_TEMP;
        try {
            withdrawTimes = Integer.valueOf(response.count) + Integer.valueOf(response.remain);
        } catch (Exception e) {
            withdrawTimes = 1;
        }
        refreshPointInfo();
    }

    private void refreshPointInfo() {
        try {
            // Min and max are shown as float strings: limits 1000 and 50000 at rate 10 give
            // "100.0" and "5000.0". A rate of 0 gives "Infinity" or "NaN" instead of throwing.
            String tip2 = String.format(getResources().getString(R.string.tixian_extra_tip), String.valueOf(withdrawTimes), String.valueOf(minWithdrawPoint / exchangeRate), String.valueOf(maxWithdrawPoint / exchangeRate));
            tipText.setText(tip2);
            // A null userCache, or a chatpoint that isn't a number, throws and stops the rest of
            // the refresh.
            String point = userCache.chatpoint;
            pointText.setText(point);
            float pointF = Float.parseFloat(point);
            // The RMB text is the balance divided by the rate, formatted by
            // StringUtil.formatDecimal with the pattern "0".
            rmbText.setText(StringUtil.formatDecimal(pointF / exchangeRate, "0"));

            // Example with rate 10, max 50000 and min 1000: a balance of 60000 selects 5000, 500
            // selects 0, and 2345 selects 234 because the long cast truncates 234.5.
            if (pointF > maxWithdrawPoint) {
                selectedPoint = (long) (maxWithdrawPoint / exchangeRate);
            } else if (pointF < minWithdrawPoint) {
                selectedPoint = 0;
            } else {
                selectedPoint = (long) (pointF / exchangeRate);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Delivered on a background thread and only stores the new cache; the texts change at the next
     * WithDrawInfoResponse.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onNotifyUserInfo(NotifyUserData notifyUserData) {
        userCache = notifyUserData.userCache;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The amount is sent as the decimal string of selectedPoint.
     */
    private void submitWithdraw() {
        if (presenter == null) {
            presenter = new WithdrawPresenter(getActivity().getApplication());
        }
        presenter.withdrawChatPoint((BaseActivity) getActivity(), String.valueOf(selectedPoint));
    }
}
