/*
 * A TextView with setTitle as a plain setter; the personal page keeps two of them, the section
 * title and its floating copy, and sets both to the same text.
 */
package com.bratetix.commonapp.module.personal;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The title of the dynamics section on the personal page; a copy floats at the top once the
 * section is scrolled under it.
 */
public class DynamicTitleView extends AppCompatTextView {

    public DynamicTitleView(Context context) {
        super(context);
    }

    public DynamicTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        setText(title);
    }
}
