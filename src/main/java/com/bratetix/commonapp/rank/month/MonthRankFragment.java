/*
 * Shows the monthly ranking list under a row of sub-tabs. RankSubTopListHelper loads the month
 * sub-tabs, and the MonthSubTopData event fills RankSubTopView and takes its selected tab as
 * currentTop. resetAndReload then asks RankListManager for the list that matches that tab's type,
 * using the clan variant when a clan id is set. Results come back as MonthRankData and go to
 * RankListAdapter together with the shared rankItems list; an empty result shows a placeholder. A
 * sub-tab click, a pull-to-refresh and a FollowUserData event each act on the same currentTop and
 * rankItems state.
 */
package com.bratetix.commonapp.rank.month;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.rank.data.MonthRankData;
import com.bratetix.commonapp.module.rank.subtopview.MonthSubItemSelectData;
import com.bratetix.commonapp.module.rank.subtopview.MonthSubTopData;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopListHelper;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopView;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.rank.RankListAdapter;
import com.bratetix.commonapp.rank.RankListManager;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.ui.CallbackActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 月榜列表
 */
public class MonthRankFragment extends CallbackActivity {
    private RankSubTopView subTopView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private View underListView;
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private RankListAdapter listController;
    private RankSubTopListHelper subTopPresenter;
    /**
     * Read from the "CLANID" key; when it is null or empty, requests use the platform-wide calls
     * instead of the clan ones.
     */
    private String clanId;
    private final int startIndex = 0;
    /**
     * Each request asks for pageSize entries starting at pageOffset; after a reset that means
     * offset 0 and size 100, so the first 100 entries.
     */
    private final int pageSize = 100;
    private int pageOffset = 0;
    private RankListManager requester;
    /**
     * The same list is given to the adapter through setList and onLoadResult, and onFollowUser
     * changes the users inside it in place.
     */
    private ArrayList<RankItem> rankItems;
    /**
     * The selected sub-tab; while it is null, requestRankList sends nothing and onFollowUser
     * returns at once.
     */
    private RankTopItem currentTop;

    @Override
    protected void onCreateLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dwmtrank);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        subTopView = (RankSubTopView) findView(R.id.rankSubTopView);
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
        underListView = findView(R.id.v_under_list);
        emptyLayout = (RelativeLayout) findView(R.id.emptyTxtRL);
        emptyImage = (ImageView) findView(R.id.iv_rank_empty);
    }

    @Override
    protected void onInitArguments(Bundle savedInstanceState) {
        super.onInitArguments(savedInstanceState);
        // The clan id comes from the bundle passed to this hook.
        clanId = savedInstanceState.getString("CLANID");
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        // Only the header can be pulled, so the list refreshes from the top and never loads more
        // by pulling from the bottom.
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150f);
        if (underListView != null) {
            RelativeLayout.LayoutParams underLayoutParams = (RelativeLayout.LayoutParams) underListView.getLayoutParams();
            // The top margin is 0.8 times the screen width; on a screen 1080 px wide that gives
            // int(864.0) = 864 px.
            underLayoutParams.topMargin = (int) (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels * 0.8f);
        }
        if (emptyLayout!=null){
            RelativeLayout.LayoutParams emptytLayoutParams = ( RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();
            emptytLayoutParams.topMargin = (int) (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels * 0.8f);
        }
    }


    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        initSubTopPresenter();
    }

    /**
     * Builds the adapter once and binds it to rankItems and recyclerView. requestRankList calls
     * this first, so a result handler that runs later finds a controller.
     */
    private void initListController() {
        if (rankItems == null) {
            rankItems = new ArrayList<>();
        }
        if (listController == null) {
            listController = new RankListAdapter(getActivity());
            listController.setGravity(17);
            listController.setRankType(0);
            listController.setListType(1);
            listController.setList(rankItems);
            listController.setRecyclerView(recyclerView);
            listController.init();
        }
    }

    @Override
    protected void onInitListeners(Bundle savedInstanceState) {
        super.onInitListeners(savedInstanceState);
        pullLayout.setPullListener(new MonthPullListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before the base onCreate runs, so events posted while it runs can already be
        // delivered.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Drops the requester, presenter and adapter, so the lazy null checks rebuild them for the
     * next view; the adapter's bitmap is cleared first. rankItems is kept, and results that arrive
     * while listController is null are ignored.
     */
    @Override
    public void onDestroyView() {
        if (requester != null) {
            requester = null;
        }
        if (subTopPresenter != null) {
            subTopPresenter = null;
        }
        if (listController != null) {
            listController.setBitmap(null);
            listController = null;
        }
        super.onDestroyView();
    }

    /**
     * Switches the header to month mode, fills it, takes its selected tab and then reloads from
     * the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(MonthSubTopData data) {
        subTopView.setTopMode("month");
        subTopView.setData(getActivity(), data.items);
        currentTop = subTopView.getSelectedTop();
        resetAndReload();
    }

    private void initSubTopPresenter() {
        if (subTopPresenter == null) {
            subTopPresenter = new RankSubTopListHelper(getActivity().getApplication(), getActivity());
        }
        // The type is set before loadMonth, and the sub-tab list comes back through the
        // MonthSubTopData subscriber.
        subTopPresenter.setType(RankSubTopListHelper.TYPE_TUHAO);
        subTopPresenter.loadMonth();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(MonthSubItemSelectData data) {
        // Scrolls to the top before the reload so that the new list is not shown at the old scroll
        // position.
        currentTop = data.item;
        scrollListToTop();
        resetAndReload();
    }

    /**
     * Shared by the pull listener, sub-tab clicks and the header load; each one restarts at
     * startIndex.
     */
    void resetAndReload() {
        pageOffset = startIndex;
        requestRankList();
    }

    private void scrollListToTop() {
        // Scrolls only when the list has items.
        if (!ListUtil.isEmptyOrNull(rankItems)) {
            if (recyclerView != null) {
                recyclerView.stopScroll();
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * The adapter and requester are created before the currentTop check, so they exist even when
     * no request is sent. "zhubo" sets rank type 0 and loads received or clan popularity data,
     * "tuhao" sets rank type 1 and loads platform or clan tycoon data, and any other type sends
     * nothing. Example: a "tuhao" tab with an empty clanId calls loadPlatformMonth(0, 100).
     */
    private void requestRankList() {
        initListController();
        if (requester == null) {
            requester = new RankListManager(getActivity().getApplication());
        }
        if (currentTop == null) {
            return;
        }
        if ("zhubo".equals(currentTop.type)) {
            listController.setRankType(0);//主播榜
            if (StringUtil.isEmptyOrNull(clanId)) {
                requester.loadReceivedMonth(pageOffset, pageSize);
            } else {
                requester.loadClanPopularityMonth(pageOffset, pageSize, clanId);
            }
        } else if ("tuhao".equals(currentTop.type)) {
            listController.setRankType(1);//土豪榜
            if (StringUtil.isEmptyOrNull(clanId)) {
                requester.loadPlatformMonth(pageOffset, pageSize);
            } else {
                requester.loadClanTycoonMonth(pageOffset, pageSize, clanId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(MonthRankData data) {
        if (listController == null) {
            return;
        }
        // The adapter gets the current offset and page size so that it can place the returned page
        // in rankItems and update the pull layout.
        listController.onLoadResult(pullLayout, rankItems, pageOffset, pageSize, 0, data.list);
        if (underListView != null) {
            underListView.setVisibility(View.VISIBLE);
        }
        if (emptyLayout != null) {
            // An empty or null result shows the empty layout and loads its image; otherwise the
            // layout becomes INVISIBLE and keeps its space.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData event) {
        if (ListUtil.isEmptyOrNull(rankItems)) {
            return;
        }
        for (RankItem rankItem : rankItems) {
            try {
                if (currentTop == null) {
                    // This return leaves the whole method, not just this entry.
                    return;
                }
                User receiver = null;
                if (rankItem.rankItem1 != null) {
                    if ("zhubo".equals(currentTop.type)) {
                        receiver = rankItem.rankItem1.getReceiver();
                    } else if ("tuhao".equals(currentTop.type)) {
                        receiver = rankItem.rankItem1.getConsumer();
                    }
                    // An exception here ends the checks for this entry, including the later nested
                    // items, and the loop moves on to the next entry.
                    if (event.userid.equals(receiver.id)) {
                        receiver.is_follow = event.isfollow;
                        listController.refreshList();
                        break;
                    }
                }
                if (rankItem.rankItem2 != null) {
                    if ("zhubo".equals(currentTop.type)) {
                        receiver = rankItem.rankItem2.getReceiver();
                    } else if ("tuhao".equals(currentTop.type)) {
                        receiver = rankItem.rankItem2.getConsumer();
                    }
                    if (event.userid.equals(receiver.id)) {
                        receiver.is_follow = event.isfollow;
                        listController.refreshList();
                        break;
                    }
                }
                if (rankItem.rankItem3 != null) {
                    if ("zhubo".equals(currentTop.type)) {
                        receiver = rankItem.rankItem3.getReceiver();
                    } else if ("tuhao".equals(currentTop.type)) {
                        receiver = rankItem.rankItem3.getConsumer();
                    }
                    if (event.userid.equals(receiver.id)) {
                        receiver.is_follow = event.isfollow;
                        listController.refreshList();
                        break;
                    }
                }
                if ("zhubo".equals(currentTop.type)) {
                    receiver = rankItem.getReceiver();
                } else if ("tuhao".equals(currentTop.type)) {
                    receiver = rankItem.getConsumer();
                }
                if (event.userid.equals(receiver.id)) {
                    receiver.is_follow = event.isfollow;
                    listController.refreshList();
                    break;
                }
            } catch (Exception e) {
                // items without a matching user are skipped
            }
        }
    }
}
