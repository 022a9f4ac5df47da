/*
 * Overlay that walks the user through three guide images, one per tap. After inflation the overlay
 * is invisible and acts as its own click listener. A caller positions the images against target
 * views with layoutGuides, which reveals the first image. Each later tap swaps in the next image
 * and reports progress to an optional listener.
 */
package com.bratetix.commonapp.module.oto.user.guide;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;

import lib.util.DisplayUtil;

public class OtoUserGuideView extends RelativeLayout implements View.OnClickListener {

    private ImageView firstGuide;
    private ImageView secondGuide;
    private ImageView thirdGuide;
    /**
     * Number of taps after which the listener gets onFinished instead of onNext.
     */
    private int guideCount = 3;
    /**
     * Counts taps so far and is never reset, so every tap after the third reports onFinished
     * again.
     */
    private int clickCount = 0;

    @TargetApi(21)
    public OtoUserGuideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public OtoUserGuideView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_otouser_guide, this, true);
        firstGuide = view.findViewById(R.id.iv_guide_1);
        secondGuide = view.findViewById(R.id.iv_guide_2);
        thirdGuide = view.findViewById(R.id.iv_guide_3);
        setOnClickListener(this);
        // Nothing in this class makes the overlay itself visible again, so the owner must do so.
        setVisibility(View.INVISIBLE);
    }

    /**
     * Places the guides by translation against up to three target views. views[0] puts the first
     * image above that view's top edge. views[1] puts the second image below its bottom edge and
     * left of its left edge. views[2] puts the third image above its top edge. Extra views are
     * ignored, and a null array skips positioning. Sizes are read at call time, so calling before
     * layout gives zeros.
     */
    public void layoutGuides(View... views) {

        if (views != null) {
            int length = views.length;

            if (length > 0) {
                View topview = views[0];
                float top = DisplayUtil.getViewTopY(topview);
                // Integer halving, then subtraction: an overlay width of 1080 and an image width
                // of 300 give 540 - 300 = 240. A wider image is clamped to 0 so it stays on
                // screen.
                float left = getWidth() / 2 - firstGuide.getWidth();
                if (left < 0) {
                    left = 0;
                }
                firstGuide.setTranslationX(left);
                float y = top - firstGuide.getHeight();
                firstGuide.setTranslationY(y);
            }

            if (length > 1) {
                View renqiview = views[1];
                float renqitop = DisplayUtil.getViewBottomY(renqiview);
                // Puts the image just left of the target: a target left edge of 700 and an image
                // width of 200 give 500. Negative results clamp to 0.
                float renqileft = DisplayUtil.getViewLeftX(renqiview) - secondGuide.getWidth();
                if (renqileft < 0) {
                    renqileft = 0;
                }
                secondGuide.setTranslationX(renqileft);
                secondGuide.setTranslationY(renqitop);
            }

            if (length > 2) {
                View bottomview = views[2];
                float bottomtop = DisplayUtil.getViewTopY(bottomview);
                float bottomy = bottomtop - thirdGuide.getHeight();

                // Only vertical placement; the third image keeps its layout X.
                thirdGuide.setTranslationY(bottomy);
            }
        }

        // Only the first image is revealed here; the second and third appear on later taps.
        firstGuide.setVisibility(View.VISIBLE);
    }

    public static class GuideListener {
        public void onNext() {
        }

        public void onFinished() {
        }
    }

    private GuideListener listener;

    public void setListener(GuideListener listener) {
        this.listener = listener;
    }

    public OtoUserGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public OtoUserGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The first tap swaps the first image for the second, and the second tap swaps the second for
     * the third. From the third tap on, no image changes. The listener hears onNext on taps one
     * and two, and onFinished on every tap from the third on.
     */
    @Override
    public void onClick(View view) {
        clickCount++;
        if (clickCount == 1) {
            firstGuide.setVisibility(View.INVISIBLE);
            secondGuide.setVisibility(View.VISIBLE);
        } else if (clickCount == 2) {
            secondGuide.setVisibility(View.INVISIBLE);
            thirdGuide.setVisibility(View.VISIBLE);
        }
        if (listener != null) {
            if (clickCount >= guideCount) {
                listener.onFinished();
            } else {
                listener.onNext();
            }

        }
    }
}
