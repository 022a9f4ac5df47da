/*
 * Shows a music list in one RecyclerView in one of three states: an empty placeholder, a linear
 * list or a grid. The caller sets the recycler view, listeners, mode, background and items, then
 * calls init(). init() builds all three adapters and both layout managers. refreshAdapter() then
 * attaches whichever adapter fits the current items and gridMode. The public update methods call
 * refreshAdapter() first and then notify only the adapter that is now attached. viewState records
 * which adapter is attached, so a switch happens only when the wanted state changes.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.NoOpClickListener;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class LocalMusicListView {
    private MyRecyclerView recyclerView;
    private EmptyDataAdapter emptyAdapter;
    /**
     * List handed to both item adapters in init(); set it through setMusicItems before init() so
     * the adapters share it.
     */
    ArrayList<MusicPlayItem> musicItems;
    private Bitmap background;
    private AdapterStub itemListener;
    private NoOpClickListener headerListener;
    /**
     * Used as the empty adapter's empty type and as both item adapters' item size, all read once
     * in init().
     */
    private int mode = 52;
    private boolean gridMode;//是否以网格显示
    /**
     * Number of grid columns; also passed to the grid adapter through setMode.
     */
    int spanCount = 2;
    private Activity activity;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private MusicPlaylistAdapter gridAdapter;
    private MusicLocalAdapter listAdapter;
    /**
     * Created lazily and cached by createSpanSizeLookup so the grid layout manager gets a single
     * instance.
     */
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;
    /**
     * Single-element list behind the empty adapter; each empty refresh replaces its element with
     * EmptyData(1).
     */
    private ArrayList<EmptyData> emptyData;
    private final int STATE_EMPTY = 0;
    private final int STATE_LIST = 1;
    private final int STATE_GRID = 2;
    /**
     * Lets refreshAdapter skip re-attaching the grid or list adapter when it is already attached;
     * the empty branch re-attaches every time.
     */
    private int viewState = STATE_EMPTY;
    private View emptyView;

    public LocalMusicListView(Activity activity) {
        gridMode = false;
        this.activity = activity;
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new PlaylistSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    /**
     * Every field it touches is created in init() or set beforehand, so calling it earlier throws
     * a NullPointerException. Example: viewState is STATE_LIST, gridMode becomes true and items
     * are present, so the grid adapter and grid manager are attached and viewState becomes
     * STATE_GRID.
     */
    private void refreshAdapter() {
        if (ListUtil.isEmptyOrNull(musicItems)) {
            //空页面
            emptyAdapter.setSizeView(recyclerView);
            emptyAdapter.setBottomView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            viewState = STATE_EMPTY;
        } else {
            if (gridMode) {
                if (viewState != STATE_GRID) {
                    gridAdapter.setRecyclerView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(gridAdapter);
                }
                viewState = STATE_GRID;
            } else {
                if (viewState != STATE_LIST) {
                    listAdapter.setRecyclerView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(listAdapter);
                }
                viewState = STATE_LIST;
            }
        }

    }

    /**
     * Any exception, including one from calling before init(), is caught and dropped, so the view
     * just stays unchanged.
     */
    public void refresh() {
        try {
            refreshAdapter();
            if (ListUtil.isEmptyOrNull(musicItems)) {
                //空页面
                emptyData.clear();
                emptyData.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (gridMode) {
                    gridAdapter.notifyDataSetChanged();
                } else {
                    listAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Resets to list display; the new mode reaches the adapters only if init() runs afterwards.
     */
    public void setMode(int mode) {
        this.mode = mode;
        gridMode = false;
    }

    public void setMusicItems(ArrayList<MusicPlayItem> musicItems) {
        this.musicItems = musicItems;
    }

    /**
     * Stored for init() and pushed straight into the empty adapter if it already exists.
     */
    public void setBackground(Bitmap background) {
        this.background = background;
        if (emptyAdapter != null) {
            emptyAdapter.setBgBitmap(background);
        }
    }

    /**
     * Unlike the other update methods, this has no try/catch, so a missing recycler view makes it
     * throw here.
     */
    public void init() {
        //Empty========
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setClickListener(headerListener);
        emptyAdapter.setEmptyType(mode);
        emptyAdapter.setBgBitmap(background);
        //Grid========
        gridAdapter = new MusicPlaylistAdapter(activity, musicItems);
        gridAdapter.setMode(spanCount);
        gridAdapter.setLoadMoreListener(itemListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setItemSize(mode);
        //List=========
        listAdapter = new MusicLocalAdapter(activity, musicItems);
        listAdapter.setLoadMoreListener(itemListener);
        listAdapter.setActivity(activity);
        listAdapter.setItemSize(mode);
        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(createSpanSizeLookup());
        linearLayoutManager = new LinearLayoutManager(activity);
        refreshAdapter();
    }

    /**
     * Only swaps the attached adapter and layout manager; it sends no data-change notification of
     * its own.
     */
    public void toggleGridMode() {
        gridMode = !gridMode;
        refreshAdapter();
    }

    /**
     * When items are present, only the inserted range is announced to the active adapter; if the
     * list is empty, the placeholder is refreshed in full.
     */
    public void insertItems(int positionStart, int insertCount) {
        try {
            refreshAdapter();
            if (ListUtil.isEmptyOrNull(musicItems)) {
                //空页面
                emptyData.clear();
                emptyData.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (gridMode) {
                    gridAdapter.notifyItemRangeInserted(positionStart, insertCount);
                } else {
                    listAdapter.notifyItemRangeInserted(positionStart, insertCount);
                }
            }
        } catch (Exception e) {
        }
    }

    public void changeItem(int position) {
        try {
            refreshAdapter();
            if (ListUtil.isEmptyOrNull(musicItems)) {
                emptyData.clear();
                emptyData.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (gridMode) {
                    gridAdapter.notifyItemChanged(position);
                } else {
                    listAdapter.notifyItemChanged(position);
                }
            }
        } catch (Exception e) {
        }
    }

    public void setItemListener(AdapterStub itemListener) {
        this.itemListener = itemListener;
    }

    public void setHeaderListener(NoOpClickListener headerListener) {
        this.headerListener = headerListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Replaces the list reference, picks the adapter state, then notifies. When keepTrack is true
     * a null entry is appended after the state check, so three items become four with the last
     * null. Loading more is turned off on the active adapter.
     */
    private void applyMusicItems(ArrayList<MusicPlayItem> dst, boolean keepTrack) {
        this.musicItems = dst;
        refreshAdapter();

        if (ListUtil.isEmptyOrNull(musicItems)) {
            //空页面
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (keepTrack) {
                musicItems.add(null);//末尾附加一个null项
            }
            if (gridMode) {
                gridAdapter.setLoadEnabled(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setLoadEnabled(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * dst must be non-null; it is cleared and refilled from src. A null or empty src leaves dst
     * empty, which shows the empty state. Both branches pass keepTrack as false.
     */
    public void replaceMusicItems(ArrayList<MusicPlayItem> dst, ArrayList<MusicPlayItem> src) {
        dst.clear();
        if (!ListUtil.isEmptyOrNull(src)) {
            dst.addAll(src);
            applyMusicItems(dst, false);
        } else {
            applyMusicItems(dst, false);
        }
    }
}
