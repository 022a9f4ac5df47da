/*
 * Binds AboutItem entries to rows that show each item's title. A tap opens the item's http_address
 * in the "WEBACTIVITY" route, with the title passed as TITLE. The list given to the constructor is
 * handed to BaseDataAdapter, so the caller fills that list and calls notifyDataSetChanged to
 * refresh. setActivity must be called before taps do anything.
 */
package com.bratetix.commonapp.module.setting.about.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.setting.about.AboutItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

public class AboutListAdapter extends BaseDataAdapter<AboutViewHolder, AboutItem> {

    /**
     * Used to start the web page; until setActivity is called, row clicks are ignored.
     */
    private Activity activity;

    public AboutListAdapter(Context context, ArrayList<AboutItem> beans) {
        super(context, beans);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_about_list, parent, false);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected AboutViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new AboutViewHolder(itemView);
    }

    /**
     * A new listener is made on every bind, holding the item at this position, so a recycled row
     * always opens the entry it is showing now.
     */
    @Override
    protected void afterBindViewHolder(AboutViewHolder holder, int position) {
        AboutItem item = getItem(position);
        holder.nameText.setText(item.title);
        holder.itemView.setOnClickListener(new ItemClickListener(item));
    }

    /**
     * Keeps one AboutItem and opens its address and title when its row is clicked.
     */
    private class ItemClickListener implements View.OnClickListener {

        private AboutItem item;

        public ItemClickListener(AboutItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (activity == null) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("URL", item.http_address);
            intent.putExtra("TITLE", item.title);
            ActivityRouter.getRoute("WEBACTIVITY").startActivity(activity, intent);
        }
    }
}
