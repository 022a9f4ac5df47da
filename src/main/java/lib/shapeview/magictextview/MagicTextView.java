/*
 * Draws the text twice each frame: first the laid-out text stroked in strokeColor at strokeWidth,
 * then the normal TextView fill on top, so an outline shows around each letter.
 */
package lib.shapeview.magictextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose letters have an outline, so the text stays readable over pictures and video.
 */
public class MagicTextView extends TextView {

    private int strokeColor = Color.WHITE;
    private float strokeWidth;

    public MagicTextView(Context context) {
        this(context, null);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 2 dp converted to pixels; for example, 6 px at density 3.
        strokeWidth = 2 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            // the outline first, under the letters that TextView then draws
            TextPaint paint = getPaint();
            int color = paint.getColor();
            // The view's own paint is changed here, because super.onDraw draws with that same
            // paint. It is put back to FILL and the saved colour afterwards.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            int saved = canvas.save();
            // This is the same offset TextView applies before drawing its layout, so the outline
            // lines up with the filled text, including when the text is scrolled or padded.
            canvas.translate(getTotalPaddingLeft() - getScrollX(), getTotalPaddingTop() - getScrollY());
            layout.draw(canvas);
            canvas.restoreToCount(saved);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
        }
        super.onDraw(canvas);
    }
}
