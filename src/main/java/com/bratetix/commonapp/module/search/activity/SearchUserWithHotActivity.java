/*
 * Keyword search screen that also lists hot live items below the search box. initData creates the
 * fragment switcher and calls refresh, which loads page 0 through requestData and
 * LiveListLoader.loadSearchHot. Results arrive as SearchHotListStatus events on the main thread,
 * and LiveListAdapter.onListLoaded merges them into liveList. Messages with code 0 reach
 * startSearch, which shows SearchUserListFragment in the frame, and cancelRequest hides it again.
 * The pull listener and the load-more listener built here are both given this activity.
 */
package com.bratetix.commonapp.module.search.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.livelist.request.LiveListLoader;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.hot.LiveListAdapter;
import com.bratetix.commonapp.module.search.userlist.SearchUserListFragment;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.util.FragmentSwitcher;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchUserWithHotActivity extends BaseTitleActivity {

    private ImageView ivBack;
    private TextView tvBack;
    EditText searchInput;
    private SearchUserListFragment searchRequest;

    long searchDelay = 1 * 1000;
    /**
     * Sends messages back to this activity through a weak reference; code 0 starts a keyword
     * search.
     */
    SearchUserWithHotHandler handler = new SearchUserWithHotHandler(this);
    /**
     * Message code for startSearch. Because it is a constant final field, it can label a switch
     * case.
     */
    private final int initialPage = 0;

    private FragmentSwitcher frameHelper;

    /**
     * refresh resets to this page, and each request asks for up to 100 items.
     */
    private final int startPage = 0;
    private final int pageSize = 100;
    /**
     * Page of the latest request, passed together with the results to onListLoaded.
     */
    private int page = 0;
    /**
     * Created once and shared with hotHelper, so loaded pages build up in the same list.
     */
    private ArrayList<LiveItem> liveList;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private LiveListLoader hotLoader;
    private LiveListAdapter hotHelper;
    private AdapterStub hotAdapter;

    @Override
    protected void findViews(Bundle savedInstanceState) {

        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvBack = (TextView) findViewById(R.id.tv_back);
        searchInput = (EditText) findViewById(R.id.et_search);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        TxtCache cache = TxtCache.getCache(getApplication());
        String tempStr = String.format(getResources().getString(R.string.SearchUser_search_hint), cache.usernumber_name);
        searchInput.setHint(tempStr);
        pullLayout.setPullableView(recyclerView);
        // Only the header can be pulled.
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_searchuser_withhot);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // Each back control is wired only if the layout contains it.
        if (ivBack != null) {
            ivBack.setOnClickListener(this);
        }
        if (tvBack != null) {
            tvBack.setOnClickListener(this);
        }

        searchInput.setOnEditorActionListener(new SearchUserWithHotEditorActionListener(this));

        searchInput.addTextChangedListener(new SearchUserWithHotTextWatcher(this));
        pullLayout.setPullListener(new SearchHotPullListener(this));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vid = v.getId();
        switch (vid) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_back:
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(SearchHotListStatus status) {
        // hotHelper is set here because requestData builds it before the first load is sent.
        hotHelper.onListLoaded(pullLayout, liveList, page, pageSize, 0, status.livelist);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The switcher is created before refresh, so the frame is ready for keyword searches.
        frameHelper = new FragmentSwitcher(this, R.id.framelayout);
        refresh();
    }

    /**
     * Forwards messages only while the activity can still be reached through the weak reference.
     */
    class SearchUserWithHotHandler extends Handler {

        private WeakReference<SearchUserWithHotActivity> activityRef;

        public SearchUserWithHotHandler(SearchUserWithHotActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null) {
                SearchUserWithHotActivity activity = activityRef.get();
                if (activity != null) {
                    activity.dispatchMessage(msg);
                }
            }
        }
    }

    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case initialPage:
                startSearch();
                break;
        }
    }

    final void refresh() {
        page = startPage;
        requestData();
    }


    /**
     * One fragment is reused, and its keyword is updated from the input box on each call.
     */
    final void startSearch() {
        if (searchRequest == null) {
            searchRequest = new SearchUserListFragment();
        }
        searchRequest.setKeyword(searchInput.getText().toString());
        frameHelper.showFragment(searchRequest, 0, 0);
    }

    /**
     * Hides the fragment without discarding it, so startSearch can show it again.
     */
    final void cancelRequest() {
        frameHelper.hideFragment(searchRequest);
    }

    /**
     * Builds the list and adapter on the first call only; the adapter gets the shared list, the
     * recycler view and the load-more listener before init.
     */
    private void initHelper() {
        if (liveList == null) {
            liveList = new ArrayList<>();
        }
        if (hotHelper == null) {
            hotHelper = new LiveListAdapter(this);
            hotHelper.setListType(39);
            hotHelper.setList(liveList);
            hotHelper.setRecyclerView(recyclerView);
            hotHelper.setLoadMoreListener(getAdapter());
            hotHelper.init();
        }
    }

    /**
     * Ignored until the first request has created hotLoader; after that, the page comes from
     * LiveListLoader.countPages over the items already held.
     */
    final void loadNextPage() {
        if (hotLoader == null) {
            return;
        }
        page = LiveListLoader.countPages(liveList, pageSize);
        requestData();
    }

    /**
     * One load-more listener is created lazily and reused.
     */
    private AdapterStub getAdapter() {
        if (hotAdapter == null) {
            hotAdapter = new SearchHotLoadListener(this);
        }
        return hotAdapter;
    }

    private void requestData() {
        // Helper setup comes first, so a result event always finds hotHelper ready.
        initHelper();
        if (hotLoader == null) {
            hotLoader = new LiveListLoader(getApplication());
        }
        hotLoader.loadSearchHot(page, pageSize);
    }
}
