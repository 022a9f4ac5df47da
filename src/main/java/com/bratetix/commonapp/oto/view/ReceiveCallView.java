/*
 * Shows an incoming one-to-one video call: the caller's avatar and photo, name, a hint line, an
 * optional price tip, and hang-up, answer and optional camera buttons. The layout is inflated into
 * the view itself and filled by bindUser, and taps go to a ReceiveCallListener. Taps and
 * updateCameraIcon share cameraOn, so the next tap flips whichever state was last shown.
 */
package com.bratetix.commonapp.oto.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.BitmapUtil;
import lib.util.StringUtil;

/**
 * 1v1视频来电视图
 * 布局：RelativeLayout
 * 功能：对方头像、昵称、价格提示、挂断/摄像头/接听按钮
 */
public class ReceiveCallView extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout rootLayout;
    private XfermodeImageView avatarView;
    private TextView nameView;
    private TextView hintView;
    private TextView priceView;
    private TextView pricePreView;
    private ImageView hangUpButton;
    private ImageView cameraButton;
    private ImageView answerButton;
    private ImageView photoView;
    private ImageView defaultView;
    private Bitmap defaultBitmap;
    private LinearLayout tipLayout;

    /**
     * While this is null every tap is ignored, including the camera toggle, so the icon and state
     * stay unchanged.
     */
    private ReceiveCallListener listener;
    private boolean calling = false;
    private boolean cameraOn = true;

    public ReceiveCallView(Context context) {
        super(context);
        initViews();
    }

    public ReceiveCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ReceiveCallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ReceiveCallView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so the returned view is this instance and the lookups search its
        // new children.
        rootLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_1v1_receive, this, true);
        hintView = (TextView) rootLayout.findViewById(R.id.tv_hint);
        avatarView = (XfermodeImageView) rootLayout.findViewById(R.id.iv_avatar);
        nameView = (TextView) rootLayout.findViewById(R.id.tv_name);
        hangUpButton = (ImageView) rootLayout.findViewById(R.id.iv_hungup);
        answerButton = (ImageView) rootLayout.findViewById(R.id.iv_jietong);
        photoView = (ImageView) rootLayout.findViewById(R.id.iv_photo);
        defaultView = (ImageView) rootLayout.findViewById(R.id.iv_default);
        priceView = (TextView) rootLayout.findViewById(R.id.tv_price);
        pricePreView = (TextView) rootLayout.findViewById(R.id.tv_price_pre);
        cameraButton = (ImageView) rootLayout.findViewById(R.id.iv_camera);
        tipLayout = (LinearLayout) rootLayout.findViewById(R.id.tipLL);
        hangUpButton.setOnClickListener(this);
        answerButton.setOnClickListener(this);
        // The camera button may be absent from the layout, so each use of it is null-checked.
        if (cameraButton != null) {
            cameraButton.setOnClickListener(this);
        }
        // Decoded here and released in onViewRemoved.
        defaultBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.oto_default_bg);
        defaultView.setImageBitmap(defaultBitmap);
        // Taps on the view itself also reach onClick, where no case matches.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            switch (v.getId()) {
                case R.id.iv_jietong:
                    listener.onAnswer();
                    break;
                case R.id.iv_hungup:
                    listener.onHangUp();
                    break;
                case R.id.iv_camera:
                    // Flips the state before redrawing the icon and reporting the new value.
                    cameraOn = !cameraOn;
                    updateCameraIcon(cameraOn);
                    if (listener != null) {
                        listener.onCameraToggled(cameraOn);
                    }
                    break;
            }
        }
    }

    @Override
    public void onViewRemoved(android.view.View child) {
        super.onViewRemoved(child);
        // Removing any child releases the bitmap; once it is null, later removals skip this block.
        if (defaultBitmap != null) {
            if (!defaultBitmap.isRecycled()) {
                defaultBitmap.recycle();
            }
            defaultBitmap = null;
        }
    }

    public void bindUser(User user, String price) {
        //绑定用户信息
        ImageLoader.loadAvatar(getContext(), avatarView, ApiUrl.avatarUrl(user.id, user.update_avatar_time));
        // Avatar and photo use the same URL, built from the user id and the avatar update time.
        ImageLoader.loadImage(getContext(), photoView, ApiUrl.avatarUrl(user.id, user.update_avatar_time));
        nameView.setText(user.nickname);
        if (hintView != null) {
            // The nickname fills the oto_video_calling_hint format string.
            hintView.setText(String.format(getResources().getString(R.string.oto_video_calling_hint), user.nickname));
        }
        // An empty or null price hides the tip with INVISIBLE, keeping its space; otherwise the
        // price is shown.
        if (StringUtil.isEmptyOrNull(price)) {
            tipLayout.setVisibility(INVISIBLE);
        } else {
            tipLayout.setVisibility(VISIBLE);
            priceView.setText(price);
        }
    }

    public void setIsCall(boolean isCall) {
        this.calling = isCall;
        // Only true sets the price prefix; false leaves the existing text.
        if (isCall) {
            pricePreView.setText(getResources().getString(R.string.OTO_txt_9));
        }
    }

    /**
     * Stores the state together with the icon, so the next tap toggles from it.
     */
    public void updateCameraIcon(boolean cameraOn) {
        this.cameraOn = cameraOn;
        if (cameraButton != null) {
            if (cameraOn) {
                cameraButton.setImageResource(R.drawable.ic_1v1_camera);
            } else {
                cameraButton.setImageResource(R.drawable.ic_1v1_camera_off);
            }
        }
    }

    public void setListener(ReceiveCallListener listener) {
        this.listener = listener;
    }

    public interface ReceiveCallListener {
        void onHangUp();

        void onAnswer();

        void onCameraToggled(boolean cameraOn);
    }
}
