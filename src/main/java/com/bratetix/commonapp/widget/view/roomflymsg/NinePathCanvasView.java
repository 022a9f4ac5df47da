/*
 * Draws one rectangular region of a bitmap stretched to fill the whole view. setPatch picks the
 * bitmap and its source region and requests a redraw; onDraw maps that region onto the full canvas
 * size.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class NinePathCanvasView extends View {

    private RectF dstRect;
    private Rect srcRect;
    private Bitmap bitmap;

    public NinePathCanvasView(Context context) {
        super(context);
    }

    public NinePathCanvasView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NinePathCanvasView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NinePathCanvasView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Coordinates are pixels in the bitmap. For example, (0, 0, 100, 40) on a 300 by 60 view is
     * drawn 3 times wider and 1.5 times taller.
     */
    public void setPatch(Bitmap bitmap, int left, int top, int right, int bottom) {
        this.bitmap = bitmap;
        if (srcRect == null) {
            srcRect = new Rect();
        }
        if (dstRect == null) {
            dstRect = new RectF();
        }
        srcRect.set(left, top, right, bottom);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        // dstRect is only allocated in setPatch, which also sets bitmap, so a non-null bitmap
        // guarantees dstRect exists.
        if (bitmap == null) {
            return;
        }
        // Canvas rejects a recycled bitmap, so a bitmap recycled by its owner is skipped instead
        // of drawn.
        if (bitmap.isRecycled()) {
            return;
        }
        dstRect.set(0, 0, c.getWidth(), c.getHeight());
        c.drawBitmap(bitmap, srcRect, dstRect, null);
    }
}
