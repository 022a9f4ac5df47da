/*
 * Searches the cloud music catalogue by keyword and shows paged results. A search tap or the first
 * load calls reloadFirstPage, and a load-more request calls loadNextPage; both go through
 * loadResults, which asks CloudSearchLoader for a page. Results come back as CloudListData events
 * and are handed to CloudSearchHelper, which owns the list view. MusicLoadResult events redraw the
 * row whose address matches. musicList is created once and shared with the helper, so it must
 * exist before the helper is built.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.download.MusicLoadResult;
import com.bratetix.commonapp.pojo.music.MusicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudSearchActvity extends BaseRouterActivity {
    private ImageView backView;
    private EditText searchEdit;
    private TextView searchButton;
    private MyRecyclerView resultList;
    private PullLayout pullLayout;
    /**
     * Same instance the helper holds through setList; it is never replaced after creation.
     */
    private ArrayList<MusicItem> musicList;
    private CloudSearchHelper searchHelper;
    private AdapterStub adapter;
    /**
     * Paging parameters passed through to the helper with each result; pageIndex is reset to 0 for
     * a new search.
     */
    private final int startIndex = 0;
    private final int pageSize = 100;
    private int pageIndex = 0;
    private String keyword;
    /**
     * Created on the first loadResults; loadNextPage does nothing until then.
     */
    private CloudSearchLoader searchLoader;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchButton = (TextView) findViewById(R.id.tv_search);
        resultList = (MyRecyclerView) findViewById(R.id.rv_list);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cloudsearch);
    }

    /**
     * On open the keyword is still null, so this fills the helper with an empty result and sends
     * no request.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        reloadFirstPage();
    }

    @Override
    protected void onInitSave(Bundle savedInstanceState) {
        super.onInitSave(savedInstanceState);
        backView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // Pull gestures are handled by CloudSearchPullListener, which gets this activity.
        pullLayout.setPullListener(new CloudSearchPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Hides the keyboard, takes the typed text as the new keyword and restarts from page
            // 0.
            case R.id.tv_search:
                hideKeyboard(searchEdit);
                keyword = searchEdit.getText().toString();
                reloadFirstPage();
                break;
        }
    }

    /**
     * TYPE_MINE lists are ignored here; search pages go to the helper together with the current
     * paging state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloudListResult(CloudListData data) {
        if (data.type == CloudListData.TYPE_SEARCH) {
            searchHelper.updateList(pullLayout, musicList, pageIndex, pageSize, startIndex, data.list);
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

    /**
     * Finds the row by address equality; the loop does not stop early, so if several rows match,
     * the last one is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadResult(MusicLoadResult result) {
        if (result.item == null) {
            return;
        }
        if (ListUtil.isEmptyOrNull(musicList)) {
            return;
        }
        int size = musicList.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (musicList.get(i).address.equals(result.item.address)) {
                index = i;
            }
        }
        if (index >= 0) {
            searchHelper.refreshItem(index);
        }
    }

    final void reloadFirstPage() {
        pageIndex = 0;
        loadResults();
    }

    /**
     * Next page index is derived by CloudSearchLoader from the current list size and the page
     * size.
     */
    final void loadNextPage() {
        if (searchLoader == null) {
            return;
        }
        pageIndex = CloudSearchLoader.nextPageIndex(musicList, pageSize);
        loadResults();
    }

    /**
     * An empty or null keyword sends a null list to the helper without a request; otherwise the
     * loader searches and the page arrives later as a CloudListData event.
     */
    private void loadResults() {
        initHelper();
        if (searchLoader == null) {
            searchLoader = new CloudSearchLoader(getApplication());
        }

        if (StringUtil.isEmptyOrNull(keyword)) {
            searchHelper.updateList(pullLayout, musicList, pageIndex, pageSize, startIndex, null);
        } else {
            searchLoader.searchMusic(pageIndex, pageSize, keyword);
        }
    }

    /**
     * One-time setup: the list is created before the helper, since the helper keeps it through
     * setList, and init runs after the list, view and load-more listener are set.
     */
    private void initHelper() {
        if (musicList == null) {
            musicList = new ArrayList<>();
        }
        if (searchHelper == null) {
            searchHelper = new CloudSearchHelper(this);
            searchHelper.setGravity(Gravity.TOP | Gravity.RIGHT);
            searchHelper.setList(musicList);
            searchHelper.setRecyclerView(resultList);
            searchHelper.setLoadMoreListener(getAdapter());
            searchHelper.init();
        }

    }

    /**
     * Created once; the same CloudSearchAdapter serves as the helper's load-more listener.
     */
    private AdapterStub getAdapter() {
        if (adapter == null) {
            adapter = new CloudSearchAdapter(this);
        }
        return adapter;
    }
}
