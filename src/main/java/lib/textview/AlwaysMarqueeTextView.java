/*
 * Runs its own marquee by moving the view's horizontal scroll on each animation frame, instead of
 * using TextView's built-in marquee. startMarquee posts the frame runnable. step advances position
 * from speed and elapsed time, wraps it at the end of each pass, counts passes, and stops and
 * notifies after times passes. position set to NaN means the next step starts a fresh pass.
 * lastFrame is reset whenever frames resume, so time spent stopped or detached is not counted as
 * movement.
 */
package lib.textview;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One line of text that scrolls from right to left on its own, whether or not it has focus.
 * Each pass starts with the text just off the right edge and ends when it has left on the left;
 * after the number of passes asked for, the listener is told and the text stops. Zero passes
 * scroll for ever.
 */
public class AlwaysMarqueeTextView extends TextView {

    /**
     * Told when a marquee starts and when its passes are done.
     */
    public static class MarqueeAnimListener {
        public void onMarqueeStart() {
        }

        public void onMarqueeEnd() {
        }
    }

    /**
     * dp moved per 10 ms.
     */
    private float speed = 1f;
    /**
     * Number of passes before stopping; 0 or less runs without end.
     */
    private int times;
    private int passes;
    private int startOffset;
    private int endOffset;
    private boolean running;
    /**
     * Scroll x in pixels; a negative value pushes the text right of its normal place.
     */
    private float position;
    private long lastFrame;
    private MarqueeAnimListener animListener;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    public AlwaysMarqueeTextView(Context context) {
        this(context, null);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A single line with horizontal scrolling and no ellipsis lays the whole text out on one
        // line past the view's width, which scrollTo then moves through.
        setSingleLine(true);
        setEllipsize(null);
        setHorizontallyScrolling(true);
    }

    public void setAnimListener(MarqueeAnimListener animListener) {
        this.animListener = animListener;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * The text enters startOffset pixels left of the right edge and each pass ends endOffset
     * pixels after it has left the left edge.
     */
    public void setMarqueeOffset(int startOffset, int endOffset) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    /**
     * The view is as wide as its text but kept between minWidth and maxWidth pixels.
     */
    public void setWidthLimit(int minWidth, int maxWidth) {
        setMinWidth(minWidth);
        setMaxWidth(maxWidth);
        requestLayout();
    }

    /**
     * Shows text and scrolls it times passes.
     */
    public void setMarqueeText(CharSequence text, int times) {
        setText(text);
        this.times = times;
        // Resetting passes and position starts the new text on a fresh run. If a marquee is
        // already running, startMarquee returns early, but the next step sees the NaN and restarts
        // from the entry point.
        passes = 0;
        position = Float.NaN;
        startMarquee();
    }

    public void startMarquee(CharSequence text, int times) {
        setMarqueeText(text, times);
    }

    /**
     * Starts scrolling, or goes on from where stopMarquee left it.
     */
    public void startMarquee() {
        // Empty text never starts, and a call while already running does nothing, so
        // onMarqueeStart fires once per start.
        if (running || TextUtils.isEmpty(getText())) {
            return;
        }
        running = true;
        lastFrame = SystemClock.uptimeMillis();
        if (animListener != null) {
            animListener.onMarqueeStart();
        }
        postOnAnimation(frame);
    }

    public void stopMarquee() {
        running = false;
        removeCallbacks(frame);
    }

    private float startPosition() {
        // This scroll x puts the text's left edge startOffset pixels left of the right edge.
        // Example: width 300 and startOffset 0 give -300, with the text just off the right side.
        return -(getWidth() - startOffset);
    }

    private void step() {
        if (!running) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        long dt = now - lastFrame;
        lastFrame = now;
        if (Float.isNaN(position)) {
            position = startPosition();
        }
        // Example: speed 1 at density 3 over a 16 ms frame moves 1*3*16/10 = 4.8 px.
        position += speed * getResources().getDisplayMetrics().density * dt / 10f;
        // A pass ends at the scroll x where the whole measured text width has gone past the left
        // edge, plus endOffset.
        float end = getPaint().measureText(getText().toString()) + endOffset;
        if (position >= end) {
            passes++;
            if (times > 0 && passes >= times) {
                running = false;
                // Setting NaN makes a later startMarquee begin a new pass from the entry point.
                position = Float.NaN;
                scrollTo(0, 0);
                if (animListener != null) {
                    animListener.onMarqueeEnd();
                }
                return;
            }
            // Wraps back to the entry point; the pass count carries on for the next check.
            position = startPosition();
        }
        scrollTo((int) position, 0);
        postOnAnimation(frame);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the frame callback, so a marquee that is still running re-posts it
        // here. A fresh lastFrame keeps the first step from jumping by the time spent detached.
        if (running) {
            removeCallbacks(frame);
            lastFrame = SystemClock.uptimeMillis();
            postOnAnimation(frame);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }
}
