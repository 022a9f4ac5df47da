/*
 * Builds the ranking home screen. RankTopListHelper is asked for the top-level tab list, and the
 * list comes back as a RankTopData event on EventBus, not as a return value. That event fills the
 * RankTopView header and turns each tab item into a page fragment in a ConvenientBanner pager,
 * which opens on the item flagged as selected. Header and pager stay in step both ways: a page
 * swipe reaches onPageSelected and highlights that header position, and an ItemSelectData event
 * moves the pager. Event subscriptions last from onCreate to onDestroy.
 */
package com.bratetix.commonapp.rank.home;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.rank.topview.ItemSelectData;
import com.bratetix.commonapp.module.rank.topview.RankTopData;
import com.bratetix.commonapp.module.rank.topview.RankTopListHelper;
import com.bratetix.commonapp.module.rank.topview.RankTopView;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.ui.rank.list.anchor.AnchorRankFragment;
import com.bratetix.commonapp.ui.rank.list.game.GameRankFragment;
import com.bratetix.commonapp.ui.rank.list.gift.GiftRankFragment;
import com.bratetix.commonapp.rank.list.RankListFragment;
import com.bratetix.commonapp.rank.month.MonthRankFragment;
import com.bratetix.commonapp.rank.online.OnlineRankFragment;
import com.bratetix.commonapp.rank.total.TotalRankFragment;
import com.bratetix.commonapp.ui.rank.list.tuhao.TuhaoRankFragment;
import com.bratetix.commonapp.ui.rank.list.week.WeekRankFragment;
import com.bratetix.commonbase.adapter.base.FragmentBannerAdapter;
import com.bratetix.commonbase.ui.CallbackActivity;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 排行榜首页 fragment 加载榜单列表
 */
public class HomeRankFragment extends CallbackActivity implements ViewPager.OnPageChangeListener {

    /**
     * Header strip of tab items, bound in onGetTopList and told the new position on each page
     * change.
     */
    private RankTopView topView;
    private ConvenientBanner banner;
    private RankTopListHelper topPresenter;

    /**
     * Page fragments in tab order, created on first use and handed to the adapter; buildTabs
     * appends to this list and does not replace it.
     */
    private ArrayList<CallbackActivity> pages;

    private RankPagerAdapter pagerAdapter;

    /**
     * Index of the last item flagged selected in a buildTabs pass; it keeps its earlier value, 0
     * at first, when no item is flagged.
     */
    private int selectedIndex;

    @Override
    protected void onCreateLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_homerank);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        topView = (RankTopView) findView(R.id.rankTopView);
        banner = (ConvenientBanner) findView(R.id.cb_rank);
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        loadTopRank();
    }

    /**
     * The helper is built once and reused; nothing is returned here, and the tab list reaches this
     * fragment only through the RankTopData subscriber.
     */
    private void loadTopRank() {
        if (topPresenter == null) {
            topPresenter = new RankTopListHelper(getActivity().getApplication(), getActivity());
        }
        topPresenter.loadDefault();
    }

    @Override
    protected void onInitListeners(Bundle savedInstanceState) {
        super.onInitListeners(savedInstanceState);
        banner.setOnPageChangeListener(this);
    }

    /**
     * Delivered on the main thread because it updates views and the pager adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(RankTopData data) {
        topView.bindData(getActivity(), data.items);
        buildTabs(data.items);
    }

    /**
     * Maps each item's type string to a page class in item order; an item whose type matches none
     * of the nine branches gets no page. Example: items day, week (selected), zhubo give
     * RankListFragment, WeekRankFragment, AnchorRankFragment, selectedIndex 1, and the banner
     * opens on the weekly page.
     */
    private void buildTabs(ArrayList<RankTopItem> items) {
        if (pages == null) {
            pages = new ArrayList<>();
        }
        for (int i = 0; i < items.size(); i++) {
            RankTopItem item = items.get(i);
            if (item.selected) {
                selectedIndex = i;
            }
            if ("day".equals(item.type)) {
                RankListFragment fragment = new RankListFragment();
                pages.add(fragment);
            } else if ("week".equals(item.type)) {
                WeekRankFragment fragment = new WeekRankFragment();
                pages.add(fragment);
            } else if ("month".equals(item.type)) {
                MonthRankFragment fragment = new MonthRankFragment();
                pages.add(fragment);
            } else if ("tatal".equals(item.type)) {
                TotalRankFragment fragment = new TotalRankFragment();
                pages.add(fragment);
            } else if ("zhubo".equals(item.type)) {
                AnchorRankFragment fragment = new AnchorRankFragment();
                pages.add(fragment);
            } else if ("tuhao".equals(item.type)) {
                TuhaoRankFragment fragment = new TuhaoRankFragment();
                pages.add(fragment);
            } else if ("game".equals(item.type)) {
                GameRankFragment fragment = new GameRankFragment();
                pages.add(fragment);
            } else if ("gift".equals(item.type)) {
                GiftRankFragment fragment = new GiftRankFragment();
                pages.add(fragment);
            } else if ("online".equals(item.type)) {
                OnlineRankFragment fragment = new OnlineRankFragment();
                pages.add(fragment);
            }
        }
        // The child fragment manager nests the pages under this fragment's lifecycle.
        pagerAdapter = new RankPagerAdapter(getActivity(), getChildFragmentManager(), pages);
        banner.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive.
        banner.getViewPager().setOffscreenPageLimit(1);
        // Runs after setAdapter so that the selected page exists when the pager moves to it.
        banner.setCurrentItem(selectedIndex);

    }

    @Override
    public void onPageSelected(int position) {
        topView.selectPosition(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before the base onCreate runs, so events posted while it runs can already
        // reach this fragment.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregistering drops the bus's reference, so no events arrive after destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // The event's position is used directly as a pager index.
        banner.setCurrentItem(data.position);
    }

    private class RankPagerAdapter extends FragmentBannerAdapter<CallbackActivity> {
        public RankPagerAdapter(Context context, FragmentManager fm, ArrayList<CallbackActivity> arrayList) {
            super(context, fm, arrayList);
        }
    }
}
