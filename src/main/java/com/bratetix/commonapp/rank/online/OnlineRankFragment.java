/*
 * Shows the online ranking list, switched by day, week, month and total tabs. After setup,
 * afterInit asks a RankSubTopListHelper for the tab list. onGetTopList receives it as an
 * OnlineSubTopData event, fills the RankSubTopView, takes its selected tab and reloads. Each load
 * goes through RankListManager according to the selected tab's type, and the OnlineRankData result
 * goes to RankListAdapter together with the shared rankItems list. Tab clicks and pull-to-refresh
 * both reset the page before loading, and follow-state events patch matching users in place.
 */
package com.bratetix.commonapp.rank.online;

import android.os.Bundle;
import android.view.Gravity;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.rank.data.OnlineRankData;
import com.bratetix.commonapp.module.rank.subtopview.OnlineSubItemSelectData;
import com.bratetix.commonapp.module.rank.subtopview.OnlineSubTopData;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopListHelper;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopView;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.rank.RankListAdapter;
import com.bratetix.commonapp.rank.RankListManager;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OnlineRankFragment extends BaseFragment {

    /**
     * Every refresh resets page to this value before loading.
     */
    private final int pageStart = 0;
    /**
     * Number of items asked for in each request, and passed again to the adapter when the result
     * arrives.
     */
    private final int pageSize = 100;
    private RankSubTopView subTopView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    private RankSubTopListHelper subTopController;//顶部选择控制器
    private RankListManager dataRequest;
    /**
     * The adapter is given this same list instance, and onLoadResult and onFollowUser both work on
     * it.
     */
    private ArrayList<RankItem> rankItems;
    private RankListAdapter adapter;
    /**
     * Page index sent with each request and read again when the result is handed to the adapter;
     * refresh sets it back to pageStart.
     */
    private int page = 0;
    /**
     * Tab whose type chooses the request. It stays null until the tab list arrives or a tab is
     * clicked, and while it is null loadData sends nothing.
     */
    private RankTopItem selectedTop;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        subTopView = (RankSubTopView) findView(R.id.rankSubTopView);
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);

    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dwmtrank);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // Pulling down calls refresh through the listener.
        pullLayout.setPullListener(new OnlineRankPullListener(this));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        // Only the header pull is enabled, so the gesture can only refresh from the top.
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150);
    }

    @Override
    protected void afterInit(Bundle savedInstanceState) {
        // Requesting the tab list is what starts the first load, because only onGetTopList or a
        // tab click sets selectedTop and calls refresh.
        initSubTopView();
    }

    public void onCreate(Bundle savedInstanceState) {
        // The fragment registers before super.onCreate and unregisters in onDestroy, so the
        // subscription outlives the view between onDestroyView and onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onDestroyView() {
        // Clearing the manager, helper and adapter here makes loadData, initAdapter and
        // initSubTopView build them again for the next view.
        if (dataRequest != null) {
            dataRequest = null;
        }
        if (subTopController != null) {
            subTopController = null;
        }
        if (adapter != null) {
            // Clears the adapter's bitmap before the reference is dropped.
            adapter.setBitmap(null);
            adapter = null;
        }
        super.onDestroyView();
    }

    /**
     * rankItems survives onDestroyView, so a rebuilt adapter is given the same list that earlier
     * results filled.
     */
    private void initAdapter() {
        if (rankItems == null) {
            rankItems = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new RankListAdapter(getActivity());
            adapter.setGravity(Gravity.CENTER);
            adapter.setListType(3);
            adapter.setMode(1);
            adapter.setList(rankItems);
            adapter.setRecyclerView(recyclerView);
            adapter.init();
        }
    }

    /**
     * Makes sure the adapter and manager exist, then picks the request by selectedTop.type. A type
     * other than the four listed sends no request.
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
            dataRequest.loadOnlineDay(page, pageSize);
        } else if ("week".equals(selectedTop.type)) {
            dataRequest.loadOnlineWeek(page, pageSize);
        } else if ("month".equals(selectedTop.type)) {
            dataRequest.loadOnlineMonth(page, pageSize);
        } else if ("tatal".equals(selectedTop.type)) {
            dataRequest.loadOnlineTotal(page, pageSize);
        }
    }

    private void initSubTopView() {
        if (subTopController == null) {
            subTopController = new RankSubTopListHelper(getActivity().getApplication(), getActivity());
        }
        subTopController.setType(RankSubTopListHelper.TYPE_ZHUBO);
        subTopController.loadOnline();
    }

    /***
     * 刷新
     */
    final void refresh() {
        // page is reset before loadData because the same field is read again when the result
        // reaches onLoadResult.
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

    ///////////////////////////////////////////////////////////////////////

    //======================EventBus回调=====================//

    //Event:列表加载回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(OnlineRankData data) {
        // adapter is null between onDestroyView and the next load; a result arriving in that
        // window is ignored.
        if (adapter == null) {
            // Both null checks let a result that arrives after onDestroyView be dropped.
            return;
        }
        // Hands the new items to the adapter along with the shared list and the same page and
        // pageSize that were used for the request.
        adapter.onLoadResult(pullLayout, rankItems, page, pageSize, 0, data.list);
    }

    //Event:所有的全部的followuserbean修改会刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        // The method stops at the first matching user. In each row, rankItem1, rankItem2 and
        // rankItem3 are checked before the row's own consumer, and the loop moves to the next row
        // only when none match. Example: if the user is rankItem2 of the first row, that user's
        // is_follow is set, the list is redrawn and later rows are left as they were.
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
    public void onTopItemClick(OnlineSubItemSelectData data) {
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
    public void onGetTopList(OnlineSubTopData data) {
        subTopView.setTopMode("online");
        // The view picks the selected tab from the new items, and that tab drives the load that
        // refresh starts.
        subTopView.setData(getActivity(), data.items);
        selectedTop = subTopView.getSelectedTop();
        refresh();
    }
}
