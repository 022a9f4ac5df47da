/*
 * Shows the other party in a one-to-one video call: avatar, a large photo, name, a hint line, an
 * optional price tip, a hang-up button and, if the layout has one, a camera toggle. The view
 * inflates its layout into itself, is filled from a User through bindUser, and forwards button
 * taps to a CallActionListener. Taps and updateCameraIcon share cameraOn, so a caller can set the
 * state that the next tap flips.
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
 * 1v1视频呼叫视图
 * 布局：RelativeLayout
 * 功能：对方头像、昵称、价格提示、挂断/摄像头按钮
 */
public class OneToOneCallView extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout rootLayout;
    private XfermodeImageView avatarView;
    private TextView nameView;
    private ImageView hangUpButton;
    private ImageView cameraButton;
    private TextView hintView;
    private TextView priceView;
    private TextView pricePreView;
    private ImageView photoView;
    private ImageView defaultView;
    private Bitmap defaultBitmap;
    private LinearLayout tipLayout;

    /**
     * May be null; taps still act locally but are then not reported.
     */
    private CallActionListener listener;
    private boolean receiving = false;
    /**
     * Starts on; each camera tap flips it before the new value is reported.
     */
    private boolean cameraOn = true;

    public OneToOneCallView(Context context) {
        super(context);
        initViews();
    }

    public OneToOneCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OneToOneCallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public OneToOneCallView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so the returned view is this instance and the lookups below search
        // its new children.
        rootLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_1v1_call, this, true);
        avatarView = (XfermodeImageView) rootLayout.findViewById(R.id.iv_avatar);
        nameView = (TextView) rootLayout.findViewById(R.id.tv_name);
        hintView = (TextView) rootLayout.findViewById(R.id.tv_hint);
        hangUpButton = (ImageView) rootLayout.findViewById(R.id.iv_hungup);
        cameraButton = (ImageView) rootLayout.findViewById(R.id.iv_camera);
        priceView = (TextView) rootLayout.findViewById(R.id.tv_price);
        photoView = (ImageView) rootLayout.findViewById(R.id.iv_photo);
        defaultView = (ImageView) rootLayout.findViewById(R.id.iv_default);
        pricePreView = (TextView) rootLayout.findViewById(R.id.tv_price_pre);
        tipLayout = (LinearLayout) rootLayout.findViewById(R.id.tipLL);
        hangUpButton.setOnClickListener(this);
        // The camera button is optional in the layout, so every use of it is null-checked.
        if (cameraButton != null) {
            cameraButton.setOnClickListener(this);
        }
        // The default background is decoded here and released in onViewRemoved.
        defaultBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.oto_default_bg);
        defaultView.setImageBitmap(defaultBitmap);
        // Taps on the view itself also reach onClick, where they match neither id and do nothing.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_hungup) {
            if (listener != null) {
                listener.onHangUp();
            }
        } else if (id == R.id.iv_camera) {
            // Flips the shared state, then redraws the icon and reports it; updateCameraIcon
            // stores the same value again.
            cameraOn = !cameraOn;
            updateCameraIcon(cameraOn);
            if (listener != null) {
                listener.onCameraToggled(cameraOn);
            }
        }
    }

    /**
     * Runs whenever any child is removed, not only on teardown. The default bitmap is released
     * only when the child holding defaultView is removed, after that view stops referencing it.
     */
    @Override
    public void onViewRemoved(android.view.View child) {
        super.onViewRemoved(child);
        if (child == defaultView.getParent() && defaultBitmap != null) {
            defaultView.setImageDrawable(null);
            if (!defaultBitmap.isRecycled()) {
                defaultBitmap.recycle();
            }
            defaultBitmap = null;
        }
    }

    public void bindUser(User user, String price) {
        //绑定用户信息
        ImageLoader.loadAvatar(getContext(), avatarView, ApiUrl.avatarUrl(user.id, user.update_avatar_time));
        // Avatar and photo load from the same URL, built from the user id and the avatar update
        // time.
        ImageLoader.loadImage(getContext(), photoView, ApiUrl.avatarUrl(user.id, user.update_avatar_time));
        nameView.setText(user.nickname);
        if (hintView != null) {
            // The nickname fills the oto_video_hint format string.
            hintView.setText(String.format(getResources().getString(R.string.oto_video_hint), user.nickname));
        }
        // An empty or null price hides the tip with INVISIBLE, which keeps its space in the
        // layout; otherwise the price text is shown.
        if (StringUtil.isEmptyOrNull(price)) {
            tipLayout.setVisibility(INVISIBLE);
        } else {
            tipLayout.setVisibility(VISIBLE);
            priceView.setText(price);
        }
    }

    public void setIsReceive(boolean isReceive) {
        this.receiving = isReceive;
        // Only true changes the price prefix; false leaves whatever text the prefix already has.
        if (isReceive) {
            pricePreView.setText(getResources().getString(R.string.OTO_txt_9_extra));
        }
    }

    /**
     * Stores the state as well as setting the icon, so the next tap flips from this value.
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

    public void setListener(CallActionListener listener) {
        this.listener = listener;
    }

    public interface CallActionListener {
        void onHangUp();

        void onCameraToggled(boolean cameraOn);
    }
}
