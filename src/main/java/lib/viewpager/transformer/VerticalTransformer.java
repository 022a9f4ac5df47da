/*
 * Moves pages vertically by cancelling the pager's sideways slide and shifting each page by its
 * own height.
 */
package lib.viewpager.transformer;

import android.view.View;

/**
 * Makes pages move up and down instead of sideways: each page is kept in place horizontally and
 * shifted vertically by its own height, so the next page comes in from below.
 */
public class VerticalTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        // Position 1 with a width of 1080 gives -1080, which cancels the pager's own sideways
        // offset.
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(page.getHeight() * position);
    }
}
