/*
 * Shows a grouped list of help questions. Through the base group adapter it creates header holders
 * and item holders, and binds both from the same list of QuestionItem entries. Headers show an
 * entry's typename and items show its title. Tapping an item opens the route named WEBACTIVITY
 * with the item's URL and title. Taps navigate only after setActivity has supplied an Activity.
 */
package com.bratetix.commonapp.module.setting.help.faq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.setting.help.QuestionItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonbase.adapter.base.BaseDataGroupAdapter;

import java.util.ArrayList;

public class QuestionAdapter extends BaseDataGroupAdapter<HeadViewHolder, ItemViewHolder, QuestionItem> {

    /**
     * Stays null until setActivity is called, and while it is null, item taps do nothing.
     */
    private Activity activity;

    public QuestionAdapter(Context context, ArrayList<QuestionItem> list) {
        super(context, list);
    }

    @Override
    public View createGroupItemView(ViewGroup viewGroup, int i) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_help_head, viewGroup, false);
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int i) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_help_item, viewGroup, false);
    }

    @Override
    public String getHeaderString(int i) {
        // The header key passed to the base adapter is typeid; the visible header text comes from
        // typename in onBindHeaderViewHolder.
        return getItem(i).typeid;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected HeadViewHolder createGroupHolder(ViewGroup parent, View itemView, int viewType) {
        return new HeadViewHolder(itemView);
    }

    @Override
    protected ItemViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new ItemViewHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(ItemViewHolder itemHolder, int i) {
        QuestionItem item = getItem(i);
        itemHolder.titleView.setText(item.title);
        // A new listener on each bind captures the item at this position, so a recycled row opens
        // the question it now shows.
        itemHolder.itemView.setOnClickListener(new ItemClickListener(item));
    }

    @Override
    public void onBindHeaderViewHolder(HeadViewHolder headHolder, int i) {
        // An empty or null typename hides the title rather than showing a blank header.
        if (TextUtils.isEmpty(getItem(i).typename)) {
            headHolder.titleView.setVisibility(View.GONE);
        } else {
            headHolder.titleView.setVisibility(View.VISIBLE);
            headHolder.titleView.setText(getItem(i).typename);
        }
    }


    private class ItemClickListener implements View.OnClickListener {
        private QuestionItem item;

        public ItemClickListener(QuestionItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (activity == null) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("URL", item.url);
            intent.putExtra("TITLE", item.title);
            // Passes the question's URL and title as the extras URL and TITLE to the route
            // registered under WEBACTIVITY.
            ActivityRouter.getRoute("WEBACTIVITY").startActivity(activity, intent);
        }
    }
}
