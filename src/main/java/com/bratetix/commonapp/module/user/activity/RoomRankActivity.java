/*
 * Shows a pager of room ranking lists whose tabs come from a loaded list rather than a fixed set.
 * Intent extras supply a user id, a room number, an audio-room flag and a hide-total flag.
 * initContentView starts the load through RankTopListHelper, and the result arrives as a
 * RankTopData event on the main thread. That event fills the top tab view and builds one fragment
 * per known item type. Tab and pager stay in step both ways: a tapped tab arrives as
 * ItemSelectData and moves the banner, and a swiped page selects the matching tab.
 */
package com.bratetix.commonapp.module.user.activity;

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
import com.bratetix.commonapp.rank.meili.MeiLiRankFragment;
import com.bratetix.commonapp.rank.roomco.RoomCoRankFragment;
import com.bratetix.commonbase.adapter.base.FragmentBannerAdapter;
import com.bratetix.commonbase.ui.CallbackActivity;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomRankActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {

    private ImageView backIcon;
    private RankTopView rankTopView;
    private ConvenientBanner banner;
    private RoomRankPagerAdapter pagerAdapter;
    /**
     * Passed to the room_co and room_meili fragments; room_co_new pages get roomNumber instead.
     */
    private String userId;

    private ArrayList<CallbackActivity> mFragments;
    private String roomNumber;

    /**
     * Forwarded to both kinds of RoomCoRankFragment through setHideTotal, and defaults to false
     * when the extra is absent.
     */
    private boolean hideTotalRank;
    /**
     * Position of the item marked selected in the loaded list. It stays 0 when none is marked, so
     * the first page opens, and when several are marked the last one wins.
     */
    private int currentIndex;
    private boolean audioRoom;
    private RankTopListHelper rankTopPresenter;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        userId = intent.getStringExtra("USERID");
        roomNumber = intent.getStringExtra("ROOMNUMBER");
        audioRoom = intent.getBooleanExtra("ISAUDIOROOM", false);
        hideTotalRank = intent.getBooleanExtra("HIDETOTALRANK", false);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // These lookups find views only if activity_room_rank is already set, which initViewData
        // does.
        backIcon = (ImageView) findViewById(R.id.iv_back);

        rankTopView = findViewById(R.id.rankTopView);
        banner = (ConvenientBanner) findViewById(R.id.cb_rank);
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_rank);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        initTopView();
    }

    /**
     * Builds pages from the loaded items in list order, then opens the selected one. An item whose
     * type is not room_co, room_co_new or room_meili gets no page. For example, [room_co,
     * room_meili marked selected] gives two pages and opens index 1.
     */
    private void initFragments(ArrayList<RankTopItem> list) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            RankTopItem d = list.get(i);
            CallbackActivity fragment = null;
            if (d.selected) {
                currentIndex = i;
            }
            if ("room_co".equals(d.type)) {
                fragment = new RoomCoRankFragment(userId);
                ((RoomCoRankFragment) fragment).setHideTotal(hideTotalRank);
                mFragments.add(fragment);
            } else if ("room_co_new".equals(d.type)) {
                // Same fragment class as room_co, but keyed by roomNumber and switched into online
                // mode.
                fragment = new RoomCoRankFragment(roomNumber);
                ((RoomCoRankFragment) fragment).setHideTotal(hideTotalRank);
                ((RoomCoRankFragment) fragment).setOnlineMode(true);
                mFragments.add(fragment);
            } else if ("room_meili".equals(d.type)) {
                fragment = new MeiLiRankFragment(userId);
                mFragments.add(fragment);
            }
        }

        pagerAdapter = new RoomRankPagerAdapter(this, getSupportFragmentManager(), mFragments);
        banner.setAdapter(pagerAdapter);
        // Keeps only one page on each side of the current page alive.
        banner.getViewPager().setOffscreenPageLimit(1);
        banner.setCurrentItem(currentIndex);
    }

    /**
     * Only starts the request; the pages are built later in onGetTopList, when the result event
     * arrives. The helper is created once and reused on later calls.
     */
    private void initTopView() {
        //先拉上排行榜，然后调initFragments

        if (rankTopPresenter == null) {
            rankTopPresenter = new RankTopListHelper(getApplication(), this);
        }
        rankTopPresenter.loadWithExtra(audioRoom);
    }

    @Override
    protected void onInitSave(Bundle savedInstanceState) {
        super.onInitSave(savedInstanceState);
        backIcon.setOnClickListener(this);
        banner.setOnPageChangeListener(this);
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
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means the activity already receives RankTopData if
        // that event is posted during the base set-up.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from delivering a late rank result to a destroyed activity
        // and from keeping a reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(RankTopData data) {//接受排行榜拉取成功
        // The same item list feeds both the tab view and initFragments.
        rankTopView.bindDataStyled(this, data.items, true);
        initFragments(data.items);
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab strip in step when the user swipes the pager.
        rankTopView.selectPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Adds nothing to FragmentBannerAdapter; it only fixes the element type to CallbackActivity.
     */
    private class RoomRankPagerAdapter extends FragmentBannerAdapter<CallbackActivity> {

        public RoomRankPagerAdapter(Context cntext, FragmentManager fm, ArrayList<CallbackActivity> list) {
            super(cntext, fm, list);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // data.position is used directly as the page index.
        banner.setCurrentItem(data.position);
    }
}
