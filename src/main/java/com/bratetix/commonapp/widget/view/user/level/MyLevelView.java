/*
 * Inflates a card layout that holds a ViewPager and a row of page dots, and builds both page views
 * once; the adapter hands these same views to the pager every time. setLevelInfo fills both pages
 * from the user cache, looking each level id up in LevelCache. The view listens to its own pager,
 * so a selected page moves the selected dot and scrolling reports each page's visible share to the
 * LevelListener.
 */
package com.bratetix.commonapp.widget.view.user.level;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.level.LevelCache;
import com.bratetix.commonapp.cache.level.UserLevel;
import com.bratetix.commonapp.cache.user.UserCache;

import lib.util.StringUtil;

/**
 * 我的等级卡片：两页，财富等级（rank_id，送礼总额）和主播等级（anchor_rank_id，主播经验），左右滑动切换。
 * While the pages slide, the listener gets the visible share of each page (1..0 and 0..1) so the
 * screen can cross-fade the panels that belong to them.
 */
public class MyLevelView extends FrameLayout implements ViewPager.OnPageChangeListener {

    private static final int PAGE_RANK = 0;
    private static final int PAGE_ANCHOR = 1;

    private ViewPager pager;
    private LinearLayout indicatorLayout;
    /**
     * Built once in initView and kept for the view's life; the adapter adds and removes these same
     * instances.
     */
    private final View[] pages = new View[2];
    private LevelListener listener;

    public MyLevelView(Context context) {
        super(context);
        initView();
    }

    public MyLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_my_level_view, this, true);
        pager = (ViewPager) findViewById(R.id.vp_level);
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_level_indicator);
        for (int i = 0; i < pages.length; i++) {
            // Inflated with the pager as parent for its layout params but not attached;
            // instantiateItem attaches them.
            pages[i] = LayoutInflater.from(getContext()).inflate(R.layout.item_my_level_card, pager, false);
        }
        ((TextView) pages[PAGE_RANK].findViewById(R.id.tv_level_title)).setText(R.string.Level_card_rank);
        ((TextView) pages[PAGE_ANCHOR].findViewById(R.id.tv_level_title)).setText(R.string.Level_card_anchor);
        pager.setAdapter(new LevelPagerAdapter());
        pager.addOnPageChangeListener(this);
        // The pager starts on page 0 and no onPageSelected comes for it, so the first dot is
        // selected here.
        selectIndicator(0);
    }

    public void setListener(LevelListener listener) {
        this.listener = listener;
    }

    /**
     * Lifts the page dots by the given bottom margin, e.g. where another panel overlaps the card.
     */
    public void setIndicatorMargin(int margin) {
        // The cast needs the dot row to be a direct child of this FrameLayout.
        LayoutParams lp = (LayoutParams) indicatorLayout.getLayoutParams();
        lp.bottomMargin = margin;
        indicatorLayout.setLayoutParams(lp);
    }

    public void setLevelInfo(UserCache cache) {
        bindPage(pages[PAGE_RANK], cache.rank_id, cache.total_send_gift, R.string.Level_rank_valueformat);
        bindPage(pages[PAGE_ANCHOR], cache.anchor_rank_id, cache.totalpoint, R.string.Level_anchor_valueformat);
    }

    /**
     * An empty or unknown level shows level 1 with "--" as the value.
     */
    private void bindPage(View page, String rankId, String total, int valueFormat) {
        TextView levelText = (TextView) page.findViewById(R.id.tv_level_value);
        TextView nameText = (TextView) page.findViewById(R.id.tv_level_name);
        TextView totalText = (TextView) page.findViewById(R.id.tv_level_total);
        // An empty id skips the lookup, and an id LevelCache does not know also gives null.
        UserLevel level = StringUtil.isEmptyOrNull(rankId) ? null : LevelCache.getInstance().getLevel(rankId);
        String format = getResources().getString(R.string.Level_txt_level_value);
        if (level == null) {
            levelText.setText(String.format(format, "1"));
            nameText.setText("");
            totalText.setText(String.format(getResources().getString(valueFormat), " ", "--"));
            return;
        }
        levelText.setText(String.format(format, level.level));
        nameText.setText(level.name);
        // The value format gets a space and the number, and an empty total shows as "0"; e.g.
        // total "1500" fills it with " " and "1500".
        totalText.setText(String.format(getResources().getString(valueFormat), " ",
                StringUtil.isEmptyOrNull(total) ? "0" : total));
    }

    private void selectIndicator(int position) {
        // Dots are matched to pages by child index, so the row must hold its dots in page order.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            indicatorLayout.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener == null) {
            return;
        }
        // position 0 sliding towards 1: the first page fades out as the second fades in.
        float second = position >= PAGE_ANCHOR ? 1f : positionOffset;
        // E.g. position 0 with offset 0.25 gives 0.75 and 0.25, and resting on page 1 gives 0 and
        // 1.
        listener.onAlphaChanged(1f - second, second);
    }

    @Override
    public void onPageSelected(int position) {
        selectIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class LevelPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Always two pages, so the only positions are 0 and 1.
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(pages[position]);
            return pages[position];
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removing only detaches the kept view, which is added again when the page comes back.
            container.removeView((View) object);
        }
    }

    /**
     * Empty default; the screen overrides onAlphaChanged.
     */
    public static class LevelListener {
        /**
         * The first and second page's visible shares, which always sum to 1.
         */
        public void onAlphaChanged(float level1Scale, float level2Scale) {
        }
    }
}
