/*
 * Shows the live-point withdrawal card. loadData reads the cached user and price data, asks
 * UserInfoManager and a WithdrawPresenter for fresh data, and embeds a BalanceRecordFragment.
 * Main-thread subscribers then store the WithDrawInfo2Response limits or the NotifyUserData user
 * cache and call refreshPointInfo. That method converts the point limits and the balance into RMB
 * amounts and updates the texts. The claim button opens the withdrawal page with the rate and RMB
 * bounds, and the other two clicks open screens by route name.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.balance.record.BalanceRecordFragment;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.shouyi.WithDrawInfo2Response;
import com.bratetix.commonapp.pojo.shouyi.WithDrawInfoResponse;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.util.FragmentSwitcher;
import com.bratetix.commonbase.ui.CallbackActivity;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class WithdrawFragment extends CallbackActivity {

    private BitmapData bitmapData;

    private ImageView backgroundView;
    private LinearLayout parentLayout;
    private ImageView pointRecordButton;

    private TextView pointText;
    private TextView hbText;
    private TextView rmbText;
    private TextView kdhhbText;
    private TextView exchangeText;
    private TextView pointNameText;
    private TextView tipText;
    private LinearLayout exchangeInfoLayout;
    private View dividerView;

    private TextView canPointText;
    private TextView cantPointText;

    private FrameLayout recordFrame;
    private TextView totalPointText;
    /**
     * Withdrawable and non-withdrawable point amounts as received; a null or empty value shows as
     * "0".
     */
    private String canWithdrawPoint;
    private String cantWithdrawPoint;
    /**
     * Points-to-balance ratio from PriceCache, used only to compute the hbText value.
     */
    private float exchangeRatio;

    private WithdrawPresenter presenter;
    private TextView claimText;
    /**
     * Withdrawal rate from JF_TIXIAN. refreshPointInfo divides by it when it is above 1 and
     * multiplies by it otherwise.
     */
    private float exchangeRate;
    /**
     * Withdrawal limits in points, which refreshPointInfo turns into maxRmb and minRmb.
     */
    private float maxWithdrawPoint;
    private float minWithdrawPoint;
    private String taxRate;

    private UserCache userCache;

    private long selectedPoint = 0;
    /**
     * Count plus remain from the latest response. It stays 1 until info arrives, or when those
     * values can't be parsed.
     */
    private int withdrawTimes = 1;
    /**
     * RMB bounds derived from the point limits and sent to the withdrawal page. Both stay 0 until
     * withdrawal info has been applied.
     */
    private long maxRmb = 0;
    private long minRmb = 0;

    public WithdrawFragment(BitmapData bitmapData) {
        this.bitmapData = bitmapData;
    }

    @Override
    protected void findViews(Bundle bundle) {
        backgroundView = (ImageView) findViewById(R.id.iv_bg);
        parentLayout = (LinearLayout) findViewById(R.id.parentLL);
        pointRecordButton = (ImageView) findViewById(R.id.iv_pointrecord);

        pointText = (TextView) findViewById(R.id.tv_point);
        hbText = (TextView) findViewById(R.id.tv_hb);
        rmbText = (TextView) findViewById(R.id.tv_rmb);
        kdhhbText = (TextView) findViewById(R.id.tv_kdhhb);
        exchangeText = (TextView) findViewById(R.id.tv_dhhb);
        pointNameText = (TextView) findViewById(R.id.tv_pointname);
        claimText = (TextView) findViewById(R.id.tv_lqhb);
        tipText = (TextView) findViewById(R.id.tv_tx_tip);
        exchangeInfoLayout = (LinearLayout) findViewById(R.id.dhhbinfLL);
        dividerView = findViewById(R.id.v_dhhb);

        canPointText = (TextView) findViewById(R.id.tv_can_point);
        cantPointText = (TextView) findViewById(R.id.tv_cant_point);
        recordFrame = (FrameLayout) findViewById(R.id.fl_record);
        totalPointText = (TextView) findViewById(R.id.tv_totalpoint);
    }

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);

        if (parentLayout != null) {
            // Same sizing as the game-income card: height is 90% of (screen height - 45dp), and
            // width is 0.658 of that height.
            parentLayout.getLayoutParams().height = (int) ((DisplayUtil.getScreenHeight(getActivity()) - DisplayUtil.dip2px(45, getActivity())) * 0.9f);
            parentLayout.getLayoutParams().width = (int) ((float) parentLayout.getLayoutParams().height * 0.658f);

            if (backgroundView != null) {
                backgroundView.getLayoutParams().height = parentLayout.getLayoutParams().height;
                backgroundView.getLayoutParams().width = parentLayout.getLayoutParams().width;
            }
        }

        // The exchange section, its divider and the exchange button start hidden, and the
        // withdrawal tip is shown; nothing in this file makes them visible again.
        if (exchangeInfoLayout != null) {
            exchangeInfoLayout.setVisibility(View.GONE);
        }
        if (dividerView != null) {
            dividerView.setVisibility(View.GONE);
        }

        if (exchangeText != null) {
            exchangeText.setVisibility(View.GONE);
        }
        if (tipText != null) {
            tipText.setVisibility(View.VISIBLE);
        }
        TxtCache cache = TxtCache.getCache(getActivity().getApplication());

        if (exchangeText != null) {
            String exchangeTxt = String.format(getResources().getString(R.string.shouyi_duihuan_format), cache.balance_name);
            exchangeText.setText(exchangeTxt);
        }

        // Labels are built from format strings with the balance and point names from TxtCache.
        if (kdhhbText != null) {
            String kdhhb_format = String.format(getResources().getString(R.string.shouyi_kduihuan_format), cache.balance_name);
            kdhhbText.setText(kdhhb_format);
        }

        if (pointNameText != null) {
            String pointName = String.format(getResources().getString(R.string.livepoint_litle_format), cache.point_name);
            pointNameText.setText(pointName);
        }

        onBitmapData(bitmapData);
    }

    @Override
    protected void initContentView(Bundle bundle) {
        setContentView(R.layout.fragment_livepoint);
    }

    @Override
    protected void loadData(Bundle bundle) {
        // userCache must be set before any refresh. If it is still null, refreshPointInfo throws
        // at userCache.point, and nothing after the tip is updated.
        userCache = UserCache.getInstance().getCache();
        exchangeRatio = PriceCache.getCache(getActivity().getApplication()).duihuan_bili;

        // onNotifyUserInfo applies fresh user data when a NotifyUserData event is posted.
        UserInfoManager.postUserQuery();

        requestWithdrawInfo();

        // The record list is embedded as a child fragment only when the layout has the fl_record
        // container.
        if (recordFrame != null) {
            FragmentSwitcher fragmentSwitcher = new FragmentSwitcher(this, R.id.fl_record);
            BalanceRecordFragment recordFragment = new BalanceRecordFragment();
            fragmentSwitcher.showChildFragment(recordFragment);
        }
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);

        if (claimText != null) {
            claimText.setOnClickListener(this);
        }

        if (exchangeText != null) {
            exchangeText.setOnClickListener(this);
        }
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
                openWithdrawPage();
                break;
            case R.id.iv_pointrecord:
                Intent intent = new Intent();
                // The record screen receives index 2 in the RECORDRECEIVEINDEX extra, the same
                // value WithdrawPointFragment sends.
                intent.putExtra("RECORDRECEIVEINDEX", 2);
                ActivityRouter.getRoute("BALANCERECORDACTIVITY").startActivity(getActivity(), intent);
                break;
        }
    }

    private void requestWithdrawInfo() {
        if (presenter == null) {
            presenter = new WithdrawPresenter(getActivity().getApplication());
        }
        presenter.loadWithdrawTime2((BaseActivity) getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidthDrawChanged(WithDrawInfoResponse response) {

    }

    /**
     * Copies the limits and rates from the response, then refreshes. withdrawTimes is count plus
     * remain, so "3" and "2" give 5; a null or non-numeric value falls back to 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidthDrawChanged(WithDrawInfo2Response response) {
        canWithdrawPoint = response.can_draw;
        cantWithdrawPoint = response.can_not_draw;
        exchangeRate = response.JF_TIXIAN;
        taxRate = response.tax_rate;
        maxWithdrawPoint = response.XNB_TI_MAX;
        minWithdrawPoint = response.XNB_TI_MIN;
        try {
            withdrawTimes = Integer.valueOf(response.count) + Integer.valueOf(response.remain);
        } catch (Exception e) {
            withdrawTimes = 1;
        }
        refreshPointInfo();
    }

    /**
     * Updates every text from the stored response fields and userCache. It all runs in one try
     * block, so the first exception stops the remaining updates and keeps the earlier ones.
     */
    private void refreshPointInfo() {
        try {
            if (canPointText != null) {
                if (StringUtil.isEmptyOrNull(canWithdrawPoint)) {
                    canPointText.setText("0");
                } else {
                    canPointText.setText(canWithdrawPoint);
                }
            }

            if (cantPointText != null) {
                if (StringUtil.isEmptyOrNull(cantWithdrawPoint)) {
                    cantPointText.setText("0");
                } else {
                    cantPointText.setText(cantWithdrawPoint);
                }
            }

            // A rate above 1 is divided into the limits: with rate 100, max 50000 and min 1050,
            // maxRmb = floor(500) = 500 and minRmb = ceil(10.5) = 11. A rate of 1 or less is
            // multiplied: with rate 0.5, max 1000 and min 15, the bounds are 500 and ceil(7.5) =
            // 8. Rounding max down and min up keeps both bounds inside the point limits.
            if (exchangeRate > 1) {
                maxRmb = (long) Math.floor(maxWithdrawPoint / exchangeRate);
                minRmb = (long) Math.ceil(minWithdrawPoint / exchangeRate);
            } else {
                maxRmb = (long) Math.floor(maxWithdrawPoint * exchangeRate);
                minRmb = (long) Math.ceil(minWithdrawPoint * exchangeRate);
            }

            // The tip shows the withdrawal count and the minimum RMB amount.
            String tip2 = String.format(getResources().getString(R.string.tixian_extra_tip_2),
                    String.valueOf(withdrawTimes),
                    String.valueOf(minRmb)
            );
            if (tipText != null) {
                tipText.setText(tip2);
            }
            // The balance text is set from the raw string before that string is parsed.
            String point = userCache.point;
            pointText.setText(point);

            if (this.totalPointText != null) {
                String totalpoint = userCache.totalpoint;
                this.totalPointText.setText(totalpoint);
            }

            // A null, empty or non-numeric balance throws here, leaving rmbText, hbText and
            // selectedPoint unchanged.
            float pointF = Float.parseFloat(point);
            long rmb = 0;
            // Uses the same rate rule as the limits, rounded down: 1234 points at rate 100 give
            // floor(12.34) = 12.
            if (exchangeRate > 1) {
                rmb = (long) Math.floor(pointF / exchangeRate);
            } else {
                rmb = (long) Math.floor(pointF * exchangeRate);
            }
            if (rmbText != null) {
                rmbText.setText(String.valueOf(rmb));
            }
            if (hbText != null) {
                // hbText shows the balance times the PriceCache ratio, formatted by
                // StringUtil.formatDecimal with the pattern "0".
                float hb = pointF * exchangeRatio;
                hbText.setText(StringUtil.formatDecimal(hb, "0"));
            }
            // Limits are compared in points, but the stored value is RMB. A balance over the
            // maximum takes maxRmb, one under the minimum takes 0, and otherwise the converted
            // balance is used.
            if (pointF > maxWithdrawPoint) {
                selectedPoint = maxRmb;
            } else if (pointF < minWithdrawPoint) {
                selectedPoint = 0;
            } else {
                selectedPoint = rmb;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the cached user data and refreshes on the main thread, so the balance texts follow
     * user updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyUserInfo(NotifyUserData notifyUserData) {
        userCache = notifyUserData.userCache;
        refreshPointInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy; events posted outside that window are not
        // received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Extras are a float rate and long bounds, so the receiving screen must read them with the
     * matching types; the bounds are 0 if no info has arrived.
     */
    private void openWithdrawPage() {
        Intent intent = new Intent();
        intent.putExtra("TIXIANRATE", exchangeRate);
        intent.putExtra("MAXRMB", maxRmb);
        intent.putExtra("MINRMB", minRmb);
        ActivityRouter.getRoute("USERTIXIANACTIVITY").startActivity(getActivity(), intent);
    }
}
