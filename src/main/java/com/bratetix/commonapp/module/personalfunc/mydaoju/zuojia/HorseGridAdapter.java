/*
 * Wires a RecyclerView into a three-column grid of the user's rides and binds each MyHorseItem to
 * a MyChengWeiViewHolder. The owner calls setList, setRecyclerView and setRepository, then setup,
 * which builds the GridLayoutManager and the inner ItemAdapter. After that, whoever changes the
 * shared list calls notifyListChanged or onListLoaded to redraw. Clicks go to HorseRepository with
 * the hosting activity, and the view clicked plus the item's active flag choose buy, cancel or
 * activate. A null entry is drawn with the empty layout and, once one is set, the empty bitmap as
 * its background.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei.adapter.MyChengWeiViewHolder;
import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

/**
 * 我的座驾网格。A null item is the empty placeholder and spans the whole row (HorseSpanSizeLookup).
 * A click on a ride activates it, or cancels it when it is already active; "renew" buys it again.
 */
public class HorseGridAdapter {
    private final BaseActivity activity;
    /**
     * Shared with the owner by reference; ItemAdapter is given this reference when setup runs, so
     * setList must be called before setup.
     */
    ArrayList<MyHorseItem> list;
    /**
     * Columns passed to GridLayoutManager in setup; changing it after setup does not touch the
     * layout manager already built.
     */
    int spanCount = 3;
    private int listType;
    private MyRecyclerView recyclerView;
    private HorseRepository repository;
    /**
     * Background for the placeholder row; while null, the placeholder gets no background at all.
     */
    private Bitmap emptyBitmap;
    private ItemAdapter adapter;

    public HorseGridAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    void setListType(int listType) {
        this.listType = listType;
    }

    public void setList(ArrayList<MyHorseItem> list) {
        this.list = list;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setRepository(HorseRepository repository) {
        this.repository = repository;
    }

    public void setup() {
        // Needs recyclerView to be set first; the span lookup gets this adapter so it can decide
        // per position how many of the spanCount columns an entry takes.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, spanCount);
        layoutManager.setSpanSizeLookup(new HorseSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        // ItemAdapter only exists from here on, so notifyListChanged before setup does nothing.
        adapter = new ItemAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * The activity has already put the result (or the placeholder) into the shared list.
     */
    void onListLoaded(PullLayout pullLayout, ArrayList<MyHorseItem> items, ArrayList<MyHorseItem> result) {
        // Pull-up loading is switched off before the grid redraws from the already filled shared
        // list.
        pullLayout.setCanPullFoot(false);
        notifyListChanged();
    }

    void setEmptyBitmap(Bitmap bitmap) {
        this.emptyBitmap = bitmap;
        // Redraws so that a placeholder already on screen picks up the new background.
        notifyListChanged();
    }

    public void notifyListChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class ItemAdapter extends BaseDataAdapter<MyChengWeiViewHolder, MyHorseItem> {
        private static final int TYPE_EMPTY = 0;
        private static final int TYPE_ITEM = 1;

        ItemAdapter() {
            super(activity, list);
        }

        @Override
        public int getItemViewType(int position) {
            // Null entries mark the placeholder; every other entry is a ride.
            return getItem(position) == null ? TYPE_EMPTY : TYPE_ITEM;
        }

        @Override
        protected View createItemView(ViewGroup parent, int viewType) {
            // Both view types share MyChengWeiViewHolder; only the ride layout is bound field by
            // field.
            int layout = viewType == TYPE_EMPTY ? R.layout.item_empty_mychengwei : R.layout.item_mychengweilist;
            return LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }

        @Override
        protected MyChengWeiViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new MyChengWeiViewHolder(view);
        }

        @Override
        protected void afterBindViewHolder(MyChengWeiViewHolder holder, int position) {
            final MyHorseItem item = getItem(position);
            if (item == null) {
                // The placeholder gets only a background and no click listener; a new
                // BitmapDrawable is built on every bind.
                holder.itemView.setBackground(emptyBitmap == null ? null : new BitmapDrawable(activity.getResources(), emptyBitmap));
                return;
            }
            // Name and image come from the nested horse and are skipped when it is null; each
            // holder view is null-checked before use.
            if (item.horse != null) {
                if (holder.nameText != null) {
                    holder.nameText.setText(item.horse.name);
                }
                if (holder.image != null) {
                    ImageLoader.loadImage(getContext(), holder.image, ApiUrl.absoluteUrl(item.horse.images));
                }
            }
            if (holder.indateText != null) {
                holder.indateText.setText(item.expiration);
            }
            if (holder.equipText != null) {
                // The selected state marks the active ride, so the layout can style the equip
                // label from active == 1.
                holder.equipText.setSelected(item.active == 1);
            }
            // One listener serves both the renew label and the whole row, and tells them apart by
            // view id.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (repository == null) {
                        return;
                    }
                    // Renew buys again by the horse's id, or by the item's own id when no horse is
                    // attached.
                    if (v.getId() == R.id.tv_renew) {
                        repository.buyHorse(activity, item.horse == null ? item.id : item.horse.id);
                    } else if (item.active == 1) {
                        repository.cancelHorse(activity, item.id);
                    } else {
                        repository.activateHorse(activity, item.id);
                    }
                }
            };
            if (holder.renewText != null) {
                holder.renewText.setOnClickListener(listener);
            }
            // Set on every bind so the listener captures the item now at this position.
            holder.itemView.setOnClickListener(listener);
        }
    }
}
