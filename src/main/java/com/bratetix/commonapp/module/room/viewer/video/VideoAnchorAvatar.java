/*
 * Builds a vertical LinearLayout in code, with a square avatar image on top and a half-size action
 * image below it. Taps on each are forwarded to an optional AvatarListener, which can be set or
 * replaced at any time. Taps before a listener is set are ignored. The page loads the picture
 * through getAvatarView.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;

/**
 * The anchor's avatar on a video page, with the action button (follow) beside it.
 */
public class VideoAnchorAvatar extends LinearLayout {
    private final ImageView avatarView;
    private final ImageView actionView;
    /**
     * Null until setListener is called, and both click handlers check it on every tap.
     */
    private AvatarListener listener;

    /**
     * The methods do nothing by default, so a listener overrides only the taps it needs.
     */
    public static class AvatarListener {
        public void onAvatarClick() {
        }

        public void onAvatarAction() {
        }
    }

    public VideoAnchorAvatar(Context context) {
        // Chains to the two-argument constructor, so both paths build the same children.
        this(context, null);
    }

    public VideoAnchorAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 48 dp in pixels. At density 2.0 this is 96 px for the avatar and 48 px for the action
        // image. The cast drops any fraction; at 1.5, 48 × 1.5 gives 72.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        avatarView = new ImageView(context);
        actionView = new ImageView(context);
        addView(avatarView, new LayoutParams(size, size));
        addView(actionView, new LayoutParams(size / 2, size / 2));
        // The action image starts with the follow_no drawable, and nothing in this class changes
        // it.
        actionView.setImageResource(R.drawable.follow_no);
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAvatarClick();
                }
            }
        });
        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAvatarAction();
                }
            }
        });
    }

    public void setListener(AvatarListener listener) {
        this.listener = listener;
    }

    /**
     * The avatar picture, for the page to load the anchor's avatar into.
     */
    public ImageView getAvatarView() {
        return avatarView;
    }
}
