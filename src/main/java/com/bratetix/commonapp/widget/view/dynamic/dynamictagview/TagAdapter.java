/*
 * Binds TagItem rows into item_dynamic_tag views for a horizontal tag strip. Selection lives in
 * the selected flag of each TagItem inside the data list shared with the owning view. A click
 * clears every flag, sets the clicked one and calls notifyDataSetChanged, so all rows rebind with
 * the on or off colour and background and the dot. After that, a TagClickListener that has been
 * set gets onTagSelected, then onTagClicked with the bound position.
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

public class TagAdapter extends BaseDataAdapter<TagViewHolder, TagItem> {
    private float normalTextSize;
    private float selectedTextSize;
    private int itemWidth;
    private TagClickListener clickListener;

    public TagAdapter(Context context, ArrayList<TagItem> data) {
        super(context, data);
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

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    @Override
    protected void afterBindViewHolder(TagViewHolder holder, int position) {
        normalTextSize = getContext().getResources().getDimension(R.dimen.dynamic_top_tag_txt_no);
        selectedTextSize = getContext().getResources().getDimension(R.dimen.dynamic_top_tag_txt_on);
        // Width is set to WRAP_CONTENT on every bind, so each tag sizes to its own text.
        holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        TagItem item = getItem(position);
        holder.nameView.setText(item.name);
        if (item.selected) {
            holder.nameView.setTextColor(getContext().getResources().getColor(R.color.dynamic_tag_txtcoloron));
            holder.nameView.setBackgroundResource(R.drawable.shape_dynamic_tag_bg_on);
            // findViewById returns null when the row layout has no iv_blue_point, so the dot is
            // touched only when it exists.
            if (holder.dotView != null) {
                holder.dotView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.nameView.setTextColor(getContext().getResources().getColor(R.color.dynamic_tag_txtcolorno));
            holder.nameView.setBackgroundResource(R.drawable.shape_dynamic_tag_bg_no);
            if (holder.dotView != null) {
                holder.dotView.setVisibility(View.INVISIBLE);
            }
        }

        // A new listener captures the item and position at bind time; because any selection change
        // rebinds every row, the captured position matches the list as last bound.
        holder.itemView.setOnClickListener(new PositionClickListener(item, position));
    }

    /**
     * Click handler for one row that enforces a single selected item and forwards the event.
     */
    private class PositionClickListener implements View.OnClickListener {
        private TagItem item;
        private int position;

        public PositionClickListener(TagItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clicking the tag that is already selected skips the reset and refresh but still
            // calls the listener.
            if (!item.selected) {
                for (TagItem ti : getDatas()) {
                    ti.selected = false;
                }

                item.selected = true;
                notifyDataSetChanged();
            }
            if (clickListener != null) {
                clickListener.onTagSelected(item);
                clickListener.onTagClicked(item,position);
            }
        }
    }

}
