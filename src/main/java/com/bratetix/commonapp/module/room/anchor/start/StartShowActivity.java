/*
 * Collects a video show's settings and starts the push room through PlayLiveActivity with them as
 * intent extras, under the keys that AnchorStartHelper.prefill reads back. The base-class hooks
 * look up the views, fill in the title and the location state, and wire every clickable view to
 * onClick. afterOnCreate starts a background cover load and a location permission request. Results
 * arrive on the main thread through EventBus: a BitmapData sets the background and a
 * LocationResult sets the city. The tag, game and photo dialogs call back into the package-visible
 * fields and the camera and album methods. startLive checks the title, saves it, packs the extras
 * and closes the form.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.amap.LocationHelper;
import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.dialog.common.PhotoTypeDialog;
import com.bratetix.commonapp.module.room.PlayLiveActivity;
import com.bratetix.commonapp.module.room.dialog.game.GameListDialog;
import com.bratetix.commonapp.module.room.tagpicker.TagListDialog;
import com.bratetix.commonapp.navigation.StartGameShowLauncher;
import com.bratetix.commonbase.config.AppPaths;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DateUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开播准备页(视频)
 * Start screen for a video live show: title, tag, game, password flag, pay mode, location and a
 * cover photo, then hands them to PlayLiveActivity, which opens the push room. Its two tabs open
 * the voice show's and the game show's start forms instead.
 */
public class StartShowActivity extends BaseStartShowActivity {
    /**
     * onActivityResult matches on these codes to tell an album pick from a camera shot.
     */
    static final int REQUEST_CAMERA = 11;
    static final int REQUEST_ALBUM = 12;

    /**
     * Set by the dialog callbacks and sent as GAMEID and TAGID; null means none, which is what the
     * disable icons restore.
     */
    String gameId;
    String tagId;
    /**
     * Password flag: "1" asks the room for a password, "0" or "" means none.
     */
    String roomPassword = "0";
    /**
     * Flipped by the pay mode view and sent as ISPAYMODE.
     */
    boolean payMode;
    /**
     * If it still holds a live bitmap at onDestroy, that bitmap is recycled and the field is
     * dropped.
     */
    BitmapData bitmapHolder;

    ImageView disableTagIcon;// 取消标签
    TextView addTagText;// 添加标签
    ImageView disableGameIcon;// 取消游戏
    TextView addGameText;// 添加游戏
    private ImageView disableLocationIcon;// 取消定位
    private TextView locationText;// 定位内容
    private EditText titleInput;// 标题输入框
    private TextView startButton;// 开始直播按钮
    private ImageView backgroundView;// 背景/封面
    private ImageView closeButton;
    private TextView passwordView;
    private TextView payModeView;

    /**
     * Replaced only by a successful LocationResult; showLocation and startLive fill in the default
     * name while it is empty.
     */
    private String cityName;
    private String cameraPath;// 拍照的封面文件
    /**
     * Stays null when no photo was taken or picked, so COVERPATH is null and the panel skips the
     * cover.
     */
    private String coverPath;// 选中的封面文件
    /**
     * Kept equal to userCache.isLocationOn by showLocation and hideLocation.
     */
    private boolean locationEnabled = true;
    private UserCache userCache;
    private ExecutorService executor;
    private RxPermissions rxPermissions;
    private GameListDialog gameSelectDialog;
    private TagListDialog tagInputDialog;
    private PhotoTypeDialog photoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered ahead of super.onCreate, so any BitmapData or LocationResult posted by work
        // started during creation finds this subscriber; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_startshow);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        startButton = (TextView) findViewById(R.id.tv_startshow);
        backgroundView = (ImageView) findViewById(R.id.iv_bg);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        disableLocationIcon = (ImageView) findViewById(R.id.iv_disablelocation);
        disableTagIcon = (ImageView) findViewById(R.id.iv_disabletag);
        locationText = (TextView) findViewById(R.id.tv_location);
        addTagText = (TextView) findViewById(R.id.tv_addtag);
        titleInput = (EditText) findViewById(R.id.et_title);
        passwordView = (TextView) findViewById(R.id.tv_pwd);
        disableGameIcon = (ImageView) findViewById(R.id.iv_disablegame);
        addGameText = (TextView) findViewById(R.id.tv_addgame);
        payModeView = (TextView) findViewById(R.id.tv_paymode);
    }

    /**
     * The title comes from the user cache, then the text cache default, then the string resource.
     */
    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        userCache = UserCache.getInstance().getCache();
        String title = userCache.cacheKaiboTitle;
        if (StringUtil.isEmptyOrNull(title)) {
            title = TxtCache.getCache(getApplication()).default_kaibo_title;
            if (StringUtil.isEmptyOrNull(title)) {
                title = getResources().getString(R.string.default_kaibo_title);
            }
        }
        titleInput.setText(title);
        // The last on or off choice comes from the user cache. Toggling it here only changes the
        // cached object, which is saved when startLive calls saveCache.
        if (userCache.isLocationOn) {
            showLocation();
        } else {
            hideLocation();
        }
    }

    @Override
    protected void onInitListeners(Bundle savedInstanceState) {
        super.onInitListeners(savedInstanceState);
        startButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        backgroundView.setOnClickListener(this);
        addTagText.setOnClickListener(this);
        locationText.setOnClickListener(this);
        disableTagIcon.setOnClickListener(this);
        disableLocationIcon.setOnClickListener(this);
        passwordView.setOnClickListener(this);
        disableGameIcon.setOnClickListener(this);
        addGameText.setOnClickListener(this);
        payModeView.setOnClickListener(this);
        findViewById(R.id.tv_voiceshow).setOnClickListener(this);
        findViewById(R.id.tv_gameshow).setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (executor == null) {
            // Created once; onDestroy's shutdownNow interrupts the loader if it is still running.
            executor = Executors.newCachedThreadPool();
        }
        // The background is loaded off the main thread, and the picture arrives through
        // onLoadBitmap.
        executor.submit(new BackgroundBitmapLoader(this));
        rxPermissions = new RxPermissions(this);
        // Permission is asked at once on open, not only when the location text is tapped.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new LocationPermissionObserver(this));
        onSetupDone(true);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first, before this screen's ids are matched.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.tv_startshow) {
            startLive();
        } else if (id == R.id.iv_bg) {
            showPhotoDialog();
        } else if (id == R.id.tv_addtag) {
            showTagDialog();
        } else if (id == R.id.iv_disabletag) {
            disableTagIcon.setVisibility(View.INVISIBLE);
            addTagText.setText(getResources().getString(R.string.StartShow_txt_3));
            tagId = null;
        } else if (id == R.id.tv_addgame) {
            showGameDialog();
        } else if (id == R.id.iv_disablegame) {
            disableGameIcon.setVisibility(View.INVISIBLE);
            addGameText.setText(getResources().getString(R.string.StartShow_txt_5));
            gameId = null;
        } else if (id == R.id.tv_location) {
            showLocation();
            // The city is shown before the permission answer; PermissionGrantObserver handles the
            // outcome.
            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(new PermissionGrantObserver(this));
        } else if (id == R.id.iv_disablelocation) {
            hideLocation();
        } else if (id == R.id.tv_pwd) {
            // "1" becomes "0", and anything else, including an empty string, becomes "1"; the
            // view's selected state then mirrors "1".
            roomPassword = "1".equals(roomPassword) ? "0" : "1";
            passwordView.setSelected("1".equals(roomPassword));
        } else if (id == R.id.tv_paymode) {
            payMode = !payMode;
            payModeView.setSelected(payMode);
        } else if (id == R.id.tv_voiceshow) {
            // Finishing hands the screen over to the voice form rather than leaving this one
            // beneath it.
            startActivity(new Intent(this, StartVoiceShowActivity.class));
            finish();
        } else if (id == R.id.tv_gameshow) {
            // The game form is launched with no extras.
            new StartGameShowLauncher().launch(this, null);
            finish();
        }
    }

    /**
     * Refuses an empty title; the title is kept in the user cache for the next show. The button is
     * disabled so a second tap cannot open the room twice.
     */
    final void startLive() {
        String title = titleInput.getText().toString();
        if (StringUtil.isEmptyOrNull(title)) {
            showTip(getResources().getString(R.string.startshow_tip_no_title));
            return;
        }
        // Saving here also persists any isLocationOn change made on this screen.
        userCache.cacheKaiboTitle = title;
        UserCache.getInstance().saveCache(userCache);
        if (StringUtil.isEmptyOrNull(cityName)) {
            cityName = getResources().getString(R.string.default_location_name);
        }
        Intent intent = new Intent();
        intent.putExtra("MODE2", 0);
        intent.putExtra("GAMEID", gameId);
        intent.putExtra("TITLE", title);
        intent.putExtra("ISPAYMODE", payMode);
        intent.putExtra("TAGID", tagId);
        // The view text is sent even when nothing is chosen, so these can carry the prompt text;
        // the panel shows them only when TAGID or GAMEID is set.
        intent.putExtra("TAGNAME", addTagText.getText().toString());
        intent.putExtra("GAMENAME", addGameText.getText().toString());
        intent.putExtra("ROOMPWD", roomPassword);
        intent.putExtra("CITYNAME", cityName);
        intent.putExtra("ENABLELOCATION", locationEnabled);
        intent.putExtra("COVERPATH", coverPath);
        // Coordinates are added only when location is on and the last fix succeeded; otherwise the
        // LOCATION_LAT and LOCATION_LNG extras are absent.
        LocationResult location = LocationHelper.getLastResult();
        if (locationEnabled && location != null && location.isSuccess) {
            intent.putExtra("LOCATION_LAT", location.lat);
            intent.putExtra("LOCATION_LNG", location.lng);
        }
        startButton.setEnabled(false);
        // PlayLiveActivity opens the push room with these extras.
        PlayLiveActivity.startFrom(this, intent);
        finish();
    }

    private void showLocation() {
        disableLocationIcon.setVisibility(View.VISIBLE);
        if (StringUtil.isEmptyOrNull(cityName)) {
            cityName = getResources().getString(R.string.default_location_name);
        }
        locationText.setText(cityName);
        locationEnabled = true;
        // Changes the cached object only; it is written out when startLive saves the cache.
        userCache.isLocationOn = true;
    }

    private void hideLocation() {
        disableLocationIcon.setVisibility(View.INVISIBLE);
        locationText.setText(getResources().getString(R.string.StartShow_txt_4));
        locationEnabled = false;
        userCache.isLocationOn = false;
    }

    final void onLocationPermissionDenied() {
        // Only the text changes: locationEnabled and the disable icon stay as they were.
        locationText.setText(getResources().getString(R.string.default_location_name));
    }

    final void startLocation() {
        LocationHelper.postLocationStatus();
    }

    private void showGameDialog() {
        if (gameSelectDialog == null) {
            // Each dialog is built once and reused; its callback writes the choice back into this
            // activity.
            gameSelectDialog = new GameListDialog(this);
            gameSelectDialog.setSelectListener(new GameSelectCallback(this));
        }
        // The user's usernumber is passed as the room number every time, before the dialog shows.
        gameSelectDialog.setRoomNumber(userCache.usernumber);
        gameSelectDialog.show();
    }

    private void showTagDialog() {
        if (tagInputDialog == null) {
            tagInputDialog = new TagListDialog(this);
            tagInputDialog.setSelectListener(new TitleSelectCallback(this));
        }
        tagInputDialog.show();
    }

    private void showPhotoDialog() {
        if (photoDialog == null) {
            photoDialog = new PhotoTypeDialog(this);
            photoDialog.setChoiceListener(new StartShowActionCallback(this));
        }
        photoDialog.show();
    }

    final void openCamera() {
        // The current millisecond time gives each shot its own file, which the REQUEST_CAMERA
        // result reads back.
        cameraPath = AppPaths.tempDir + DateUtil.getCurrentMS() + ".jpg";
        SysUtil.startCamera(this, new File(cameraPath), REQUEST_CAMERA);
    }

    final void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * The chosen photo is shown as the cover of the show; its file goes with the start (COVERPATH).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // The album image is shown straight from its uri. coverPath can still end up null if the
        // uri does not resolve to a file path.
        if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            backgroundView.setImageURI(data.getData());
            coverPath = SysUtil.getRealpathFromUri(this, data.getData());
        } else if (requestCode == REQUEST_CAMERA) {
            // The camera writes the photo into cameraPath and may hand back no data.
            backgroundView.setImageBitmap(BitmapFactory.decodeFile(cameraPath));
            coverPath = cameraPath;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bitmapData) {
        // A null, missing or already recycled bitmap is ignored, so a bitmap recycled in onDestroy
        // is never drawn.
        if (bitmapData == null || bitmapData.bitmap == null || bitmapData.bitmap.isRecycled()) {
            return;
        }
        backgroundView.setImageBitmap(bitmapData.bitmap);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {
        // A failed result keeps the previous city. The text shows the default name only while
        // location is on; otherwise the no-location prompt stays.
        if (result.isSuccess) {
            cityName = result.cityName;
        }
        if (locationEnabled) {
            locationText.setText(result.isSuccess ? result.cityName
                    : getResources().getString(R.string.default_location_name));
        }
    }

    @Override
    protected void onDestroy() {
        if (executor != null) {
            // The loader is stopped first, so it cannot hand over a bitmap after this point.
            executor.shutdownNow();
        }
        // The bitmap is recycled only while still live; the holder is then dropped before
        // unregistering.
        if (bitmapHolder != null && bitmapHolder.bitmap != null && !bitmapHolder.bitmap.isRecycled()) {
            bitmapHolder.bitmap.recycle();
        }
        bitmapHolder = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
