/*
 * Keeps the root view of one banner page in a final field.
 */
package lib.viewpager.banner.adapter;

import android.view.View;

/**
 * Holds the views of one banner page.
 */
public class BannerViewHolder {

    public final View itemView;

    public BannerViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
