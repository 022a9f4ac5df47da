/*
 * Shows rankings for one clan as swipeable pages under a tab strip. initIntent reads the clan id,
 * and initData asks RankTopListHelper for the tab list. When a RankTopData event arrives, the tabs
 * are bound and one fragment is built for each known tab type, each carrying the clan id. Tab taps
 * arrive as ItemSelectData and move the pager, while page swipes call selectPosition on the tab
 * strip, so the two stay in step.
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
import com.bratetix.commonapp.ui.rank.list.anchor.AnchorRankFragment;
import com.bratetix.commonapp.rank.list.RankListFragment;
import com.bratetix.commonapp.rank.month.MonthRankFragment;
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

public class JiaZuRankActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {

    private ImageView backButton;
    private RankTopView topView;

    private ConvenientBanner banner;
    private RankTopListHelper topPresenter;
    private ArrayList<CallbackActivity> mFragments;
    private FragmentAdapter pagerAdapter;

    /**
     * Index of the item marked selected, used as the first page. It keeps its previous value (0 at
     * first) when no item is selected.
     */
    private int currentIndex;
    /**
     * Set from the CLANID extra. It is null when the intent has none, and then every fragment gets
     * a null CLANID.
     */
    private String clanId;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = findViewById(R.id.iv_back);
        topView = findViewById(R.id.rankTopView);
        banner = findViewById(R.id.cb_rank);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rank_single);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        banner.setOnPageChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadTopList();
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        clanId = intent.getStringExtra("CLANID");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subscribing before super.onCreate means posts from work started during the base class's
        // creation already find this subscriber.
        EventBus.getDefault().register(this);//订阅
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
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
            // The helper is built once from the application and this activity. This screen calls
            // loadTop, where RankMainActivity calls loadDefault.
            topPresenter = new RankTopListHelper(getApplication(), this);
        }
        topPresenter.loadTop();
    }

    private void initFragments(ArrayList<RankTopItem> items) {

        // The list is kept across events, so a second RankTopData adds its fragments after the
        // ones already present.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        // fragment的集合

        for (int i = 0; i < items.size(); i++) {
            RankTopItem item = items.get(i);
            // If several items are marked selected, the last one wins.
            if (item.selected) {
                currentIndex = i;
            }
            // Each fragment gets its own Bundle, holding the clan id under CLANID.
            Bundle bundle = new Bundle();
            bundle.putString("CLANID", clanId);
            // Type strings are compared exactly. An item whose type matches none of these adds no
            // page, so page positions equal tab positions only when every type is known.
            if ("day".equals(item.type)) {
                RankListFragment fragment1 = new RankListFragment();
                fragment1.setArguments(bundle);
                mFragments.add(fragment1);
            } else if ("week".equals(item.type)) {
                WeekRankFragment fragment2 = new WeekRankFragment();
                fragment2.setArguments(bundle);
                mFragments.add(fragment2);
            } else if ("month".equals(item.type)) {
                MonthRankFragment fragment3 = new MonthRankFragment();
                fragment3.setArguments(bundle);
                mFragments.add(fragment3);
            } else if ("tatal".equals(item.type)) {
                TotalRankFragment fragment4 = new TotalRankFragment();
                fragment4.setArguments(bundle);
                mFragments.add(fragment4);
            } else if ("zhubo".equals(item.type)) {
                AnchorRankFragment fragment5 = new AnchorRankFragment();
                fragment5.setArguments(bundle);
                mFragments.add(fragment5);
            } else if ("tuhao".equals(item.type)) {
                TuhaoRankFragment fragment6 = new TuhaoRankFragment();
                fragment6.setArguments(bundle);
                mFragments.add(fragment6);
            }
        }

        pagerAdapter = new FragmentAdapter(this, getSupportFragmentManager(), mFragments);
        banner.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        banner.getViewPager().setOffscreenPageLimit(1);
        // Jumps to the selected tab after setAdapter, once the banner has pages to move to.
        banner.setCurrentItem(currentIndex);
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab strip highlight in step with swipes. Tab taps take the reverse path,
        // through onTopItemClick.
        topView.selectPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Adds nothing to FragmentBannerAdapter; it only fixes the item type to CallbackActivity.
     */
    private class FragmentAdapter extends FragmentBannerAdapter<CallbackActivity> {

        public FragmentAdapter(Context context, FragmentManager fm, ArrayList<CallbackActivity> dataList) {
            super(context, fm, dataList);
        }

    }

}
