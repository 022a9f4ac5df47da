/*
 * RelativeLayout version of the attribute-aware layout. Each XML-inflating constructor lets the
 * superclass build the view first, then forwards the same style arguments to
 * LayoutAttrs.readAttributes, and getAttrs exposes the result.
 */
package com.bratetix.commonapp.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AttrLayout extends RelativeLayout implements AttrsProvider {

    private LayoutAttrs attrs = new LayoutAttrs();

    @Override
    public LayoutAttrs getAttrs() {
        return attrs;
    }

    /**
     * Code-only constructor, so LayoutAttrs keeps its defaults: minimum count 1 and every other
     * field zero or false.
     */
    public AttrLayout(Context context) {
        super(context);
        init();
    }

    public AttrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs.readAttributes(context, attrs, 0, 0);
        init();
    }

    public AttrLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs.readAttributes(context, attrs, defStyleAttr, 0);
        init();
    }

    private void init() {
    }

    public AttrLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        this.attrs.readAttributes(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

}
