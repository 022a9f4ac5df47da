/*
 * Lists the device's media-store files in a four-column grid and lets the user tick up to a set
 * number of them. initIntent reads the limit and the already chosen paths, and initViews then
 * builds the adapter and fills allPaths. Every cell and the done button share the activity's
 * onClick. selectedPaths holds the whole selection: toggle edits it and refreshes the grid and the
 * done label, and done returns a copy of it. getExtraKey, getTitleRes and getMediaUri are the
 * hooks a subclass overrides to list other media.
 */
package com.bratetix.commonapp.widget.activity.multipick;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;

/**
 * 多选本机图片：网格列出相册里的图片（新的在前），最多选 COUNT 张；PICS 是已选中的，
 * 点完成后以 PICS 返回选中的路径。
 */
public class MultiImagePickActivity extends BaseTitleActivity {
    private TextView titleView;
    private TextView doneView;
    private TextView emptyView;
    private RecyclerView recyclerView;

    private int maxCount;
    /**
     * Filled only by loadMedia; the adapter's positions index into it.
     */
    final ArrayList<String> allPaths = new ArrayList<>();
    final ArrayList<String> selectedPaths = new ArrayList<>();
    private PickAdapter adapter;

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // A missing, zero or negative COUNT becomes 1.
        maxCount = Math.max(1, intent.getIntExtra("COUNT", 1));
        // Preselected paths are kept even if the gallery no longer lists them; they count toward
        // the limit and are returned on done.
        ArrayList<String> selected = intent.getStringArrayListExtra(getExtraKey());
        if (selected != null) {
            selectedPaths.addAll(selected);
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_multi_pick);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        doneView = (TextView) findViewById(R.id.tv_done);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        titleView.setText(getTitleRes());
        adapter = new PickAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        // loadMedia notifies the adapter, so it must run after the adapter is assigned; updateDone
        // then shows the starting count, which may already include preselected paths.
        loadMedia();
        updateDone();
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        doneView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_done) {
            Intent data = new Intent();
            // A copy, so the result holds the selection as it was at this tap.
            data.putStringArrayListExtra(getExtraKey(), new ArrayList<>(selectedPaths));
            setResult(RESULT_OK, data);
            finish();
        } else if (v.getTag() instanceof String) {
            toggle((String) v.getTag());
        }
    }

    protected String getExtraKey() {
        return "PICS";
    }

    protected int getTitleRes() {
        return R.string.multipick_image_title;
    }

    protected Uri getMediaUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    /**
     * The files of the media store, newest first.
     */
    private void loadMedia() {
        allPaths.clear();
        // Only the DATA column is read, sorted by DATE_ADDED descending.
        Cursor cursor = getContentResolver().query(getMediaUri(), new String[]{MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty, which shows emptyView.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows without a path are skipped, so positions count only real files.
                    if (path != null) {
                        allPaths.add(path);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        emptyView.setVisibility(allPaths.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * A full selection takes no more until one is dropped.
     */
    void toggle(String path) {
        // With maxCount 3 and three paths chosen, a fourth path shows the limit tip and changes
        // nothing, while tapping one of the three removes it and frees a slot.
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else if (selectedPaths.size() < maxCount) {
            selectedPaths.add(path);
        } else {
            showToast(getResources().getString(R.string.multipick_max_tip, maxCount));
            return;
        }
        // Rebinds every cell so the check marks follow the new selection.
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        // The label string is formatted with the selected count and the limit.
        doneView.setText(getResources().getString(R.string.multipick_done, selectedPaths.size(), maxCount));
    }

    private class PickAdapter extends RecyclerView.Adapter<PickHolder> {
        @Override
        public PickHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PickHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_pick, parent, false));
        }

        @Override
        public void onBindViewHolder(PickHolder holder, int position) {
            String path = allPaths.get(position);
            // Paths are local files, which loadImage accepts as its url.
            ImageLoader.loadImage(MultiImagePickActivity.this, holder.imageView, path);
            holder.checkView.setSelected(selectedPaths.contains(path));
            holder.checkView.setVisibility(selectedPaths.contains(path) ? View.VISIBLE : View.INVISIBLE);
            // Set on every bind because holders are reused for other positions; onClick reads it
            // back.
            holder.itemView.setTag(path);
            holder.itemView.setOnClickListener(MultiImagePickActivity.this);
        }

        @Override
        public int getItemCount() {
            return allPaths.size();
        }
    }

    private static class PickHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final View checkView;

        PickHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_pic);
            checkView = itemView.findViewById(R.id.iv_check);
        }
    }
}
