/*
 * Connects a list of MusicItem to a recycler view. The setters collect the screen's choices. init
 * builds a DownloadMusicAdapter over that very list, with a vertical LinearLayoutManager, and
 * updateList merges each loaded page into it. The setters must be called before init, because init
 * reads them only once; updateList and refreshItem need init to have run.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.pojo.music.MusicItem;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

/**
 * Binds a cloud music list to its recycler view through a DownloadMusicAdapter and merges each
 * loaded page into the list. No null footer row is added: the screens match rows by address and
 * expect every row to be a track.
 */
public class CloudSearchHelper {
    private final Activity activity;
    private int gravity;
    private ArrayList<MusicItem> list;
    private RecyclerView recyclerView;
    private AdapterStub loadMoreListener;
    private DownloadMusicAdapter adapter;

    public CloudSearchHelper(Activity activity) {
        this.activity = activity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setList(ArrayList<MusicItem> list) {
        this.list = list;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setLoadMoreListener(AdapterStub loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void init() {
        adapter = new DownloadMusicAdapter(activity, list);
        adapter.setGravity(gravity);
        adapter.setActivity(activity);
        adapter.setLoadListener(loadMoreListener);
        adapter.setAnchorView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Page startIndex replaces the list, later pages are appended; a null result (failed or no
     * keyword) only ends the pull.
     */
    public void updateList(PullLayout pullLayout, ArrayList<MusicItem> items, int pageIndex, int pageSize,
                           int startIndex, ArrayList<MusicItem> result) {
        // The pull ends on every answer, including a failed one, so a failed load does not leave
        // the pull running.
        if (pullLayout != null) {
            pullLayout.finishPull();
        }
        // The list is cleared even when result is null, so a failed first page leaves an empty
        // list.
        if (pageIndex == startIndex) {
            items.clear();
        }
        if (result != null) {
            items.addAll(result);
        }
        // True only for a short page, e.g. 37 rows of 100 or an empty page; a full page of 100 or
        // a failed load leaves it false.
        adapter.setFooterLoaded(result != null && result.size() < pageSize);
        adapter.notifyDataSetChanged();
    }

    public void refreshItem(int index) {
        // index is the row's position in the shared list.
        adapter.notifyItemChanged(index);
    }
}
