/*
 * Shows the local playlist and keeps it in step with the list cached in MusicPlayCache. initData
 * loads the cache and hands the list to a LocalMusicListView. EventBus events then change that
 * list: scan and cloud results append entries, PlayListChangeData moves the playing flags, and
 * MusicLocalShowMore opens the more dialog, whose delete path is RemovePlayItemListener. Scan and
 * cloud handling save the list back to the cache and update the count label. The fragment
 * registers on EventBus in onCreate and unregisters in onDestroy.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import android.os.Bundle;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.music.MusicPlayCache;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.MusicCloudResult;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.dialog.MusicLocalMoreDialog;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.dialog.MusicLocalShowMore;
import com.bratetix.commonapp.module.room.extra.music.scan.MusicScanItem;
import com.bratetix.commonapp.module.room.extra.music.scan.MusicScanResult;
import com.bratetix.commonapp.pojo.music.MusicItem;
import com.bratetix.commonbase.ui.CallbackActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicLocalFragment extends CallbackActivity {
    private MyRecyclerView listView;

    private TextView scanNumView;


    /**
     * Playlist shared with playlistHelper and RemovePlayItemListener; never null once
     * loadPlayItems has run.
     */
    ArrayList<MusicPlayItem> playItems;

    LocalMusicListView playlistHelper;

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadPlayItems();
    }


    /**
     * Needs findViews to have run, since updateCountText and the helper use scanNumView and
     * listView. The helper is built once; later calls only refresh it.
     */
    private void loadPlayItems() {
        playItems = MusicPlayCache.getCache(App.getApp());
        if (playItems == null) {
            playItems = new ArrayList<>();
        }
        updateCountText();
        if (playlistHelper == null) {
            playlistHelper = new LocalMusicListView(getActivity());
            playlistHelper.setMode(52);
            playlistHelper.setMusicItems(playItems);
            playlistHelper.setRecyclerView(listView);
            playlistHelper.init();
        }
        playlistHelper.refresh();
    }

    final void updateCountText() {
        // A null list counts as zero.
        int num = playItems == null ? 0 : playItems.size();
        scanNumView.setText(String.format(getResources().getString(R.string.music_local_scan_num_format), String.valueOf(num)));
    }


    @Override
    protected void findViews(Bundle savedInstanceState) {
        scanNumView = (TextView) findView(R.id.tv_num);
        listView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_playlist);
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanResult(MusicScanResult mr) {
        // An empty scan adds nothing but still reaches the count update and the save below.
        if (!ListUtil.isEmptyOrNull(mr.list)) {
            // Existing entries keyed by local file path, so a rescan skips files that are already
            // listed.
            HashMap<String, MusicPlayItem> filePlayMaps = new HashMap<>();
            int oldSize = 0;
            if (!ListUtil.isEmptyOrNull(playItems)) {
                oldSize = playItems.size();//原来的数量
                for (MusicPlayItem item : playItems) {
                    filePlayMaps.put(item.file, item);
                }
            }
            int changeCount = 0;
            for (MusicScanItem scanItem : mr.list) {
                // The map is not updated inside this loop, so a path listed twice in one scan is
                // added twice.
                boolean noContains = filePlayMaps.size()==0?true:!filePlayMaps.containsKey(scanItem.filepath);
                if (noContains) {
                    MusicPlayItem item = new MusicPlayItem();
                    item.musicname = scanItem.musicname;
                    item.singer = scanItem.singer;
                    item.isplaying = false;
                    item.file = scanItem.filepath;
                    playItems.add(item);
                    changeCount++;
                }
            }
            // New entries go at the end, so rows are inserted from oldSize onward. Example: 3
            // cached items and a scan of 4 with 2 unknown paths gives insertItems(3, 2).
            playlistHelper.insertItems(oldSize, changeCount);
        }

        updateCountText();
        MusicPlayCache.saveCache(App.getApp(), playItems);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloudResult(MusicCloudResult re) {
        if (playItems == null) {
            playItems = new ArrayList<>();
        }
        MusicItem musicItem = re.item;

        int oldSize = playItems.size();

        // Cloud entries are matched by download address rather than file path, so a result already
        // in the list is not appended again.
        boolean needAdd = true;
        for (MusicPlayItem item : playItems) {
            if (musicItem.address.equals(item.download_url)) {
                needAdd = false;
                break;
            }
        }

        if (needAdd) {
            MusicPlayItem item = new MusicPlayItem();
            item.file = musicItem.getFilePath();
            item.download_url = musicItem.address;
            item.musicname = musicItem.name;
            item.singer = musicItem.singer;
            item.isplaying = false;
            playItems.add(item);
            playlistHelper.insertItems(oldSize, 1);
            MusicPlayCache.saveCache(App.getApp(), playItems);
            updateCountText();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicMoreShow(MusicLocalShowMore mr) {
        // The dialog and its delete listener are built once and reused; each show only changes the
        // item and index.
        if (moreDialog==null) {
            moreDialog = new MusicLocalMoreDialog(getActivity());
            moreDialog.setDeleteListener(new RemovePlayItemListener(this) );
        }
        moreDialog.setItem(mr.item, mr.index);
        moreDialog.show();
    }


    private MusicLocalMoreDialog moreDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayListChange(PlayListChangeData data) {
        // Either index outside the list is skipped, so an event referring to a removed position
        // cannot throw.
        if (!ListUtil.isEmptyOrNull(playItems)) {
            int listSize = playItems.size();
            // When both indices are equal, the old row is not cleared and is only set playing
            // again below. Example: old 2 and new 5 on a 4-item list clear row 2 and ignore 5.
            if (data.old_index != data.new_index) {
                if (data.old_index < listSize && data.old_index >= 0) {
                    MusicPlayItem oldItem = playItems.get(data.old_index);
                    oldItem.isplaying = false;
                    oldItem.ispause = false;
                    if(playlistHelper!=null){
                        playlistHelper.changeItem(data.old_index);
                    }
                }
            }
            if (data.new_index < listSize && data.new_index >= 0) {
                MusicPlayItem oldItem = playItems.get(data.new_index);
                oldItem.isplaying = true;
                oldItem.ispause = false;
                if(playlistHelper!=null){
                    playlistHelper.changeItem(data.new_index);
                }
            }
        }
    }
}
