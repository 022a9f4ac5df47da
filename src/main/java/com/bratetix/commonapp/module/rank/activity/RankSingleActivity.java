/*
 * Shows one screen of rank lists as swipeable fragments, with a header of tabs kept in step with
 * the pager. After creation, initTopView asks RankTopListHelper for the default tab list.
 * onGetTopList receives that list as a RankTopData event on the main thread, binds it to
 * rankTopView and builds one fragment per known tab type. Swipes reach the header through
 * onPageSelected, and tab clicks come back as ItemSelectData events that move the banner. The
 * activity is registered on EventBus from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.rank.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.rank.topview.ItemSelectData;
import com.bratetix.commonapp.module.rank.topview.RankTopData;
import com.bratetix.commonapp.module.rank.topview.RankTopListHelper;
import com.bratetix.commonapp.module.rank.topview.RankTopView;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.rank.list.RankListFragment;
import com.bratetix.commonapp.ui.rank.list.game.GameRankFragment;
import com.bratetix.commonapp.ui.rank.list.gift.GiftRankFragment;
import com.bratetix.commonapp.rank.month.MonthRankFragment;
import com.bratetix.commonapp.rank.online.OnlineRankFragment;
import com.bratetix.commonapp.rank.total.TotalRankFragment;
import com.bratetix.commonapp.ui.rank.list.tuhao.TuhaoRankFragment;
import com.bratetix.commonapp.ui.rank.list.week.WeekRankFragment;
import com.bratetix.commonapp.ui.rank.list.anchor.AnchorRankFragment;
import com.bratetix.commonbase.adapter.base.FragmentBannerAdapter;
import com.bratetix.commonbase.ui.CallbackActivity;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankSingleActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {

    /**
     * Values matched against the "RANKINDEX" intent extra; INDEX_NONE means the caller named no
     * tab.
     */
    public static final int INDEX_NONE = -1;
    public static final int INDEX_ZHUBO = 1;
    public static final int INDEX_TUHAO = 2;
    private ImageView backButton;
    private RankTopView rankTopView;
    private ConvenientBanner banner;
    /**
     * Created on the first setupFragments call; its order follows the recognised item types in the
     * loaded list.
     */
    private ArrayList<CallbackActivity> mFragments;

    private RankTopListHelper topPresenter;
    /**
     * Position passed to banner.setCurrentItem once fragments are built; stays 0 unless
     * setupFragments picks an item.
     */
    private int currentIndex;//当前要显示的页面
    /**
     * Read from the intent before any list arrives, so it decides the opening tab in
     * setupFragments.
     */
    private int rankIndex;
    private RankPagerAdapter pagerAdapter;

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        rankIndex = intent.getIntExtra("RANKINDEX", INDEX_NONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means the subscriber is already on the bus while
        // base-class setup runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        rankTopView = (RankTopView) findViewById(R.id.rankTopView);
        banner = (ConvenientBanner) findViewById(R.id.cb_rank);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rank_single);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        banner.setOnPageChangeListener(this);
    }


    @Override
    protected void onDestroy() {
        // Unregistering here stops posted rank events from reaching a destroyed activity and its
        // views.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initTopView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the header tab highlight on the page the user swiped to.
        rankTopView.selectPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Maps each item's type string to a fragment class; a type matching no branch adds no
     * fragment.
     */
    private void setupFragments(ArrayList<RankTopItem> items) {
        if (mFragments == null) {
            mFragments = new ArrayList<CallbackActivity>();
        }
        for (int i = 0; i < items.size(); i++) {
            RankTopItem item = items.get(i);
            // With no extra, the selected flag picks the page; if several items are selected, the
            // last one wins. Example: [day, week(selected), month] gives currentIndex 1.
            if (rankIndex == INDEX_NONE && item.selected) {//如果有根据外界指定的配置显示要选中的项，则优先使用外界配置
                currentIndex = i;
            }
            if ("day".equals(item.type)) {
                RankListFragment fragment = new RankListFragment();
                mFragments.add(fragment);
            } else if ("week".equals(item.type)) {
                WeekRankFragment fragment = new WeekRankFragment();
                mFragments.add(fragment);
            } else if ("month".equals(item.type)) {
                MonthRankFragment fragment = new MonthRankFragment();
                mFragments.add(fragment);
            } else if ("tatal".equals(item.type)) {
                TotalRankFragment fragment = new TotalRankFragment();
                mFragments.add(fragment);
            } else if ("zhubo".equals(item.type)) {
                AnchorRankFragment fragment = new AnchorRankFragment();
                mFragments.add(fragment);
                // With the extra set to INDEX_ZHUBO, the position of the "zhubo" item wins
                // instead; for [day, zhubo, tuhao] that is 1, and INDEX_TUHAO gives 2.
                if (rankIndex == INDEX_ZHUBO) {
                    currentIndex = i;
                }
            } else if ("tuhao".equals(item.type)) {
                TuhaoRankFragment fragment = new TuhaoRankFragment();
                mFragments.add(fragment);
                if (rankIndex == INDEX_TUHAO) {
                    currentIndex = i;
                }
            } else if ("game".equals(item.type)) {
                GameRankFragment fragment = new GameRankFragment();
                mFragments.add(fragment);
            } else if ("gift".equals(item.type)) {
                GiftRankFragment fragment = new GiftRankFragment();
                mFragments.add(fragment);
            } else if ("online".equals(item.type)) {
                OnlineRankFragment fragment = new OnlineRankFragment();
                mFragments.add(fragment);
            }
        }
        pagerAdapter = new RankPagerAdapter(this, this.getSupportFragmentManager(), mFragments);
        banner.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive while swiping.
        banner.getViewPager().setOffscreenPageLimit(1);
        // Done after setAdapter so the chosen position exists in the adapter.
        banner.setCurrentItem(currentIndex);
    }


    private void initTopView() {
        // The helper is created once and reused if the top list is loaded again.
        if (topPresenter == null) {
            topPresenter = new RankTopListHelper(getApplication(), this);
        }
        topPresenter.loadDefault();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(RankTopData data) {
        // The header is bound before the fragments, using the same items, so tab positions and
        // page positions come from one list.
        rankTopView.bindData(this, data.items);
        setupFragments(data.items);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // Tab position is used directly as the pager position.
        banner.setCurrentItem(data.position);
    }


    /**
     * Adds nothing to FragmentBannerAdapter; it only passes the fragment list through.
     */
    private class RankPagerAdapter extends FragmentBannerAdapter<CallbackActivity> {

        public RankPagerAdapter(Context context, FragmentManager fm, ArrayList<CallbackActivity> beans) {
            super(context, fm, beans);
        }


    }


}
