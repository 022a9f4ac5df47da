/*
 * Lists audio files from the device's MediaStore so the user can pick tracks to import.
 * afterOnCreate builds the list and starts a CursorLoader for all external audio, sorted by date
 * added, newest first. onLoadFinished keeps only rows whose file exists and lasts at least 30
 * seconds, then updates the adapter and the count label. On submit, the selected items are wrapped
 * in a MusicScanResult, posted on the EventBus default instance, and the screen closes. items is
 * the same list the adapter displays, so it is changed in place and then the adapter is notified.
 */
package com.bratetix.commonapp.module.room.extra.music.scan;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.room.extra.music.scan.adapter.MusicScanAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.io.File;
import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class MusicScanActivity extends BaseRouterActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final int LOADER_ALL = 0;
    private static final int LOADER_PATH = 1;
    private MyRecyclerView recyclerView;
    private ImageView ivBack;
    private TextView numView;
    private TextView submitView;
    private LinearLayout scanLayout;
    private ArrayList<MusicScanItem> items;
    private MusicScanAdapter adapter;
    /**
     * Other code reads columns by index (0 path, 1 title, 2 date added, 3 artist, 4 duration), so
     * reordering this array breaks the queries and the cursor parsing.
     */
    private final String[] COLUMNS = new String[]{//
            MediaStore.Audio.Media.DATA,               // 是音频文件路径
            MediaStore.Audio.Media.TITLE,              // 音频标题
            MediaStore.Audio.Media.DATE_ADDED,         // 添加时间
            MediaStore.Audio.Media.ARTIST,             // 歌手名
            MediaStore.Audio.Media.DURATION,           // 时长 long型
            MediaStore.Audio.Media._ID                 // 主键

    };
    /**
     * Created on the first successful submit and reused afterwards, with its list replaced each
     * time.
     */
    private MusicScanResult result;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_localmusic_scan);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        scanLayout = (LinearLayout) findViewById(R.id.scanLL);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
        submitView = (TextView) findViewById(R.id.tv_submit);
        numView = (TextView) findViewById(R.id.tv_num);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        numView.setText(String.format(getResources().getString(R.string.music_local_scan_num_format), "0"));
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        ivBack.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        setupList();
        // Starts the unfiltered query; this activity receives the loader callbacks.
        getSupportLoaderManager().initLoader(LOADER_ALL, null, this);

    }

    /**
     * The adapter is given the same items list, so later clear/add calls on items show up after a
     * notify.
     */
    private void setupList() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new MusicScanAdapter(this, items);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.scanLL:
                startScan();
                break;
            case R.id.tv_submit:
                submitSelected();
                break;
        }
    }


    private void startScan() {

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == LOADER_ALL) {
            //查询素材库内所有的音乐
            return new CursorLoader(this,
                    android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, // 外部存储音频内容URI
                    COLUMNS, // 查询的列
                    null, // 查询条件
                    null,
                    COLUMNS[2] + " DESC");
        } else if (id == LOADER_PATH) {

            // args must be non-null; its "path" string is wrapped in % wildcards, so any file
            // whose path contains it matches. A missing key becomes the text "null" in the
            // pattern.
            return new CursorLoader(this,
                    android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, // 外部存储音频内容URI
                    COLUMNS, // 查询的列
                    COLUMNS[0] + " like ?", // 查询条件
                    new String[]{"%" + args.getString("path") + "%"},
                    COLUMNS[2] + " DESC");
        }
        // Unknown loader ids get no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null or empty cursor leaves the previous items in place, but the count label below is
        // still refreshed.
        if (data != null && data.getCount() > 0) {
            items.clear();
            data.moveToFirst();
            do {
                String path = data.getString(data.getColumnIndexOrThrow(COLUMNS[0]));
                boolean exists = new File(path).exists();// 判断文件是否存在
                long duration = data.getLong(data.getColumnIndexOrThrow(COLUMNS[4]));// 时长
                // Duration is in milliseconds, so 30 * 1000 means 30 seconds: a 25000 ms clip is
                // skipped, and so is a row whose file has been deleted.
                if (exists && duration >= 30 * 1000) {
                    // 音频标题
                    String title = data.getString(data.getColumnIndexOrThrow(COLUMNS[1]));
                    // 添加时间
                    long added = data.getLong(data.getColumnIndexOrThrow(COLUMNS[2]));
                    // 艺术家
                    String artist = data.getString(data.getColumnIndexOrThrow(COLUMNS[3]));
                    // MediaStore's "<unknown>" artist placeholder, compared case-insensitively, is
                    // stored as null.
                    if (!StringUtil.isEmptyOrNull(artist) && artist.toLowerCase().equals("<unknown>")) {
                        artist = null;
                    }

                    MusicScanItem item = new MusicScanItem();
                    item.filepath = path;
                    item.musicname = title;
                    item.singer = artist;
                    items.add(item);
                }
            } while (data.moveToNext());
            adapter.notifyDataSetChanged();
        }
        // Shows the number of kept items, not cursor rows: 10 rows with 3 short clips shows 7.
        numView.setText(String.format(getResources().getString(R.string.music_local_scan_num_format), String.valueOf(items.size())));

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Returns without posting or closing when nothing is listed or nothing is selected.
     */
    private void submitSelected() {
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        ArrayList<MusicScanItem> list = new ArrayList<>();
        for (MusicScanItem item : items) {
            if (item.selected) {
                list.add(item);
            }
        }
        if (ListUtil.isEmptyOrNull(list)) {
            return;
        }
        if (result == null) {
            result = new MusicScanResult();
        }
        result.list = list;
        // Delivered to subscribers of MusicScanResult before the activity closes.
        EventBus.getDefault().post(result);
        finish();
    }
}
