/*
 * An ImageSpan that draws its drawable as a square as tall as the line's font, centered between
 * the line's top and bottom. getSize stores the measured height in the size field and draw reads
 * it back, so the square uses the font height only after getSize has run with non-null metrics;
 * before that the default of 30 applies. Every constructor only forwards to ImageSpan.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

public class ResizedImageSpan extends ImageSpan {
    /**
     * Written by getSize and read by draw as both width and height of the drawn image.
     */
    private int size = 30;// 图片显示大小(正方形)

    public ResizedImageSpan(Drawable b) {
        super(b);
    }

    public ResizedImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public ResizedImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    public ResizedImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    public ResizedImageSpan(Bitmap b) {
        super(b);
    }

    public ResizedImageSpan(Bitmap b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public ResizedImageSpan(Drawable b, String source) {
        super(b, source);
    }

    public ResizedImageSpan(Drawable b, String source, int verticalAlignment) {
        super(b, source, verticalAlignment);
    }

    public ResizedImageSpan(Context context, Uri uri) {
        super(context, uri);
    }

    public ResizedImageSpan(Context context, Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    public ResizedImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public ResizedImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        // Replaces any bounds the drawable had, so its intrinsic size is ignored.
        b.setBounds(0, 0, size, size);// 重新设置图片显示大小
        // save and restore keep the translation below from affecting later drawing on the same
        // canvas.
        canvas.save();
        // Offsets by half the spare height: with top 0, bottom 40 and size 30 this gives 5.
        int transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;// 文字居中
        if (mVerticalAlignment == ALIGN_BASELINE) {
            // With baseline alignment the image is lifted by the font's descent.
            transY -= paint.getFontMetricsInt().descent;
        }
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        if (fm != null) {
            // the image is as tall as the text line
            Paint.FontMetricsInt fmInt = paint.getFontMetricsInt();
            int fontHeight = fmInt.bottom - fmInt.top;
            // The returned width equals the font height (bottom minus top), which keeps the image
            // square.
            size = fontHeight;
            return size;
        }
        // With null metrics the size field stays unchanged and ImageSpan's own measurement is
        // returned.
        return super.getSize(paint, text, start, end, fm);
    }
}
