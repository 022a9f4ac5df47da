/*
 * Before handing each page to onTransform, puts its alpha, translation, scale and rotation back to
 * their plain values. A subclass then sets only the properties it changes, and a page never keeps
 * values from an earlier call.
 */
package lib.viewpager.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer base: each page is first put back to its plain place, then onTransform
 * moves it. position is -1 for the page left of the current one, 0 for the current one, 1 for
 * the page right of it, and in between while paging.
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setTranslationX(0f);
        page.setTranslationY(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setRotation(0f);
        onTransform(page, position);
    }

    protected abstract void onTransform(View page, float position);
}
