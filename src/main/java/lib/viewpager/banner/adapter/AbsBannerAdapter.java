/*
 * Base pager adapter that builds each banner page through a holder, using the subclass's
 * createItemView, createViewHolder and afterBindViewHolder in that order. The holder itself serves
 * as the page's key object, and isViewFromObject matches it to its itemView. Holders are never
 * reused, so every page that is instantiated gets a new view. getCount can be capped by maxCount,
 * and POSITION_NONE makes a data change rebuild every page.
 */
package lib.viewpager.banner.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Banner pages made from a list the caller owns, one page per item, through a holder as in a
 * RecyclerView adapter.
 *
 * @param <VH> holder of one page
 * @param <T>  item type
 */
public abstract class AbsBannerAdapter<VH extends BannerViewHolder, T> extends PagerAdapter {

    private final Context context;
    /**
     * The list is not copied, so changes the caller makes show up after notifyDataSetChanged.
     */
    private final ArrayList<T> datas;
    /**
     * Most pages shown; 0 or less shows every item.
     */
    private final int maxCount;

    public AbsBannerAdapter(Context context, ArrayList<T> datas) {
        this(context, datas, 0);
    }

    public AbsBannerAdapter(Context context, ArrayList<T> datas, int maxCount) {
        this.context = context;
        this.datas = datas;
        this.maxCount = maxCount;
    }

    public Context getContext() {
        return context;
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getCount() {
        if (datas == null) {
            return 0;
        }
        // maxCount 3 with 5 items gives 3 pages; with 2 items it gives 2.
        return maxCount > 0 ? Math.min(maxCount, datas.size()) : datas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every page uses view type 0, and a new view and holder are made on each call.
        VH holder = createViewHolder(container, createItemView(container, 0), 0);
        afterBindViewHolder(holder, position);
        container.addView(holder.itemView);
        // The holder, not the view, is the key the pager passes back to destroyItem and
        // isViewFromObject.
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((BannerViewHolder) object).itemView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object instanceof BannerViewHolder && ((BannerViewHolder) object).itemView == view;
    }

    /**
     * Pages are rebuilt on every notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that every page is stale, so all pages are destroyed and
        // instantiated again.
        return POSITION_NONE;
    }

    protected abstract View createItemView(ViewGroup parent, int viewType);

    protected abstract VH createViewHolder(ViewGroup parent, View itemView, int viewType);

    /**
     * Shows item position in holder.
     */
    protected abstract void afterBindViewHolder(VH holder, int position);
}
