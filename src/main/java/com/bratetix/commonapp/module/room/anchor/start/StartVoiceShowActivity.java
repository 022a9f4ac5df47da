/*
 * Collects the settings for a voice live room: title, tag, game, location, a password flag and pay
 * mode. startLive then packs them into an Intent for PlayLiveActivity and closes this screen.
 * Setup is split across the overridden hooks onSetContentView, onFindView, onInitViews,
 * onInitListeners and afterOnCreate. onClick sends every tap, by view id, to a private toggle or
 * dialog method. Background bitmaps and location results arrive through EventBus on the main
 * thread, so the activity registers in onCreate and, in onDestroy, unregisters, stops its executor
 * and recycles the bitmap.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.PlayLiveActivity;
import com.bratetix.commonapp.module.room.dialog.game.GameListDialog;
import com.bratetix.commonapp.module.room.tagpicker.TagListDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StartVoiceShowActivity extends BaseStartShowActivity {
    private String title;
    /**
     * This is a flag, not typed text: "0" means no password and "1" means a password is asked for.
     * togglePassword flips it, and it is sent as the ROOMPWD extra.
     */
    private String roomPassword = "0";
    /**
     * tagId and gameId are package-private, so other classes in this package can write them.
     * hideTag and hideGame reset them to null, and a null value then goes into the Intent as it
     * is.
     */
    String tagId;
    String gameId;
    private ExecutorService executor;
    ImageView disableTagIcon;// 取消标签
    private ImageView disableLocationIcon;// 取消定位
    private TextView locationText;// 定位内容
    private EditText titleInput;// 标题输入框
    TextView addTagText;// 添加标签
    private String cityName;
    BitmapData bitmapHolder;
    /**
     * onInitViews overwrites this starting value from userCache.isLocationOn through showLocation
     * or hideLocation.
     */
    private boolean locationEnabled = true;// 是否开启位置
    private boolean payMode = false;// 付费房间
    private com.tbruyelle.rxpermissions2.RxPermissions rxPermissions;
    private TextView startButton;// 开始直播按钮
    private ImageView backgroundView;// 背景

    private View skipView;

    private TextView passwordView;// 密码框

    private ImageView closeButton;// 关闭按钮

    private GameListDialog gameSelectDialog;// 游戏列表弹出框

    private TextView payModeView;//循环付费

    private TagListDialog tagInputDialog;// 标签输入弹出框

    TextView addGameText;// 添加游戏
    ImageView disableGameIcon;// 取消游戏
    private UserCache userCache;

    /**
     * Returns the tag row to its unset state. The next startLive then sends a null TAGID.
     */
    private void hideTag() {
        disableTagIcon.setVisibility(View.INVISIBLE);// 隐藏取消标签图标
        addTagText.setText(getResources().getString(R.string.StartShow_txt_3)); // 显示"选择标签"的提示
        tagId = null;
    }

    /**
     * Turns location on and falls back to the default city name when no city has been received
     * yet. The flag is copied to the cached user object, and startLive is the only place here that
     * saves that cache.
     */
    private void showLocation() {
        disableLocationIcon.setVisibility(View.VISIBLE); // 设置取消位置图标的可见性
        if (StringUtil.isEmptyOrNull(cityName)) { // 城市名为空时使用默认城市
        // 为空重置默认城市
        cityName = getResources().getString(R.string.default_location_name);
    }
        locationText.setText(cityName); // 显示获取到的城市名
        locationEnabled = true; // 是否开启位置功能
        userCache.isLocationOn = locationEnabled; // 直播间的定位功能
    }

    /**
     * The pool is created on first use and reused after that. onDestroy shuts it down.
     */
    private void startBackgroundTask() { // 在线程池中执行后台任务
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new BackgroundTask(this));
    }

    /**
     * The view's selected state mirrors the flag, so the button shows whether pay mode is on.
     */
    private void togglePayMode() {
        payMode = !payMode;
        payModeView.setSelected(payMode);
    }

    final void resetLocationText() {
        locationText.setText(getResources().getString(R.string.default_location_name));
    }

    /**
     * The RxPermissions instance is created once and kept for later requests. Both fine and coarse
     * location are requested in one call.
     */
    private void requestLocationPermission() {
        if (rxPermissions == null) {
            rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        }
        rxPermissions
                .request("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .subscribe(new VoiceLocationPermissionObserver(this));
    }

    /**
     * An empty or null title stops the launch with a tip. Otherwise the title is saved to the user
     * cache so the next visit shows it again.
     */
    private void startLive() {
        title = titleInput.getText().toString(); // 房间标题
        if (StringUtil.isEmptyOrNull(title)) {
            showTip(getResources().getString(R.string.startshow_tip_no_title));
            return;
        }
        userCache.cacheKaiboTitle = title;
        UserCache.getInstance().saveCache(userCache);

        Intent intent = new Intent(); // 创建新的Intent

        intent.putExtra("MODE2", 1); // 设置模式
        intent.putExtra("GAMEID", gameId); // 设置游戏ID
        intent.putExtra("TITLE", title); // 设置房间标题
        intent.putExtra("ISPAYMODE", payMode);
        intent.putExtra("TAGID", tagId); // 设置标签ID
        intent.putExtra("ROOMPWD", roomPassword); // 设置房间密码
        // This keeps the CITYNAME extra from ever being empty. For example, if no location result
        // has arrived, the default location name is sent.
        if (StringUtil.isEmptyOrNull(cityName)) { // 设置城市名
            // 为空重置默认城市
            cityName = getResources().getString(R.string.default_location_name);
        }
        intent.putExtra("CITYNAME", cityName);
        intent.putExtra("ENABLELOCATION", locationEnabled); // 是否开启位置
        // The button is disabled before launching so that a second tap cannot start another
        // PlayLiveActivity before finish takes effect.
        startButton.setEnabled(false); // 禁用"开播"按钮
        PlayLiveActivity.startFrom(this, intent); // 启动PlayLiveActivity
        finish(); // 关闭当前页面
    }

    /**
     * The flag alternates on each tap: starting from "0", the first tap gives "1" and marks the
     * view selected, and the second tap gives "0" again.
     */
    private void togglePassword() {
        if ("1".equals(roomPassword)) { // 如果密码为1则清空则显示无密码
            roomPassword = "0";
            passwordView.setSelected(false);
            // 改成无密码
        } else {
            roomPassword = "1";
            passwordView.setSelected(true);
            // 改成输入密码
        }
    }

    /**
     * The dialog and its listener are built only once. The room number is set again on every show,
     * so it follows the current userCache.
     */
    private void showGameDialog() { // 展示游戏对话框
        if (gameSelectDialog == null) {
            gameSelectDialog = new GameListDialog(this);
            gameSelectDialog.setSelectListener(new VoiceGameSelectCallback(this));
        }
        gameSelectDialog.setRoomNumber(userCache.usernumber);
        gameSelectDialog.show();
    }

    private void showTagDialog() {// 展示标签对话框
        if (tagInputDialog == null) {
            tagInputDialog = new TagListDialog(this);
            tagInputDialog.setSelectListener(new VoiceTagSelectCallback(this));
        }
        tagInputDialog.show();
    }

    private void hideGame() {//隐藏游戏
        disableGameIcon.setVisibility(View.INVISIBLE);
        addGameText.setText(getResources().getString(R.string.StartShow_txt_5));
        gameId = null;
    }

    /**
     * Shows the location-off text and stores the off state in the cached user object. cityName is
     * kept, so turning location back on shows the last city.
     */
    private void hideLocation() {//隐藏位置
        disableLocationIcon.setVisibility(View.INVISIBLE);
        locationText.setText(getResources().getString(R.string.StartShow_txt_4));
        locationEnabled = false;
        userCache.isLocationOn = locationEnabled;
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        skipView = findViewById(R.id.v_skip_now); //查找一个ID为v_skip_now的View控件

        startButton = (TextView) findViewById(R.id.tv_startshow);//开启按钮
        backgroundView = (ImageView) findViewById(R.id.iv_bg);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        disableLocationIcon = (ImageView) findViewById(R.id.iv_disablelocation);
        disableTagIcon = (ImageView) findViewById(R.id.iv_disabletag);
        locationText = (TextView) findViewById(R.id.tv_location);

        addTagText = (TextView) findViewById(R.id.tv_addtag);//添加标签
        titleInput = (EditText) findViewById(R.id.et_title);//直播间输入标题
        passwordView = (TextView) findViewById(R.id.tv_pwd);

        disableGameIcon = (ImageView) findViewById(R.id.iv_disablegame);
        addGameText = (TextView) findViewById(R.id.tv_addgame);//添加游戏
        payModeView = (TextView) findViewById(R.id.tv_paymode);

    }

    /**
     * The title comes from the first non-empty source: the cached last title, then the TxtCache
     * default, then the string resource. For example, with no cached title and an empty TxtCache
     * default, the resource text is shown.
     */
    @Override
    protected void onInitViews(Bundle savedInstanceState) {// 显示出用户的直播间的数据
        super.onInitViews(savedInstanceState);
        if (userCache == null) {
            userCache = UserCache.getInstance().getCache(); // 获取本地缓存并赋值给userCache
        }
        title = userCache.cacheKaiboTitle; // 直播标题
        if (StringUtil.isEmptyOrNull(title)) { // 如果直播标题为空处理
            TxtCache txtCache = TxtCache.getCache(getApplication()); // 获取TxtCache的本地缓存实例
            title = txtCache.default_kaibo_title; // 使用本地缓存中的默认标题
            if (StringUtil.isEmptyOrNull(title)) { // 如果标题仍为空
                // 使用默认标题
                title = getResources().getString(R.string.default_kaibo_title);
            }
        }
        titleInput.setText(title);
        // The stored on or off choice is restored here, and that also sets locationEnabled.
        if (userCache.isLocationOn) { // 定位开启处理
            showLocation();
        } else {
            hideLocation();
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_startvoiceshow);
    }

    @Override
    protected void onInitListeners(Bundle savedInstanceState) {
        super.onInitListeners(savedInstanceState);
        startButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        addTagText.setOnClickListener(this);// 点击事件监听
        locationText.setOnClickListener(this);
        disableTagIcon.setOnClickListener(this);
        disableLocationIcon.setOnClickListener(this);
        passwordView.setOnClickListener(this);
        disableGameIcon.setOnClickListener(this);
        addGameText.setOnClickListener(this);
        payModeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then the id switch runs. Ids that are not
        // listed do nothing here.
        super.onClick(v);
        switch (v.getId()) { // 关闭语音直播间界面
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_disablegame:
                hideGame();
                break;
            case R.id.iv_disablelocation:// 隐藏位置
                hideLocation();
                break;
            case R.id.iv_disabletag:// 隐藏标签
                hideTag();
                break;
            case R.id.tv_addgame:
                showGameDialog();
                break;
            case R.id.tv_addtag:// 添加标签
                showTagDialog();
                break;
            case R.id.tv_location:// 定位
                showLocation();
                break;
            case R.id.tv_paymode:
                togglePayMode();
                break;
            case R.id.tv_pwd:
                togglePassword();
                break;
            case R.id.tv_startshow:// 开始直播
                startLive();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so the subscribers are already active while
        // anything that call triggers is running.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // shutdown stops new submissions, and shutdownNow then interrupts running work and drops
        // tasks still queued.
        if (executor != null) {
            executor.shutdown();// 关闭线程池
            executor.shutdownNow();// 尝试停止线程，这可能不会处理所有未决任务
        }
        // The bitmap is recycled only if it is not already recycled, and then the holder is
        // released.
        if (bitmapHolder != null) {
            if (bitmapHolder.bitmap != null && !bitmapHolder.bitmap.isRecycled()) {
                // 释放bitmap数据占用的内存
                bitmapHolder.bitmap.recycle();
            }
            bitmapHolder = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any BitmapData posted on the default bus reaches this method while the activity is
     * registered. Missing or recycled bitmaps are skipped, so the ImageView is never given an
     * unusable bitmap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bitmapData) {
        if (bitmapData == null) {
            return;
        }
        if (bitmapData.bitmap == null) {
            return;
        }
        if (bitmapData.bitmap.isRecycled()) {
            return;
        }
        backgroundView.setImageBitmap(bitmapData.bitmap);
    }

    /**
     * A successful result always updates cityName, even when location is off, so it is ready for
     * showLocation. The label changes only while location is on, and a failure resets it to the
     * default name without clearing the city that was known before.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {
        if (result.isSuccess) {
            cityName = result.cityName;
        }
        if (locationEnabled) {
            if (result.isSuccess) {
                locationText.setText(result.cityName);
            } else {
                resetLocationText();
            }
        }
    }

    /**
     * When the skip view exists in the layout, the room starts at once and the background task,
     * the permission request and onSetupDone are all skipped.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (skipView != null) {
            startLive();
            return;
        }
        if (userCache == null) {
            userCache = UserCache.getInstance().getCache();
        }
        startBackgroundTask();
        requestLocationPermission();
        onSetupDone(true);
    }
}
