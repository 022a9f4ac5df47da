/*
 * Shows one ranking list under an optional row of sub tabs and keeps it in step with EventBus
 * events. onInitData builds subTopHelper and then calls the subclass's loadTopList, which either
 * asks for tabs or loads the list at once. Tab lists, tab clicks and pull-to-refresh all go
 * through resetAndLoad, which sets offset back to 0 before the subclass's load sends the request.
 * The answer goes through onListResult to the adapter, and the empty view is shown when nothing is
 * listed.
 */
package com.bratetix.commonapp.ui.rank.list;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopListHelper;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopView;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.rank.RankListAdapter;
import com.bratetix.commonapp.rank.RankListManager;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

/**
 * 排行榜子页：顶部子标签（可无）加一个排行列表。子类订阅各自的结果和标签事件，转给
 * onTopList、onTopSelected 和 onListResult；load 按当前标签发请求。
 */
public abstract class BaseRankListFragment extends BaseFragment {
    private PullLayout pullLayout;
    private MyRecyclerView listView;
    private RelativeLayout emptyLayout;
    protected RankSubTopView subTopView;
    protected RankTopItem topItem;
    protected String clanId;

    protected RankSubTopListHelper subTopHelper;
    protected RankListManager dataLoader;
    protected RankListAdapter rankAdapter;
    private ArrayList<RankItem> rankItems;

    /**
     * onListResult passes this same page size to the adapter along with every result.
     */
    protected final int pageSize = 100;
    /**
     * Counts pages, not rows: a load-more adds one, and a refresh or a tab change puts it back to
     * 0. For example, two load-mores after a refresh request page 2 with pageSize 100.
     */
    protected int offset = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering here, before any view exists, means results can arrive before onInitViews
        // has built the adapter, which is why onListResult checks for null. The inherited
        // onFollowUser gives every subclass at least one @Subscribe method, which EventBus needs
        // before register accepts the object.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dwmtrank);
    }

    @Override
    protected void onFindViews(Bundle savedInstanceState) {
        subTopView = (RankSubTopView) findViewById(R.id.rankSubTopView);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        listView = (MyRecyclerView) findViewById(R.id.rv_list);
        emptyLayout = (RelativeLayout) findViewById(R.id.emptyTxtRL);
    }

    @Override
    protected void onReadBundle(Bundle savedInstanceState) {
        super.onReadBundle(savedInstanceState);
        // A missing or empty CLANID leaves inClan false, so the subclasses request the
        // platform-wide lists instead of the clan ones.
        clanId = savedInstanceState.getString("CLANID");
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Relies on onFindViews having run already, since pullLayout and listView are only
        // assigned there.
        pullLayout.setPullableView(listView);
        pullLayout.setCanPullFoot(false);
        rankItems = new ArrayList<>();
        rankAdapter = new RankListAdapter(getActivity());
        rankAdapter.setGravity(17);
        rankAdapter.setListType(1);
        rankAdapter.setList(rankItems);
        rankAdapter.setRecyclerView(listView);
        rankAdapter.init();
        dataLoader = new RankListManager(getActivity().getApplication());
    }

    @Override
    protected void onInitListeners(Bundle savedInstanceState) {
        super.onInitListeners(savedInstanceState);
        pullLayout.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onRefresh(PullLayout pullLayout) {
                resetAndLoad();
            }

            @Override
            public void onLoadMore(PullLayout pullLayout) {
                offset++;
                load();
            }
        });
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        // Created before loadTopList because the subclasses request their tabs through this
        // helper.
        subTopHelper = new RankSubTopListHelper(getActivity().getApplication(), getActivity());
        loadTopList();
    }

    /**
     * 请求子标签；没有子标签的页直接加载列表。
     */
    protected abstract void loadTopList();

    /**
     * 按当前标签和 offset 请求列表，结果由子类订阅后交给 onListResult。
     */
    protected abstract void load();

    protected final void resetAndLoad() {
        offset = 0;
        load();
    }

    protected final void onTopList(String mode, ArrayList<RankTopItem> items) {
        subTopView.setTopMode(mode);
        subTopView.setData(getActivity(), items);
        // The tab the view marks as selected decides the first request; if it gives null, the
        // subclasses that check topItem send nothing.
        topItem = subTopView.getSelectedTop();
        resetAndLoad();
    }

    protected final void onTopSelected(RankTopItem item) {
        topItem = item;
        // Scrolling back is only needed when rows are shown; the list is then reloaded from page
        // 0.
        if (!ListUtil.isEmptyOrNull(rankItems)) {
            listView.scrollToPosition(0);
        }
        resetAndLoad();
    }

    /**
     * Result events carry no request tag, so every live fragment of the same subclass takes each
     * posted result.
     */
    protected final void onListResult(ArrayList<RankItem> list) {
        if (rankAdapter == null) {
            return;
        }
        // The empty view below is judged from rankItems after this call, so it reflects what the
        // adapter made of the page.
        rankAdapter.onLoadResult(pullLayout, rankItems, offset, pageSize, 0, list);
        if (emptyLayout != null) {
            emptyLayout.setVisibility(ListUtil.isEmptyOrNull(rankItems) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 关注或取消关注之后，榜上该用户的关注按钮随之更新。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (rankAdapter != null) {
            rankAdapter.onFollowUser(data);
        }
    }

    protected final boolean inClan() {
        // Both null and an empty string count as no clan.
        return clanId != null && clanId.length() > 0;
    }
}
