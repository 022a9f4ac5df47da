/*
 * Builds a full-screen panel over the push room where the host adjusts a show's cover, tag, game
 * and location, then counts down before handing off to a Listener. prefill copies what the start
 * form chose out of an intent. setActivity supplies the host activity, which the dialogs,
 * permission requests and camera or album launches all need. The dialog callbacks in this package
 * write back into tagId, gameId and the tag and game views. The host forwards its activity results
 * to handleActivityResult so a new cover reaches the listener, and calls release before dropping
 * the panel so no tick or callback outlives it.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.dialog.common.PhotoTypeDialog;
import com.bratetix.commonapp.module.room.dialog.game.GameListDialog;
import com.bratetix.commonapp.module.room.tagpicker.TagListDialog;
import com.bratetix.commonbase.activity.abs.AbsActivity;
import com.bratetix.commonbase.config.AppPaths;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import lib.util.DateUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 开播面板
 * Panel laid over the push room when a started show begins: the cover, tag, game and location of
 * the show, prefilled from the start form, 美颜, and 开始, which counts 3, 2, 1 and then tells its
 * listener. The chosen tag and game are kept in tagId and gameId.
 */
public class AnchorStartHelper extends FrameLayout implements View.OnClickListener {
    /**
     * Passed to the host's startActivityForResult; handleActivityResult tells camera results from
     * album results only by these codes.
     */
    static final int REQUEST_CAMERA = 21;
    static final int REQUEST_ALBUM = 22;
    /**
     * The count shows 3, then each tick decrements and shows 2 and 1, and at 0 calls onCountEnd,
     * so the listener fires about three seconds after 开始.
     */
    private static final int COUNT_FROM = 3;
    private static final long TICK_MS = 1000L;

    /**
     * Package-visible so the tag and game dialog callbacks can set them; null means nothing is
     * chosen, which is what the disable icons set.
     */
    String tagId;
    String gameId;
    ImageView disableTagIcon;// 取消标签
    TextView addTagText;// 添加标签
    ImageView disableGameIcon;// 取消游戏
    TextView addGameText;// 选择游戏
    /**
     * The host screen; tips are shown through it.
     */
    AbsActivity toastHelper;
    /**
     * prefill sets it from ENABLELOCATION, showLocation sets it again, and a denied location
     * permission clears it; the host reads it through isLocationEnabled.
     */
    boolean locationEnabled = true;

    private Activity activity;
    private Listener listener;
    private final View panelView;
    private final ImageView coverView;
    private final TextView locationText;
    private final TextView countView;
    /**
     * Never empty once prefill has run, because it falls back to default_location_name;
     * showLocation writes it back into the text.
     */
    private String cityName;
    /**
     * Named just before the camera starts; the REQUEST_CAMERA result reads it because the camera
     * writes into this file and hands back no path.
     */
    private String cameraPath;
    private int count;
    private boolean beautyOp;
    private RxPermissions rxPermissions;
    private PhotoTypeDialog photoDialog;
    private TagListDialog tagInputDialog;
    private GameListDialog gameSelectDialog;

    /**
     * Runs on this view's message queue. It reposts itself while count stays above 0. At 0 it
     * stops, and after release the listener is null, so reaching 0 then does nothing.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            count--;
            if (count > 0) {
                countView.setText(String.valueOf(count));
                postDelayed(this, TICK_MS);
            } else if (listener != null) {
                listener.onCountEnd();
            }
        }
    };

    public AnchorStartHelper(Context context) {
        super(context);
        // The panel covers the room it is laid over.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Inflating with this view as the root attaches the layout's views directly into this
        // FrameLayout, so the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.layout_anchor_start, this);
        panelView = findViewById(R.id.ll_anchorstart_panel);
        coverView = (ImageView) findViewById(R.id.iv_anchorstart_cover);
        addTagText = (TextView) findViewById(R.id.tv_anchorstart_tag);
        disableTagIcon = (ImageView) findViewById(R.id.iv_anchorstart_disabletag);
        addGameText = (TextView) findViewById(R.id.tv_anchorstart_game);
        disableGameIcon = (ImageView) findViewById(R.id.iv_anchorstart_disablegame);
        locationText = (TextView) findViewById(R.id.tv_anchorstart_location);
        countView = (TextView) findViewById(R.id.tv_anchorstart_count);
        coverView.setOnClickListener(this);
        addTagText.setOnClickListener(this);
        disableTagIcon.setOnClickListener(this);
        addGameText.setOnClickListener(this);
        disableGameIcon.setOnClickListener(this);
        locationText.setOnClickListener(this);
        findViewById(R.id.tv_anchorstart_beauty).setOnClickListener(this);
        findViewById(R.id.tv_anchorstart_start).setOnClickListener(this);
    }

    /**
     * Must be called before any click opens a dialog, a permission request or the camera.
     * toastHelper stays null when the activity is not an AbsActivity.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        if (activity instanceof AbsActivity) {
            toastHelper = (AbsActivity) activity;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public String getTagId() {
        return tagId;
    }

    public String getGameId() {
        return gameId;
    }

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    /**
     * What the start form chose is shown, so it is not asked again; its cover is handed to the
     * listener as one picked here.
     */
    public void prefill(Intent intent) {
        String coverPath = intent.getStringExtra("COVERPATH");
        if (!StringUtil.isEmptyOrNull(coverPath)) {
            coverView.setImageBitmap(BitmapFactory.decodeFile(coverPath));
            // The listener has to be set before prefill runs; otherwise the cover from the start
            // form is shown here but never reported.
            if (listener != null) {
                listener.onCoverPicked(coverPath);
            }
        }
        // An empty TAGID still replaces tagId, but the tag views keep their layout state.
        tagId = intent.getStringExtra("TAGID");
        if (!StringUtil.isEmptyOrNull(tagId)) {
            disableTagIcon.setVisibility(View.VISIBLE);
            addTagText.setText(intent.getStringExtra("TAGNAME"));
        }
        gameId = intent.getStringExtra("GAMEID");
        if (!StringUtil.isEmptyOrNull(gameId)) {
            disableGameIcon.setVisibility(View.VISIBLE);
            addGameText.setText(intent.getStringExtra("GAMENAME"));
        }
        cityName = intent.getStringExtra("CITYNAME");
        if (StringUtil.isEmptyOrNull(cityName)) {
            cityName = getResources().getString(R.string.default_location_name);
        }
        // Defaults to true when the extra is absent. When it is false, the location text keeps its
        // layout text, while cityName is still kept for a later showLocation.
        locationEnabled = intent.getBooleanExtra("ENABLELOCATION", true);
        if (locationEnabled) {
            locationText.setText(cityName);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_anchorstart_cover) {
            showPhotoDialog();
        } else if (id == R.id.tv_anchorstart_tag) {
            showTagDialog();
        } else if (id == R.id.iv_anchorstart_disabletag) {
            // INVISIBLE keeps the icon's layout space, so the text does not shift. The text goes
            // back to the prompt, and getTagId then returns null.
            disableTagIcon.setVisibility(View.INVISIBLE);
            addTagText.setText(getResources().getString(R.string.StartShow_txt_3));
            tagId = null;
        } else if (id == R.id.tv_anchorstart_game) {
            showGameDialog();
        } else if (id == R.id.iv_anchorstart_disablegame) {
            disableGameIcon.setVisibility(View.INVISIBLE);
            addGameText.setText(getResources().getString(R.string.StartShow_txt_5));
            gameId = null;
        } else if (id == R.id.tv_anchorstart_location) {
            showLocation();
        } else if (id == R.id.tv_anchorstart_beauty) {
            // The push room opens its beauty panel.
            EventBus.getDefault().post(new ShowBeautyOpEvent(true));
        } else if (id == R.id.tv_anchorstart_start) {
            countDown();
        }
    }

    /**
     * The panel shows; its 开始 begins the count.
     */
    public void start() {
        // Cancels a running count, so calling start mid-count returns to the panel without
        // onCountEnd firing.
        removeCallbacks(tick);
        countView.setText(null);
        panelView.setVisibility(View.VISIBLE);
    }

    /**
     * The panel gives way to the count from 3; one step a second.
     */
    private void countDown() {
        panelView.setVisibility(View.GONE);
        // Removing the pending tick first means a second tap restarts the count instead of running
        // two ticks that would decrement twice a second.
        removeCallbacks(tick);
        count = COUNT_FROM;
        countView.setText(String.valueOf(count));
        postDelayed(tick, TICK_MS);
    }

    public void release() {
        // After this, a pending tick never runs and no hook is called; StartCountListener calls it
        // before removing the panel.
        removeCallbacks(tick);
        listener = null;
    }

    /**
     * The beauty panel opened from here hides the count until it closes.
     */
    public void startBeautyOp() {
        beautyOp = true;
        // Hides the whole panel, count included, but the tick is not cancelled, so the count keeps
        // running while the beauty panel is open.
        setVisibility(INVISIBLE);
    }

    public void stopBeautyOp() {
        beautyOp = false;
        setVisibility(VISIBLE);
    }

    private RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            // The cast needs the activity set through setActivity to be a FragmentActivity; it is
            // built on first use and then reused.
            rxPermissions = new RxPermissions((FragmentActivity) activity);
        }
        return rxPermissions;
    }

    private void showPhotoDialog() {
        // Each dialog is created once and reused; its callback holds this panel and writes the
        // choice back here.
        if (photoDialog == null) {
            photoDialog = new PhotoTypeDialog(activity);
            photoDialog.setChoiceListener(new ShowActionCallback(this));
        }
        photoDialog.show();
    }

    private void showTagDialog() {
        if (tagInputDialog == null) {
            tagInputDialog = new TagListDialog(activity);
            tagInputDialog.setSelectListener(new ShowTagCallback(this));
        }
        tagInputDialog.show();
    }

    private void showGameDialog() {
        if (gameSelectDialog == null) {
            gameSelectDialog = new GameListDialog(activity);
            gameSelectDialog.setSelectListener(new ShowGameSelectCallback(this));
        }
        // The user's usernumber is passed as the room number every time, before the dialog shows.
        gameSelectDialog.setRoomNumber(UserCache.getInstance().getCache().usernumber);
        gameSelectDialog.show();
    }

    /**
     * Location is shown again; it needs the location permission first.
     */
    private void showLocation() {
        // The flag and text are set before the permission answer arrives;
        // onLocationPermissionDenied undoes them if it is refused.
        locationEnabled = true;
        locationText.setText(cityName);
        getRxPermissions().request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new ShowLocationPermissionObserver(this));
    }

    /**
     * The camera needs its permission first.
     */
    final void openCamera() {
        getRxPermissions().request(Manifest.permission.CAMERA).subscribe(new ShowPermissionObserver(this));
    }

    final void openAlbum() {
        // Does nothing until setActivity has run.
        if (activity != null) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    /**
     * The camera permission was granted: the photo is taken into a file of its own.
     */
    final void onPermissionGranted() {
        if (activity != null) {
            // The current millisecond time gives each shot its own file in tempDir.
            cameraPath = AppPaths.tempDir + DateUtil.getCurrentMS() + ".jpg";
            SysUtil.startCamera(activity, new File(cameraPath), REQUEST_CAMERA);
        }
    }

    final void onLocationPermissionDenied() {
        // isLocationEnabled then reports false, and the text shows the no-location prompt.
        locationEnabled = false;
        locationText.setText(getResources().getString(R.string.StartShow_txt_4));
    }

    /**
     * A photo taken or picked becomes the cover shown here; its file is handed to the listener.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result leaves the current cover and listener untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path;
        if (requestCode == REQUEST_CAMERA) {
            path = cameraPath;
        } else if (requestCode == REQUEST_ALBUM && data != null) {
            // An album result with no data falls to the else branch and is ignored; a uri that
            // resolves to an empty path returns below.
            path = SysUtil.getRealpathFromUri(activity, data.getData());
        } else {
            return;
        }
        if (StringUtil.isEmptyOrNull(path)) {
            return;
        }
        // Decoded at full size on the main thread.
        coverView.setImageBitmap(BitmapFactory.decodeFile(path));
        if (listener != null) {
            listener.onCoverPicked(path);
        }
    }

    /**
     * Both hooks do nothing unless overridden.
     */
    public static class Listener {
        /**
         * Called from the tick once the count reaches 0.
         */
        public void onCountEnd() {
        }

        /**
         * Gets a local file path, either from prefill or from handleActivityResult.
         */
        public void onCoverPicked(String path) {
        }
    }
}
