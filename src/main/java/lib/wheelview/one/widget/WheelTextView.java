/*
 * Sets up a centred, single-line TextView at 16sp, which serves as the text of each wheel row.
 */
package lib.wheelview.one.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One line of centred text, the row of a wheel.
 */
public class WheelTextView extends TextView {

    public WheelTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }
}
