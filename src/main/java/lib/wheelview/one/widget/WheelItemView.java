/*
 * Wraps a WheelTextView centred in a frame, so the text stays centred while the row spans the
 * wheel's width; WheelView finds that text view to colour the selection.
 */
package lib.wheelview.one.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Wheel row holding its text centred in the full row width.
 */
public class WheelItemView extends FrameLayout {

    private final WheelTextView textView;

    public WheelItemView(Context context) {
        super(context);
        textView = new WheelTextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
