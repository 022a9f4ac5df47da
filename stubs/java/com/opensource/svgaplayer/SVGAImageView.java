package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * Stand-in for SVGAPlayer-Android's SVGAImageView (the library is served only by JitPack): an
 * ImageView that plays an SVGA movie. Playback runs in real time, frames / fps seconds a loop, and
 * reports every frame, every repeat and the end to its SVGACallback; the frames themselves are
 * not painted (see SVGADrawable).
 */
public class SVGAImageView extends ImageView {
    private int loops;
    private boolean clearsAfterStop = true;
    private SVGACallback callback;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * How many times the movie plays; 0 plays it until stopped.
     */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    /**
     * Whether the movie is cleared from the view when it ends, or its last frame stays.
     */
    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    /**
     * Plays the movie in the view from its first frame; does nothing without a movie.
     */
    public void startAnimation() {
        stopAnimator();
        Drawable drawable = getDrawable();
        if (!(drawable instanceof SVGADrawable)) {
            return;
        }
        final SVGADrawable svgaDrawable = (SVGADrawable) drawable;
        final SVGAVideoEntity videoItem = svgaDrawable.videoItem;
        if (videoItem.released) {
            return;
        }
        svgaDrawable.setCleared(false);
        svgaDrawable.setCurrentFrame(0);
        // Runs to one past the last frame, so every frame is shown for 1 / fps seconds.
        final ValueAnimator playback = ValueAnimator.ofInt(0, videoItem.frames);
        playback.setInterpolator(new LinearInterpolator());
        playback.setDuration(videoItem.frames * 1000L / videoItem.fps);
        playback.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        playback.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private int lastFrame = -1;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frame = Math.min((Integer) animation.getAnimatedValue(), videoItem.frames - 1);
                // Several display ticks can fall on one frame; each frame is reported once.
                if (frame == lastFrame) {
                    return;
                }
                lastFrame = frame;
                svgaDrawable.setCurrentFrame(frame);
                if (callback != null) {
                    callback.onStep(frame, (frame + 1) / (double) videoItem.frames);
                }
            }
        });
        playback.addListener(new AnimatorListenerAdapter() {
            private boolean stopped;

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                stopped = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopped) {
                    return;
                }
                animator = null;
                if (clearsAfterStop) {
                    svgaDrawable.setCleared(true);
                }
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator = playback;
        playback.start();
    }

    /**
     * Stops playback without calling onFinished.
     *
     * @param clear whether the movie is cleared from the view or the current frame stays
     */
    public void stopAnimation(boolean clear) {
        stopAnimator();
        Drawable drawable = getDrawable();
        if (clear && drawable instanceof SVGADrawable) {
            ((SVGADrawable) drawable).setCleared(true);
        }
    }

    /**
     * A view taken off the screen stops playing.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimator();
    }

    private void stopAnimator() {
        if (animator != null) {
            ValueAnimator playing = animator;
            animator = null;
            playing.cancel();
        }
    }
}
