/*
 * Settings screen that shows account state from the cached user, three on/off switches, the total
 * cache size and links to other screens. loadData fills the mobile and WX rows and sets the
 * switches without firing their listeners, then asks a CacheSizeManager for the size. A switch
 * change goes through its listener class to a toggle method that calls SwitchHelper. The outcome
 * returns as a PushToggleData, PrivateToggleData or ProtectToggleData event, which sets the switch
 * silently and saves the value to UserCache. Version checks and cache sizes also answer through
 * EventBus, so the activity registers in onCreate and unregisters in onDestroy.
 */
package com.bratetix.commonapp.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.setting.cachehelper.AllCacheSizeData;
import com.bratetix.commonapp.module.setting.cachehelper.CacheSizeManager;
import com.bratetix.commonapp.module.setting.dialog.NotificationCheckDialog;
import com.bratetix.commonapp.module.setting.switchhelper.PrivateToggleData;
import com.bratetix.commonapp.module.setting.switchhelper.ProtectToggleData;
import com.bratetix.commonapp.module.setting.switchhelper.PushToggleData;
import com.bratetix.commonapp.module.setting.switchhelper.SwitchHelper;
import com.bratetix.commonapp.module.user.UserOutData;
import com.bratetix.commonapp.module.versioncheck.AppUpdater;
import com.bratetix.commonapp.module.versioncheck.VersionCheckStatus;
import com.bratetix.commonapp.pojo.user.WXOAuth;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.kyleduo.switchbutton.SwitchButton;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseTitleActivity {


    private ImageView backView;
    private TextView logoutView;
    private LinearLayout clearCacheLayout;
    private LinearLayout bindLayout;
    private LinearLayout passwordLayout;
    private LinearLayout helpLayout;
    private LinearLayout updateLayout;
    private LinearLayout aboutLayout;
    private LinearLayout wxLayout;
    private TextView cacheSizeText;
    private TextView mobileText;
    private TextView wxText;

    private LinearLayout blackLayout;
    private LinearLayout safetyLayout;//账号安全

    /**
     * pushSwitch is used without null checks, so the layout must contain it; privateSwitch and
     * protectSwitch are null-checked where they are bound and refreshed.
     */
    private SwitchButton pushSwitch;
    private SwitchButton privateSwitch;
    private SwitchButton protectSwitch;


    private CacheSizeManager cacheManager;
    private SwitchHelper switchHelper;
    private NotificationCheckDialog notifyDialog;


    @Override
    protected void findViews(Bundle savedInstanceState) {
        this.backView = (ImageView) findViewById(R.id.iv_back);
        this.logoutView = (TextView) findViewById(R.id.tv_loginout);
        this.clearCacheLayout = (LinearLayout) findViewById(R.id.clearcacheLL);
        this.bindLayout = (LinearLayout) findViewById(R.id.bindLL);
        this.passwordLayout = findViewById(R.id.setpwdLL);
        this.wxLayout = findViewById(R.id.wxLL);
        this.mobileText = findViewById(R.id.tv_mobile);
        this.wxText = findViewById(R.id.tv_wx);
        this.blackLayout = findViewById(R.id.blackLL);//黑名单
        this.safetyLayout = findViewById(R.id.accountanquanLL);//账号安全
        this.pushSwitch = findViewById(R.id.sb_push);
        this.cacheSizeText = (TextView) findViewById(R.id.tv_cache);
        this.helpLayout = findViewById(R.id.helpLL);
        this.updateLayout = findViewById(R.id.updateLL);
        this.aboutLayout = findViewById(R.id.aboutLL);
        this.protectSwitch = findViewById(R.id.sb_account_protect);
        this.privateSwitch = findViewById(R.id.sb_private);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        this.backView.setOnClickListener(this);
        this.logoutView.setOnClickListener(this);
        this.clearCacheLayout.setOnClickListener(this);
        // Rows tested for null may be absent from the layout; backView, logoutView,
        // clearCacheLayout, aboutLayout and pushSwitch are bound unchecked and must exist.
        if (this.bindLayout != null) {
            this.bindLayout.setOnClickListener(this);
        }
        if (this.wxLayout != null) {
            this.wxLayout.setOnClickListener(this);
        }
        if (passwordLayout != null) {
            this.passwordLayout.setOnClickListener(this);
        }
        if (helpLayout != null) {
            this.helpLayout.setOnClickListener(this);
        }
        if (updateLayout != null) {
            this.updateLayout.setOnClickListener(this);
        }
        this.aboutLayout.setOnClickListener(this);
        if (blackLayout != null) {
            this.blackLayout.setOnClickListener(this);
        }

        if (safetyLayout != null) {
            this.safetyLayout.setOnClickListener(this);
        }

        // The names cross on the way (push goes to togglePrivate, private to togglePush), but each
        // switch reaches the SwitchHelper setter for its own setting.
        this.pushSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));
        if (privateSwitch != null) {
            this.privateSwitch.setOnCheckedChangeListener(new PrivateSwitchListener(this));
        }
        if (this.protectSwitch != null) {
            this.protectSwitch.setOnCheckedChangeListener(new ProtectSwitchListener(this));
        }
    }


    private void checkNotifyPermission() {
        // areNotificationsEnabled is false when notifications are blocked for this app, and only
        // then is the prompt shown.
        boolean checkPermission = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!checkPermission) {//应用未打开通知提醒
            showNotifyDialog();
        }
    }

    /**
     * Reached from the push switch; sends its state to SwitchHelper.setPush through a helper built
     * on first use.
     */
    void togglePrivate(boolean checked) {
        if (this.switchHelper == null) {
            this.switchHelper = new SwitchHelper(getApplication());
        }
        switchHelper.setPush(this, checked);
    }

    /**
     * Reached from the private switch; the state goes to setPrivateToggle.
     */
    void togglePush(boolean checked) {
        if (this.switchHelper == null) {
            this.switchHelper = new SwitchHelper(getApplication());
        }
        switchHelper.setPrivateToggle(this, checked);
    }

    void toggleProtect(boolean checked) {
        // Only turning protection on needs a bound mobile; turning it off goes straight to the
        // helper.
        if (checked) {//开启的话
            UserCache userCache = UserCache.getInstance();
            UserCache user = userCache.getCache();
            String bindmobile = user.bindmobile;
            // With an empty or null bindmobile the request is refused: a toast explains why, the
            // switch goes back to off without re-entering this method, and SwitchHelper is not
            // called.
            if (StringUtil.isEmptyOrNull(bindmobile)) {//如果没有绑定手机，提示绑定
                showToast(getResources().getString(R.string.setting_protect_nomobile));
                protectSwitch.setCheckedNoEvent(false);
                return;
            }
        }

        if (this.switchHelper == null) {
            this.switchHelper = new SwitchHelper(getApplication());
        }
        switchHelper.setProtect(this, checked);
    }

    private void checkVersionUpdate() {
        AppUpdater.startCheck();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        refreshAccountState();
        refreshCacheSize();

    }

    /**
     * Reads the cached user once and copies its values into the rows, skipping optional rows the
     * layout lacks.
     */
    private void refreshAccountState() {
        UserCache userCache = UserCache.getInstance();
        UserCache user = userCache.getCache();
        String bindmobile = user.bindmobile;
        if (mobileText != null) {
            if (StringUtil.isEmptyOrNull(bindmobile)) {
                mobileText.setText("");
            } else {
                mobileText.setText(bindmobile);
            }
        }

        WXOAuth wxOAuth = user.wxOAuth;
        if (wxLayout != null) {
            // Without WX binding data the row stays enabled so it can be tapped to bind; with it,
            // canChange decides whether the row is tappable. wxText is assumed present whenever
            // wxLayout is.
            if (wxOAuth == null) {
                wxText.setText("");
                wxLayout.setEnabled(true);
            } else {
                wxText.setText(wxOAuth.nick);
                wxLayout.setEnabled(wxOAuth.canChange);
            }
        }

        // setCheckedNoEvent restores the stored states without firing the listeners, so opening
        // the screen sends no toggle requests.
        pushSwitch.setCheckedNoEvent(user.ispushon);
        if (protectSwitch != null) {
            protectSwitch.setCheckedNoEvent(user.isprotecton);
        }

        if (privateSwitch != null) {
            privateSwitch.setCheckedNoEvent(user.isprivateon);
        }
    }

    private void refreshCacheSize() {
        // The in-progress text is set before the calculation starts, so a quick AllCacheSizeData
        // result is not overwritten.
        this.cacheSizeText.setText(getResources().getString(R.string.setting_cache_size_ing));
        if (cacheManager == null) {
            cacheManager = new CacheSizeManager(getApplication());
        }
        cacheManager.calculateAllCacheSize();
    }

    /**
     * The dialog and its listener are built once and reused on later calls.
     */
    private void showNotifyDialog() {
        if (notifyDialog == null) {
            notifyDialog = new NotificationCheckDialog(this);
            notifyDialog.setListener(new NotifySettingListener(this));
        }
        notifyDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCacheSize(AllCacheSizeData data) {
        this.cacheSizeText.setText(data.cacheSize);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids without a case get only the base class's click handling; most rows open another
        // screen by route name with no extras.
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_loginout:
                // Logging out is handed to UserOutData, and this screen neither finishes nor
                // changes its own views here.
                UserOutData userOutData = new UserOutData();
                userOutData.loginOut();
                break;
            case R.id.clearcacheLL:
                ActivityRouter.getRoute("CLEARCACHEACTIVITY").startActivity(this, null);
                break;
            case R.id.bindLL:
                ActivityRouter.getRoute("BINDMOBILEACTIVITY").startActivity(this, null);
                break;
            case R.id.setpwdLL:
                ActivityRouter.getRoute("SETPWDACTIVITY").startActivity(this, null);
                break;
            case R.id.helpLL:
                ActivityRouter.getRoute("HELPACTIVITY").startActivity(this, null);
                break;
            case R.id.updateLL:
                checkVersionUpdate();
                break;
            case R.id.aboutLL:
                ActivityRouter.getRoute("ABOUTACTIVITY").startActivity(this, null);
                break;
            case R.id.blackLL:
                ActivityRouter.getRoute("BLACKLISTACTIVITY").startActivity(this, null);
                break;
            case R.id.accountanquanLL:
                ActivityRouter.getRoute("ACCOUNTANQUANACTIVITY").startActivity(this, null);
                break;
            case R.id.wxLL:
                ActivityRouter.getRoute("BINDWXACTIVITY").startActivity(this, null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Runs the notification check during data setup, so the prompt can appear as soon as the
        // screen opens.
        checkNotifyPermission();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // shutdown runs only if a size calculation ever created the manager.
        if (cacheManager != null) {
            cacheManager.shutdown();
        }
        super.onDestroy();
    }

    //=====================================开关功能==========

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushToggle(PushToggleData data) {
        // The switch is set without an event so its listener does not send the state back; then
        // the value is written to the cached user and saved.
        pushSwitch.setCheckedNoEvent(data.isOn);
        UserCache userCache = UserCache.getInstance();
        UserCache user = userCache.getCache();
        user.ispushon = data.isOn;
        UserCache.getInstance().saveCache(user);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrivateToggle(PrivateToggleData data) {
        // Without a private switch the event is ignored entirely, including the cache write.
        if (privateSwitch == null) {
            return;
        }
        privateSwitch.setCheckedNoEvent(data.isOn);
        UserCache userCache = UserCache.getInstance();
        UserCache user = userCache.getCache();
        user.isprivateon = data.isOn;
        UserCache.getInstance().saveCache(user);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtectToggle(ProtectToggleData data) {
        // With no protect switch, isprotecton in the cache is not updated either.
        if (protectSwitch == null) {
            return;
        }
        protectSwitch.setCheckedNoEvent(data.isOn);
        UserCache userCache = UserCache.getInstance();
        UserCache user = userCache.getCache();
        user.isprotecton = data.isOn;
        UserCache.getInstance().saveCache(user);
    }

    //======================通知以及更新=================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionUpdateStatus(VersionCheckStatus data) {
        // Status 1 shows the Update_txt_unfind message, 2 opens the update screen with the event
        // data, and any other value is ignored.
        if (data.status == 1) {
            showToast(getResources().getString(R.string.Update_txt_unfind));
        } else if (data.status == 2) {
            AppUpdater.openUpdateActivity(this, data);
        }
    }
}
