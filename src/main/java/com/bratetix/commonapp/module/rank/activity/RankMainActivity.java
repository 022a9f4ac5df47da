/*
 * Main-tab ranking screen: it selects tab 1 of the bottom bar and shows a tab strip of rank lists
 * above swipeable pages. initData asks RankTopListHelper for the default tab list. When
 * RankTopData arrives, the tabs are bound and one fragment is built for each known type. Tab taps
 * (ItemSelectData) move the pager, and page swipes update the tab strip. onRefresh also asks
 * MessageController for the unread count, and a TotalUnReadData event sets the badge on the bottom
 * bar.
 */
package com.bratetix.commonapp.module.rank.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainWithTitleActivity;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.rank.topview.ItemSelectData;
import com.bratetix.commonapp.module.rank.topview.RankTopData;
import com.bratetix.commonapp.module.rank.topview.RankTopListHelper;
import com.bratetix.commonapp.module.rank.topview.RankTopView;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.ui.rank.list.game.GameRankFragment;
import com.bratetix.commonapp.ui.rank.list.gift.GiftRankFragment;
import com.bratetix.commonapp.rank.list.RankListFragment;
import com.bratetix.commonapp.rank.online.OnlineRankFragment;
import com.bratetix.commonapp.ui.rank.list.anchor.AnchorRankFragment;
import com.bratetix.commonapp.rank.month.MonthRankFragment;
import com.bratetix.commonapp.rank.total.TotalRankFragment;
import com.bratetix.commonapp.ui.rank.list.tuhao.TuhaoRankFragment;
import com.bratetix.commonapp.ui.rank.list.week.WeekRankFragment;
import com.bratetix.commonbase.adapter.base.FragmentBannerAdapter;
import com.bratetix.commonbase.ui.CallbackActivity;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankMainActivity extends BaseMainWithTitleActivity implements ViewPager.OnPageChangeListener {

    private MainBottomView bottomBar;
    private RankTopView topView;

    private ConvenientBanner banner;
    private RankTopListHelper topPresenter;
    private ArrayList<CallbackActivity> mFragments;
    private RankFragmentAdapter pagerAdapter;

    /**
     * Index of the item marked selected, opened first. The last selected item wins, and the value
     * stays unchanged (0 at first) when no item is selected.
     */
    private int currentIndex;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        bottomBar = findViewById(R.id.mainBottom);
        topView = findViewById(R.id.rankTopView);
        banner = findViewById(R.id.cb_rank);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rank_main);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        bottomBar.bindClickListeners();
        banner.setOnPageChangeListener(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Attaches the bottom bar to the application and this activity, then highlights tab 1 for
        // this screen.
        bottomBar.attach(getApplication(), this);
        bottomBar.selectTab(1);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadTopList();
    }


    @Override
    protected void onRefresh() {
        super.onRefresh();
        // This only posts the query. The badge changes when a TotalUnReadData event reaches
        // onTotalUnReadChanged.
        MessageController.postQueryUnRead();
    }

    /**
     * Runs on the main thread because it updates a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        bottomBar.setMsgUnRead(data.unread);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(RankTopData data) {
        topView.bindData(this, data.items);
        initFragments(data.items);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        banner.setCurrentItem(data.position);
    }

    private void loadTopList() {
        if (topPresenter == null) {
            topPresenter = new RankTopListHelper(getApplication(), this);
        }
        // Uses loadDefault, where JiaZuRankActivity calls loadTop.
        topPresenter.loadDefault();
    }

    private void initFragments(ArrayList<RankTopItem> items) {

        // The list is kept across events, so each RankTopData appends to the fragments already
        // present.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        // fragment的集合

        for (int i = 0; i < items.size(); i++) {
            RankTopItem item = items.get(i);
            if (item.selected) {
                currentIndex = i;
            }
            // Covers three more types than JiaZuRankActivity (game, gift and online) and passes no
            // arguments, since this screen holds no clan id. Types are matched exactly, and an
            // item matching none of the nine adds no page, which shifts every later page relative
            // to its tab.
            if ("day".equals(item.type)) {
                RankListFragment fragment1 = new RankListFragment();
                mFragments.add(fragment1);
            } else if ("week".equals(item.type)) {
                WeekRankFragment fragment2 = new WeekRankFragment();
                mFragments.add(fragment2);
            } else if ("month".equals(item.type)) {
                MonthRankFragment fragment3 = new MonthRankFragment();
                mFragments.add(fragment3);
            } else if ("tatal".equals(item.type)) {
                TotalRankFragment fragment4 = new TotalRankFragment();
                mFragments.add(fragment4);
            } else if ("zhubo".equals(item.type)) {
                AnchorRankFragment fragment5 = new AnchorRankFragment();
                mFragments.add(fragment5);
            } else if ("tuhao".equals(item.type)) {
                TuhaoRankFragment fragment6 = new TuhaoRankFragment();
                mFragments.add(fragment6);
            } else if ("game".equals(item.type)) {
                GameRankFragment fragment7 = new GameRankFragment();
                mFragments.add(fragment7);
            } else if ("gift".equals(item.type)) {
                GiftRankFragment fragment8 = new GiftRankFragment();
                mFragments.add(fragment8);
            } else if ("online".equals(item.type)) {
                OnlineRankFragment fragment9 = new OnlineRankFragment();
                mFragments.add(fragment9);
            }
        }

        pagerAdapter = new RankFragmentAdapter(this, getSupportFragmentManager(), mFragments);
        banner.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        banner.getViewPager().setOffscreenPageLimit(1);
        // Applied after setAdapter, once the banner has pages to move to.
        banner.setCurrentItem(currentIndex);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab strip highlight in step with swipes; tab taps come back through
        // onTopItemClick.
        topView.selectPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Adds nothing to FragmentBannerAdapter; it only fixes the item type to CallbackActivity.
     */
    private class RankFragmentAdapter extends FragmentBannerAdapter<CallbackActivity> {

        public RankFragmentAdapter(Context context, FragmentManager fm, ArrayList<CallbackActivity> dataList) {
            super(context, fm, dataList);
        }

    }

}
