/*
 * Shows a user's friends, fans or followed users, depending on friendIndex from the intent. In
 * friends mode (-1) it uses a single pull-to-refresh list that loads up to 1000 rows through
 * FollowListService; the rows arrive as a FriendListData event and are handed to
 * FriendListAdapterHelper. The other modes use a banner layout. Their tab list arrives as a
 * FriendTopData event, which fills the top view and builds one fragment page for each known tab
 * type. Taps on a tab arrive as ItemSelectData and switch the banner page. All results come back
 * through EventBus subscribers, so the activity registers in onCreate and unregisters in
 * onDestroy.
 */
package com.bratetix.commonapp.module.personalfunc.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.friend.FollowListService;
import com.bratetix.commonapp.module.user.friend.FriendListAdapterHelper;
import com.bratetix.commonapp.module.user.friend.fragment.fan.FanFragment;
import com.bratetix.commonapp.module.user.friend.fragment.fav.FavListFragment;
import com.bratetix.commonapp.module.user.friend.friend.FriendListData;
import com.bratetix.commonapp.module.user.friend.tab.guard.GuardFragment;
import com.bratetix.commonapp.module.user.friend.recommend.RecommendFragment;
import com.bratetix.commonapp.module.user.friend.topview.FriendTopData;
import com.bratetix.commonapp.module.user.friend.topview.FriendTopListHelper;
import com.bratetix.commonapp.module.user.friend.topview.FriendTopView;
import com.bratetix.commonapp.module.user.friend.topview.ItemSelectData;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonapp.pojo.user.friend.FriendTopItem;
import com.bratetix.commonbase.adapter.base.FragmentBannerAdapter;
import com.bratetix.commonbase.ui.CallbackActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendListBannerActivity extends BaseTitleActivity {

    private String userId;
    private String roomNumber;
    private String nickName;
    private ImageView backImage;
    private TextView titleText;

    FriendTopView topView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private ConvenientBanner banner;
    private FriendTopListHelper topListHelper;

    private int friendIndex;//0是我的粉丝，1是我的关注，-1是好友
    private FollowListService loader;

    private ArrayList<FanFavItem> items;
    private FriendListAdapterHelper helper;
    private AdapterStub listAdapter;

    private FragmentAdapter pagerAdapter;
    private ArrayList<CallbackActivity> mFragments;

    /**
     * Index of the last tab flagged as selected in buildFragments; the banner opens on this page.
     */
    private int selectedIndex;

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // Missing extras leave these strings null, and friendIndex then defaults to 0, the fans
        // mode.
        userId = intent.getStringExtra("USERID");
        roomNumber = intent.getStringExtra("ROOMNUMBER");
        nickName = intent.getStringExtra("NICKNAME");
        friendIndex = intent.getIntExtra("FRIENDINDEX", 0);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        titleText = (TextView) findViewById(R.id.tv_title);
        backImage = (ImageView) findViewById(R.id.iv_back);
        topView = (FriendTopView) findViewById(R.id.friendTopView);
        banner = (ConvenientBanner) findViewById(R.id.cb_banner);

        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        String title = "";
        if (friendIndex == -1) {//只有这里没有顶部tab，所以列表使用pull显示
            // The check keeps this from failing if the layout has no pull view or list.
            if (pullLayout != null && recyclerView != null) {
                pullLayout.setPullableView(recyclerView);
                pullLayout.setCanPullFoot(false);
                pullLayout.setPullListener(new PullLayout.PullListener() {
                    @Override
                    public void onRefresh(PullLayout pullableView) {
                        resetPaging();
                    }
                });
            }
            title = getResources().getString(R.string.friend_activity_title);
        } else if (friendIndex == 0) {
            title = getResources().getString(R.string.fan_activity_title);
        } else if (friendIndex == 1) {
            title = getResources().getString(R.string.fav_activity_title);
        }
        // A non-empty nickname replaces the title chosen from the mode.
        if (!StringUtil.isEmptyOrNull(nickName)) {
            title = nickName;
        }
        if (!StringUtil.isEmptyOrNull(title)) {
            titleText.setText(title);
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // friendIndex must already be set from the intent here; otherwise the default of 0 selects
        // the banner layout.
        if (friendIndex == -1) {
            setContentView(R.layout.activity_friendlist_single);
        } else {
            setContentView(R.layout.activity_friendlist_banner);
        }
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backImage.setOnClickListener(this);
        // The banner is only in the tabbed layout, so friends mode skips the page listener.
        if (banner != null) {
            banner.setOnPageChangeListener(new FriendPageChangeListener(this));
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (friendIndex == -1) {
            // Friends mode requests one page of up to 1000 rows, starting at offset 0.
            pageSize = 1000;
            resetPaging();
        } else {
            // The tabbed modes only load the tab list here; the pages are built later, when
            // FriendTopData arrives.
            loadTopList();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means the subscribers are already active for any event
        // posted while the base class sets up the screen.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        // items is only created by loadUserList, so in the tabbed modes it stays null and this
        // handler returns at once.
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        // Stops at the first item whose user id matches. An item with no user throws, is caught,
        // and the loop moves on.
        for (FanFavItem item : items) {
            try {
                User user = item.getUser();
                if (data.userid.equals(user.id)) {
                    user.is_follow = data.isfollow;
                    helper.notifyDataSetChanged();
                    break;
                }
            } catch (Exception e) {
                //没有user的不处理
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(FriendTopData data) {
        if (!isActive) {
            return;
        }
        topView.setData(this, data.items);
        buildFragments(data.items);//跟随item的界面
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        if (!isActive) {
            return;
        }
        // The tab position is used directly as the banner page index.
        banner.setCurrentItem(data.position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(FriendListData data) {
        if (!isActive) {
            return;
        }
        // Passes the shared items list, the current offset and the page size to the helper
        // together with the new rows.
        helper.onDataLoaded(pullLayout, items, offset, pageSize, 0, data.list);
    }

    private int offset;
    /**
     * The default of 1000 is the same value that initData sets for friends mode.
     */
    private int pageSize = 1000;
    private final int startPage = 0;

    /**
     * Restarts from the first page. It is used for the first friends load and for pull-to-refresh.
     */
    private void resetPaging() {
        offset = startPage;
        loadUserList();
    }

    /**
     * Does nothing until loadUserList has created the loader. The next offset comes from
     * FollowListService, based on the items already held and the page size.
     */
    final void refreshPage() {
        if (loader == null) {
            return;
        }
        offset = FollowListService.getNextPage(items, pageSize);
        loadUserList();
    }

    private AdapterStub getListAdapter() {
        if (listAdapter == null) {
            listAdapter = new FriendBannerAdapter(this);
        }
        return listAdapter;
    }

    /**
     * Runs its setup once. The helper gets the same items list that onFollowUser and onUserResult
     * work with, and a list type number chosen by friendIndex.
     */
    private void initHelper() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (helper == null) {
            helper = new FriendListAdapterHelper(this);
            if (friendIndex == -1) {
                helper.setListType(34);
            } else if (friendIndex == 0) {
                helper.setListType(14);
            } else if (friendIndex == 1) {
                helper.setListType(30);
            }
            helper.setList(items);
            helper.setRecyclerView(recyclerView);
            helper.setLoadMoreListener(getListAdapter());
            helper.initRecyclerView();
        }
    }

    private void loadTopList() {
        if (topListHelper == null) {
            topListHelper = new FriendTopListHelper(getApplication(), this);
        }
        // Mode 0 loads the online list and mode 1 the secondary list; any other value loads
        // nothing.
        if (friendIndex == 0) {
            topListHelper.loadOnlineList();
        } else if (friendIndex == 1) {
            topListHelper.loadSecondaryList();
        }
    }

    private void loadUserList() {
        // The helper has to exist before the request, so the rows can be bound when FriendListData
        // arrives.
        initHelper();
        if (loader == null) {
            loader = new FollowListService(getApplication());
        }
        if (friendIndex == -1) {
            loader.loadFriendList(offset, pageSize, userId);
        } else if (friendIndex == 0) {
            loader.loadFanList(offset, pageSize, userId);
        } else if (friendIndex == 1) {
            loader.loadFavList(offset, pageSize, userId);
        }
    }

    /**
     * Adds one page for each tab whose type is fan, fav, shouhu or tuijian; tabs of any other type
     * get no page. mFragments is only ever appended to, so a second FriendTopData event adds its
     * pages after the existing ones.
     */
    private void buildFragments(ArrayList<FriendTopItem> list) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            FriendTopItem item = list.get(i);
            // If several tabs are flagged, the last one wins. If none is, selectedIndex keeps its
            // earlier value, which is 0 at first.
            if (item.selected) {
                selectedIndex = i;
            }
            CallbackActivity fragment;
            if ("fan".equals(item.type)) {
                fragment = new FanFragment(userId);
                mFragments.add(fragment);
            } else if ("fav".equals(item.type)) {
                fragment = new FavListFragment(userId);
                mFragments.add(fragment);
            } else if ("shouhu".equals(item.type)) {
                fragment = new GuardFragment(roomNumber);
                mFragments.add(fragment);
            } else if ("tuijian".equals(item.type)) {
                fragment = new RecommendFragment();
                mFragments.add(fragment);
            }

        }
        pagerAdapter = new FragmentAdapter(this, getSupportFragmentManager(), mFragments);
        banner.setAdapter(pagerAdapter);
        // Sets the offscreen limit to the page count, so every page stays alive while the user
        // switches tabs.
        banner.getViewPager().setOffscreenPageLimit(mFragments.size());
        banner.setCurrentItem(selectedIndex);
    }

    /**
     * Passes the fragment list to FragmentBannerAdapter without changes.
     */
    private class FragmentAdapter extends FragmentBannerAdapter<CallbackActivity> {


        public FragmentAdapter(Context context, FragmentManager fm, ArrayList<CallbackActivity> fragments) {
            super(context, fm, fragments);
        }

    }
}
