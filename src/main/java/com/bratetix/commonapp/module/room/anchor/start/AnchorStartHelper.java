package com.bratetix.commonapp.module.room.anchor.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonbase.activity.abs.AbsActivity;

/**
 * 开播倒计时
 * Panel laid over the push room when a started show begins: counts 3, 2, 1 and then tells its
 * listener. It also answers the start-panel pickers (photo, tag, game, permissions) of the room:
 * the chosen tag and game are kept in tagId and gameId; their labels only change when bound.
 */
public class AnchorStartHelper extends FrameLayout {
    static final int REQUEST_CAMERA = 21;
    static final int REQUEST_ALBUM = 22;
    private static final int COUNT_FROM = 3;
    private static final long TICK_MS = 1000L;

    String tagId;
    String gameId;
    ImageView disableTagIcon;
    TextView addTagText;
    ImageView disableGameIcon;
    TextView addGameText;
    /**
     * The host screen; tips are shown through it.
     */
    AbsActivity toastHelper;
    boolean locationEnabled = true;

    private Activity activity;
    private Listener listener;
    private final TextView countView;
    private int count;
    private boolean beautyOp;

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
        countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 80);
        countView.setTextColor(0xFFFFFFFF);
        addView(countView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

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

    /**
     * Starts the count from 3; one step a second.
     */
    public void start() {
        removeCallbacks(tick);
        count = COUNT_FROM;
        countView.setText(String.valueOf(count));
        postDelayed(tick, TICK_MS);
    }

    public void release() {
        removeCallbacks(tick);
        listener = null;
    }

    /**
     * The beauty panel opened from here hides the count until it closes.
     */
    public void startBeautyOp() {
        beautyOp = true;
        setVisibility(INVISIBLE);
    }

    public void stopBeautyOp() {
        beautyOp = false;
        setVisibility(VISIBLE);
    }

    final void openCamera() {
        if (activity != null) {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        }
    }

    final void openAlbum() {
        if (activity != null) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    /**
     * The camera permission was granted: the photo is taken.
     */
    final void onPermissionGranted() {
        openCamera();
    }

    final void onLocationPermissionDenied() {
        locationEnabled = false;
    }

    /**
     * A photo taken or picked for the cover is handed to the listener.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || listener == null) {
            return;
        }
        if (requestCode == REQUEST_ALBUM || requestCode == REQUEST_CAMERA) {
            listener.onCoverPicked(data);
        }
    }

    /**
     * Both hooks do nothing unless overridden.
     */
    public static class Listener {
        public void onCountEnd() {
        }

        public void onCoverPicked(Intent data) {
        }
    }
}
