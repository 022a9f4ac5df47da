/*
 * Builds a tap-driven guide overlay. It inflates a layout holding a guide image, starts itself
 * INVISIBLE and listens for taps on the whole view. showGuide positions the image and makes it
 * visible. Each tap is counted and reported to a GuideListener as onNext or onFinish, depending on
 * whether the count has reached stepCount. All four constructors end in the same initView, so the
 * view behaves alike whether built in code or inflated from XML.
 */
package com.bratetix.commonapp.module.livelist.hot.guide;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;

public class HotGuideView extends RelativeLayout implements View.OnClickListener {
    private ImageView guideImage;

    /**
     * Number of taps that ends the guide. At 1, the first tap finishes it.
     */
    private int stepCount = 1;
    private int clickCount = 0;
    private GuideListener listener;

    public HotGuideView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_guide, this, true);
        guideImage = view.findViewById(R.id.iv_guide_1);
        this.setOnClickListener(this);
        setVisibility(View.INVISIBLE);
    }

    public void showGuide() {


        // Shifts the image so its right edge meets the horizontal centre. For example, a width of
        // 1080 and an image of 400 gives 540 - 400 = 140. A wider image would give a negative
        // value, which is clamped to 0. This needs laid-out widths, so before layout both are 0.
        int jg = getWidth() / 2 - guideImage.getWidth();
        jg = jg < 0 ? 0 : jg;
        guideImage.setTranslationX(jg);
        // Only the image is made visible here; the view's own INVISIBLE state from initView is
        // left as it is.
        guideImage.setVisibility(VISIBLE);


    }


    @Override
    public void onClick(View v) {
        // Taps are counted even when no listener is set. With stepCount 1, the first tap fires
        // onFinish and onNext is never reached.
        clickCount++;
        if (listener != null) {
            if (clickCount >= stepCount) {
                listener.onFinish();
            } else {
                listener.onNext();
            }
        }
    }

    public void setListener(GuideListener listener) {
        this.listener = listener;
    }

    public HotGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HotGuideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * A class with empty methods rather than an interface, so callers override only the callback
     * they need.
     */
    public static class GuideListener {
        public void onNext() {
        }

        public void onFinish() {
        }
    }
}
