/*
 * Horizontal tag-strip adapter that binds each TagItem to a fixed-width row with a name, an
 * optional icon and an optional underline, and keeps at most one item selected. Clicking an
 * unselected row clears the selected flag on every item in the shared data list. It then marks the
 * clicked item, rebinds all rows and notifies the TagClickListener. The owning view supplies the
 * row width and the listener through setters, before or after data arrives.
 */
package com.bratetix.commonapp.widget.view.live.hottag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

public class HotTagAdapter extends BaseDataAdapter<HotTagViewHolder, TagItem> {
    private TagClickListener clickListener;
    /**
     * Width in pixels forced on every row at bind time; it stays 0 until setItemWidth is called.
     */
    private int itemWidth;

    public HotTagAdapter(Context context, ArrayList<TagItem> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag_noimg, parent, false);
    }

    public void setTagClickListener(TagClickListener tagClickListener) {
        this.clickListener = tagClickListener;
    }

    @Override
    protected HotTagViewHolder createViewHolder(ViewGroup viewGroup, View view, int viewType) {
        return new HotTagViewHolder(view);
    }

    public void setItemWidth(int width) {
        itemWidth = width;
    }

    @Override
    protected void afterBindViewHolder(HotTagViewHolder holder, int position) {
        // Set on every bind, because recycled rows keep whatever width an earlier bind gave them.
        holder.itemView.getLayoutParams().width = itemWidth;
        TagItem tagItem = getItem(position);
        holder.name.setText(tagItem.name);
        if (tagItem.selected) {
            if (holder.icon != null) {
                // tag_type 0 loads the remote image at img2 for the selected state, while 1 and 2
                // use bundled drawables; any other value leaves the icon showing whatever the
                // recycled row last had.
                switch (tagItem.tag_type) {
                    case 0:
                        ImageLoader.loadImage(getContext(), holder.icon, ApiUrl.absoluteUrl(tagItem.img2));
                        break;
                    case 1:
                        holder.icon.setImageResource(R.drawable.hot_tag_live_on);
                        break;
                    case 2:
                        holder.icon.setImageResource(R.drawable.hot_tag_fire_on);

                        break;
                }
            }
            // Drives the name's selected state, so state-dependent colors or drawables in the row
            // layout follow the selection.
            holder.name.setSelected(true);
            if (holder.underline != null) {
                holder.underline.setVisibility(View.VISIBLE);
            }

        } else {
            switch (tagItem.tag_type) {
                case 0:
                    ImageLoader.loadImage(getContext(), holder.icon, ApiUrl.absoluteUrl(tagItem.img));
                    break;
                case 1:
                    holder.icon.setImageResource(R.drawable.hot_tag_live_no);
                    break;
                case 2:
                    holder.icon.setImageResource(R.drawable.hot_tag_fire_no);

                    break;
            }

            holder.name.setSelected(false);
            if (holder.underline != null) {
                // INVISIBLE rather than GONE, so the underline keeps its space and rows do not
                // change height when the selection moves.
                holder.underline.setVisibility(View.INVISIBLE);
            }

        }
        holder.itemView.setOnClickListener(new HotTagClickListener(tagItem));
    }

    private class HotTagClickListener implements View.OnClickListener {
        private TagItem item;

        public HotTagClickListener(TagItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Clicking the tag that is already selected skips the reset but still reaches the
            // listener below.
            if (!item.selected) {
                ArrayList<TagItem> datas = getDatas();
                for (TagItem data : datas) {
                    data.selected = false;
                }
                item.selected = true;
                // A full rebind is needed because the previously selected row, wherever it sits in
                // the list, must redraw as unselected.
                notifyDataSetChanged();
            }
            if (clickListener != null) {
                clickListener.onTagClick(item);
            }
        }
    }
}
