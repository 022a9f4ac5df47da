/*
 * Holder for one strip tab; the name view is looked up once when the holder is built, so each bind
 * reuses it.
 */
package com.bratetix.commonapp.module.yushang.view.cateview.top;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class CatesTopViewHolder extends RecyclerView.ViewHolder {

    public TextView name;

    public CatesTopViewHolder(@NonNull View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.tv_name);
    }
}
