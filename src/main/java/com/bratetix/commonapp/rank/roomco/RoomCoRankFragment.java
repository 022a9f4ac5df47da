/*
 * Shows one room's ranking list, selected by day, week, month and total tabs. The onlineMode flag
 * picks between the room rank requests and the user contribution requests, and every request
 * carries the roomId given to the constructor. After setup, afterInit asks a RankSubTopListHelper
 * for the tab list. onGetTopList can drop the total tab when hideTotal is set, fills the
 * RankSubTopView and starts a load. Results arrive as UserContributionData events; these fill the
 * shared list through RankListAdapter and toggle an empty-state image and a divider below the
 * list.
 */
package com.bratetix.commonapp.rank.roomco;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.rank.data.UserContributionData;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopListHelper;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopView;
import com.bratetix.commonapp.module.rank.subtopview.RoomCoSubItemSelectData;
import com.bratetix.commonapp.module.rank.subtopview.RoomCoSubTopData;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.rank.RankListAdapter;
import com.bratetix.commonapp.rank.RankListManager;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The suppression covers the constructor that takes roomId, which Android lint otherwise flags on
 * fragments.
 */
@SuppressLint("ValidFragment")
public class RoomCoRankFragment extends BaseFragment {
    private final int pageStart = 0;
    /**
     * Number of items asked for in each request, and passed again to the adapter with each result.
     */
    private final int pageSize = 100;
    private RankSubTopView subTopView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    /**
     * Hidden until the first result arrives, and then made visible.
     */
    private View bottomDivider;//分割线
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;

    /**
     * Sent with every request from loadData, in both onlineMode branches.
     */
    private String roomId;
    private RankSubTopListHelper subTopController;//顶部选择控制器
    private RankListManager dataRequest;
    /**
     * The adapter is given this same list instance, and onLoadResult and onFollowUser both work on
     * it.
     */
    private ArrayList<RankItem> rankItems;
    private RankListAdapter adapter;
    private int page = 0;
    /**
     * Tab whose type chooses the request. While it is null, loadData sends nothing.
     */
    private RankTopItem selectedTop;
    /**
     * Read only in onGetTopList, so it must be set before the tab list arrives to have any effect.
     */
    private boolean hideTotal;

    public RoomCoRankFragment(String roomId) {
        this.roomId = roomId;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        subTopView = (RankSubTopView) findView(R.id.rankSubTopView);
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
        bottomDivider = findView(R.id.v_under_list);
        emptyLayout = (RelativeLayout) findView(R.id.emptyTxtRL);
        emptyImage = (ImageView) findView(R.id.iv_rank_empty);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dwmtrank);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // Pulling down calls refresh through the listener.
        pullLayout.setPullListener(new RoomCoPullListener(this));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        // Only the header pull is enabled, so the gesture can only refresh from the top.
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150);
        if (bottomDivider != null) {//分割线
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) bottomDivider.getLayoutParams();
            // The margin is truncated to an int. For example, a 1080 px wide screen gives 864 px
            // and a 720 px screen gives 576 px, which places the divider below the top area.
            layoutParams1.topMargin = (int) (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels * 0.80f);//上边距为屏幕宽的0.8倍
        }
        if (emptyLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();
            // Uses the same width-based margin as the divider, so the empty view starts at the
            // same height.
            layoutParams.topMargin = (int) (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels * 0.80f);//上边距为屏幕宽的0.8倍
        }
    }

    @Override
    protected void afterInit(Bundle savedInstanceState) {
        // Requesting the tab list is what starts the first load, because only onGetTopList or a
        // tab click sets selectedTop and calls refresh.
        initSubTopView();
    }

    public void onCreate(Bundle savedInstanceState) {
        // The subscription lasts from before super.onCreate until onDestroy, which is longer than
        // the view lives.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onDestroyView() {
        // Clearing these makes loadData, initAdapter and initSubTopView build them again for the
        // next view, while rankItems is kept.
        if (dataRequest != null) {
            dataRequest = null;
        }
        if (subTopController != null) {
            subTopController = null;
        }
        if (adapter != null) {
            adapter.setBitmap(null);
            adapter = null;
        }
        super.onDestroyView();
    }

    private void initAdapter() {
        if (rankItems == null) {
            rankItems = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new RankListAdapter(getActivity());
            adapter.setGravity(Gravity.CENTER);
            // List type 4 here; the online ranking uses 3 with otherwise the same setup.
            adapter.setListType(4);
            adapter.setMode(1);
            adapter.setList(rankItems);
            adapter.setRecyclerView(recyclerView);
            adapter.init();
        }
    }

    /**
     * Makes sure the adapter and manager exist, then picks one of eight requests by the tab type
     * and onlineMode. A type outside the four listed sends no request.
     */
    private void loadData() {
        initAdapter();
        if (dataRequest == null) {
            dataRequest = new RankListManager(getActivity().getApplication());
        }
        if (selectedTop == null) {
            return;
        }
        if ("day".equals(selectedTop.type)) {
            // When onlineMode is true the room rank requests are used; when it is false, which is
            // the default, the user contribution requests are used.
            if (onlineMode) {
                dataRequest.loadRoomDay(page, pageSize, roomId);
            } else {
                dataRequest.loadUserDayContribution(page, pageSize, roomId);
            }
        } else if ("week".equals(selectedTop.type)) {
            if (onlineMode) {
                dataRequest.loadRoomWeek(page, pageSize, roomId);
            } else {
                dataRequest.loadUserWeekContribution(page, pageSize, roomId);
            }
        } else if ("month".equals(selectedTop.type)) {
            if (onlineMode) {
                dataRequest.loadRoomMonth(page, pageSize, roomId);
            } else {
                dataRequest.loadUserMonthContribution(page, pageSize, roomId);
            }
        } else if ("tatal".equals(selectedTop.type)) {
            if (onlineMode) {
                dataRequest.loadRoomTotal(page, pageSize, roomId);
            } else {
                dataRequest.loadUserTotalContribution(page, pageSize, roomId);
            }
        }
    }

    private void initSubTopView() {
        if (subTopController == null) {
            subTopController = new RankSubTopListHelper(getActivity().getApplication(), getActivity());
        }
        subTopController.setType(RankSubTopListHelper.TYPE_MONTH);
        subTopController.loadRoomCo();
    }

    /***
     * 刷新
     */
    final void refresh() {
        // page is reset before loadData because the same field is passed to onLoadResult when the
        // result arrives.
        page = pageStart;
        loadData();
    }

    private void scrollToTop() {
        // There is nothing to scroll when the list is empty or not loaded yet.
        if (ListUtil.isEmptyOrNull(rankItems)) {
            return;
        }
        if (recyclerView != null) {
            // Stopping a running fling first keeps it from carrying the list away from position 0.
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(0);
        }
    }

    public void setHideTotal(boolean hideTotal) {
        this.hideTotal = hideTotal;
    }

    /**
     * Read on every loadData call, so changing it takes effect at the next refresh.
     */
    private boolean onlineMode;

    public void setOnlineMode(boolean onlineMode) {
        this.onlineMode = onlineMode;
    }

    ///////////////////////////////////////////////////////////////////////

    //======================EventBus回调=====================//

    //Event:列表加载回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(UserContributionData data) {
        // A result that arrives after onDestroyView, when the adapter has been cleared, is
        // ignored.
        if (adapter == null) {
            return;
        }
        adapter.onLoadResult(pullLayout, rankItems, page, pageSize, 0, data.list);
        if (bottomDivider != null) {
            bottomDivider.setVisibility(View.VISIBLE);
        }
        if (emptyLayout != null) {
            // The empty state depends only on this page's items: a null or empty result shows the
            // layout and loads the placeholder image. Otherwise the layout becomes INVISIBLE, so
            // it still takes up its space.
            if (ListUtil.isEmptyOrNull(data.list)) {
                emptyLayout.setVisibility(View.VISIBLE);
                if (emptyImage != null) {
                    ImageLoader.loadImage(this, emptyImage, R.drawable.rank_empty);
                }
            } else {
                emptyLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    //Event:所有的全部的followuserbean修改会刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        // The method stops at the first matching user. In each row, rankItem1, rankItem2 and
        // rankItem3 are checked before the row's own consumer. Example: a match on the first row's
        // rankItem1 sets is_follow, redraws the list and returns without looking at later rows.
        if (ListUtil.isEmptyOrNull(rankItems)) {
            return;
        }

        for (RankItem rankItem : rankItems) {
            try {
                if (selectedTop == null) {
                    // With no tab selected, the event is dropped without touching the list.
                    return;
                }
                if (rankItem.rankItem1 != null) {
                    User user = rankItem.rankItem1.getConsumer();
                    if (data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        adapter.refreshList();
                        return;
                    }
                }
                if (rankItem.rankItem2 != null) {
                    User user = rankItem.rankItem2.getConsumer();
                    if (data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        adapter.refreshList();
                        return;
                    }
                }
                if (rankItem.rankItem3 != null) {
                    User user = rankItem.rankItem3.getConsumer();
                    if (data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        adapter.refreshList();
                        return;
                    }
                }
                User user = rankItem.getConsumer();
                if (!data.userid.equals(user.id)) {
                    continue;
                }
                user.is_follow = data.isfollow;
                adapter.refreshList();
                return;
            } catch (Exception e) {

            }
        }
    }

    /***
     * 顶部小条目点击了一个条目，重新刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(RoomCoSubItemSelectData data) {
        // The clicked tab replaces the selection. The list then jumps to the top and reloads from
        // pageStart.
        selectedTop = data.item;
        scrollToTop();
        refresh();
    }


    /***
     * 获取到顶部分类列表，重新刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(RoomCoSubTopData data) {
        // With hideTotal set, the first "tatal" item is removed from the event's own list before
        // the view sees it. Breaking right after the removal keeps the for-each iterator from
        // being used again on the changed list.
        if (hideTotal && !ListUtil.isEmptyOrNull(data.items)) {
            for (RankTopItem item : data.items) {
                if (item.type.equals("tatal")) {
                    data.items.remove(item);
                    break;
                }
            }
        }
        subTopView.setTopMode("room_co");
        subTopView.setData(getActivity(), data.items);
        // Takes the view's selected tab after the items are set, so a removed total tab cannot be
        // chosen.
        selectedTop = subTopView.getSelectedTop();
        refresh();
    }

}
