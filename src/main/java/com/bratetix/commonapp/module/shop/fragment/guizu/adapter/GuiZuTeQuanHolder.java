/*
 * Looks up the icon, texts, divider lines and attribute layout of one privilege cell once, so the
 * adapter can resize and recolour them on each bind.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.layout.AttrConstraintLayout;

public class GuiZuTeQuanHolder extends RecyclerView.ViewHolder {
    /**
     * Null when the item layout has no attrCL view; the adapter then treats the cell as not
     * filling its parent.
     */
    public AttrConstraintLayout attrLayout;
    public ImageView icon;
    public TextView txt;
    public TextView name;
    public View bottomLine;
    /**
     * May be null in layouts without a right divider; the adapter checks before changing its
     * visibility.
     */
    public View rightLine;

    public GuiZuTeQuanHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.iv_icon);
        name = itemView.findViewById(R.id.tv_name);
        txt = itemView.findViewById(R.id.tv_txt);
        bottomLine = itemView.findViewById(R.id.line_bottom);
        rightLine = itemView.findViewById(R.id.line_right);
        attrLayout = itemView.findViewById(R.id.attrCL);
    }
}
