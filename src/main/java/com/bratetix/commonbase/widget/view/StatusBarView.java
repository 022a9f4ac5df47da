/*
 * Vertical layout holding two placeholder strips, a status strip and an extra strip. Both have
 * zero height until setHeightAndColor sizes them and paints the view's background according to a
 * mode read from XML. The attribute constructors read attributes before initViews because
 * initViews consults needFore. The one-argument constructor skips that read, which leaves
 * needExtra and needFore false and the mode normal.
 */
package com.bratetix.commonbase.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bratetix.commonbase.R;

public class StatusBarView extends LinearLayout {
    private View statusPlaceholder;
    private View extraPlaceholder;

    /**
     * 1 keeps the caller's color, 2 forces black, and any other value leaves the background
     * unchanged.
     */
    int mode = MODE_NORMAL;

    private static final int MODE_NORMAL = 1;
    private static final int MODE_DARK = 2;
    private static final int MODE_NONE = 3;

    private boolean needExtra;
    private boolean needFore;

    public StatusBarView(Context context) {
        super(context);
        initViews();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Only defStyleAttr is forwarded; 0 is passed in place of defStyleRes, so the
        // four-argument constructor's style resource does not reach these attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StatusBarView, defStyleAttr, 0);
        mode = a.getInteger(R.styleable.StatusBarView_sbv_mode, MODE_NORMAL);
        // Both flags default to true when the attribute is absent.
        needExtra = a.getBoolean(R.styleable.StatusBarView_sbv_need_extra, true);
        needFore = a.getBoolean(R.styleable.StatusBarView_sbv_need_fore, true);
        a.recycle();
    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        statusPlaceholder = new View(getContext());
        // Each strip starts at full width and zero height, so the view takes no space until it is
        // sized.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0);
        // A foreground on a plain View needs API 23. Below that, or with needFore off, the status
        // strip gets no overlay.
        if (Build.VERSION.SDK_INT >= 23 && needFore) {
            statusPlaceholder.setForeground(getResources().getDrawable(R.color.base_statusbar_foreground));
        }
        statusPlaceholder.setBackgroundColor(getResources().getColor(R.color.transparent));
        addView(statusPlaceholder, params);
        extraPlaceholder = new View(getContext());
        extraPlaceholder.setBackgroundColor(getResources().getColor(R.color.transparent));
        addView(extraPlaceholder, params);
    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Example: color red, statuHeight 60 and extraHeight 40 with needExtra give a 60px strip above
     * a 40px strip, 100px in total, painted red in normal mode or black in dark mode. With
     * needExtra false, the extra strip collapses to 0.
     */
    public void setHeightAndColor(int color, int statuHeight, int extraHeight) {
        ViewGroup.LayoutParams params = statusPlaceholder.getLayoutParams();
        params.height = statuHeight;
        statusPlaceholder.setLayoutParams(params);
        params = extraPlaceholder.getLayoutParams();
        if (needExtra) {
            params.height = extraHeight;
        } else {
            params.height = 0;
        }
        extraPlaceholder.setLayoutParams(params);
        // Mode 3 or any unknown value keeps whatever background the view already has.
        boolean apply = true;
        switch (mode) {
            case MODE_NORMAL:
                //不改变本地设置颜色
                break;
            case MODE_DARK:
                color = Color.BLACK;
                break;
            default:
                apply = false;
                break;
        }
        if (apply) {
            setBackgroundColor(color);
        }
    }
}
