/*
 * A text view whose only addition is setTimeMS, which hands the time to DateUtil.getFixedTime with
 * the pattern "MM-dd HH:mm" and the default one-day window for relative text.
 */
package lib.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import lib.util.DateUtil;

/**
 * TextView that shows a time given in milliseconds: relative to now within the last day
 * ("5 minutes ago"), as "MM-dd HH:mm" before that.
 */
public class TimeTextView extends TextView {

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeMS(long timeMS) {
        // getResources() supplies the locale that DateUtil uses for the absolute form.
        setText(DateUtil.getFixedTime(getResources(), timeMS, "MM-dd HH:mm"));
    }
}
