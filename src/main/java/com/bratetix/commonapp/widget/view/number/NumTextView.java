/*
 * Shows numeric strings in a text view: setWanText shortens long integer strings to 万 or 亿 units,
 * and every other setter passes the string through unchanged.
 */
package com.bratetix.commonapp.widget.view.number;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import lib.util.StringUtil;

public class NumTextView extends AppCompatTextView {
    public NumTextView(Context context) {
        super(context);
    }

    public NumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNormalText(String str) {
        setText(str);
    }

    /**
     * The unit is chosen by string length, not value. More than 8 characters divides by 100000000
     * and adds 亿; 5 to 8 characters divides by 10000 and adds 万. For example, "123456" gives
     * 12.3456, formatted with pattern 0.00, plus 万. Null or empty shows "0", and a string that
     * Long.parseLong rejects is shown as given.
     */
    public void setWanText(String str) {
        if (StringUtil.isEmptyOrNull(str)) {
            str = "0";
        }
        if (str.length() > 8) {
            try {
                double value = Long.parseLong(str);
                str = StringUtil.formatDecimal(value / 100000000, "0.00") + "亿";
            } catch (Exception e) {
            }

        } else if (str.length() > 4) {
            try {
                double value = Long.parseLong(str);
                str = StringUtil.formatDecimal(value / 10000, "0.00") + "万";
            } catch (Exception e) {
            }
        }
        setText(str);
    }

    public void setQianWanText(String str) {
        setText(str);
    }

    public void setYiText(String str) {
        setText(str);
    }

    public void setShiWanText(String str) {
        setText(str);
    }

    public void setBaiWanText(String str) {
        setText(str);
    }
}
