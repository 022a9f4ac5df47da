/*
 * Shows live items for one tag taken from the TAG intent extra, fetched page by page from
 * LiveListLoader.loadAnchorTag with that tag's id. Without the tag the activity finishes before
 * any request, since requestLiveList reads tag.id. Results come back as TagListStatus events on
 * the main thread and go to LiveListAdapter with the current page state. The list, adapter and
 * loader are made on the first request; later refreshes and load-mores from the pull listener or
 * the adapter listener reuse them and share currentPage.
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
import com.bratetix.commonapp.module.livelist.tag.TagListStatus;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagLiveActvity extends BaseTitleActivity {

    /**
     * Set from the TAG extra in parseIntent; may be null, which afterOnCreate handles by
     * finishing.
     */
    private TagItem tag;

    private ImageView ivBack;
    private TextView titleView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    private ArrayList<LiveItem> liveItems;
    private LiveListAdapter liveListAdapter;
    private AdapterStub adapterListener;


    private LiveListLoader liveListRequest;//直播列表请求类

    /**
     * First page is 0 and each request asks for 100 items.
     */
    private final int PAGE_START = 0;
    private final int PAGE_SIZE = 100;
    private int currentPage = PAGE_START;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscriber exists before the base setup runs;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives every posted TagListStatus, not only replies to this activity's request, and needs
     * the adapter built by an earlier requestLiveList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(TagListStatus status) {
        liveListAdapter.onListLoaded(pullLayout, liveItems, currentPage, PAGE_SIZE, PAGE_START, status.livelist);
    }

    private void initAdapter() {
        // Built once; the same liveItems reference goes to setList and to each onListLoaded call.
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
        // No loader means no refresh has run yet, for example when tag was null, so nothing is
        // requested.
        if (liveListRequest == null) {
            return;
        }
        // The next page comes from how many items are held, not from incrementing currentPage.
        currentPage = LiveListLoader.countPages(liveItems, PAGE_SIZE);
        requestLiveList();
    }

    private AdapterStub createAdapterListener() {
        if (adapterListener == null) {
            adapterListener = new TagLiveAdapterListener(this);
        }
        return adapterListener;
    }

    /**
     * 请求直播列表
     */
    private void requestLiveList() {
        initAdapter();
        if (liveListRequest == null) {
            liveListRequest = new LiveListLoader(getApplication());
        }
        // tag must be non-null here; afterOnCreate ensures this before the first call.
        liveListRequest.loadAnchorTag(currentPage, PAGE_SIZE, tag.id);
    }

    final void refresh() {
        // Example: currentPage becomes 0, so the request is loadAnchorTag(0, 100, tag.id).
        currentPage = PAGE_START;
        requestLiveList();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.tv_title) {
            // A title tap scrolls to the top only when items exist, stopping any fling first.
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
        // The extra must hold a TagItem or the cast fails; a missing extra leaves tag null.
        tag = (TagItem) intent.getSerializableExtra("TAG");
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
        // This can run before the null check in afterOnCreate, so the tag may still be null at
        // this point.
        titleView.setText(tag == null ? null : tag.name);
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

        pullLayout.setPullListener(new TagLiveActivityPullListener(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Finishing here keeps refresh from reading a null tag; return skips the request.
        if (tag == null) {
            finish();
            return;
        }
        refresh();
    }


}
