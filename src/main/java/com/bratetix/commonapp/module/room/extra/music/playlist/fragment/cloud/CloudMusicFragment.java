/*
 * Shows the signed-in user's cloud music in a pull layout and recycler view, 100 tracks per page.
 * refreshList and loadMoreList set pageIndex and call load. load builds the list, the
 * CloudSearchHelper and the CloudSearchLoader on first use, then asks for that page. The answer
 * comes back as a CloudListData event on the main thread and the helper merges it into the list.
 * MusicLoadResult events redraw the rows whose address matches. The EventBus registration lasts
 * from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.download.MusicLoadResult;
import com.bratetix.commonapp.pojo.music.MusicItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonbase.ui.CallbackActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The user's cloud music, pages of 100; a tap downloads a track or adds a present one to the play
 * list. The search entry opens the cloud search.
 */
public class CloudMusicFragment extends CallbackActivity {
    private final int startIndex = 0;
    private final int pageSize = 100;
    /**
     * The page being loaded; onCloudListResult passes it to updateList, so it must still hold the
     * requested page when the answer arrives.
     */
    private int pageIndex = 0;
    private MyRecyclerView listView;
    private PullLayout pullLayout;
    private View searchView;
    /**
     * Shared with the helper's adapter: updateList edits this same list in place, so it is created
     * once and never replaced.
     */
    private ArrayList<MusicItem> musicList;
    private CloudSearchHelper listHelper;
    private CloudSearchLoader loader;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_music_cloud);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        listView = (MyRecyclerView) findView(R.id.rv_list);
        pullLayout = (PullLayout) findView(R.id.pullView);
        searchView = findView(R.id.tv_search);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        searchView.setOnClickListener(this);
        pullLayout.setPullListener(new LoadMorePullListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        refreshList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_search) {
            ActivityRouter.getRoute("MUSICSEARCHACTIVITY").startActivity(getActivity(), null);
        }
    }

    final void refreshList() {
        // Starting at startIndex makes updateList clear the list before it adds the answer.
        pageIndex = startIndex;
        load();
    }

    final void loadMoreList() {
        // Derived from the number of rows held, e.g. 200 rows at 100 per page give page 2.
        pageIndex = CloudSearchLoader.nextPageIndex(musicList, pageSize);
        load();
    }

    private void load() {
        if (musicList == null) {
            musicList = new ArrayList<>();
        }
        // Set up only once; later loads reuse the adapter, so the gravity, list and listener given
        // here stay fixed.
        if (listHelper == null) {
            listHelper = new CloudSearchHelper(getActivity());
            listHelper.setGravity(Gravity.TOP | Gravity.RIGHT);
            listHelper.setList(musicList);
            listHelper.setRecyclerView(listView);
            listHelper.setLoadMoreListener(new FooterLoadListener(this));
            listHelper.init();
        }
        if (loader == null) {
            loader = new CloudSearchLoader(getActivity().getApplication());
        }
        loader.loadMine(pageIndex, pageSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloudListResult(CloudListData data) {
        // Search results arrive on the same event type and are ignored here.
        if (data.type == CloudListData.TYPE_MINE && listHelper != null) {
            listHelper.updateList(pullLayout, musicList, pageIndex, pageSize, startIndex, data.list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadResult(MusicLoadResult result) {
        // With no track in the result, or no rows in the list, there is nothing to redraw.
        if (result.item == null || ListUtil.isEmptyOrNull(musicList)) {
            return;
        }
        for (int i = 0; i < musicList.size(); i++) {
            MusicItem item = musicList.get(i);
            // Every row with the same address is redrawn, not only the first one.
            if (item != null && item.address.equals(result.item.address)) {
                listHelper.refreshItem(i);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
