/*
 * Minimal pager adapter in which the subclass's createView builds each page view and that view is
 * also the page's key. Views are added to and removed from the pager container directly, and
 * POSITION_NONE makes every data change rebuild all pages.
 */
package lib.viewpager.banner.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Banner pages made from a list the caller owns, one plain view per item.
 *
 * @param <T> item type
 */
public abstract class AbsSimpleBannerAdapter<T> extends PagerAdapter {

    private final Context context;
    private final ArrayList<T> datas;

    public AbsSimpleBannerAdapter(Context context, ArrayList<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    public Context getContext() {
        return context;
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is created for each instantiation; nothing is reused.
        View view = createView(container, position);
        container.addView(view);
        // The view itself is the key object, which isViewFromObject compares by identity.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes notifyDataSetChanged destroy and recreate every page, so edits to the list are
        // shown.
        return POSITION_NONE;
    }

    /**
     * The page showing item position.
     */
    protected abstract View createView(ViewGroup parent, int position);
}
