/*
 * Shows a daily ranking of either receivers ("zhubo") or consumers ("tuhao"), limited to one clan
 * when the bundle carries a clan id. Data arrives through EventBus on the main thread: onInitData
 * asks the sub-top helper for the day's categories, onGetTopList fills the category view, takes
 * its selected item and calls resetAndLoad, and the page that RankListManager loads comes back to
 * onRankListResult, which hands it to the adapter. Picking a category or pulling the list down
 * reloads from offset 0. onFollowUser patches the follow flag of a user already shown and
 * refreshes the adapter.
 */
package com.bratetix.commonapp.rank.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.rank.RankListAdapter;
import com.bratetix.commonapp.rank.RankListManager;
import com.bratetix.commonapp.module.rank.data.DayRankData;
import com.bratetix.commonapp.module.rank.subtopview.DaySubItemSelectData;
import com.bratetix.commonapp.module.rank.subtopview.DaySubTopData;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopListHelper;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopView;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankListFragment extends BaseFragment {
    private PullLayout pullLayout;
    private MyRecyclerView listView;
    private View underListView;
    private RelativeLayout emptyLayout;
    private ImageView emptyImageView;
    private RankSubTopView subTopView;
    /**
     * The selected ranking category; null until onGetTopList runs, and while null loadRankList
     * sends no request.
     */
    private RankTopItem topItem;
    /**
     * Read from the "CLANID" bundle key; null or empty selects the platform-wide loaders, any
     * other value the clan-scoped ones.
     */
    private String clanId;

    private RankSubTopListHelper subTopHelper;
    private RankListManager dataLoader;
    private RankListAdapter rankAdapter;

    /**
     * Created once and passed to the adapter through setList, then passed again to onLoadResult,
     * so the adapter and this fragment work on the same list object; it outlives onDestroyView.
     */
    private ArrayList<RankItem> rankItems;
    private final int startIndex = 0;

    /**
     * Each request asks for up to 100 rows.
     */
    private final int pageSize = 100;
    /**
     * Only resetAndLoad writes this, setting it to 0, so every request and every onLoadResult call
     * in this class uses the first page.
     */
    private int offset = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration is paired with unregister in onDestroy, not onDestroyView, so events can
        // arrive while no view exists; the handlers check for a null adapter or list for that
        // reason.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates the list and adapter lazily; after onDestroyView sets rankAdapter to null, the next
     * load builds a new adapter around the retained rankItems and the current listView.
     */
    private void initAdapter() {
        if (rankItems == null) {
            rankItems = new ArrayList<>();
        }
        if (rankAdapter == null) {
            rankAdapter = new RankListAdapter(getActivity());
            rankAdapter.setGravity(17);
            rankAdapter.setRankType(0);
            rankAdapter.setListType(1);
            rankAdapter.setList(rankItems);
            rankAdapter.setRecyclerView(listView);
            rankAdapter.init();
        }
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {

        initSubTopView();
    }


    @Override
    protected void onFindViews(Bundle savedInstanceState) {
        subTopView = (RankSubTopView) findViewById(R.id.rankSubTopView);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        listView = (MyRecyclerView) findViewById(R.id.rv_list);
        underListView = findViewById(R.id.v_under_list);
        emptyLayout = (RelativeLayout) findViewById(R.id.emptyTxtRL);
        emptyImageView = (ImageView) findViewById(R.id.iv_rank_empty);
    }

    @Override
    protected void onReadBundle(Bundle savedInstanceState) {
        super.onReadBundle(savedInstanceState);
        // A missing key leaves clanId null, which later selects the platform-wide requests.
        clanId = savedInstanceState.getString("CLANID");
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The list is the view whose scroll position decides when a pull can start; pulling from
        // the bottom is turned off, so only the top pull-to-refresh reaches RankPullListener.
        pullLayout.setPullableView(listView);
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150);
        if (underListView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) underListView.getLayoutParams();
            // The top margin is 80% of the screen width, for example 1080 px wide gives 864 px;
            // the empty layout below gets the same margin.
            layoutParams.topMargin = (int) ((float) DisplayUtil.getDisplayMetrics(getActivity()).widthPixels * 0.8f);
        }
        if (emptyLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();
            layoutParams.topMargin = (int) ((float) DisplayUtil.getDisplayMetrics(getActivity()).widthPixels * 0.8f);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dwmtrank);
    }

    @Override
    protected void onInitListeners(Bundle savedInstanceState) {
        super.onInitListeners(savedInstanceState);
        pullLayout.setPullListener(new RankPullListener(this));
    }

    /**
     * 当下拉列表或者切换列表时，重新请求
     */
    final void resetAndLoad() {
        // The offset must be back at 0 before the request so the later onLoadResult call sees the
        // first page; the method is package-private so RankPullListener can call it.
        offset = 0;
        loadRankList();
    }

    /**
     * The adapter and loader are created even when no category is selected yet, so a result event
     * that arrives later still finds an adapter.
     */
    private void loadRankList() {
        initAdapter();
        if (dataLoader == null) {
            dataLoader = new RankListManager(getActivity().getApplication());
        }
        if (topItem == null) {
            return;
        }
        // Category decides both the adapter's rank type and the request: "zhubo" uses type 0 with
        // received or clan contribution data, "tuhao" uses type 1 with platform or clan tycoon
        // data; any other type sends nothing.
        if ("zhubo".equals(topItem.type)) {
            rankAdapter.setRankType(0);
            if (StringUtil.isEmptyOrNull(clanId)) {
                dataLoader.loadReceivedDay(offset, pageSize);
            } else {
                dataLoader.loadUserDayContribution(offset, pageSize, clanId);
            }
        } else if ("tuhao".equals(topItem.type)) {
            rankAdapter.setRankType(1);
            if (StringUtil.isEmptyOrNull(clanId)) {
                dataLoader.loadPlatformDay(offset, pageSize);
            } else {
                dataLoader.loadDayTycoon(offset, pageSize, clanId);
            }
        }
    }

    /**
     * The helper is set to the tycoon type before loadDay; the result comes back as a
     * DaySubTopData event handled by onGetTopList.
     */
    private void initSubTopView() {
        if (subTopHelper == null) {
            subTopHelper = new RankSubTopListHelper(getActivity().getApplication(), getActivity());
        }
        subTopHelper.setType(RankSubTopListHelper.TYPE_TUHAO);
        subTopHelper.loadDay();
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Dropping the loader and helper means loadRankList and initSubTopView create fresh ones
        // when the view is rebuilt.
        if (dataLoader != null) {
            dataLoader = null;
        }
        if (subTopHelper != null) {
            subTopHelper = null;
        }
        if (rankAdapter != null) {
            // The adapter's bitmap is cleared before the reference is dropped.
            rankAdapter.setBitmap(null);
            rankAdapter = null;
        }
        super.onDestroyView();
    }

    /**
     * 获取到排行榜listener
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(DayRankData result) {
        // A result can arrive after onDestroyView has cleared the adapter; it is then ignored.
        if (rankAdapter == null) {
            return;
        }
        // The adapter receives the pull layout, the shared list, the paging values and the new
        // rows in one call.
        rankAdapter.onLoadResult(pullLayout, rankItems, offset, pageSize, startIndex, result.list);
        if (underListView != null) {
            underListView.setVisibility(View.VISIBLE);
        }
        if (emptyLayout != null) {
            // An empty or null page shows the empty layout with its placeholder image; otherwise
            // INVISIBLE hides it but keeps its space in the layout.
            if (ListUtil.isEmptyOrNull(result.list)) {
                emptyLayout.setVisibility(View.VISIBLE);
                if (emptyImageView != null) {
                    ImageLoader.loadImage(RankListFragment.this, emptyImageView, R.drawable.rank_empty);
                }
            } else {
                emptyLayout.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * 获取到top列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(DaySubTopData result) {
        // The mode and data must be set first so getSelectedTop returns a category from the new
        // items before the list is reloaded.
        subTopView.setTopMode("day");
        subTopView.setData(getActivity(), result.items);
        topItem = subTopView.getSelectedTop();
        resetAndLoad();
    }

    /**
     * 选中了某个top
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(DaySubItemSelectData event) {
        // The chosen item replaces the current category; scrolling first puts the view at the
        // first row before the new page replaces the old one.
        topItem = event.item;
        scrollToTop();
        resetAndLoad();
    }

    private void scrollToTop() {
        // With nothing in the list there is no position to scroll to, so the call is skipped.
        if (ListUtil.isEmptyOrNull(rankItems)) {
            return;
        }
        if (listView != null) {
            listView.stopScroll();
            listView.scrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData result) {
        // Searches row by row for the user whose id matches the event: first the three nested top
        // items of a row, then the row's own user, taking the receiver for "zhubo" and the
        // consumer for "tuhao". The first match gets the new follow flag, the adapter redraws, and
        // the search stops, so at most one user is updated.
        if (ListUtil.isEmptyOrNull(rankItems)) {
            return;
        }
        for (RankItem rankItem : rankItems) {
            // Any exception raised while checking one row is caught and the loop moves on to the
            // next row.
            try {
                // Without a selected category there is no way to pick receiver or consumer, so no
                // user is updated.
                if (topItem == null) {
                    break;
                }
                if (rankItem.rankItem1 != null) {
                    User user1 = null;
                    if ("zhubo".equals(topItem.type)) {
                        user1 = rankItem.rankItem1.getReceiver();
                    } else if ("tuhao".equals(topItem.type)) {
                        user1 = rankItem.rankItem1.getConsumer();
                    }
                    if (result.userid.equals(user1.id)) {
                        user1.is_follow = result.isfollow;
                        rankAdapter.refreshList();
                        return;
                    }
                }
                if (rankItem.rankItem2 != null) {
                    User user2 = null;
                    if ("zhubo".equals(topItem.type)) {
                        user2 = rankItem.rankItem2.getReceiver();
                    } else if ("tuhao".equals(topItem.type)) {
                        user2 = rankItem.rankItem2.getConsumer();
                    }
                    if (result.userid.equals(user2.id)) {
                        user2.is_follow = result.isfollow;
                        rankAdapter.refreshList();
                        return;
                    }
                }
                if (rankItem.rankItem3 != null) {
                    User user3 = null;
                    if ("zhubo".equals(topItem.type)) {
                        user3 = rankItem.rankItem3.getReceiver();
                    } else if ("tuhao".equals(topItem.type)) {
                        user3 = rankItem.rankItem3.getConsumer();
                    }
                    if (result.userid.equals(user3.id)) {
                        user3.is_follow = result.isfollow;
                        rankAdapter.refreshList();
                        return;
                    }
                }
                // The row's own user is checked after its nested top items, so a match in a top
                // item wins.
                User meituser = null;
                if ("zhubo".equals(topItem.type)) {
                    meituser = rankItem.getReceiver();
                } else if ("tuhao".equals(topItem.type)) {
                    meituser = rankItem.getConsumer();
                }
                if (result.userid.equals(meituser.id)) {
                    meituser.is_follow = result.isfollow;
                    rankAdapter.refreshList();
                    return;
                }

            } catch (Exception e) {
            }

        }

    }


}
