/*
 * A HorizontalScrollView that ignores user touches: it installs itself as its own touch listener
 * in every constructor, and that listener consumes every event.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class UnScrollHorizontal extends HorizontalScrollView implements View.OnTouchListener {


    public UnScrollHorizontal(Context context) {
        super(context);
        setupTouchListener();
    }

    public UnScrollHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchListener();
    }

    public UnScrollHorizontal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupTouchListener();
    }

    public UnScrollHorizontal(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupTouchListener();
    }

    private void setupTouchListener() {
        setOnTouchListener(this);
    }

    /**
     * Interception behaves as in HorizontalScrollView, but intercepted gestures then end in
     * onTouch and are consumed there.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }


    /**
     * Returning true while the view is enabled stops View from passing the event to onTouchEvent,
     * so drags never scroll it. Scrolling from code is unaffected.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
