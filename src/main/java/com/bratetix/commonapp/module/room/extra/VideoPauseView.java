/*
 * Layout that holds one image over the inflated layout_anchor_leave layout and mirrors its own
 * visibility onto that image. Every constructor hides the view through the overridden
 * setVisibility. Its ensureInit call inflates the layout right then, and rootView marks that
 * inflation has happened. setImageBitmap also passes through ensureInit before touching the image.
 */
package com.bratetix.commonapp.module.room.extra;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;

public class VideoPauseView extends RelativeLayout {
    private View rootView;

    private ImageView closeImage;

    // when true, the layout is inflated lazily on first use
    private boolean deferInit = true;

    public VideoPauseView(Context context) {
        super(context);
        if (deferInit) {
            setVisibility(INVISIBLE);
        } else {
            initView();
        }

    }

    public VideoPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (deferInit) {
            setVisibility(INVISIBLE);
        } else {
            initView();
        }
    }

    public VideoPauseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (deferInit) {
            setVisibility(INVISIBLE);
        } else {
            initView();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VideoPauseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (deferInit) {
            setVisibility(INVISIBLE);
        } else {
            initView();
        }
    }

    private void initView() {
        // Assigned before the findViewById and setVisibility steps, so when setVisibility reaches
        // ensureInit again it sees a non-null rootView and returns.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_anchor_leave, this, true);
        closeImage = (ImageView) rootView.findViewById(R.id.iv_videoclose);
        // Only the eager path needs hiding here, since the deferred constructors already called
        // setVisibility.
        if (!deferInit) {
            setVisibility(INVISIBLE);
        }
    }

    /**
     * Any exception from initView is swallowed. When inflation itself threw, rootView stays null
     * and the next call retries, while closeImage stays null and is skipped.
     */
    private void ensureInit() {
        if (rootView == null) {
            try {
                initView();
            } catch (Exception e) {
            }
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        ensureInit();
        if (closeImage != null) {
            closeImage.setImageBitmap(bitmap);
        }

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        ensureInit();
        if (closeImage != null) {
            closeImage.setVisibility(visibility);
        }
    }
}
