/*
 * RecyclerView adapter that builds each row in code, a 48dp image beside a weighted title, and
 * binds an LQAdvItem's image and title into it. Setters supply the list, RecyclerView, listener
 * and page size. initRecyclerView needs the RecyclerView set first, and getItemCount treats a null
 * list as empty. Tapping a row hands the item's receiver user id to the listener.
 */
package com.bratetix.commonapp.module.lequan_adv.adv;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.module.lequan_adv.adv.listener.LQAdvUserListener;
import com.bratetix.commonapp.pojo.lequan_adv.LQAdvItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

/**
 * LQ adv entries of a room: image and title; a tap reports the receiver's user id.
 */
public class LQAdvAdapter extends RecyclerView.Adapter<LQAdvAdapter.Holder> {
    private final BaseActivity activity;
    /**
     * Read by position on every bind. setList keeps the caller's list itself, so changes to it
     * appear after notifyListChanged.
     */
    private ArrayList<LQAdvItem> list;
    private RecyclerView recyclerView;
    private LQAdvUserListener listener;
    /**
     * Zero or less means no limit in showList.
     */
    private int pageSize;

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        /**
         * Relies on the image being child 0 and the title child 1, the order in which
         * onCreateViewHolder adds them.
         */
        Holder(LinearLayout itemView) {
            super(itemView);
            image = (ImageView) itemView.getChildAt(0);
            title = (TextView) itemView.getChildAt(1);
        }
    }

    public LQAdvAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setList(ArrayList<LQAdvItem> list) {
        this.list = list;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setListener(LQAdvUserListener listener) {
        this.listener = listener;
    }

    public void initRecyclerView() {
        // Must run after setRecyclerView, because recyclerView is otherwise null here.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(this);
    }

    // replaces the shown items with at most pageSize entries of the result
    public void showList(ArrayList<LQAdvItem> items, ArrayList<LQAdvItem> result) {
        items.clear();
        if (result != null) {
            // For example, pageSize 3 and a result of 5 keeps the first 3, while pageSize 0 keeps
            // all 5. A null result leaves items empty.
            for (int i = 0; i < result.size() && (pageSize <= 0 || i < pageSize); i++) {
                items.add(result.get(i));
            }
        }
        notifyListChanged();
    }

    public void notifyListChanged() {
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(parent.getContext());
        TextView title = new TextView(parent.getContext());
        title.setTextColor(Color.WHITE);
        // 48dp converted to pixels; at density 2.0 that is 96.
        int size = (int) (48 * parent.getResources().getDisplayMetrics().density);
        layout.addView(image, new LinearLayout.LayoutParams(size, size));
        // Width 0 with weight 1 lets the title take all the width left after the image.
        layout.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final LQAdvItem item = list.get(position);
        ImageLoader.loadImage(activity, holder.image, item.img);
        holder.title.setText(item.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A missing receiver passes null, so the listener must accept a null id.
                    listener.onUserClick(item.receiver == null ? null : item.receiver.userid);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
