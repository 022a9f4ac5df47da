/*
 * Holds the child views of one title item, looked up once by id when the holder is created. Both
 * MyCarAdapter and MyChengWeiAdapter use it with different layouts.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.setting.help.faq.ItemViewHolder;
import com.bratetix.commonapp.widget.layout.AttrConstraintLayout;

public class MyChengWeiViewHolder extends ItemViewHolder {
    public AttrConstraintLayout attrLayout;
    public ImageView image;
    public TextView dayText;
    public TextView nameText;
    public ImageView validIcon;
    public TextView equipText;
    public TextView renewText;
    public TextView indateText;
    public LinearLayout itemLayout;

    public MyChengWeiViewHolder(View view) {
        super(view);
        // findViewById returns null for any id missing from the inflated layout. MyCarAdapter uses
        // image, dayText, nameText and validIcon without null checks, so its layout must contain
        // them.
        this.image = (ImageView) view.findViewById(R.id.iv_image);
        this.dayText = (TextView) view.findViewById(R.id.tv_day);
        this.nameText = (TextView) view.findViewById(R.id.tv_name);
        this.validIcon = (ImageView) view.findViewById(R.id.iv_valid);
        this.equipText = (TextView) view.findViewById(R.id.tv_equip);
        this.renewText = (TextView) view.findViewById(R.id.tv_renew);
        this.indateText = (TextView) view.findViewById(R.id.tv_indate);
        this.itemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
        this.attrLayout = (AttrConstraintLayout) view.findViewById(R.id.attrCL);
    }
}
