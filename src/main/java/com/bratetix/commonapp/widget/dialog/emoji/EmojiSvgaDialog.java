/*
 * Shows a bottom dialog that pages through emoji items in a horizontally scrolling grid of three
 * rows, with one indicator dot per page of twelve. afterOnCreate builds the adapter over the
 * shared items list, then arrangeItems fills that list from EmojiSvgaProvider, padding and
 * reordering it page by page, and refreshIndicators rebuilds the dots and hooks up
 * PagingScrollHelper. Tapping a non-empty cell runs onItemPicked, which notifies the
 * EmojiSelectListener set through setSelectListener and dismisses the dialog. Cell sizes come from
 * onInitViews and are applied on every bind.
 */
package com.bratetix.commonapp.widget.dialog.emoji;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.flavors.EmojiSvgaProvider;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.dialog.base.BaseDialog;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.helper.PagingScrollHelper;
import lib.util.DisplayUtil;

public class EmojiSvgaDialog extends BaseDialog {

    private MyRecyclerView recyclerView;
    private LinearLayout indicatorLayout;

    private EmojiSelectListener selectListener;

    private ArrayList<EmojiSvgaItem> items;
    private EmojiAdapter adapter;

    /**
     * Index of the highlighted dot; -1 means no dot has been highlighted yet, so selectIndicator
     * has nothing to switch off.
     */
    private int currentPage = -1;
    private View[] indicators;
    private PagingScrollHelper pagingHelper;

    /**
     * Cell size in pixels, computed in onInitViews and applied by the adapter to every cell it
     * binds.
     */
    private int itemWidth;
    private int itemHeight;

    public EmojiSvgaDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Rebuilds items from the provider in pages of twelve cells and then refreshes the dots. When
     * the provider returns null or an empty list, items stays empty and no dots are made.
     */
    private void arrangeItems() {
        //因为横向列表，需要竖向排列数据
        ArrayList<EmojiSvgaItem> data = EmojiSvgaProvider.getEmojiItems(getActivity().getResources());
        items.clear();
        if (data != null && data.size() != 0) {
            int dataCount = data.size();

            // The last page is padded with nulls to a full twelve cells. For example, 14 items
            // give a remainder of 2, so 10 nulls are added, making 24 cells and two pages.
            int moc = dataCount % 12;
            if (moc != 0) {
                int needAdd = 12 - moc;
                for (int i = 0; i < needAdd; i++) {
                    data.add(null);
                }

                dataCount = data.size();

            }

            // Within each page, position p takes data index 0,4,8,1,5,9,2,6,10,3,7,11 for p =
            // 0..11. With a grid that fills three-row columns top to bottom, this shows the data
            // as rows read left to right: 0-3 on the top row, 4-7 in the middle and 8-11 at the
            // bottom.
            for (int index = 0; index < dataCount; index++) {
                int indexValue = index % 12;
                if (indexValue == 0) {
                    items.add(data.get(index));
                    continue;
                } else if (indexValue == 1) {
                    items.add(data.get(index + 3));
                } else if (indexValue == 2) {
                    items.add(data.get(index + 6));
                } else if (indexValue == 3) {
                    items.add(data.get(index - 2));
                } else if (indexValue == 4) {
                    items.add(data.get(index + 1));
                } else if (indexValue == 5) {
                    items.add(data.get(index + 4));
                } else if (indexValue == 6) {
                    items.add(data.get(index - 4));
                } else if (indexValue == 7) {
                    items.add(data.get(index - 1));
                } else if (indexValue == 8) {
                    items.add(data.get(index + 2));
                } else if (indexValue == 9) {
                    items.add(data.get(index - 6));
                } else if (indexValue == 10) {
                    items.add(data.get(index - 3));
                } else if (indexValue == 11) {
                    items.add(data.get(index));
                }

            }
            // The padded source list is cleared once its entries have been placed in items.
            data.clear();
        }
        // Runs even when there was no data, so the adapter is notified and the dot row ends up
        // empty.
        refreshIndicators();
    }

    private void initAdapter() {
        items = new ArrayList<>();
        adapter = new EmojiAdapter(getContext(), items);
        // Three spans with orientation 0, the horizontal value in RecyclerView's constants, so
        // each column holds three cells.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3, 0, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // initAdapter must come first because it creates the items list that arrangeItems fills.
        // refreshIndicators returns early while items is still null.
        initAdapter();
        arrangeItems();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.rv_gamelist);
        indicatorLayout = findViewById(R.id.indeLL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
        // For example, on a 1080 px wide screen each cell is 270 px wide and 229 px high, since
        // 270 × 0.85 = 229.5 is truncated. Four cells fill the width.
        itemWidth = dm.widthPixels / 4;
        itemHeight = (int) (itemWidth * 0.85F);

        // Three rows of cells plus 20 dp of extra space. The result is passed to initWindow as a
        // fraction of the screen height, at full width and anchored to the bottom.
        int moveHeigth = itemHeight * 3 + DisplayUtil.dip2px(20, getContext());
        initWindow(1
                , moveHeigth / (float) DisplayUtil.getScreenHeight(getContext())
                , Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_emoji_svga_list);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
    }

    /**
     * One click listener per item tag, created lazily by getClickListener.
     */
    private HashMap<String, ItemClickListener> clickListeners;

    private void clearClickListeners() {
        if (clickListeners != null) {

            clickListeners.clear();
        }
    }

    public EmojiSvgaDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected EmojiSvgaDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Binds items to cells. A null entry is a padding cell from arrangeItems.
     */
    private class EmojiAdapter extends BaseDataAdapter<ItemViewHolder, EmojiSvgaItem> {

        public EmojiAdapter(Context context, ArrayList<EmojiSvgaItem> items) {
            super(context, items);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_emoji_svga_list, parent, false);
        }

        @Override
        protected ItemViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new ItemViewHolder(view);
        }

        @Override
        protected void afterBindViewHolder(ItemViewHolder holder, int position) {
            EmojiSvgaItem item = getItem(position);
            // The size is set on every bind, so all cells share the size computed in onInitViews.
            holder.itemView.getLayoutParams().width = itemWidth;
            holder.itemView.getLayoutParams().height = itemHeight;
            // Padding cells stay in place to keep the grid shape, but their content is hidden and
            // the click listener is removed. This stops a recycled view from keeping a listener
            // from an earlier item.
            if (item == null) {
                holder.iconView.setVisibility(View.INVISIBLE);
                holder.nameView.setVisibility(View.INVISIBLE);
                holder.itemView.setOnClickListener(null);
                return;
            }
            holder.iconView.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.VISIBLE);

            // The icon is a square 45% of the cell width, for example 121 px for a 270 px cell.
            holder.iconView.getLayoutParams().width = (int) (itemWidth * 0.45F);
            holder.iconView.getLayoutParams().height = (int) (itemWidth * 0.45F);
            holder.nameView.setText(item.name);
            ImageLoader.loadImage(getContext(), holder.iconView, item.pngassetspath);

            // The listener comes from a cache keyed by tag, so rebinding an item with the same tag
            // reuses the same listener object.
            holder.itemView.setOnClickListener(getClickListener(item.tag, item));
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView iconView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_ico);
        }
    }

    /**
     * The listener is optional. The dialog is dismissed after every pick, whether or not a
     * listener is set.
     */
    private void onItemPicked(EmojiSvgaItem item){
        if(selectListener != null){
            selectListener.select(item);
        }
        dismiss();
    }

    public void setSelectListener(EmojiSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Rebuilds one dot per full page of twelve, starts with the first dot highlighted and replaces
     * the page listener on each call. It does nothing until initAdapter has created items.
     */
    public void refreshIndicators() {
        if (items == null) {
            return;
        }
        adapter.notifyDataSetChanged();

        // items always holds a multiple of twelve cells after arrangeItems, so for example 24
        // cells give 2 dots.
        int count = items.size() / 12;
        // The paging helper is attached to the RecyclerView only once. Later calls only swap its
        // page listener.
        if (pagingHelper == null) {
            pagingHelper = new PagingScrollHelper();
            pagingHelper.setUpRecycleView(recyclerView);

        }

        indicators = new View[count];
        indicatorLayout.removeAllViews();

        int size = DisplayUtil.dip2px(8, getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // These margins are raw pixels, unlike the dot size, which is converted from 8 dp. The
        // same params object is shared by every dot.
        params.leftMargin = 5;
        params.rightMargin = 5;

        for (int i = 0; i < count; i++) {
            View indexView = new View(getContext());
            indexView.setBackgroundResource(R.drawable.shape_indicator_no_roomgift);
            indicatorLayout.addView(indexView, params);
            indicators[i] = indexView;
        }
        pagingHelper.setOnPageChangeListener(new EmojiPageChangeListener(this));
        // With zero dots, selectIndicator returns at its bounds check, so an empty list highlights
        // nothing.
        selectIndicator(0);
    }

    /**
     * Moves the highlight: the previously stored dot is set back to the plain background, the new
     * dot gets the selected background, and its index is stored. Calls made before the dots exist,
     * or with an index past the last dot, are ignored.
     */
    void selectIndicator(int currentPage) {
        if (indicators == null) {
            return;
        }
        if (indicators.length <= currentPage) {
            return;
        }
        if (this.currentPage != -1) {
            indicators[this.currentPage].setBackgroundResource(R.drawable.shape_indicator_no_roomgift);
        }
        if (indicators.length != 0) {
            indicators[currentPage].setBackgroundResource(R.drawable.shape_indicator_on);
        }
        this.currentPage = currentPage;
    }

    /**
     * Looks up the tag's cached listener or creates one for this item. The listener keeps the item
     * it was created with for as long as the map holds it.
     */
    private ItemClickListener getClickListener(String tag, EmojiSvgaItem item) {
        if (clickListeners == null) {
            clickListeners = new HashMap<>();
        }
        ItemClickListener listener = clickListeners.get(tag);
        if (listener == null) {
            listener = new ItemClickListener(item);
            clickListeners.put(tag, listener);
        }
        return listener;
    }

    private class ItemClickListener implements View.OnClickListener {
        private EmojiSvgaItem item;

        public ItemClickListener(EmojiSvgaItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            onItemPicked(item);
        }
    }
}
