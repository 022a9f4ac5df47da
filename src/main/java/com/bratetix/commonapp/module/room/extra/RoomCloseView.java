/*
 * Layout that shows a close image and a leave label, and reports taps on the label to a
 * CloseListener. Each constructor calls setVisibility(INVISIBLE). Because the override calls
 * ensureInit, the layout is inflated during construction, not on first use. ensureInit inflates
 * only while rootView is still null. Visibility set on this view is copied onto the close image.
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
import android.widget.TextView;

import com.bratetix.commonapp.R;

public class RoomCloseView extends RelativeLayout implements View.OnClickListener {
    private View rootView;

    private ImageView closeImage;
    private TextView leaveText;
    private CloseListener listener;

    // when true, the layout is inflated lazily on first use
    private boolean deferInit = true;

    /**
     * The default no-op onLeave lets callers override it only when they need it.
     */
    public static class CloseListener {
        public void onLeave() {
        }
    }

    public RoomCloseView(Context context) {
        super(context);
        if (deferInit) {
            setVisibility(INVISIBLE);
        } else {
            initView();
        }

    }

    public RoomCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (deferInit) {
            setVisibility(INVISIBLE);
        } else {
            initView();
        }
    }

    public RoomCloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (deferInit) {
            setVisibility(INVISIBLE);
        } else {
            initView();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RoomCloseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (deferInit) {
            setVisibility(INVISIBLE);
        } else {
            initView();
        }
    }

    private void initView() {
        // rootView is assigned first, so the setVisibility call below re-enters ensureInit without
        // inflating a second time.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_close, this, true);
        closeImage = (ImageView) rootView.findViewById(R.id.iv_videoclose);
        leaveText = (TextView) rootView.findViewById(R.id.tv_leave);
        // On the eager path the constructor has not hidden the view yet, so it is hidden here.
        if (!deferInit) {
            setVisibility(INVISIBLE);
        }
        leaveText.setOnClickListener(this);
    }

    /**
     * Exceptions from initView are dropped. If inflation threw, rootView stays null and the next
     * call tries again, and callers check closeImage for null before using it.
     */
    private void ensureInit() {
        if (rootView == null) {
            try {
                initView();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_leave) {
            if (listener != null) {
                listener.onLeave();
            }
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        ensureInit();
        if (closeImage != null) {
            closeImage.setImageBitmap(bitmap);
        }

    }

    public void setListener(CloseListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Runs after super, so the view's own visibility changes even if inflation fails.
        ensureInit();
        if (closeImage != null) {
            closeImage.setVisibility(visibility);
        }
    }
}
