/*
 * Shows the adverts from setAdv in a ViewPager whose pages are rebuilt on each change. A LoopTask
 * posted on this view advances one page every LOOP_INTERVAL ms and wraps around. It runs only
 * while looping is set and there are at least two adverts, and it is cancelled on pause, on
 * invisibility and on detach. Taps go through the advert manager and need both setActivity and
 * setAdvHelper to have been called.
 */
package com.bratetix.commonapp.module.hot.bannerview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.adv.AdvStatusManager;
import com.bratetix.commonapp.pojo.adv.AdvItem;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;

import lib.util.ListUtil;

/**
 * Advert banner above a live list. The list screen asks for the adverts (AdvStatusManager) and
 * hands the response to setAdv; the banner is hidden while it has none, pages by itself every
 * LOOP_INTERVAL ms when it has more than one, and opens an advert on tap through the helper.
 */
public class HotBannerView extends FrameLayout {
    private static final long LOOP_INTERVAL = 5000;
    /**
     * Height is width * 9 / 25 once the width is known.
     */
    private static final float HEIGHT_RATIO = 9f / 25f;

    private final ViewPager pager;
    private final ArrayList<AdvItem> items = new ArrayList<>();
    private final BannerAdapter adapter = new BannerAdapter();
    private final Runnable loopTask = new LoopTask();
    private Activity activity;
    private AdvStatusManager advHelper;
    /**
     * The last response given to setAdv, kept even when null; setBannerWidth uses it to decide
     * whether to relayout.
     */
    AdvResponse advResponse;
    /**
     * Stops startLoop from posting a second LoopTask while one is pending.
     */
    private boolean looping = false;

    public HotBannerView(Context context) {
        this(context, null);
    }

    public HotBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Hidden until setAdv receives at least one advert.
        setVisibility(GONE);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAdvHelper(AdvStatusManager advHelper) {
        this.advHelper = advHelper;
    }

    /**
     * Sizes the banner for the given width; the adverts already set are laid out again on the next
     * frame, once the new size applies.
     */
    public void setBannerWidth(int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Layout params are null until the view has a parent; then the width is not applied.
        if (lp != null) {
            lp.width = width;
            // For example, a width of 1080 gives 1080 * 9 / 25 = 388.8, cut to 388.
            lp.height = (int) (width * HEIGHT_RATIO);
            setLayoutParams(lp);
        }
        if (advResponse != null) {
            post(new HotBannerAdvRunnable(this));
        }
    }

    public boolean hasAdv() {
        // True after a non-empty setAdv, until an empty or null one.
        return !items.isEmpty();
    }

    /**
     * A null response (failed request) or one without items hides the banner.
     */
    public void setAdv(AdvResponse advResponse) {
        this.advResponse = advResponse;
        items.clear();
        if (advResponse != null && !ListUtil.isEmptyOrNull(advResponse.data)) {
            items.addAll(advResponse.data);
        }
        // Together with getItemPosition returning POSITION_NONE, this makes the pager rebuild
        // every page.
        adapter.notifyDataSetChanged();
        if (items.isEmpty()) {
            stopLoop();
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // With a single advert the banner shows it without looping.
        startLoop();
    }

    public void onPause() {
        stopLoop();
    }

    public void onInvisible() {
        stopLoop();
    }

    private void startLoop() {
        if (looping || items.size() < 2) {
            return;
        }
        looping = true;
        postDelayed(loopTask, LOOP_INTERVAL);
    }

    private void stopLoop() {
        looping = false;
        removeCallbacks(loopTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    private class LoopTask implements Runnable {
        @Override
        public void run() {
            if (!looping || items.size() < 2) {
                return;
            }
            // For example, with 3 adverts page 2 moves to (2 + 1) % 3 = 0, back to the first page.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size(), true);
            // Reposts itself; stopLoop both clears the flag and removes the pending post.
            postDelayed(this, LOOP_INTERVAL);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            AdvItem item = items.get(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImage(getContext(), imageView, ApiUrl.absoluteUrl(item.banner));
            imageView.setOnClickListener(new AdvClickListener(item));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as gone forces fresh pages after the adverts change.
            return POSITION_NONE;
        }
    }

    private class AdvClickListener implements OnClickListener {
        private final AdvItem item;

        AdvClickListener(AdvItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Taps do nothing until both the activity and the manager have been set.
            if (advHelper != null && activity != null) {
                advHelper.openAdvItem(activity, item);
            }
        }
    }
}
