/*
 * Hosts a full-screen message panel whose content slides horizontally over a background image.
 * Callers move the content with moveContent during a drag and finish with animateContent. A target
 * of 0 leaves the panel open; any other target hides it and calls Listener.onHide when the
 * animation ends. Touches on touchView are recorded, classified once per gesture into a direction
 * and forwarded to the content layout, so the inner list still scrolls. A rightward swipe reports
 * its distance through onDrag and calls onBack on release. A background bitmap set before
 * inflation is held and applied on the next show.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.DisplayUtil;

public class RoomMsgFullRL extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    private View rootView;
    private MyRecyclerView recyclerView;
    private ImageView bgImage;
    private ImageView backImage;
    private RelativeLayout contentLayout;
    private View touchView;

    /**
     * Read by each constructor and by initView; with its initial false value, each constructor
     * inflates the layout immediately and the panel starts INVISIBLE.
     */
    private boolean initSkipped = false;

    /**
     * True between show() and hide(); show returns early while it is set, and handleBack reads it.
     */
    private boolean visible;

    /**
     * Holds a bitmap passed to setBgBm before the layout exists, until show() applies it.
     */
    private Bitmap bgBitmap;

    Listener listener;

    private long animDuration = 150;

    public RoomMsgFullRL(Context context) {
        super(context);
        if (initSkipped) return;
        initView();
    }

    public RoomMsgFullRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (initSkipped) return;
        initView();
    }

    public RoomMsgFullRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (initSkipped) return;
        initView();
    }

    public RoomMsgFullRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (initSkipped) return;
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true adds the layout under this view and returns this view
        // itself as the root.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_roommsg_full, this, true);
        recyclerView = (com.bratetix.commonbase.widget.view.MyRecyclerView) rootView.findViewById(R.id.rv_msg_full);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.contentRL);
        touchView = rootView.findViewById(R.id.touchView);
        bgImage = (ImageView) rootView.findViewById(R.id.iv_bg);
        backImage = (ImageView) rootView.findViewById(R.id.iv_back);
        // The content starts one screen width to the right, fully off screen, so it can slide in
        // toward translation 0.
        contentLayout.setTranslationX(DisplayUtil.getDisplayMetrics(getContext()).widthPixels);
        if (!initSkipped) {
            setVisibility(INVISIBLE);
        }
        backImage.setOnClickListener(this);
        touchView.setOnTouchListener(this);
    }

    /**
     * Inflates only while rootView is still null; an exception during inflation is swallowed and
     * rootView stays null.
     */
    private void ensureInitialized() {
        if (rootView != null) {
            return;
        }
        try {
            initView();
        } catch (Exception e) {
        }
    }

    /**
     * Once the layout exists, a null or recycled bitmap is ignored and the current image is kept;
     * before that, the bitmap is only stored for show() to apply.
     */
    public void setBgBm(Bitmap bm) {
        if (rootView != null) {
            if (bm != null && !bm.isRecycled()) {
                bgImage.setImageBitmap(bm);
            }
        } else {
            bgBitmap = bm;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * A target of 0 attaches the show listener, which does nothing; any other target gets the hide
     * listener, so the panel is hidden and onHide fires when this animation ends.
     */
    public void animateContent(float v, long duration) {
        ensureInitialized();
        // The view's ViewPropertyAnimator is shared, so setListener replaces whichever listener an
        // earlier call left on it.
        if (v == 0) {
            contentLayout.animate().translationX(v).setDuration(duration).setListener(this.getShowListener());
        } else {
            contentLayout.animate().translationX(v).setDuration(duration).setListener(getHideListener());
        }
    }


    /**
     * Any non-zero offset first makes the panel visible, so dragging from the closed state reveals
     * it; an offset of 0 only moves the content.
     */
    public void moveContent(float v) {
        ensureInitialized();
        if (v != 0) {
            show();
        }
        contentLayout.setTranslationX(v);
    }

    /**
     * Created on first use and reused; when the animation ends it hides the panel first and then
     * calls onHide, if a listener is set.
     */
    public Animator.AnimatorListener getHideListener() {
        if (hideListener == null) {
            hideListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    hide();
                    if (listener != null) {
                        listener.onHide();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };
        }
        return hideListener;
    }

    /**
     * Does nothing on any event; passing it for an opening animation replaces a hide listener left
     * by an earlier call, so that animation does not hide the panel.
     */
    public Animator.AnimatorListener getShowListener() {
        if (showListener == null) {
            showListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };
        }
        return showListener;
    }

    /**
     * Returns early while visible, so the background and onShown run once per opening; the stored
     * bitmap goes through setBgBm, which skips it when it is null or recycled.
     */
    public void show() {
        if (visible) {
            return;
        }
        ensureInitialized();
        setBgBm(bgBitmap);
        visible = true;
        setVisibility(VISIBLE);
        recyclerView.onShown();
    }

    /**
     * Changes only visibility and the flag; the content translation and recorded touches are left
     * as they are.
     */
    public void hide() {
        visible = false;
        this.setVisibility(INVISIBLE);
    }

    /**
     * Callbacks with empty default bodies, so a caller overrides only the ones it needs.
     */
    public static class Listener {

        public void onBack() {

        }

        public void onDrag(float moveX) {

        }

        public void onHide() {

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            if (listener != null) {
                listener.onBack();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every path returns true, so touchView consumes the whole gesture and the content layout
        // receives events only through the explicit dispatches below.
        if (v.getId() == R.id.touchView) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    recordTouch(event);
                    contentLayout.dispatchTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    recordTouch(event);
                    // The direction is fixed on the first MOVE where the finger has travelled 10px
                    // or more on some axis, and it stays fixed until resetTouches.
                    resolveGesture();
                    contentLayout.dispatchTouchEvent(event);
                    if (touches.size() >= 2) {
                        Touch first = touches.get(0);
                        Touch last = touches.get(touches.size() - 1);
                        if (swipeRight) {
                            if (listener != null) {
                                // The reported distance is measured from the first recorded point:
                                // down at x 100 and now at x 160 gives onDrag(60).
                                listener.onDrag(last.x - first.x);
                            }
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    recordTouch(event);
                    // UP adds a point itself, so when no DOWN or MOVE was recorded the list holds
                    // one point and the release is neither forwarded nor reported.
                    if (touches.size() >= 2) {
                        Touch first = touches.get(0);
                        Touch last = touches.get(touches.size() - 1);

                        // A release under 10px on both axes counts as a tap and goes to the
                        // content; a larger release also goes to the content, and one that was read
                        // as a swipe to the right triggers onBack.
                        if (Math.abs(last.x - first.x) < 10 && Math.abs(last.y - first.y) < 10) {//滑动偏移量很小，则当做点击处理
                            contentLayout.dispatchTouchEvent(event);
                        } else {
                            contentLayout.dispatchTouchEvent(event);
                            if (swipeRight) {
                                if (listener != null) {
                                    listener.onBack();
                                }
                            }
                        }
                    }
                    // Clears the points and the resolved mark; the swipe flags stay set until the
                    // next resolveGesture call resets them.
                    resetTouches();
                    break;
            }
        }
        return true;
    }

    /**
     * Points of the current gesture in arrival order, created on first use; index 0 is the DOWN
     * point when one was received.
     */
    private ArrayList<Touch> touches;

    private boolean swipeUp = false;
    private boolean swipeDown = false;
    private boolean swipeLeft = false;
    private boolean swipeRight = false;

    /**
     * Once true, later MOVE events keep the direction already chosen instead of recomputing it.
     */
    private boolean gestureResolved = false;

    private void resetTouches() {
        gestureResolved = false;
        if (touches != null) {
            touches.clear();
        }
    }

    /**
     * Compares the latest point with the first. Under 10px on both axes it returns without marking
     * the gesture resolved, so it tries again on the next MOVE. Otherwise the larger axis wins,
     * and equal magnitudes fall to the vertical branch; a negative deltaY sets swipeDown. Example:
     * dx 30 and dy -12 gives swipeRight.
     */
    private void resolveGesture() {
        if (!gestureResolved) {
            swipeUp = false;
            swipeDown = false;
            swipeLeft = false;
            swipeRight = false;
            if (touches != null && touches.size() >= 2) {
                float deltaX = touches.get(touches.size() - 1).x - touches.get(0).x;
                float deltaY = touches.get(touches.size() - 1).y - touches.get(0).y;

                if (Math.abs(deltaX) < 10 && Math.abs(deltaY) < 10) {
                    return;
                }
                if (deltaX == 0 && deltaY != 0) {
                    if (deltaY < 0) {
                        swipeDown = true;
                        swipeUp = false;
                        swipeLeft = false;
                        swipeRight = false;
                    } else {
                        swipeDown = false;
                        swipeUp = true;
                        swipeLeft = false;
                        swipeRight = false;
                    }
                } else if (deltaX != 0 && deltaY == 0) {
                    if (deltaX < 0) {
                        swipeDown = false;
                        swipeUp = false;
                        swipeLeft = true;
                        swipeRight = false;
                    } else {
                        swipeDown = false;
                        swipeUp = false;
                        swipeLeft = false;
                        swipeRight = true;
                    }
                } else if (deltaX != 0 && deltaY != 0) {
                    if (Math.abs(deltaX) > Math.abs(deltaY)) {
                        if (deltaX < 0) {
                            swipeDown = false;
                            swipeUp = false;
                            swipeLeft = true;
                            swipeRight = false;
                        } else {
                            swipeDown = false;
                            swipeUp = false;
                            swipeLeft = false;
                            swipeRight = true;
                        }
                    } else {
                        if (deltaY < 0) {
                            swipeDown = true;
                            swipeUp = false;
                            swipeLeft = false;
                            swipeRight = false;
                        } else {
                            swipeDown = false;
                            swipeUp = true;
                            swipeLeft = false;
                            swipeRight = false;
                        }
                    }
                }
                gestureResolved = true;
            }
        }
    }

    /**
     * Stores touchView-local coordinates with a millisecond timestamp.
     */
    private void recordTouch(MotionEvent event) {
        if (touches == null) {
            touches = new ArrayList<>();
        }
        touches.add(new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS()));
    }

    public com.bratetix.commonbase.widget.view.MyRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 面板显示时触发返回回调并返回false，否则返回true
     */
    public boolean handleBack() {
        if (visible) {
            if (listener != null) {
                listener.onBack();
            }
            return false;
        }
        return true;
    }

    private Animator.AnimatorListener hideListener;
    private Animator.AnimatorListener showListener;
}
