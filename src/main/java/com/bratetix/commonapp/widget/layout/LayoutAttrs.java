/*
 * Plain holder for layout options parsed from the AttrLinearLayout styleable. readAttributes fills
 * every field in one pass from a TypedArray, and the getters only return stored values. An
 * attribute left unset gets the default passed to its getter call, and hasAttrs tells whether
 * parsing happened at all.
 */
package com.bratetix.commonapp.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;

public class LayoutAttrs {

    public static final int MODE_START = 0;
    public static final int MODE_END = 1;
    public static final int ALIGN_START = 0;
    public static final int ALIGN_END = 1;
    public static final int GRAVITY_START = 0;
    public static final int GRAVITY_END = 1;


    private boolean clickable;
    private boolean fillParent;
    private boolean autoHide;
    private int gravity;//左右
    private int alignment;//上下
    private int layoutMode;
    private float ratio;
    private int maxCount;
    /**
     * Starts at 1, so a code-built layout that never calls readAttributes still reports a minimum
     * of one; the other fields start at zero or false.
     */
    private int minCount = 1;
    private int spanCount;
    private int widthLimit;
    private int heightLimit;
    private int orientation;
    private boolean attrsRead;

    public void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The TypedArray must be recycled before returning, so every value is copied into a field
        // first and nothing reads the array afterwards.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AttrLinearLayout, defStyleAttr, 0);
        // Styleable indices of the AttrLinearLayout attributes
        gravity = a.getInteger(9, GRAVITY_START);
        orientation = a.getInteger(1, LinearLayout.HORIZONTAL);

        layoutMode = a.getInteger(10, MODE_START);
        spanCount = a.getInteger(3, 3);
        alignment = a.getInteger(7, ALIGN_END);
        maxCount = a.getInteger(6, 9);
        minCount = a.getInteger(12, 1);
        ratio = a.getFloat(11, -1);
        clickable = a.getBoolean(0, false);
        autoHide = a.getBoolean(2, false);
        fillParent = a.getBoolean(8, false);
        // Dimensions are converted to whole pixels for the current display. A missing width limit
        // yields -1 and a missing height limit yields 0.
        widthLimit = a.getDimensionPixelSize(5, -1);
        heightLimit = a.getDimensionPixelSize(4, 0);
        a.recycle();
        attrsRead = true;
    }

    private void init() {
    }


    public int getOrientation() {
        return orientation;
    }

    public boolean isFillParent() {
        return fillParent;
    }

    public boolean isAutoHide() {
        return autoHide;
    }

    public boolean isClickable() {
        return clickable;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public int getHeightLimit() {
        return heightLimit;
    }

    public int getWidthLimit() {
        return widthLimit;
    }

    public int getGravity() {
        return gravity;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    /**
     * Zero counts as a ratio. After parsing, only the -1 default marks the ratio as absent, while
     * an instance that was never parsed holds 0 and reports true.
     */
    public boolean hasRatio() {
        return ratio >= 0;
    }

    public float getRatio() {
        return this.ratio;
    }

    public int getMaxCount(){
        return maxCount;
    }

    public int getMinPicCount() {
        return minCount;
    }

    /**
     * True once readAttributes has run, i.e. the layout was built from XML.
     */
    public boolean hasAttrs() {
        return attrsRead;
    }

    public int getAlignment() {
        return alignment;
    }
}
