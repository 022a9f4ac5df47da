/*
 * Looks up the views of one gift item by id once, when the holder is built. Any field is null if
 * the layout lacks that id, and the adapter checks this for the two text views.
 */
package com.bratetix.commonapp.module.user.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.setting.help.faq.ItemViewHolder;

public class InfoGiftViewHolder extends ItemViewHolder {

    public ImageView giftImage;
    public TextView countText;
    public TextView nameCountText;

    public InfoGiftViewHolder(View itemView) {
        super(itemView);
        giftImage = (ImageView)itemView.findViewById(R.id.iv_gift);
        nameCountText = (TextView)itemView.findViewById(R.id.tv_name_count);
        countText = (TextView)itemView.findViewById(R.id.tv_count);
    }
}
