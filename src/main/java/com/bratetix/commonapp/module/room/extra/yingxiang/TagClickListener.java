/*
 * Toggles one tag in the row grid built by renderTags. The activity keeps three lists in step by
 * index: chosen items, their TextViews and their style numbers. This listener creates any list
 * still missing, adds or removes the tapped tag in all three, and swaps its text colour and
 * background between the "_on" and "_no" resources for its style. A choice that brings the view
 * count above three drops the oldest entry from the front of each list and redraws that view as
 * unchosen.
 */
package com.bratetix.commonapp.module.room.extra.yingxiang;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.pojo.room.YXItem;

import java.util.ArrayList;

class TagClickListener implements View.OnClickListener {

    final AddZhuBoTagActivity activity;

    final String styleKey;

    final TextView view;

    final YXItem item;

    TagClickListener(AddZhuBoTagActivity activity, YXItem item, TextView view, String styleKey) {
        this.activity = activity;
        this.item = item;
        this.view = view;
        this.styleKey = styleKey;
    }

    @Override
    public void onClick(View clickedView) {
        // The lists are still null when the server marked nothing chosen, since renderTags only
        // creates them for chosen tags.
        if (this.activity.selectedViews == null) {
            this.activity.selectedViews = new ArrayList<TextView>();
        }

        if (this.activity.selectedItems == null) {
            this.activity.selectedItems = new ArrayList<YXItem>();
        }

        if (this.activity.selectedStyles == null) {
            this.activity.selectedStyles = new ArrayList<String>();
        }

        if ("1".equals(this.item.ischoose)) {
            this.item.ischoose = "0";
            if (this.activity.selectedItems.contains(this.item)) {
                this.activity.selectedItems.remove(this.item);
            }

            if (this.activity.selectedViews.contains(this.view)) {
                this.activity.selectedViews.remove(this.view);
            }

            if (this.activity.selectedStyles.contains(this.styleKey)) {
                this.activity.selectedStyles.remove(this.styleKey);
            }

            // Unchosen look: text colour from resource shape_tag_N and background shape_tag_N_no,
            // where N is styleKey, 1 to 12.
            this.view.setTextColor(this.activity.getResources()
                    .getColor(this.activity.getResources()
                            .getIdentifier("shape_tag_" + this.styleKey, "color",
                                    this.activity.getPackageName())));
            this.view.setBackgroundResource(this.activity.getResources()
                    .getIdentifier("shape_tag_" + this.styleKey + "_no", "drawable",
                            this.activity.getPackageName()));
        } else {
            this.item.ischoose = "1";
            if (!this.activity.selectedItems.contains(this.item)) {
                this.activity.selectedItems.add(this.item);
            }

            if (!this.activity.selectedViews.contains(this.view)) {
                this.activity.selectedViews.add(this.view);
            }

            if (!this.activity.selectedStyles.contains(this.styleKey)) {
                this.activity.selectedStyles.add(this.styleKey);
            }

            this.view.setTextColor(Color.parseColor("#ffffff"));
            this.view.setBackgroundResource(this.activity.getResources()
                    .getIdentifier("shape_tag_" + this.styleKey + "_on", "drawable",
                            this.activity.getPackageName()));
            // Example: with A, B and C chosen, choosing D makes four views; A's view, item and
            // style leave the front of their lists and A is shown unchosen, leaving B, C and D.
            if (this.activity.selectedViews.size() > 3) {
                TextView oldView = this.activity.selectedViews.remove(0);
                YXItem oldItem = this.activity.selectedItems.remove(0);
                oldItem.ischoose = "0";
                String oldStyle = this.activity.selectedStyles.remove(0);
                oldView.setTextColor(this.activity.getResources()
                        .getColor(this.activity.getResources()
                                .getIdentifier("shape_tag_" + oldStyle, "color",
                                        this.activity.getPackageName())));
                oldView.setBackgroundResource(this.activity.getResources()
                        .getIdentifier("shape_tag_" + oldStyle + "_no", "drawable",
                                this.activity.getPackageName()));
            }
        }

    }
}
