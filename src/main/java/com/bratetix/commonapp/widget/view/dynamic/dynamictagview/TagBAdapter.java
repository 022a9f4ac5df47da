/*
 * Binds TagItem rows into item_dynamic_tag views for TagView_B and sizes each row by a width mode.
 * In TYPE_ONE every row gets the fixed itemWidth that the owning view computes, and any other mode
 * wraps the text. A click leaves only the clicked item selected in the shared list, refreshes all
 * rows and reports onTagSelected to the listener; unlike TagAdapter, no position is passed on.
 */
package com.bratetix.commonapp.widget.view.dynamic.dynamictagview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

public class TagBAdapter extends BaseDataAdapter<TagViewHolder, TagItem> {
    private int itemWidth;
    private TagClickListener clickListener;
    private boolean singleChoice = false;
    /**
     * The default of 1 equals TagView_B.TYPE_ONE, so rows take the fixed width unless setWidthMode
     * says otherwise.
     */
    private int widthMode = 1;

    public TagBAdapter(Context context, ArrayList<TagItem> data) {
        super(context, data);
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_tag, parent, false);
    }

    public void setClickListener(TagClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected TagViewHolder createViewHolder(ViewGroup parent, View root, int viewType) {
        return new TagViewHolder(root);
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    public void setWidthMode(int widthMode) {
        this.widthMode = widthMode;
    }

    @Override
    protected void afterBindViewHolder(TagViewHolder holder, int position) {
        // itemWidth is 0 until setItemWidth runs; TagView_B sets it in setTags before it
        // refreshes. Example: maxWidth 1080 gives 270 per row, so four rows fill the strip.
        if (widthMode == TagView_B.TYPE_ONE) {
            holder.itemView.getLayoutParams().width = itemWidth;
        } else {
            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        TagItem item = getItem(position);
        holder.nameView.setText(item.name);
        if (item.selected) {
            holder.nameView.setTextColor(getContext().getResources().getColor(R.color.dynamic_tag_txtcoloron));
            holder.nameView.setBackgroundResource(R.drawable.shape_dynamic_tag_bg_on);
        } else {
            holder.nameView.setTextColor(getContext().getResources().getColor(R.color.dynamic_tag_txtcolorno));
            holder.nameView.setBackgroundResource(R.drawable.shape_dynamic_tag_bg_no);
        }

        // The listener carries only the item, because onTagClicked is not called here.
        holder.itemView.setOnClickListener(new ItemClickListener(item));
    }

    private class ItemClickListener implements View.OnClickListener {

        private TagItem item;

        public ItemClickListener(TagItem temp) {
            item = temp;
        }

        @Override
        public void onClick(View v) {
            // Reselecting the current tag skips the reset and refresh but still reports
            // onTagSelected.
            if (!item.selected) {
                for (TagItem ti : getDatas()) {
                    ti.selected = false;
                }

                item.selected = true;
                notifyDataSetChanged();
            }
            if (clickListener != null) {
                clickListener.onTagSelected(item);
            }
        }
    }
}
