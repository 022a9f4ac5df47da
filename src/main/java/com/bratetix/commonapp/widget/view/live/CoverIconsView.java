/*
 * init builds four ImageViews once, each with the same weight, and updateIcons then shows or hides
 * them by slot according to the four urls. Hidden icons are GONE, so with an empty img2 the third
 * icon moves left into the freed space.
 */
package com.bratetix.commonapp.widget.view.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.util.ImageLoader;

/**
 * Row of up to four small icons laid over a live cover (img1 to img4 of a list item). Each icon is
 * a quarter of the given width, or its own height when the width is not known yet (0); empty
 * icons are hidden and a row with none is hidden.
 */
public class CoverIconsView extends LinearLayout {
    private static final int ICON_COUNT = 4;
    /**
     * Always four, built in init; updateIcons indexes it in step with the url array.
     */
    private final ImageView[] icons = new ImageView[ICON_COUNT];

    public CoverIconsView(Context context) {
        super(context);
        init();
    }

    public CoverIconsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CoverIconsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        for (int i = 0; i < ICON_COUNT; i++) {
            icons[i] = new ImageView(getContext());
            icons[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A width of 0 with a weight of 1 shares the row equally until updateIcons gives a
            // fixed width.
            addView(icons[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void updateIcons(int width, String img1, String img2, String img3, String img4) {
        String[] urls = {img1, img2, img3, img4};
        int shown = 0;
        for (int i = 0; i < ICON_COUNT; i++) {
            // TextUtils.isEmpty treats null and "" alike.
            if (TextUtils.isEmpty(urls[i])) {
                icons[i].setVisibility(GONE);
                continue;
            }
            // Example: a width of 400 gives each shown icon 100, and weight 0 keeps it at that
            // size. A width of 0 leaves the params alone, so a width fixed by an earlier call
            // stays.
            if (width > 0) {
                LayoutParams lp = (LayoutParams) icons[i].getLayoutParams();
                lp.width = width / ICON_COUNT;
                lp.weight = 0;
                icons[i].setLayoutParams(lp);
            }
            icons[i].setVisibility(VISIBLE);
            ImageLoader.loadImage(getContext(), icons[i], ApiUrl.absoluteUrl(urls[i]));
            shown++;
        }
        // Hidden only when all four urls are empty.
        setVisibility(shown == 0 ? GONE : VISIBLE);
    }
}
