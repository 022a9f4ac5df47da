/*
 * Floating-heart effect. Each addHeart call adds an ImageView holding a random heart bitmap in the
 * bottom-right corner, grows and fades it in, then moves it along a random cubic Bezier curve to
 * the top edge while it fades out, and removes it at the end. BitmapLoader fills in the bitmaps,
 * size and interpolators on a background thread, and onMeasure caches the size used for the start
 * point and the random control points. addHeart returns silently until both measuring and loading
 * are done.
 */
package com.bratetix.commonapp.widget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

public class PeriscopeLayout extends RelativeLayout {


    /**
     * Cached by onMeasure; both must be positive before randomPoint can pass them to nextInt.
     */
    private int layoutWidth;
    private int layoutHeight;
    RelativeLayout.LayoutParams heartLayoutParams;
    int heartWidth, heartHeight;
    Bitmap[] hearts;
    Interpolator[] interpolators;
    /**
     * BitmapLoader gathers these four instances into interpolators. Field initializers run before
     * loadBitmaps starts the thread, so they are already set.
     */
    Interpolator linearInterpolator = new LinearInterpolator();
    Interpolator accelerateInterpolator = new AccelerateInterpolator();
    Interpolator decelerateInterpolator = new DecelerateInterpolator();
    Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    private Random random = new Random();

    public PeriscopeLayout(Context context) {
        super(context);
        loadBitmaps();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        layoutWidth = getMeasuredWidth();
        layoutHeight = getMeasuredHeight();
    }

    private AnimatorSet createAlphaScaleAnimator(View view) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.2f, 1f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.2f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
        animatorSet.setTarget(view);
        return animatorSet;
    }

    private ValueAnimator createMoveAnimator(View view) {
        // Control points: the first lies in the upper half of the layout, the second anywhere in
        // it.
        BezierEvaluator bezierEvaluator = new BezierEvaluator(randomPoint(2), //在上半布局
                randomPoint(1));
        // Starts where the heart sits, in the bottom-right corner, and ends at a random x on the
        // top edge. For example, a 1080x1920 layout with a 100x90 heart starts at (980, 1830).
        PointF start = new PointF(layoutWidth - heartWidth, layoutHeight - heartHeight);
        PointF end = new PointF(random.nextInt(getWidth()), 0);
        ValueAnimator valueAnimator = ValueAnimator.ofObject(bezierEvaluator, start, end);
        valueAnimator.addUpdateListener(new PointUpdateListener(view));
        valueAnimator.setTarget(view);
        valueAnimator.setDuration(3000);
        return valueAnimator;
    }

    private Animator createHeartAnimator(View view) {
        AnimatorSet alphaScaleAnimator = createAlphaScaleAnimator(view);
        ValueAnimator moveAnimator = createMoveAnimator(view);
        AnimatorSet finalSet = new AnimatorSet();
        // The resulting order is the 500 ms grow, then the 3000 ms flight, so one heart lives
        // about 3.5 s.
        finalSet.playSequentially(alphaScaleAnimator);
        finalSet.playSequentially(alphaScaleAnimator, moveAnimator);
        // One of the four interpolators is picked at random. AnimatorSet passes it down to its
        // child animations, so the pacing differs from heart to heart.
        finalSet.setInterpolator(interpolators[random.nextInt(4)]);
        finalSet.setTarget(view);
        return finalSet;
    }

    public void addHeart() {
        // Each check guards a later step. randomPoint needs positive bounds, and heartLayoutParams
        // and interpolators stay null until BitmapLoader has reached them.
        if (layoutWidth <= 0 || layoutHeight <= 0) {
            // 未测量时布局时无效的
            return;
        }
        if (heartLayoutParams == null) {
            // 图片未加载完成
            return;
        }
        if (interpolators == null) {
            // 差值器未加载完成
            return;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(hearts[random.nextInt(9)]);
        imageView.setLayoutParams(heartLayoutParams);
        addView(imageView);
        Animator finalSet = createHeartAnimator(imageView);
        // Removing the view at the end keeps finished hearts from piling up as children.
        finalSet.addListener(new RemoveViewListener(imageView));
        finalSet.start();
    }

    private void loadBitmaps() {
        // Runs on a plain thread so decoding does not block the constructor. Results arrive
        // through field writes that addHeart checks for.
        new Thread(new BitmapLoader(this)).start();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmaps();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadBitmaps();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadBitmaps();
    }

    /**
     * x is uniform in [0, width). y is uniform in [0, height) and then integer-divided by f, e.g.
     * height 800 with f 2 gives y in [0, 399].
     */
    private PointF randomPoint(int f) {
        PointF point = new PointF();
        point.x = random.nextInt(layoutWidth);
        point.y = random.nextInt(layoutHeight) / f;
        return point;
    }

    /**
     * Cubic Bezier whose start and end come from the animator and whose two inner control points
     * are fixed for each heart.
     */
    private class BezierEvaluator implements TypeEvaluator<PointF> {
        private PointF startPoint;

        private PointF endPoint;

        public BezierEvaluator(PointF startPoint, PointF endPoint) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }

        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            // Bernstein weights: at fraction 0.5 they are 0.125, 0.375, 0.375 and 0.125, so both
            // control points pull equally.
            float oneMinusT = 1 - fraction;
            PointF result = new PointF();
            result.x = oneMinusT * oneMinusT * oneMinusT * startValue.x
                    + 3 * oneMinusT * oneMinusT * fraction * startPoint.x
                    + 3 * oneMinusT * fraction * fraction * endPoint.x
                    + fraction * fraction * fraction * endValue.x;

            result.y = oneMinusT * oneMinusT * oneMinusT * startValue.y
                    + 3 * oneMinusT * oneMinusT * fraction * startPoint.y
                    + 3 * oneMinusT * fraction * fraction * endPoint.y
                    + fraction * fraction * fraction * endValue.y;
            return result;
        }
    }

    private class RemoveViewListener extends AnimatorListenerAdapter {

        private View target;

        public RemoveViewListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Triggered at the end of the whole set, after the flight has finished.
            removeView(target);
        }
    }

    private class PointUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private View target;

        public PointUpdateListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // setX and setY place the view at the curve point in parent coordinates, replacing the
            // bottom-right placement. Alpha falls from 1 to 0 as the flight progresses.
            PointF pointF = (PointF) animation.getAnimatedValue();
            target.setX(pointF.x);
            target.setY(pointF.y);
            target.setAlpha(1 - animation.getAnimatedFraction());
        }
    }

}
