/*
 * Draws the ImageView's normal output into an offscreen bitmap the size of the view. That bitmap
 * is then composited with SRC_IN over a circle on a separate layer, so only pixels inside the
 * circle remain. The bitmap is reused across frames while the size holds, and it is released on
 * detach.
 */
package lib.shapeview.xfer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image cut to a circle, drawn through a PorterDuff SRC_IN mask. With
 * setNeedXfer(false) the image is shown whole, as a plain ImageView would.
 */
public class XfermodeImageView extends ImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private boolean needXfer = true;
    private Bitmap layer;

    public XfermodeImageView(Context context) {
        super(context);
    }

    public XfermodeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XfermodeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    {
        // An instance initializer runs in every constructor before its body, so all three
        // constructors get the SRC_IN mode.
        imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public void setNeedXfer(boolean needXfer) {
        if (this.needXfer != needXfer) {
            this.needXfer = needXfer;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Falls back to plain drawing when masking is off, the view has no size yet, or there is
        // no image.
        if (!needXfer || w == 0 || h == 0 || getDrawable() == null) {
            super.onDraw(canvas);
            return;
        }
        // The bitmap is reallocated only when the view size changes. It is erased every frame so
        // the previous image does not show through.
        if (layer == null || layer.getWidth() != w || layer.getHeight() != h) {
            layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        layer.eraseColor(0);
        Canvas layerCanvas = new Canvas(layer);
        super.onDraw(layerCanvas);
        // saveLayer gives an isolated transparent buffer, so SRC_IN keeps the image only where the
        // circle was drawn and ignores anything already on the canvas.
        int saved = canvas.saveLayer(0, 0, w, h, null);
        // The circle is centred and fits the shorter side; for example, a 200x100 view gives
        // radius 50.
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, maskPaint);
        canvas.drawBitmap(layer, 0, 0, imagePaint);
        canvas.restoreToCount(saved);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (layer != null) {
            // After reattaching, layer is null, so the next masked draw creates a fresh bitmap.
            layer.recycle();
            layer = null;
        }
    }
}
