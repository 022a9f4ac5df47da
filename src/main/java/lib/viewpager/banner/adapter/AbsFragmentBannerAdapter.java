/*
 * FragmentPagerAdapter over a list of fragments the caller builds: getItem hands back the fragment
 * at each position. The base adapter keeps fragments in its FragmentManager once added and asks
 * getItem again only for a position it has not created yet.
 */
package lib.viewpager.banner.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Banner whose pages are the fragments in a list the caller owns.
 *
 * @param <F> page fragment type
 */
public abstract class AbsFragmentBannerAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final Context context;
    private final ArrayList<F> fragments;

    public AbsFragmentBannerAdapter(Context context, FragmentManager fm, ArrayList<F> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public F getItem(int position) {
        // Returns the caller's instance itself; the same fragment must not be placed at two
        // positions.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return fragments == null ? 0 : fragments.size();
    }
}
