/*
 * Shows one number's price and term, lets the user confirm a buyer, and submits the purchase. The
 * buyer is whoever is typed in numberInput. NumberWatcher blanks nickView on every edit, and only
 * a lookup through UserInfoManager or the cached current user fills it back in. Because submitBuy
 * refuses while nickView is empty, each new number must be confirmed before it can be bought.
 * Lookup replies arrive as OtherUserData and a successful buy as LiangHaoBuyResult, both over
 * EventBus.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.shop.fragment.lianghao.LiangHaoDataLoader;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.shop.lianghao.LianghaoItem;
import com.bratetix.commonapp.pojo.user.User;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Buys the pretty number passed as the "LIANGHAO" extra for the current user or for another user
 * found by number; the price is taken from the buyer's balance by the server.
 */
public class BuyLiangHaoActivity extends BaseTitleActivity {
    private ImageView backView;
    private TextView haomaView;
    private LinearLayout otherLayout;
    private LinearLayout otherOkLayout;
    private TextView otherStateView;
    /**
     * 0 means the number field is empty and 1 means it has text; NumberWatcher keeps this in step.
     */
    private int otherMode = 0;
    private TextView timeView;
    private TextView priceView;
    private TextView balanceNameView;
    private EditText numberInput;
    private TextView nickView;
    private TextView submitView;

    /**
     * Set once from the intent; showNumberInfo closes the screen when it is null, before any view
     * uses it.
     */
    private LianghaoItem item;
    /**
     * Both request helpers are created on first use and reused for every later tap.
     */
    private UserInfoManager otherUserRequest;
    private LiangHaoDataLoader buyRequest;

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // May be null; showNumberInfo then closes the screen.
        item = (LianghaoItem) intent.getSerializableExtra("LIANGHAO");
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buylianghao);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        haomaView = (TextView) findViewById(R.id.tv_haoma);
        otherLayout = (LinearLayout) findViewById(R.id.otherLL);
        otherOkLayout = (LinearLayout) findViewById(R.id.otherokLL);
        otherStateView = (TextView) findViewById(R.id.tv_other);
        timeView = (TextView) findViewById(R.id.tv_time);
        priceView = (TextView) findViewById(R.id.tv_price);
        balanceNameView = (TextView) findViewById(R.id.tv_balancename);
        numberInput = (EditText) findViewById(R.id.et_usernumber);
        nickView = (TextView) findViewById(R.id.tv_nick);
        submitView = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        TxtCache cache = TxtCache.getCache(getApplication());
        // The hint names the user-number field with the label held in TxtCache, the same label the
        // missing-number toast uses.
        numberInput.setHint(String.format(getResources().getString(R.string.shop_buyzuojia_numberhint), cache.usernumber_name));
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        showNumberInfo();
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        otherOkLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        numberInput.addTextChangedListener(new NumberWatcher());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submitBuy();
                break;
            case R.id.otherokLL:
                // With an empty field the tap goes back to buying for oneself; with a number typed
                // it looks that user up, and onUserInfoResult fills in the nick.
                if (otherMode == 0) {
                    otherLayout.setVisibility(View.VISIBLE);
                    otherOkLayout.setVisibility(View.GONE);
                    // The field is locked while buying for oneself, so the number can only come
                    // from the cache.
                    numberInput.setEnabled(false);

                    UserCache cache = UserCache.getInstance().getCache();
                    // The number is set before the nick because setting the text fires
                    // NumberWatcher, which clears nickView; the nick must be written afterwards to
                    // survive.
                    numberInput.setText(cache.usernumber);
                    nickView.setText(cache.nickname);
                } else if (otherMode == 1) {
                    requestOtherUser();
                }
                break;
            case R.id.otherLL:
                otherLayout.setVisibility(View.GONE);
                otherOkLayout.setVisibility(View.VISIBLE);
                // Unlocks and empties the field for another user's number. Clearing the text sets
                // otherMode back to 0 through the watcher, and the nick stays blank until a lookup
                // succeeds.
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
        if (StringUtil.isEmptyOrNull(number)) {
            showNoNumberTip();
            return;
        }
        // onUserInfoResult checks the reply against the field's text, so typing more before the
        // reply arrives voids it.
        otherUserRequest.fetchUserByNumber(number);
    }

    private void showNumberInfo() {
        // Without an item nothing can be bought, so the screen closes at once.
        if (item == null) {
            finish();
            return;
        }
        haomaView.setText(item.haoma);
        priceView.setText(item.price);
        balanceNameView.setText(item.getPriceUnit());
        // Same rule as LianghaoItem.getPriceInfo: an aging of "1" or empty shows the unit alone.
        if ("1".equals(item.aging) || StringUtil.isEmptyOrNull(item.aging)) {
            timeView.setText(item.aging_unit);
        } else {
            // For example, aging "3" with unit "months" shows "3months", while aging "1" shows
            // "months" alone.
            timeView.setText(item.aging + item.aging_unit);
        }

        // Starts by buying for the current user.
        UserCache cache = UserCache.getInstance().getCache();
        // Same order as in onClick: the number goes first, because the watcher clears the nick
        // whenever the text changes.
        numberInput.setText(cache.usernumber);
        nickView.setText(cache.nickname);
    }

    private void submitBuy() {
        // No nick means no buyer has been confirmed, so the tap does nothing.
        if (StringUtil.isEmptyOrNull(nickView.getText().toString())) {
            return;
        }
        // Both checks read the views at tap time, so the number bought is exactly what the field
        // shows.
        String number = numberInput.getText().toString();
        if (StringUtil.isEmptyOrNull(number)) {
            showNoNumberTip();
            return;
        }
        if (buyRequest == null) {
            buyRequest = new LiangHaoDataLoader(getApplication());
        }
        // The result comes back as LiangHaoBuyResult; a refusal shows the server's message.
        buyRequest.buyNumber(this, number, item.id);
    }

    private void showNoNumberTip() {
        TxtCache cache = TxtCache.getCache(getApplication());
        // Uses the same label source as the hint set in initViews.
        showToast(String.format(getResources().getString(R.string.shop_buy_nonumber_tip), cache.usernumber_name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before the base onCreate and dropped in onDestroy, so lookup and buy events
        // can reach the screen while it exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData od) {
        //避免数据更新不及时发送的事件
        if (!numberInput.getText().toString().equals(od.usernumber)) {
            // A reply for a number other than the one now in the field is treated as not found.
            // For example, if "1001" was requested and "10012" has been typed since, the tip shows
            // and the nick stays blank.
            od.user = null;
        }
        User user = od.user;
        if (user == null) {
            showToast(getResources().getString(R.string.shop_buy_nouser_tip));
        } else {
            // Filling the nick is what lets submitBuy go ahead for this number.
            nickView.setText(user.nickname);
        }
    }

    /**
     * The loader has already shown the server's message; the shop page reloads its list on the
     * same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyResult(LiangHaoBuyResult result) {
        finish();
    }

    /**
     * Updates otherMode and the other-user label whenever the number field changes, including
     * changes made in code.
     */
    private class NumberWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit, including setText from code, voids the confirmed buyer, so a stale nick
            // can never pair with a new number.
            nickView.setText("");
            // Empty text means mode 0 and anything else mode 1; the label shows which action a tap
            // on otherOkLayout will take.
            if (s.length() > 0) {
                otherStateView.setText(getResources().getString(R.string.shop_buyzuojia_otherok));
                otherMode = 1;
            } else {
                otherStateView.setText(getResources().getString(R.string.shop_buyzuojia_otherno));
                otherMode = 0;
            }
        }
    }
}
