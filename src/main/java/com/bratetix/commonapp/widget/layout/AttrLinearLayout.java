/*
 * LinearLayout that keeps a LayoutAttrs instance filled from the XML attributes, so any
 * AttrsProvider caller can read its spans, limits and counts.
 */
package com.bratetix.commonapp.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AttrLinearLayout extends LinearLayout implements AttrsProvider {

    private LayoutAttrs attrs = new LayoutAttrs();

    @Override
    public LayoutAttrs getAttrs() {
        return attrs;
    }

    public AttrLinearLayout(Context context) {
        super(context);
        init();
    }

    public AttrLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing 0 for both style arguments means only values set on the XML tag itself, or
        // coming from the theme, are resolved.
        this.attrs.readAttributes(context, attrs, 0, 0);

        init();
    }

    public AttrLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.attrs.readAttributes(context, attrs, defStyleAttr, 0);

        init();
    }

    private void init() {
    }

    /**
     * Steps run in the same order as in the other constructors: super first so the view exists,
     * then attribute parsing, then init.
     */
    public AttrLinearLayout(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.attrs.readAttributes(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
