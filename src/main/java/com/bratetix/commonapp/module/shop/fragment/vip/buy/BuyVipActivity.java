/*
 * Screen for buying the Vip passed in the intent extra "VIP", either for the signed-in user or for
 * another user entered by number. The screen starts filled with the cached user's number and
 * nickname; BuyVipTextWatcher flips otherMode as the number input empties or fills, and that mode
 * decides what a tap on otherokLL does. Lookups and purchases go through UserInfoManager and
 * VipBuyRequest, whose outcomes arrive as EventBus events on the main thread: OtherUserData fills
 * the nickname and ZuoJiaBuyResult closes the screen. A purchase is sent only while a nickname is
 * shown.
 */
package com.bratetix.commonapp.module.shop.fragment.vip.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.shop.fragment.vip.VipBuyRequest;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.module.zuojia.ZuoJiaBuyResult;
import com.bratetix.commonapp.pojo.shop.vip.Vip;
import com.bratetix.commonapp.pojo.user.User;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyVipActivity extends BaseTitleActivity {
    private ImageView backView;
    private TextView vipNameView;
    private LinearLayout otherLayout;
    private LinearLayout otherOkLayout;
    /**
     * Package-private, like numberInput and otherMode, so BuyVipTextWatcher can update it.
     */
    TextView otherStateView;
    /**
     * 0 while the number input is empty, 1 once it holds text; in this code only BuyVipTextWatcher
     * writes it.
     */
    int otherMode = 0;
    private TextView timeView;
    private TextView priceView;

    private TextView expView;
    EditText numberInput;
    private TextView nickView;
    private TextView submitView;
    private TextView balanceNameView;

    private Vip vip;
    private UserInfoManager otherUserRequest;
    private VipBuyRequest vipBuyRequest;

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // May be null when the extra is absent; showVipInfo then closes the screen.
        vip = (Vip) intent.getSerializableExtra("VIP");
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buyvip);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        vipNameView = (TextView) findViewById(R.id.tv_vip);
        otherLayout = (LinearLayout) findViewById(R.id.otherLL);
        otherOkLayout = (LinearLayout) findViewById(R.id.otherokLL);
        otherStateView = (TextView) findViewById(R.id.tv_other);
        timeView = (TextView) findViewById(R.id.tv_time);
        priceView = (TextView) findViewById(R.id.tv_price);
        expView = (TextView) findViewById(R.id.tv_exp);
        numberInput = (EditText) findViewById(R.id.et_usernumber);
        nickView = (TextView) findViewById(R.id.tv_nick);
        submitView = (TextView) findViewById(R.id.tv_submit);
        balanceNameView = (TextView) findViewById(R.id.tv_balancename);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        TxtCache cache = TxtCache.getCache(getApplication());
        balanceNameView.setText(cache.balance_name);

        TxtCache txtCache = TxtCache.getCache(getApplication());
        // The hint is a format string filled with the configured label for a user number.
        String number = String.format(getResources().getString(R.string.shop_buyzuojia_numberhint), txtCache.usernumber_name);
        numberInput.setHint(number);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        showVipInfo();
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        otherOkLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        numberInput.addTextChangedListener(new BuyVipTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submitVipBuy();
                break;
            case R.id.otherokLL:
                // Empty input (mode 0): revert to buying for the signed-in user by refilling and
                // locking the input with the cached number and nickname.
                if (otherMode == 0) {
                    otherLayout.setVisibility(View.VISIBLE);
                    otherOkLayout.setVisibility(View.GONE);
                    numberInput.setEnabled(false);

                    UserCache cache = UserCache.getInstance().getCache();
                    numberInput.setText(cache.usernumber);
                    nickView.setText(cache.nickname);

                } else if (otherMode == 1) {
                    // Non-empty input (mode 1): look up the typed number; the nickname appears
                    // when OtherUserData arrives.
                    requestOtherUser();
                }
                break;
            case R.id.otherLL:
                // Switches to other-user entry; clearing the text makes the watcher reset
                // otherMode to 0, and the empty nickname blocks submission until a lookup
                // succeeds.
                otherLayout.setVisibility(View.GONE);
                otherOkLayout.setVisibility(View.VISIBLE);
                numberInput.setEnabled(true);
                numberInput.setText("");
                nickView.setText("");
                break;
        }
    }

    private void requestOtherUser() {
        if (otherUserRequest == null) {
            otherUserRequest = new UserInfoManager(getApplication());
        }
        String number = numberInput.getText().toString();
        // An empty number only shows a hint toast naming the user-number label; no request is
        // made.
        if (StringUtil.isEmptyOrNull(number)) {
            TxtCache cache = TxtCache.getCache(getApplication());
            String tip = String.format(getResources().getString(R.string.shop_buy_nonumber_tip), cache.usernumber_name);
            showToast(tip);
            return;
        }
        otherUserRequest.fetchUserByNumber(number);
    }

    private void showVipInfo() {
        // Nothing to buy without a Vip, so the screen closes at once.
        if (vip == null) {
            finish();
            return;
        }
        vipNameView.setText(vip.name);

        // Defaults the recipient to the signed-in user from the user cache.
        UserCache cache = UserCache.getInstance().getCache();
        numberInput.setText(cache.usernumber);
        nickView.setText(cache.nickname);


        String timetext = "";
        String aging = vip.aging;
        String aging_unit = vip.aging_unit;
        String tian_unit = getResources().getString(R.string.shop_unit_tian);
        String yue_unit = getResources().getString(R.string.shop_unit_yue);
        String nian_unit = getResources().getString(R.string.shop_unit_nian);
        String ge_unit = getResources().getString(R.string.shop_unit_ge);

        // The unit is matched against localized unit strings and an empty aging counts as 1: aging
        // "3" with the month unit yields 3 + ge unit + month unit, while day and year yield just 3
        // + unit. A unit matching none leaves the time text empty.
        if (aging_unit.equals(tian_unit)) {
            if (StringUtil.isEmptyOrNull(aging)) {
                timetext = "1" + tian_unit;
            } else {
                timetext = aging + aging_unit;
            }
        } else if (aging_unit.equals(yue_unit)) {
            if (StringUtil.isEmptyOrNull(aging)) {
                timetext = "1" + ge_unit + yue_unit;
            } else {
                timetext = aging + ge_unit + aging_unit;
            }
        } else if (aging_unit.equals(nian_unit)) {
            if (StringUtil.isEmptyOrNull(aging)) {
                timetext = "1" + nian_unit;
            } else {
                timetext = aging + aging_unit;
            }
        }
        timeView.setText(timetext);
        priceView.setText(vip.price);
    }

    private void submitVipBuy() {
        String nick = nickView.getText().toString();
        // No nickname means no resolved recipient, so the tap is ignored silently.
        if (StringUtil.isEmptyOrNull(nick)) {
            return;
        }
        String number = numberInput.getText().toString();
        if (StringUtil.isEmptyOrNull(number)) {
            TxtCache cache = TxtCache.getCache(getApplication());
            String tip = String.format(getResources().getString(R.string.shop_buy_nonumber_tip), cache.usernumber_name);
            showToast(tip);
            return;
        }


        if (vipBuyRequest == null) {
            vipBuyRequest = new VipBuyRequest(getApplication());
        }
        // Passes this activity, the recipient number and the Vip id; the screen closes when a
        // ZuoJiaBuyResult event arrives.
        vipBuyRequest.buyVip(this, number, vip.id);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscriber is active throughout the base class's
        // setup; unregistered in onDestroy so a finished screen gets no more events.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives lookup results on the main thread; the nickname is replaced only when the result
     * matches the current input and holds a user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData od) {
        //避免数据更新不及时发送的事件
        if (!numberInput.getText().toString().equals(od.usernumber)) {
            // A result whose number no longer matches the input is treated as not found, so a
            // stale lookup cannot fill the nickname.
            od.user = null;
        }
        User user = od.user;
        if (user == null) {
            // Missing or stale results show the not-found toast and keep the previous nickname.
            showToast(getResources().getString(R.string.shop_buy_nouser_tip));
        } else {
            nickView.setText(user.nickname);
        }
    }

    /**
     * Any ZuoJiaBuyResult posted while this screen is registered shows the success toast and
     * closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZuoJiaBuyResult(ZuoJiaBuyResult result) {
        showToast(getResources().getString(R.string.shop_buy_success_tip));
        finish();
    }
}
