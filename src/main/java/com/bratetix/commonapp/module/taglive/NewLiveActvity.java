/*
 * Shows a pull-to-refresh list of new live items fetched page by page. The first start or a
 * refresh resets the page and calls LiveListLoader.loadLiveNew; results arrive later as a
 * NewLiveListStatus event on the main thread and are handed to LiveListAdapter with the page
 * state. The adapter, its item list and the loader are built lazily on the first request, so
 * loadMore does nothing until a refresh has run. Paging is driven both by the pull listener and by
 * the adapter's listener, which share currentPage.
 */
package com.bratetix.commonapp.module.taglive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.livelist.request.LiveListLoader;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.hot.LiveListAdapter;
import com.bratetix.commonapp.module.livelist.near.NewLiveListStatus;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewLiveActvity extends BaseTitleActivity {


    private ImageView ivBack;
    private TextView titleView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    private ArrayList<LiveItem> liveItems;
    private LiveListAdapter liveListAdapter;
    private AdapterStub adapterListener;


    private LiveListLoader liveListRequest;//直播列表请求类

    /**
     * Instance constants: the first page index is 0 and each request asks for 100 items;
     * currentPage is overwritten before each request.
     */
    private final int PAGE_START = 0;
    private final int PAGE_SIZE = 100;
    private int currentPage = PAGE_START;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscriber is in place before the base setup
        // runs; onDestroy unregisters it to match.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * EventBus calls this for any posted NewLiveListStatus, on the main thread. It uses
     * liveListAdapter unchecked, so an earlier requestLiveList must have built the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(NewLiveListStatus status) {
        liveListAdapter.onListLoaded(pullLayout, liveItems, currentPage, PAGE_SIZE, PAGE_START, status.livelist);
    }

    private void initAdapter() {
        // Both are built once; later calls keep the same list and adapter, so the liveItems
        // reference given to setList is the same one later passed to onListLoaded.
        if (liveItems == null) {
            liveItems = new ArrayList<>();
        }
        if (liveListAdapter == null) {
            liveListAdapter = new LiveListAdapter(this);
            liveListAdapter.setListType(1);
            liveListAdapter.setList(liveItems);
            liveListAdapter.setRecyclerView(recyclerView);
            liveListAdapter.setLoadMoreListener(createAdapterListener());
            liveListAdapter.init();
        }
    }

    final void loadMore() {
        // The loader exists only after the first requestLiveList, so a load-more before any
        // refresh is ignored.
        if (liveListRequest == null) {
            return;
        }
        // The page is recomputed from the items already held rather than incremented, via
        // countPages with PAGE_SIZE.
        currentPage = LiveListLoader.countPages(liveItems, PAGE_SIZE);
        requestLiveList();
    }

    private AdapterStub createAdapterListener() {
        if (adapterListener == null) {
            adapterListener = new NewLiveAdapterListener(this);
        }
        return adapterListener;
    }

    /**
     * 请求直播列表
     */
    private void requestLiveList() {
        // initAdapter runs first so the adapter exists before any result event can arrive.
        initAdapter();
        if (liveListRequest == null) {
            liveListRequest = new LiveListLoader(getApplication());
        }
        liveListRequest.loadLiveNew(currentPage, PAGE_SIZE);
    }

    /**
     * Example: currentPage becomes 0, so the request is loadLiveNew(0, 100); afterOnCreate uses
     * this for the first load.
     */
    final void refresh() {
        currentPage = PAGE_START;
        requestLiveList();
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.tv_title) {
            // Tapping the title jumps to the top only when items exist; stopScroll halts any fling
            // so it does not carry on past the jump.
            if (!ListUtil.isEmptyOrNull(liveItems)) {
                if (recyclerView != null) {
                    recyclerView.stopScroll();
                    recyclerView.scrollToPosition(0);
                }
            }
        }
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        titleView.setText(getResources().getString(R.string.Hot_txt_newtitle));
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);//关闭上拉的功能
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_taglive);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        ivBack.setOnClickListener(this);
        titleView.setOnClickListener(this);
        pullLayout.setPullListener(new NewLiveActivityPullListener(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refresh();
    }


}
