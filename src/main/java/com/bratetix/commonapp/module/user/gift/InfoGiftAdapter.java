/*
 * Binds Gift records into square item views for a RecyclerView. Each item is inflated from one
 * fixed layout and wrapped in an InfoGiftViewHolder. After the base class binds it, the item is
 * resized to the size the owner set, its image is loaded from the gift's image URL, and a
 * formatted count is written into whichever text views the layout has. Call setItemSize before
 * items bind, because until then the field is 0.
 */
package com.bratetix.commonapp.module.user.gift;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

public class InfoGiftAdapter extends BaseDataAdapter<InfoGiftViewHolder, Gift> {

    private int itemSize;

    private Activity activity;

    public InfoGiftAdapter(Context context, ArrayList<Gift> myDataList) {
        super(context, myDataList);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_ugiftlist_hor, parent, false);
    }

    public void setItemSize(int size) {
        this.itemSize = size;
    }

    @Override
    protected InfoGiftViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return new InfoGiftViewHolder(convertView);
    }

    @Override
    protected void afterBindViewHolder(InfoGiftViewHolder holder, int position) {

        // Width and height both take itemSize, so each cell is a square whose side is the pixel
        // size the owning list computed.
        holder.itemView.getLayoutParams().width = itemSize;
        holder.itemView.getLayoutParams().height = itemSize;
        Gift item = getItem(position);
        if (item != null) {
            ImageLoader.loadImage(getContext(), holder.giftImage, ApiUrl.giftImageUrl(item.giftimage));
            // Each text view is filled only if the inflated layout contains its id, so the same
            // adapter serves layouts with either text.
            if (holder.countText != null) {
                String format = getContext().getResources().getString(R.string.userinfo_gift_list_num);
                String num = String.format(format, String.valueOf(item.giftnum));
                holder.countText.setText(num);
            }
            if (holder.nameCountText != null) {
                String format = getContext().getResources().getString(R.string.userinfo_gift_list_num);
                // The count and name-count texts share one format string, and here the name and
                // count are both passed as arguments.
                String num = String.format(format, item.giftname, String.valueOf(item.giftnum));
                holder.nameCountText.setText(num);
            }
        }

    }
}
