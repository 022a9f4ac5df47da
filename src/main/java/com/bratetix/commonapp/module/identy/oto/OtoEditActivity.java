/*
 * Screen that shows the one-to-one switch and price from the user cache and sends changes to the
 * server. A toggle change saves at once; a price tap opens the editor under REQUEST_PRICE, and a
 * price it returns is saved with the switch on. OtoSettingCallback handles the reply. A
 * NotifyUserData event redraws the toggle from the cache, so what is shown always comes from the
 * cache and not from local state.
 */
package com.bratetix.commonapp.module.identy.oto;

import android.content.Intent;
import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.widget.view.user.oto.OtoToggleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lib.okhttp.simple.RequestParam;

/**
 * 一对一设置：开关一对一通话并设置每分钟价格，提交到 v4/onetoone/setting，成功后重新读取用户资料
 */
public class OtoEditActivity extends BaseTitleActivity {
    /**
     * Request code that onActivityResult matches; results with any other code are ignored here.
     */
    static final int REQUEST_PRICE = 8;

    private OtoToggleView toggleView;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_oto_edit);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        toggleView = (OtoToggleView) findViewById(R.id.otoToggle);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        toggleView.setListener(new OtoEditToggleListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showState();
    }

    /**
     * Redraws from the cached user, so calling it after a failed save undoes the user's toggle.
     */
    final void showState() {
        UserCache cache = UserCache.getInstance().getCache();
        toggleView.updateState(cache.isotoon, cache.otoprice);
    }

    final void saveState(boolean open, String price) {
        RequestParam params = new HttpHelper.RequestParams();
        params.put("onetoone_open", open ? "1" : "0");
        // A null price leaves onetoone_money out, and only the switch state is sent.
        if (price != null) {
            params.put("onetoone_money", price);
        }
        HttpHelper.getInstance(getApplication()).request(ApiUrl.webHost + "v4/onetoone/setting?", params, new OtoSettingCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or missing data saves nothing. A price picked there always turns the
        // switch on: for example, "20" sends onetoone_open=1 and onetoone_money=20.
        if (requestCode == REQUEST_PRICE && resultCode == RESULT_OK && data != null) {
            saveState(true, data.getStringExtra("PRICE"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserData(NotifyUserData data) {
        showState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
