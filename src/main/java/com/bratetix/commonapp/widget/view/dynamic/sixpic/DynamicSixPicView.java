/*
 * A ViewGroup that lays out its first six children as square cells, three to a row, sharing the
 * width with a 4dp gap; the class never adds children itself. realDoAction replays the click of
 * the child at a position, so a confirmed tap runs the same click listener the child already has.
 */
package com.bratetix.commonapp.widget.view.dynamic.sixpic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import lib.util.DisplayUtil;

/**
 * Up to six pictures of a dynamic, three to a row. A tap on a paid dynamic first asks through
 * BuyVideoTipDialog: the tapped position waits in pendingAction and runs in realDoAction once the
 * user confirms (SixPicActionCallback).
 */
public class DynamicSixPicView extends ViewGroup {

    private static final int COLUMNS = 3;
    private static final int MAX_COUNT = 6;

    // 等待确认的操作：被点击图片的位置
    int pendingAction = -1;
    private int gap;

    public DynamicSixPicView(Context context) {
        this(context, null);
    }

    public DynamicSixPicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicSixPicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = DisplayUtil.dip2px(4, context);
    }

    /**
     * Runs the click of the picture at the given position, then clears the pending one.
     */
    void realDoAction(int action) {
        // Cleared before the click runs, so a click handler that asks for confirmation again can
        // store a new pending position.
        pendingAction = -1;
        View child = getChildAt(action);
        // A position outside the children, -1 included, gives null and does nothing.
        if (child != null) {
            child.callOnClick();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = (width - gap * (COLUMNS - 1)) / COLUMNS;
        int count = Math.min(getChildCount(), MAX_COUNT);
        // Example: 5 children give 2 rows, and 8 children are capped at 6, which is also 2 rows.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // With a width of 300 and a gap of 12 the cell is 92, so 2 rows give 2 * 92 + 12 = 196.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = Math.min(getChildCount(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Cells are square, so the measured width serves for both sides.
            int size = child.getMeasuredWidth();
            int left = (i % COLUMNS) * (size + gap);
            int top = (i / COLUMNS) * (size + gap);
            child.layout(left, top, left + size, top + size);
        }
        // Pictures past the sixth are not shown.
        for (int i = count; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, 0, 0);
        }
    }
}
