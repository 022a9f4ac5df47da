/*
 * FragmentStatePagerAdapter over a data list: the pager asks getItem for a page and gets a new
 * fragment from the subclass's createFragment. Fragments of pages away from the current one are
 * destroyed with only their saved state kept, and getItem is called again when those pages come
 * back.
 */
package lib.viewpager.banner.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Banner over a list of data items, one fragment per item made when its page is needed; pages
 * far from the current one are dropped and made again.
 *
 * @param <F> page fragment type
 * @param <T> item type
 */
public abstract class AbsBaseFragmentBannerAdapter<F extends Fragment, T> extends FragmentStatePagerAdapter {

    private final Context context;
    private final ArrayList<T> datas;

    public AbsBaseFragmentBannerAdapter(Context context, FragmentManager fm, ArrayList<T> datas) {
        super(fm);
        this.context = context;
        this.datas = datas;
    }

    public Context getContext() {
        return context;
    }

    public T getItemData(int position) {
        return datas.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the pager has no live fragment for the position, so createFragment must
        // return a new instance each time.
        return createFragment(position);
    }

    @Override
    public int getCount() {
        // The page count follows the list's size at the time of each call.
        return datas == null ? 0 : datas.size();
    }

    /**
     * The page for item position.
     */
    public abstract F createFragment(int position);
}
