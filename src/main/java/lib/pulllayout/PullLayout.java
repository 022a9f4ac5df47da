/*
 * FrameLayout that moves its content view with the finger to show a head above it or a foot below
 * it, and asks its listener to refresh or load more. dispatchTouchEvent watches every gesture.
 * Once a move passes the touch slop in a direction where the content sits at its edge, it takes
 * the gesture, cancels it for the children and drives offset through setOffset, which moves
 * content, head and foot together. release and animateOffset then either close to 0 or hold open
 * in the refreshing or loading state until the owner calls a finish method.
 */
package lib.pulllayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import lib.pulllayout.header.RefreshHeader;
import lib.pulllayout.pullable.Pullable;

/**
 * Pull to refresh and pull to load more around one content view (its first child).
 * <p>
 * A downward drag while the content shows its top pulls the head; let go beyond the delay
 * distance and the listener's onRefresh is called while the head stays open. An upward drag at
 * the bottom pulls the foot the same way and calls onLoadMore. The caller closes the head or foot
 * with finishRefresh / finishLoadMore / finishPull when its data has come.
 */
public class PullLayout extends FrameLayout {

    /**
     * Idle and the two pull states are driven by the finger. Refreshing and loading hold the head
     * or foot open until a finish call. A pull only starts from idle.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL_HEAD = 1;
    private static final int STATE_PULL_FOOT = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;

    /**
     * The content moves half as far as the finger.
     */
    private static final float RESISTANCE = 0.5f;
    /**
     * Length in milliseconds of every animation of offset, whether opening or closing.
     */
    private static final long BACK_DURATION = 200L;
    /**
     * How long the head shows success after finishRefresh before it closes.
     */
    private static final long SUCCEED_SHOW_MS = 300L;

    private PullListener pullListener;
    private Pullable pullable;
    private View contentView;
    private RefreshHeader refreshHeader;
    /**
     * The view made by refreshHeader, added as a child at the top; refreshHeader itself only
     * receives the state hooks.
     */
    private View headerRoot;
    private View footerView;

    private boolean canPullHead = true;
    private boolean canPullFoot = true;
    private boolean needFooter = true;
    /**
     * Defaults to 60dp. At density 3 that is 180 pixels of offset, which is 360 pixels of finger
     * travel after resistance.
     */
    private float delayDist;

    private int state = STATE_IDLE;
    /**
     * Current pull: positive when the head is open, negative when the foot is.
     */
    private float offset;
    /**
     * downY is where the gesture began and is compared with the slop to start a pull. lastY is the
     * previous move, so each move adds only its own step to offset.
     */
    private float downY;
    private float lastY;
    private final int touchSlop;
    /**
     * The running open or close animation, if any. It is canceled when a new pull or animation
     * starts, so two never write offset at once.
     */
    private ValueAnimator backAnimator;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PullLayout(Context context) {
        this(context, null);
    }

    public PullLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Moves shorter than this from the down point never start a pull, so taps and clicks still
        // reach the children.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        delayDist = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureChildren();
    }

    /**
     * Runs after inflate and before every touch, so a layout built in code is set up too. The
     * content must already be child 0 when this first finds a child, because the head and foot are
     * appended after it.
     */
    private void ensureChildren() {
        if (contentView == null && getChildCount() > 0) {
            contentView = getChildAt(0);
            if (pullable == null && contentView instanceof Pullable) {
                pullable = (Pullable) contentView;
            }
        }
        if (headerRoot == null) {
            setRefreshHeader(new SpinnerHeader());
        }
        if (footerView == null) {
            ProgressBar bar = new ProgressBar(getContext());
            int size = (int) (36 * getResources().getDisplayMetrics().density);
            LayoutParams lp = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            footerView = bar;
            footerView.setVisibility(INVISIBLE);
            addView(footerView, lp);
        }
    }

    /**
     * Uses header instead of the plain spinner shown above the content.
     */
    public void setRefreshHeader(RefreshHeader header) {
        // Only one head at a time: the old view leaves the layout before the new one is added.
        if (headerRoot != null) {
            removeView(headerRoot);
        }
        refreshHeader = header;
        headerRoot = header.createView(getContext());
        headerRoot.setVisibility(INVISIBLE);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        addView(headerRoot, lp);
        // Starts the new head at rest.
        header.onReset();
    }

    public void setPullListener(PullListener pullListener) {
        this.pullListener = pullListener;
    }

    /**
     * The view that decides when a drag may pull; by default the content itself when it is
     * Pullable, otherwise the content's own scroll edges.
     */
    public void setPullableView(Pullable pullable) {
        this.pullable = pullable;
    }

    public void setCanPullHead(boolean canPullHead) {
        this.canPullHead = canPullHead;
    }

    public void setCanPullFoot(boolean canPullFoot) {
        this.canPullFoot = canPullFoot;
    }

    /**
     * Without a footer the foot cannot be pulled at all.
     */
    public void setNeedFooter(boolean needFooter) {
        this.needFooter = needFooter;
        // Turning the footer back on leaves it hidden until setOffset shows it on the next foot
        // pull.
        if (!needFooter && footerView != null) {
            footerView.setVisibility(GONE);
        }
    }

    /**
     * Distance in pixels the content must be pulled before letting go refreshes or loads; the
     * head or foot stays open that far while it runs.
     */
    public void setDelayDist(float delayDist) {
        this.delayDist = delayDist;
    }

    /**
     * Ends a refresh: the head shows success for a moment, then closes.
     */
    public void finishRefresh() {
        // Calls outside a refresh do nothing, so finishPull may call this without checking.
        if (state != STATE_REFRESHING) {
            return;
        }
        refreshHeader.onRefreshSucceed();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again when the close runs. If finishRefresh was called twice within the
                // delay, the first close moves state to idle and the second finds nothing to do.
                if (state == STATE_REFRESHING) {
                    animateOffset(0, STATE_IDLE);
                }
            }
        }, SUCCEED_SHOW_MS);
    }

    /**
     * Ends a load more: the foot closes.
     */
    public void finishLoadMore() {
        if (state == STATE_LOADING) {
            animateOffset(0, STATE_IDLE);
        }
    }

    /**
     * Ends whichever of refresh or load more is running.
     */
    public void finishPull() {
        // Each finish method checks its own state, so only the one that is running acts.
        finishRefresh();
        finishLoadMore();
    }

    /**
     * A set Pullable decides on its own. Otherwise the content is at its top when it cannot scroll
     * further up, and no content counts as at the top.
     */
    private boolean contentAtTop() {
        if (pullable != null) {
            return pullable.canPullDown();
        }
        return contentView == null || !contentView.canScrollVertically(-1);
    }

    private boolean contentAtBottom() {
        if (pullable != null) {
            return pullable.canPullUp();
        }
        return contentView == null || !contentView.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ensureChildren();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                // The layout keeps the finger even when no child takes it (an empty list), so it sees the pull.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                // Example: a move from lastY 400 to 440 gives dy 40, which adds 20 to offset after
                // resistance.
                float dy = y - lastY;
                lastY = y;
                // A pull starts only from idle, so drags during a refresh or load fall through to
                // the children and scroll the content.
                if (state == STATE_IDLE && Math.abs(y - downY) > touchSlop) {
                    // Direction is measured from the down point: down at the top opens the head,
                    // up at the bottom opens the foot. The move that starts a pull does not change
                    // offset yet.
                    if (y > downY && canPullHead && contentAtTop()) {
                        // A close that is still running is stopped. Because animateOffset sets
                        // idle as it starts, a new pull can catch a closing head and carry on from
                        // its current offset.
                        stopAnimation();
                        state = STATE_PULL_HEAD;
                        refreshHeader.onPullToRefresh();
                        cancelChildTouch(ev);
                        return true;
                    } else if (y < downY && canPullFoot && needFooter && contentAtBottom()) {
                        stopAnimation();
                        state = STATE_PULL_FOOT;
                        cancelChildTouch(ev);
                        return true;
                    }
                }
                if (state == STATE_PULL_HEAD) {
                    // Clamped at 0, so pushing back up past the start closes the head but never
                    // switches to the foot. Example: offset 40 and the finger up 100 gives 40 -
                    // 50, clamped to 0.
                    setOffset(Math.max(0, offset + dy * RESISTANCE));
                    // The header is told the pull or release state on every move, not only when it
                    // changes.
                    if (offset >= delayDist) {
                        refreshHeader.onReleaseToRefresh();
                    } else {
                        refreshHeader.onPullToRefresh();
                    }
                    return true;
                } else if (state == STATE_PULL_FOOT) {
                    // Foot offsets stay at 0 or below, the mirror of the head.
                    setOffset(Math.min(0, offset + dy * RESISTANCE));
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a gesture the layout took is ended here; all others go on to the children.
                if (state == STATE_PULL_HEAD || state == STATE_PULL_FOOT) {
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The children stop their own handling of this gesture once the layout takes it.
     */
    private void cancelChildTouch(MotionEvent ev) {
        // A copy, so the event still being handled keeps its own action; recycle returns the copy
        // to the pool.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // Sent through super, so this dispatch does not run the pull logic again.
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void stopAnimation() {
        if (backAnimator != null) {
            backAnimator.cancel();
            backAnimator = null;
        }
    }

    /**
     * Let go: beyond the delay distance the head or foot stays open by its own height and the
     * listener is called; short of it, it closes.
     */
    private void release() {
        if (state == STATE_PULL_HEAD) {
            if (offset >= delayDist) {
                refreshHeader.onRefreshing();
                View shown = refreshHeader.getHeaderView();
                // The head stays open by its laid-out height, or by delayDist if it has not been
                // measured yet. The listener is called right after the animation starts, while it
                // is still running.
                animateOffset(shown != null && shown.getHeight() > 0 ? shown.getHeight() : delayDist, STATE_REFRESHING);
                if (pullListener != null) {
                    pullListener.onRefresh(this);
                }
            } else {
                animateOffset(0, STATE_IDLE);
            }
        } else if (state == STATE_PULL_FOOT) {
            // Foot offsets are negative, so the distance is compared negated. The foot stays open
            // by its own height, or by delayDist before layout.
            if (-offset >= delayDist) {
                animateOffset(footerView.getHeight() > 0 ? -footerView.getHeight() : -delayDist, STATE_LOADING);
                if (pullListener != null) {
                    pullListener.onLoadMore(this);
                }
            } else {
                animateOffset(0, STATE_IDLE);
            }
        }
    }

    /**
     * state takes the end state before the animation runs, so touches and finish calls see it at
     * once.
     */
    private void animateOffset(float target, final int endState) {
        if (backAnimator != null) {
            backAnimator.cancel();
        }
        state = endState;
        backAnimator = ValueAnimator.ofFloat(offset, target);
        backAnimator.setDuration(BACK_DURATION);
        backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        // Only a close to idle that runs to its end resets the header. The Animator framework
        // calls onAnimationEnd after onAnimationCancel as well, so this flag tells a canceled
        // close apart.
        backAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && endState == STATE_IDLE) {
                    state = STATE_IDLE;
                    refreshHeader.onReset();
                }
            }
        });
        backAnimator.start();
    }

    /**
     * The only place offset changes: the content moves by value, and the head and foot are moved
     * so they stay against it.
     */
    private void setOffset(float value) {
        offset = value;
        if (contentView != null) {
            contentView.setTranslationY(value);
        }
        if (headerRoot != null) {
            headerRoot.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
            // The head sits just above the content's top edge. With height 180 and offset 90 its
            // translation is -90, so its lower half shows.
            headerRoot.setTranslationY(value - headerRoot.getHeight());
        }
        if (footerView != null && needFooter) {
            footerView.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
            // The foot has bottom gravity, so at offset 0 it sits fully below the view, and at
            // minus its height it sits flush with the bottom.
            footerView.setTranslationY(value + footerView.getHeight());
        }
        // Foot pulls are not reported; onPull only sees head offsets, down to 0.
        if (pullListener != null && value >= 0) {
            pullListener.onPull(value);
        }
    }

    /**
     * What the layout tells its owner. Every hook does nothing here.
     */
    public static class PullListener {

        /**
         * The head is open by offset pixels; called on every change, down to 0 when it closes.
         */
        public void onPull(float offset) {
        }

        /**
         * The head was let go far enough: load the first page, then call finishRefresh.
         */
        public void onRefresh(PullLayout pullLayout) {
        }

        /**
         * The foot was let go far enough: load the next page, then call finishLoadMore.
         */
        public void onLoadMore(PullLayout pullLayout) {
        }
    }

    /**
     * The head used when none is set: a spinner, still while pulled and turning while
     * refreshing.
     */
    private static class SpinnerHeader extends RefreshHeader {
        private FrameLayout root;
        private ProgressBar bar;

        @Override
        public View createView(Context context) {
            // A spinner 36dp square, padded by a third of that above and below. At density 3 this
            // is 36 + 108 + 36, so the head is held open 180 pixels while refreshing.
            root = new FrameLayout(context);
            bar = new ProgressBar(context);
            int size = (int) (36 * context.getResources().getDisplayMetrics().density);
            int pad = size / 3;
            root.setPadding(0, pad, 0, pad);
            root.addView(bar, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            return root;
        }

        @Override
        public View getHeaderView() {
            return root;
        }

        @Override
        public void onReset() {
            bar.setIndeterminate(false);
        }

        @Override
        public void onPullToRefresh() {
            bar.setIndeterminate(false);
        }

        @Override
        public void onReleaseToRefresh() {
            bar.setIndeterminate(false);
        }

        @Override
        public void onRefreshing() {
            // The only state in which the spinner turns.
            bar.setIndeterminate(true);
        }

        @Override
        public void onRefreshSucceed() {
            bar.setIndeterminate(false);
        }

        @Override
        public void onRefreshFailed() {
            bar.setIndeterminate(false);
        }
    }
}
