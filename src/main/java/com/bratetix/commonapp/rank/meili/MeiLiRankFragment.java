/*
 * Shows a charm ranking for one clan, and is driven by EventBus events rather than direct
 * callbacks. After setup, initSubTopView asks a helper for the ranking tabs. onGetTopList receives
 * them, reads the selected tab and calls reloadFromStart, which resets pageOffset and lets
 * loadData request the day, week, month or "tatal" list for clanId. onRankListResult hands the
 * returned rows to the adapter, which shares the rankItems list, and toggles the empty view. Tab
 * clicks and pull-to-refresh both go through reloadFromStart, and onFollowUser updates a shown
 * user's follow flag in place.
 */
package com.bratetix.commonapp.rank.meili;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.rank.data.MeiLiRankData;
import com.bratetix.commonapp.module.rank.subtopview.MeiLiSubItemSelectData;
import com.bratetix.commonapp.module.rank.subtopview.MeiLiSubTopData;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Silences the lint check on fragments whose constructor takes arguments; clanId comes in through
 * the constructor rather than a Bundle.
 */
@SuppressLint("ValidFragment")
public class MeiLiRankFragment extends CallbackActivity {
    public String clanId;
    /**
     * The selected tab, whose type picks which charm list loadData requests. It is null until the
     * tab list arrives, and while it is null loadData sends no request.
     */
    private RankTopItem selectedTop;
    private RankListAdapter adapter;
    private RankSubTopView subTopView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private View underListView;
    private RelativeLayout emptyLayout;
    private ImageView emptyImageView;

    private RankSubTopListHelper subTopHelper;
    private RankListManager dataLoader;

    /**
     * The same instance is handed to the adapter in initAdapter, so the adapter, onRankListResult
     * and onFollowUser all work on one row list.
     */
    private ArrayList<RankItem> rankItems;

    private final int pageStart = 0;
    private final int pageSize = 100;
    /**
     * Only reloadFromStart assigns this, setting it to pageStart, so each request here uses offset
     * 0 with a page size of 100.
     */
    private int pageOffset = 0;

    public MeiLiRankFragment(String clanId) {
        this.clanId = clanId;
    }


    /**
     * Creates the row list and adapter once only; later calls keep both, so the adapter stays
     * bound to the same rankItems instance.
     */
    private void initAdapter() {
        if (rankItems == null) {
            rankItems = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new RankListAdapter(getActivity());
            adapter.setGravity(17);
            adapter.setRankType(0);
            adapter.setListType(1);
            adapter.setList(rankItems);
            adapter.setRecyclerView(recyclerView);
            adapter.init();
        }
    }

    private void loadData() {
        // Runs before the selectedTop check so the adapter exists when a result event arrives,
        // even when no request is made.
        initAdapter();
        if (dataLoader == null) {
            dataLoader = new RankListManager(getActivity().getApplication());
        }
        if (selectedTop == null) {
            return;
        }
        // Each tab type maps to one loader call with the same offset, size and clanId; a type
        // matching none of the four strings sends nothing.
        if ("day".equals(selectedTop.type)) {//魅力日榜
            dataLoader.loadCharmDay(pageOffset, pageSize, clanId);
        } else if ("week".equals(selectedTop.type)) {//魅力周榜
            dataLoader.loadCharmWeek(pageOffset, pageSize, clanId);
        } else if ("month".equals(selectedTop.type)) {//魅力月榜
            dataLoader.loadCharmMonth(pageOffset, pageSize, clanId);
        } else if ("tatal".equals(selectedTop.type)) {//魅力总榜
            dataLoader.loadCharmTotal(pageOffset, pageSize, clanId);
        }
    }

    /**
     * Runs on the main thread because it touches views, and does nothing once onDestroyView has
     * dropped the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(MeiLiRankData data) {
        if (adapter == null) {
            return;
        }
        adapter.onLoadResult(pullLayout, rankItems, pageOffset, pageSize, pageStart, data.list);
        if (underListView != null) {
            underListView.setVisibility(View.VISIBLE);
        }
        if (emptyLayout != null) {
            // A null or empty result shows the empty layout and loads its image; with rows,
            // INVISIBLE hides the layout but keeps its space.
            if (ListUtil.isEmptyOrNull(data.list)) {
                emptyLayout.setVisibility(View.VISIBLE);
                if (emptyImageView != null) {
                    ImageLoader.loadImage(MeiLiRankFragment.this, emptyImageView, R.drawable.rank_empty);
                }
            } else {
                emptyLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Sets the helper's type and requests the charm tab list; onGetTopList handles the tabs.
     */
    private void initSubTopView() {
        if (subTopHelper == null) {
            subTopHelper = new RankSubTopListHelper(getActivity().getApplication(), getActivity());
        }
        subTopHelper.setType(RankSubTopListHelper.TYPE_ONLINE);
        subTopHelper.loadMeiLi();
    }

    /**
     * Rebuilds the tab bar from the received items and loads the list for whichever tab the view
     * reports as selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(MeiLiSubTopData data) {
        subTopView.setTopMode("room_meili");
        subTopView.setData(getActivity(), data.items);
        selectedTop = subTopView.getSelectedTop();
        reloadFromStart();
    }

    /**
     * Package-private so MeiLiRefreshListener can call it. Every reload restarts at pageStart.
     */
    void reloadFromStart() {
        pageOffset = pageStart;
        loadData();
    }

    /**
     * Does nothing on an empty list; otherwise it halts any fling in progress and jumps to the
     * first row.
     */
    private void scrollToTop() {
        if (ListUtil.isEmptyOrNull(rankItems)) {
            return;
        }
        if(recyclerView!=null){
            recyclerView.stopScroll();

            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected void afterInit(Bundle savedInstanceState) {
        initSubTopView();
    }

    @Override
    protected void findViews(Bundle bundle) {
        subTopView = (RankSubTopView) findView(R.id.rankSubTopView);
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
        underListView = findView(R.id.v_under_list);
        emptyLayout = (RelativeLayout) findView(R.id.emptyTxtRL);
        emptyImageView = (ImageView) findView(R.id.iv_rank_empty);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);//指定pullableview
        // Only a pull from the top is enabled; footer pulls are off.
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150);
        if (underListView != null) {
            RelativeLayout.LayoutParams vLP = (RelativeLayout.LayoutParams) underListView.getLayoutParams();
            // Pushes the view down by 80% of the screen width, for example 864 px on a 1080 px
            // wide screen; the empty layout below gets the same offset.
            vLP.topMargin = (int) (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels * 0.8f);
        }
        if (emptyLayout != null) {
            RelativeLayout.LayoutParams vLP = (RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();
            vLP.topMargin = (int) (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels * 0.8f);
        }

    }

    @Override
    protected void onSetLayout(Bundle bundle) {
        setLayoutRes(R.layout.fragment_dwmtrank);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        pullLayout.setPullListener(new MeiLiRefreshListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate so the subscriber is in place before the base class's
        // creation work runs; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // After this the adapter is null until the next load, so a rank result delivered between
        // onDestroyView and onDestroy is dropped, and a follow event will throw in the handler.
        if (dataLoader != null) {
            // loadData and initSubTopView create new instances on their next call.
            dataLoader = null;
        }
        if (subTopHelper != null) {
            subTopHelper = null;
        }
        if (adapter != null) {
            adapter.setBitmap(null);
            adapter = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(MeiLiSubItemSelectData data) {
        selectedTop = data.item;
        scrollToTop();
        reloadFromStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(rankItems)) {
            return;
        }

        for (RankItem item : rankItems) {
            // Each row is checked inside its own try, so an exception on one row is swallowed and
            // the scan goes on with the next row.
            try {
                if (selectedTop == null) {
                    return;
                }
                //TODO 这里要做匹配是关注主播 还是消费

                if (item.rankItem1 != null) {
                    User user = null;
                    user = item.rankItem1.getConsumer();
                    if (data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        adapter.refreshList();
                        return;
                    }
                }
                if (item.rankItem2 != null) {
                    User user = null;
                    user = item.rankItem2.getReceiver();
                    if (data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        adapter.refreshList();
                        return;
                    }
                }
                if (item.rankItem3 != null) {
                    User user = null;
                    user = item.rankItem3.getReceiver();
                    if (data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        adapter.refreshList();
                        return;
                    }
                }
                User user = item.getReceiver();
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
}
