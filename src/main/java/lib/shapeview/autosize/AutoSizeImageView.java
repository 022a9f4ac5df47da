/*
 * Changes only measuring: the height is derived from the measured width and the drawable's
 * intrinsic aspect ratio.
 */
package lib.shapeview.autosize;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height follows its width in the proportions of its image, so a picture shown
 * at full width keeps its shape. Without an image it measures as an ImageView does.
 */
public class AutoSizeImageView extends ImageView {

    public AutoSizeImageView(Context context) {
        super(context);
    }

    public AutoSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // Falls back to normal measuring when there is no usable aspect ratio, such as no drawable
        // or a non-positive intrinsic size like a colour drawable's -1. It also falls back when
        // the width spec gives no size to scale from.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer maths truncates: a 1000x750 image in a 360 px wide view gives 360*750/1000 = 270
        // px. The height spec is ignored, so the parent's height limit does not apply.
        int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        setMeasuredDimension(width, height);
    }
}
