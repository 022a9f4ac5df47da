/*
 * A text view fixed to one line with an ending ellipsis, set up the same way by init in every
 * constructor. setLiveTitle shows the text or hides the view, and setTitleWithFallback chooses
 * which string reaches it.
 */
package com.bratetix.commonapp.widget.view.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line room title under a live cover; an empty title hides the view.
 */
public class LiveTitleView extends AppCompatTextView {

    public LiveTitleView(Context context) {
        super(context);
        init();
    }

    public LiveTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Null and empty both hide the view; the old text stays in place while it is hidden.
     */
    public void setLiveTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            setVisibility(GONE);
            return;
        }
        setText(title);
        setVisibility(VISIBLE);
    }

    /**
     * Rooms without a title show the fallback, usually the anchor's nickname.
     */
    public void setTitleWithFallback(String title, String fallback) {
        // If both strings are empty, the view is hidden.
        setLiveTitle(TextUtils.isEmpty(title) ? fallback : title);
    }
}
