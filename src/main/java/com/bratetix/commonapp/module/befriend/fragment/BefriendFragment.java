/*
 * Shows a row of impression tags above a paged grid of users for the selected tag. afterInit asks
 * TagListLoader for the tags, and onTagsLoaded lays them out and calls refreshUsers. refreshUsers
 * resets page and asks UserListLoader for that tag's users with the current searchParams, and
 * onUsersLoaded merges each reply into users through SearchUserList. A SearchSubmitData event
 * replaces searchParams and reloads from the first page, and a LocationResult fills the city bar.
 * Both loads answer only through bus events, so the registration in onCreate is what lets this
 * screen see them.
 */
package com.bratetix.commonapp.module.befriend.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.search.SearchParams;
import com.bratetix.commonapp.module.search.SearchSubmitData;
import com.bratetix.commonapp.module.search.SearchUserList;
import com.bratetix.commonapp.module.taglist.TagListLoader;
import com.bratetix.commonapp.module.taglist.hottag.HotTagStatus;
import com.bratetix.commonapp.people.network.UserListLoader;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.live.hottag.HotTagView;
import com.bratetix.commonbase.ui.CallbackActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交友：印象分类标签和该分类下的用户。
 * <p>
 * The impression tags (v4/yinxiang/list) come first; the first tag is selected and its users
 * (v4/person/yinxiangcate, or person/online and person/nearperson for those two tags) fill the
 * list. Both answers come back on the bus stamped with this fragment's hashCode, so other
 * screens' loads are ignored.
 */
public class BefriendFragment extends CallbackActivity {

    HotTagView tagListView;
    MyRecyclerView userListView;
    private PullLayout pullLayout;
    private TextView locationView;

    private TagListLoader tagLoader;
    private UserListLoader userLoader;
    private SearchUserList userList;
    /**
     * The same list is handed to SearchUserList and to every applyPage call, and reloadList counts
     * it to pick the next page number.
     */
    private final ArrayList<User> users = new ArrayList<>();
    private SearchParams searchParams;

    private final int pageStart = 0;
    private final int pageSize = 20;
    /**
     * Number of the request last sent; onUsersLoaded hands it to applyPage with the reply, so it
     * must be set before requestUsers runs.
     */
    private int page = pageStart;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_befriend);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        tagListView = (HotTagView) findView(R.id.tag_list);
        pullLayout = (PullLayout) findView(R.id.pullView);
        userListView = (MyRecyclerView) findView(R.id.rv_list);
        locationView = (TextView) findView(R.id.tv_location);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(userListView);
        // More pages come through the list's load-more row, not a pull at the foot.
        pullLayout.setCanPullFoot(false);
        userList = new SearchUserList(getActivity());
        userList.setRecyclerView(userListView);
        userList.setUsers(users);
        userList.setFooterHelper(new ListRefreshHandler(this));
        userList.setViewMode(5);
        userList.setGridMode(true);
        userList.initAdapters();
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        pullLayout.setPullListener(new PullRefreshListener(this));
        tagListView.setTagClickListener(new TagSelectHandler(this));
        userListView.addOnScrollListener(new UserScrollListener(this));
    }

    @Override
    protected void afterInit(Bundle savedInstanceState) {
        tagLoader = new TagListLoader(getActivity().getApplication());
        // Stamps the tag answer so onTagsLoaded can tell it from tag lists loaded by other
        // screens.
        tagLoader.setHashCode(hashCode());
        tagLoader.loadYinxiangTags();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reloads the users of the selected tag from the first page.
     */
    final void refreshUsers() {
        page = pageStart;
        requestUsers();
    }

    /**
     * Asked by the load-more row: loads the page after those already shown.
     */
    final void reloadList() {
        // The next page number is derived from how many users are held rather than by incrementing
        // page, so it follows what the list actually contains.
        page = UserListLoader.countPages(users, pageSize);
        requestUsers();
    }

    private void requestUsers() {
        TagItem tag = tagListView.getSelectedTag();
        // Created lazily on the first request and stamped with this fragment's hashCode, which
        // onUsersLoaded compares against.
        if (userLoader == null) {
            userLoader = new UserListLoader(getActivity().getApplication());
            userLoader.setOwnerHash(hashCode());
        }
        // Before any tag is selected the request goes out with a null category id; searchParams is
        // also null until the first SearchSubmitData.
        userLoader.loadCategoryUsers(page, pageSize, searchParams, tag == null ? null : tag.id);
    }

    final void onListScrollIdle() {
        // Scrolling coming to rest brings the city bar back, still subject to the known-location
        // check in setLocationDisplay.
        setLocationDisplay(true);
    }

    /**
     * The city bar shows only once a location is known, and hides while the list is dragged.
     */
    final void setLocationDisplay(boolean show) {
        // Known means the bar already holds text, so until a successful LocationResult sets a city
        // the bar stays gone even when show is true.
        boolean known = !StringUtil.isEmptyOrNull(locationView.getText().toString());
        locationView.setVisibility(show && known ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagsLoaded(HotTagStatus status) {
        // A status for another owner, or one with null tags, returns early and leaves the current
        // tags and users as they are.
        if (status.hashCode != hashCode() || status.tags == null) {
            return;
        }
        // Before layout the list's width is 0, so the screen width in pixels is used to lay out
        // the tags instead.
        tagListView.setTags(userListView.getWidth() > 0 ? userListView.getWidth()
                : getResources().getDisplayMetrics().widthPixels, status.tags);
        // Runs after setTags so that getSelectedTag in requestUsers sees the new tags.
        refreshUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUsersLoaded(YinXiangUserEvent event) {
        if (event.hashCode != hashCode()) {
            return;
        }
        // page here is the page last requested, so the reply is merged as that page.
        userList.applyPage(pullLayout, users, page, pageSize, pageStart, event.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {
        // A failed result or one without a city name leaves the bar's text and visibility
        // unchanged.
        if (result.isSuccess && !StringUtil.isEmptyOrNull(result.cityName)) {
            locationView.setText(result.cityName);
            setLocationDisplay(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParamsChange(SearchSubmitData data) {
        searchParams = data.searchParams;
        refreshUsers();
    }
}
