/*
 * Shows the overall rankings, either platform-wide or for one clan, and is driven by EventBus
 * events. initArguments reads clanId from the Bundle, and initSubTopView requests the tab list.
 * onGetTopList then selects a tab and calls reloadFromStart, and loadData picks the "zhubo" or
 * "tuhao" loader, using the clan variants when clanId is non-empty. onRankListResult passes the
 * rows to the adapter, which shares rankItems, and shows the empty view for an empty result. Tab
 * clicks and pull-to-refresh reload from the first page, and onFollowUser updates a shown user's
 * follow flag in place.
 */
package com.bratetix.commonapp.rank.total;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.rank.data.TotalRankData;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopListHelper;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopView;
import com.bratetix.commonapp.module.rank.subtopview.TotalSubItemSelectData;
import com.bratetix.commonapp.module.rank.subtopview.TotalSubTopData;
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

public class TotalRankFragment extends CallbackActivity {
    /**
     * Read from the CLANID argument. A null or empty value makes loadData use the platform-wide
     * loaders.
     */
    private String clanId;
    /**
     * The selected tab. Its type picks both the loader and whether onFollowUser matches receivers
     * or consumers, and it is null until the tab list arrives.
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
     * The same instance is handed to the adapter, so the adapter, onRankListResult and
     * onFollowUser share one row list.
     */
    private ArrayList<RankItem> rankItems;

    private final int pageStart = 0;
    private final int pageSize = 100;
    /**
     * Only reloadFromStart assigns this, setting it to pageStart, so each request uses offset 0
     * with a page size of 100.
     */
    private int pageOffset = 0;


    /**
     * Creates the row list and adapter once only. The rank type set here is only a default,
     * because loadData sets it again for each tab.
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
        // The rank type is set on every load because the same adapter is reused across tab
        // switches. For example, a null clanId on the "tuhao" tab calls loadPlatformTotal(0, 100),
        // while a non-empty clanId calls loadTotalTycoon(0, 100, clanId). Any other tab type sends
        // no request.
        if ("zhubo".equals(selectedTop.type)) {
            adapter.setRankType(0);
            if (StringUtil.isEmptyOrNull(clanId)) {
                dataLoader.loadReceivedTotal(pageOffset, pageSize);
            } else {
                dataLoader.loadTotalPopularity(pageOffset, pageSize, clanId);
            }
        } else if ("tuhao".equals(selectedTop.type)) {
            adapter.setRankType(1);
            if (StringUtil.isEmptyOrNull(clanId)) {
                dataLoader.loadPlatformTotal(pageOffset, pageSize);
            } else {
                dataLoader.loadTotalTycoon(pageOffset, pageSize, clanId);
            }
        }
    }

    /**
     * Runs on the main thread because it touches views, and does nothing once onDestroyView has
     * dropped the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(TotalRankData data) {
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
                    ImageLoader.loadImage(TotalRankFragment.this, emptyImageView, R.drawable.rank_empty);
                }
            } else {
                emptyLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Sets the helper's type and requests the overall tab list; onGetTopList handles the tabs.
     */
    private void initSubTopView() {
        if (subTopHelper == null) {
            subTopHelper = new RankSubTopListHelper(getActivity().getApplication(), getActivity());
        }
        subTopHelper.setType(RankSubTopListHelper.TYPE_TUHAO);
        subTopHelper.loadTotal();
    }

    /**
     * Rebuilds the tab bar from the received items and loads the list for whichever tab the view
     * reports as selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(TotalSubTopData data) {
        subTopView.setTopMode("tatal");
        subTopView.setData(getActivity(), data.items);
        selectedTop = subTopView.getSelectedTop();
        reloadFromStart();
    }

    /**
     * Package-private so TotalRefreshListener can call it. Every reload restarts at pageStart.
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
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        clanId = bundle.getString("CLANID");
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
        pullLayout.setPullListener(new TotalRefreshListener(this));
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
        // The adapter stays null until the next load, so a result arriving before onDestroy is
        // ignored.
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
    public void onTopItemClick(TotalSubItemSelectData data) {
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
                // "zhubo" lists follow the receiver, "tuhao" lists the consumer

                if (item.rankItem1 != null) {
                    User user = null;
                    if ("zhubo".equals(selectedTop.type)) {
                        user = item.rankItem1.getReceiver();
                    } else if ("tuhao".equals(selectedTop.type)) {
                        user = item.rankItem1.getConsumer();
                    }
                    if (data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        adapter.refreshList();
                        return;
                    }

                }
                if (item.rankItem2 != null) {
                    User user = null;
                    if ("zhubo".equals(selectedTop.type)) {
                        user = item.rankItem2.getReceiver();
                    } else if ("tuhao".equals(selectedTop.type)) {
                        user = item.rankItem2.getConsumer();
                    }
                    if (data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        adapter.refreshList();
                        return;
                    }

                }
                if (item.rankItem3 != null) {
                    User user = null;
                    if ("zhubo".equals(selectedTop.type)) {
                        user = item.rankItem3.getReceiver();
                    } else if ("tuhao".equals(selectedTop.type)) {
                        user = item.rankItem3.getConsumer();
                    }
                    if (data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        adapter.refreshList();
                        return;
                    }

                }

                // The same receiver-or-consumer choice applies to the row's own users once none of
                // its three sub-items matched.
                User user = null;
                if ("zhubo".equals(selectedTop.type)) {
                    user = item.getReceiver();
                } else if ("tuhao".equals(selectedTop.type)) {
                    user = item.getConsumer();
                }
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
