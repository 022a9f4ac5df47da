/*
 * Draws a vertical strip of letters that divide the view's height evenly, and turns touches on the
 * strip into list jumps. setLetters takes an ordered map from letter to row position. Its keys
 * become the drawn letters, and the touched letter's row is passed to the first visible
 * RecyclerView sibling. touchedIndex links drawing and touch: it marks which letter is
 * highlighted, and it stops a slide from scrolling the list again while the finger stays on the
 * same letter.
 */
package lib.recyclerview.quickguide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Column of index letters beside a list. Touching or sliding over a letter scrolls the list next
 * to it (the first shown RecyclerView in the same parent) so that letter's first row is at the
 * top.
 */
public class QuickSideBarView extends View {

    private final ArrayList<String> letters = new ArrayList<>();
    /**
     * The map is kept by reference from setLetters. Later changes to the caller's map change the
     * jump targets, but the drawn letters stay the same until setLetters is called again.
     */
    private LinkedHashMap<String, Integer> letterPositions = new LinkedHashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is touched, which also makes the first DOWN always count as a change.
     */
    private int touchedIndex = -1;

    public QuickSideBarView(Context context) {
        this(context, null);
    }

    public QuickSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Letters in the order shown, each with the list row it jumps to.
     */
    public void setLetters(LinkedHashMap<String, Integer> letterPositions) {
        this.letterPositions = letterPositions == null ? new LinkedHashMap<String, Integer>() : letterPositions;
        letters.clear();
        letters.addAll(this.letterPositions.keySet());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Each letter gets an equal slice of the height; for example, 26 letters on 520 px get 20
        // px each.
        float itemHeight = (float) getHeight() / letters.size();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the text vertically in its slice. ascent is negative and descent positive, so
        // subtracting their mean moves the baseline down until the glyphs sit centred.
        float baseline = itemHeight / 2 - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == touchedIndex ? Color.BLACK : Color.GRAY);
            canvas.drawText(letters.get(i), getWidth() / 2f, itemHeight * i + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Maps y to a slot the same way onDraw lays the letters out. A slide past the top
                // or bottom edge is clamped to the first or last letter. Example: with 26 letters
                // and a height of 520, y 130 gives 6.5, which becomes index 6.
                int index = (int) (event.getY() / getHeight() * letters.size());
                index = Math.max(0, Math.min(letters.size() - 1, index));
                if (index != touchedIndex) {
                    touchedIndex = index;
                    // get returns null if the map has since lost that letter, and scrollListTo
                    // ignores null.
                    scrollListTo(letterPositions.get(letters.get(index)));
                    invalidate();
                }
                // Consuming DOWN is what lets this view receive the following MOVE and UP events.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger clears the highlight, so the next touch on the same letter
                // scrolls again.
                touchedIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollListTo(Integer position) {
        if (position == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Only the first visible RecyclerView child of the parent is used; hidden ones are
            // skipped.
            if (child instanceof RecyclerView && child.getVisibility() == VISIBLE) {
                RecyclerView.LayoutManager lm = ((RecyclerView) child).getLayoutManager();
                // LinearLayoutManager and its subclasses, including
                // lib.recyclerview.LinearLayoutManager, can pin the row at the very top with
                // offset 0. Other layout managers get scrollToPosition, which only brings the row
                // into view.
                if (lm instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
                } else {
                    ((RecyclerView) child).scrollToPosition(position);
                }
                return;
            }
        }
    }
}
