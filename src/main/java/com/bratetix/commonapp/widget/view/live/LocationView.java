/*
 * A plain AppCompatTextView subclass with the three usual constructors and no behavior of its own;
 * callers set its text directly.
 */
package com.bratetix.commonapp.widget.view.live;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Place name of a live room or user, shown as plain text in list items.
 */
public class LocationView extends AppCompatTextView {

    public LocationView(Context context) {
        super(context);
    }

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
