/*
 * Builds the home tab pager once, from the first HomeTopData that HomeTopListHelper delivers. The
 * top bar and the pager follow each other: a swipe calls topView.selectPosition through
 * onPageSelected, and an ItemSelectData event moves the pager. Weather is first requested with no
 * city and requested again with the city name once location succeeds. The hot guide, unread badge
 * and weather text are each updated by their own EventBus event, and the unread query is repeated
 * on every resume.
 */
package com.bratetix.commonapp.module.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainNoTitleActivity;
import com.bratetix.commonapp.cache.guide.GuideCheck;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.game.gameroom.GameRoomListFragment;
import com.bratetix.commonapp.module.home.topview.HomeTopData;
import com.bratetix.commonapp.module.home.topview.HomeTopListHelper;
import com.bratetix.commonapp.module.home.topview.HomeTopView;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.hot.HotFragment;
import com.bratetix.commonapp.module.livelist.hot.guide.HotFirstShowData;
import com.bratetix.commonapp.module.livelist.hot.guide.HotGuideView;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.room.dialog.GotoVerifyDialog;
import com.bratetix.commonapp.module.taglive.ui.TagLiveFragment;
import com.bratetix.commonapp.nearlive.NearLiveFragment;
import com.bratetix.commonapp.pojo.home.top.HomeTopItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.ksyun.media.player.KSYTextureView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面 (tab B of the bottom bar): the home top bar of live-list tabs (HomeTopListHelper, from
 * the flavour's HomeTopData), one page per tab, the city weather, and the start-show button with
 * its identity prompt. Tabs whose type has no page here are left out, so tab and page indices
 * match.
 */
public class HomeActivity extends BaseMainNoTitleActivity implements ViewPager.OnPageChangeListener {
    /**
     * Lets the button's press state show before the start-show screen opens.
     */
    private static final long START_SHOW_DELAY = 300;

    private MainBottomView bottomView;
    private HomeTopView topView;
    private TextView weatherView;
    private ViewPager pager;
    /**
     * May be absent from the layout; onFirstShow checks for null.
     */
    ViewGroup guideContainer;
    /**
     * Non-null once the guide has been added, which blocks a second guide.
     */
    HotGuideView hotGuideView;
    /**
     * May be absent from the layout, so its prepared listener is set only when it exists.
     */
    KSYTextureView videoView;
    /**
     * Extras for the start-show screen, read when the delayed start runs.
     */
    Intent showInfo;

    private HomeTopListHelper topHelper;
    private WeatherManager weatherManager;
    /**
     * Parallel lists: topItems.get(i) is the tab for fragments.get(i). Both are filled once, in
     * onGetTopList, and the adapter reads them directly.
     */
    private final ArrayList<HomeTopItem> topItems = new ArrayList<>();
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        bottomView = (MainBottomView) findViewById(R.id.mainBottom);
        topView = (HomeTopView) findViewById(R.id.homeTopView);
        weatherView = (TextView) findViewById(R.id.tv_weather);
        pager = (ViewPager) findViewById(R.id.vp_home);
        guideContainer = (ViewGroup) findViewById(R.id.guideFL);
        videoView = (KSYTextureView) findViewById(R.id.videoView);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        bottomView.attach(getApplication(), this);
        // Marks this screen's own tab on the shared bottom bar.
        bottomView.selectTab(1);
        if (videoView != null) {
            videoView.setOnPreparedListener(new HomePlayerPreparedListener(this));
        }
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        bottomView.bindClickListeners();
        pager.addOnPageChangeListener(this);
        findViewById(R.id.iv_startshow).setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        topHelper = new HomeTopListHelper(getApplication(), this);
        topHelper.loadData();
        weatherManager = new WeatherManager(getApplication());
        // A null city first. onLocationResult asks again once a city name is known.
        weatherManager.requestWeather(null);
        // HomeAmapObserver receives the grant result. A located city comes back later as
        // LocationResult.
        new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new HomeAmapObserver(this));
    }

    @Override
    protected void afterResume() {
        super.afterResume();
        // Repeated on every resume. The badge changes when TotalUnReadData arrives.
        MessageController.postQueryUnRead();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_startshow) {
            onStartShowClick();
        }
    }

    /**
     * Only a verified user may start a show; others are asked to verify first.
     */
    private void onStartShowClick() {
        if (UserCache.getInstance().getCache().isVerified()) {
            showInfo = new Intent();
            postDelayed(new HomeDelayedTask(this), START_SHOW_DELAY);
        } else {
            GotoVerifyDialog dialog = new GotoVerifyDialog(this);
            dialog.setCallback(new HomeIdentityCallback(this));
            dialog.show();
        }
    }

    void startShow(Intent showInfo) {
        // The route is looked up by name each time, and the given Intent is passed through to it.
        ActivityRouter.getRoute("STARTSHOWACTIVITY").startActivity(this, showInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(HomeTopData data) {
        // Pages are built only once. A later HomeTopData is ignored because the adapter already
        // holds these fragments.
        if (!fragments.isEmpty()) {
            return;
        }
        // Counts only the kept tabs. For items [hot, unknown type, near marked selected], the
        // unknown one is dropped and near gets index 1, not 2. With no item marked selected, index
        // 0 is used.
        int selected = 0;
        for (HomeTopItem item : data.items) {
            Fragment page = createPage(item);
            if (page == null) {
                continue;
            }
            if (item.selected) {
                selected = topItems.size();
            }
            topItems.add(item);
            fragments.add(page);
        }
        topView.setData(this, topItems);
        // The offscreen limit equals the page count, so every page stays alive and switching tabs
        // never rebuilds a list.
        pager.setOffscreenPageLimit(fragments.size());
        pager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        pager.setCurrentItem(selected);
        topView.selectPosition(selected);
    }

    /**
     * The page for a tab type, or null when the home has none for it.
     */
    private Fragment createPage(HomeTopItem item) {
        // A null type becomes "", since a switch on a null String throws; "" falls to default and
        // returns null.
        String type = item.type == null ? "" : item.type;
        switch (type) {
            case HomeTopItem.TYPE_HOT:
            // Both types share HotFragment, which is told the type it lists.
            case HomeTopItem.TYPE_GUIZU_TUIJIAN:
                HotFragment hot = new HotFragment();
                hot.setType(type);
                return hot;
            case HomeTopItem.TYPE_ATTENTION:
                TagLiveFragment follow = new TagLiveFragment();
                follow.setTag(TagItem.TAG_TYPE_FOLLOW);
                return follow;
            case HomeTopItem.TYPE_NEAR:
                return new NearLiveFragment();
            case HomeTopItem.TYPE_GAMEROOM:
                return new GameRoomListFragment();
            default:
                return null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        int position = data.position;
        // Position -1 names a tab by its type; with no tab of that type the pager stays.
        for (int i = 0; position == -1 && data.item != null && i < topItems.size(); i++) {
            if (data.item.type != null && data.item.type.equals(topItems.get(i).type)) {
                position = i;
            }
        }
        // Negative or unmatched positions leave the pager where it is, and the current page is not
        // set again. A real change also reaches onPageSelected, which moves the top bar.
        if (position >= 0 && pager.getCurrentItem() != position) {
            pager.setCurrentItem(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {
        // Failed or nameless results leave the weather from the earlier request showing.
        if (result.isSuccess && !StringUtil.isEmptyOrNull(result.cityName)) {
            weatherManager.requestWeather(result.cityName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeather(CityWeatherData data) {
        weatherView.setText(getString(R.string.home_weather_format, data.city, data.tmp, data.wea));
        // Visible from the first answer onward.
        weatherView.setVisibility(View.VISIBLE);
    }

    /**
     * The hot guide shows once, over the first list that shows items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstShow(HotFirstShowData data) {
        GuideCheck check = GuideCheck.getCache(getApplication());
        // Skipped when the guide was already shown once, the layout has no container, or a guide
        // view already exists.
        if (check.hotGuided || guideContainer == null || hotGuideView != null) {
            return;
        }
        // The flag is saved before the guide shows, so it appears at most once even if the screen
        // closes during the guide.
        check.hotGuided = true;
        GuideCheck.saveCache(getApplication(), check);
        hotGuideView = new HotGuideView(this);
        hotGuideView.setListener(new HomeGuideCallback(this));
        guideContainer.addView(hotGuideView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        hotGuideView.setVisibility(View.VISIBLE);
        // Deferred to a later main-thread turn, after addView has returned.
        hotGuideView.post(new Runnable() {
            @Override
            public void run() {
                hotGuideView.showGuide();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        bottomView.setMsgUnRead(data.unread);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the top bar in step when the user swipes between pages.
        topView.selectPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Fragments come from the activity's list in the order of topItems. The lists do not change
     * after onGetTopList, so getCount stays stable.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {

        HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes from the tab at the same index.
            return topItems.get(position).name;
        }
    }
}
