/*
 * Draws five star shapes in a row and fills them according to a clamped score. setProgress clamps
 * the score and invalidates. onDraw rebuilds the one shared star path for each slot, paints it in
 * the empty colour, then repaints it in the fill colour, clipped to that star's filled fraction.
 */
package lib.shapeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of five stars filled up to a score from 0 to 5; 3.5 fills three and a half stars.
 */
public class RatingBarView extends View {

    private static final int STARS = 5;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float progress;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(Color.LTGRAY);
        fillPaint.setColor(Color.rgb(0xFF, 0xB4, 0x00));
    }

    public void setProgress(float progress) {
        // An out-of-range score is clamped: 7 draws five full stars and -1 draws none.
        this.progress = Math.max(0, Math.min(STARS, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each star's square is the view's height or a fifth of its width, whichever is smaller,
        // so all five fit; the stars start at the left and top edges.
        float size = Math.min(getHeight(), (float) getWidth() / STARS);
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < STARS; i++) {
            float left = i * size;
            buildStar(left, size);
            canvas.drawPath(star, emptyPaint);
            // Example: progress 3.5 gives fills of 1, 1, 1, 0.5 and 0 for stars 0 to 4.
            float fill = Math.max(0, Math.min(1, progress - i));
            if (fill > 0) {
                int saved = canvas.save();
                // Clipping rather than scaling makes a half star show its left half in the fill
                // colour over the empty star.
                canvas.clipRect(left, 0, left + size * fill, size);
                canvas.drawPath(star, fillPaint);
                canvas.restoreToCount(saved);
            }
        }
    }

    private void buildStar(float left, float size) {
        star.reset();
        float cx = left + size / 2;
        float cy = size / 2;
        // Ten points alternate between outer tips and inner corners, 36 degrees apart, starting
        // straight up at -90 degrees. The 0.95 factor keeps the tips just inside the square.
        float outer = size / 2 * 0.95f;
        float inner = outer * 0.4f;
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (p == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
