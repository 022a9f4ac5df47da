/*
 * Shows one HorseItem passed in the intent under "ZUOJIA" and lets the user buy it either for
 * their own account or for another user found by number. The recipient defaults to the cached own
 * account from UserCache. Tapping otherLL opens number entry, BuyZuoJiaTextWatcher keeps
 * selectMode in step with the field, and tapping otherOkLL either returns to the own account or
 * starts a lookup. Lookup and purchase results come back as EventBus events handled on the main
 * thread, so the activity stays subscribed from onCreate to onDestroy. Previewing plays the item
 * in LuxGiftView and locks the preview controls for 3000 ms.
 */
package com.bratetix.commonapp.module.shop.fragment.zuojia.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.module.zuojia.ZuoJiaBuyResult;
import com.bratetix.commonapp.module.zuojia.ZuoJiaManager;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.zuojia.HorseItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyZuoJiaActivity extends BaseTitleActivity {

    /**
     * Set only by readIntent; when it is null, showHorseInfo closes the screen.
     */
    private HorseItem horseItem;
    ImageView carView;
    TextView otherTextView;
    private TextView timeView;
    private TextView priceView;
    private TextView balanceNameView;

    private TextView nameView;
    private TextView expView;
    EditText numberEdit;
    private TextView nickTextView;
    TextView previewView;//预览
    private TextView submitView;//提交

    private LinearLayout otherLayout;
    private LinearLayout otherOkLayout;

    private ZuoJiaManager buyRequester;
    private UserInfoManager userRequester;

    int selectMode = 0;// 0 返回本人 1 按号码搜索
    private ImageView backView;
    /**
     * Also works as a layout-variant switch: the view swaps, background changes, selectMode reset
     * after lookup and fade transition run only when the layout has view_click_back.
     */
    private View backClickView;

    private LuxGiftView luxGiftView;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        backClickView = (View) findViewById(R.id.view_click_back);


        carView = (ImageView) findViewById(R.id.iv_car);
        otherLayout = (LinearLayout) findViewById(R.id.otherLL);
        otherOkLayout = (LinearLayout) findViewById(R.id.otherokLL);
        otherTextView = (TextView) findViewById(R.id.tv_other);
        timeView = (TextView) findViewById(R.id.tv_time);
        priceView = (TextView) findViewById(R.id.tv_price);

        nameView = (TextView) findViewById(R.id.tv_name);
        expView = (TextView) findViewById(R.id.tv_exp);
        numberEdit = (EditText) findViewById(R.id.et_usernumber);
        nickTextView = (TextView) findViewById(R.id.tv_nick);
        submitView = (TextView) findViewById(R.id.tv_submit);
        balanceNameView = (TextView) findViewById(R.id.tv_balancename);
        previewView = (TextView) findViewById(R.id.tv_preview);

        luxGiftView = (LuxGiftView) findViewById(R.id.luxGiftView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Depends on readIntent having already set horseItem.
        balanceNameView.setText(horseItem.getPriceUnit());
        TxtCache cache = TxtCache.getCache(getApplication());
        numberEdit.setHint(String.format(getResources().getString(R.string.shop_buyzuojia_numberhint), cache.usernumber_name));


    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buyzuojia);
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        if (backView != null) {
            backView.setOnClickListener(this);
        }
        if (backClickView != null) {
            backClickView.setOnClickListener(this);
        }
        carView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        otherOkLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        previewView.setOnClickListener(this);
        // The watcher also fires when code calls numberEdit.setText, not only on typing.
        numberEdit.addTextChangedListener(new BuyZuoJiaTextWatcher(this));
    }

    @Override
    protected void releaseLuxGift() {
        super.releaseLuxGift();
        if (luxGiftView != null) {
            luxGiftView.stopAnim();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_click_back:
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_preview:
            case R.id.iv_car: {
                startPreview();
            }
            break;
            case R.id.otherLL://点击进入选择其他
                // Clearing the field below runs the watcher, which sets selectMode to 0 and the
                // label to the "otherno" text until the user types.
                otherLayout.setVisibility(View.GONE);
                otherOkLayout.setVisibility(View.VISIBLE);
                numberEdit.setEnabled(true);
                if (backClickView != null) {
                    numberEdit.setBackground(getDrawable(R.drawable.shape_shop_buy_number));
                }
                numberEdit.setText("");
                nickTextView.setText("");
                if (backClickView != null) {
                    numberEdit.setVisibility(View.VISIBLE);
                    nickTextView.setVisibility(View.GONE);
                }
                break;
            case R.id.otherokLL: {
                // In mode 0 this restores the own account. The setText below runs the watcher
                // again, which sets selectMode to 1 when the cached usernumber is not empty.
                if (selectMode == 0) {//只有在合适的条件下才切换
                    otherLayout.setVisibility(View.VISIBLE);
                    otherOkLayout.setVisibility(View.GONE);
                    numberEdit.setEnabled(false);
                    if (backClickView != null) {
                        numberEdit.setBackground(getDrawable(R.drawable.shape_shop_buy_number_no_border));
                    }
                    UserCache userCache = UserCache.getInstance().getCache();
                    numberEdit.setText(userCache.usernumber);
                    nickTextView.setText(userCache.nickname);
                    if (backClickView != null) {
                        numberEdit.setVisibility(View.GONE);
                        nickTextView.setVisibility(View.VISIBLE);
                    }
                } else if (selectMode == 1) {
                    // The outcome arrives later in onUserInfoResult, not here.
                    lookupUserByNumber();
                }
            }
            break;
            case R.id.tv_submit:
                submitBuy();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the activity is already subscribed when the base
        // setup runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no late lookup or purchase event reaches views that are being
        // released.
        EventBus.getDefault().unregister(this);
        if (luxGiftView != null) {
            luxGiftView.release();
        }

        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (luxGiftView != null) {
            luxGiftView.pause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData data) {
        // Drops stale results: if the field reads "123" but the result is for "12", the user is
        // treated as not found.
        if (!numberEdit.getText().toString().equals(data.usernumber)) {
            data.user = null;
        }

        User user = data.user;
        if (user == null) {
            showToast(getResources().getString(R.string.shop_buy_nouser_tip));
        } else {
            nickTextView.setText(user.nickname);
            if (backClickView != null) {
                numberEdit.setVisibility(View.GONE);
                nickTextView.setVisibility(View.VISIBLE);
                otherTextView.setText(getResources().getString(R.string.shop_buyzuojia_otherno));
                // Switches back to mode 0 so that the next otherOkLL tap does not start another
                // lookup.
                selectMode = 0;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZuoJiaBuyResult(ZuoJiaBuyResult result) {
        showToast(getResources().getString(R.string.shop_buy_success_tip));
        finish();
    }

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        horseItem = (HorseItem) intent.getSerializableExtra("ZUOJIA");
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        showHorseInfo();
        if (luxGiftView != null) {
            luxGiftView.init();
        }
    }

    private void startPreview() {
        if (luxGiftView != null) {
            // The true flag is passed unchanged to LuxGiftView.playLux together with the item id.
            luxGiftView.playLux(horseItem.id, true);
        }
        previewView.setEnabled(false);
        carView.setEnabled(false);
        // Both entry points stay disabled for 3000 ms so the preview cannot be started again while
        // it plays.
        postDelayed(new ResetButtonsTask(this), 3000L);
    }

    private void lookupUserByNumber() {
        if (userRequester == null) {
            // Created on first use and then reused for later lookups.
            userRequester = new UserInfoManager(getApplication());
        }
        String username = numberEdit.getText().toString();
        // An empty number only produces a toast that uses the TxtCache name for user numbers.
        if (StringUtil.isEmptyOrNull(username)) {
            TxtCache txtCache = TxtCache.getCache(getApplication());
            showToast(String.format(getResources().getString(R.string.shop_buy_nonumber_tip), txtCache.usernumber_name));
        }
        userRequester.fetchUserByNumber(username);
    }

    private void showHorseInfo() {
        // Without an item there is nothing to show, so the activity closes.
        if (horseItem == null) {
            finish();
            return;
        }
        ImageLoader.loadImage(this, carView, ApiUrl.absoluteUrl(horseItem.images));
        nameView.setText(horseItem.name);
        expView.setText(horseItem.need_exp);

        UserCache userCache = UserCache.getInstance().getCache();
        numberEdit.setText(userCache.usernumber);
        nickTextView.setText(userCache.nickname);
        if (backClickView != null) {
            numberEdit.setVisibility(View.GONE);
            nickTextView.setVisibility(View.VISIBLE);
        }

        // Builds the duration label. Aging "3" with the unitYue unit gives "3" + unitGe + unitYue.
        // Empty aging with unitTian gives "1" + unitTian. unitYongjiu shows only that word, and
        // any other unit gives an empty label.
        String aging = horseItem.aging;
        String agingUnit = horseItem.aging_unit;
        String time = "";
        String unitTian = getResources().getString(R.string.shop_unit_tian);
        String unitYue = getResources().getString(R.string.shop_unit_yue);
        String unitNian = getResources().getString(R.string.shop_unit_nian);
        String unitYongjiu = getResources().getString(R.string.shop_unit_yongjiu);
        String unitGe = getResources().getString(R.string.shop_unit_ge);

        // Units are matched by exact equality with the app's string resources, so aging_unit must
        // hold the same text as those resources.
        if (agingUnit.equals(unitTian)) {//天
            if (StringUtil.isEmptyOrNull(aging)) {
                time = "1" + unitTian;
            } else {
                time = aging + agingUnit;
            }
        } else if (agingUnit.equals(unitYue)) {//月
            if (StringUtil.isEmptyOrNull(aging)) {
                time = "1" + unitGe + unitYue;
            } else {
                time = aging + unitGe + agingUnit;
            }
        } else if (agingUnit.equals(unitNian)) {//年
            if (StringUtil.isEmptyOrNull(aging)) {
                time = "1" + unitNian;
            } else {
                time = aging + agingUnit;
            }
        } else if (agingUnit.equals(unitYongjiu)) {//永久
            time = unitYongjiu;
        } else {
            time = "";
        }


        timeView.setText(time);
        priceView.setText(horseItem.price);
    }

    private void submitBuy() {
        // An empty nickname means no recipient has been confirmed, so the tap is ignored.
        if (StringUtil.isEmptyOrNull(nickTextView.getText().toString())) {
            return;//不点击
        }
        String number = numberEdit.getText().toString();
        if (StringUtil.isEmptyOrNull(number)) {
            TxtCache txtCache = TxtCache.getCache(getApplication());
            showToast(String.format(getResources().getString(R.string.shop_buy_nonumber_tip), txtCache.usernumber_name));

        }
        if (buyRequester == null) {
            buyRequester = new ZuoJiaManager(getApplication());
        }
        // Success is reported by the ZuoJiaBuyResult event handled in onZuoJiaBuyResult.
        buyRequester.buyHorse(this, number, horseItem.id);
    }

    @Override
    public void finish() {
        super.finish();
        // The fade transition is used only in the layout variant that has view_click_back.
        if (backClickView != null) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
