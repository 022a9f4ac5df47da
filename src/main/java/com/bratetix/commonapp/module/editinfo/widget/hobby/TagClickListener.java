/*
 * Toggles one hobby tag when it is clicked. It updates the item's ischoose flag and the activity's
 * three parallel chosen lists together. It also restyles the view using colors and drawables named
 * from its style key. Selecting a tag appends it to the end of the lists, so position 0 always
 * holds the oldest selection.
 */
package com.bratetix.commonapp.module.editinfo.widget.hobby;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.pojo.room.YXItem;

import java.util.ArrayList;

class TagClickListener implements View.OnClickListener {
    final SelfHobbyActivity activity;
    final YXItem item;
    final TextView view;
    /**
     * The style index "1".."12" computed in buildTagViews, used to build the resource names.
     */
    final String tagKey;

    TagClickListener(SelfHobbyActivity aty, YXItem item, TextView view, String key) {
        this.activity = aty;
        this.item = item;
        this.view = view;
        this.tagKey = key;
    }

    @Override
    public void onClick(View v) {
        // The lists stay null until something is first selected, so they are created here on
        // demand.
        if(activity.chosenViews == null){
            activity.chosenViews = new ArrayList<>();
        }
        if(activity.chosenItems == null){
            activity.chosenItems = new ArrayList<>();
        }
        if(activity.chosenNames == null){
            activity.chosenNames = new ArrayList<>();
        }
        // Deselecting removes the tag from all three lists and restores its unselected color and
        // drawable.
        if("1".equals(item.ischoose)){
            item.ischoose = "0";
            if(activity.chosenItems.contains(item)){
                activity.chosenItems.remove(item);
            }
            // The position is read before the view is removed, because chosenNames must lose the
            // entry at that same position.
            int index = activity.chosenViews.indexOf(view);
            if(activity.chosenViews.contains(view)){
                activity.chosenViews.remove(view);
            }
            // chosenNames holds style indexes, not names. Two tags 12 apart share a key, so
            // the entry is removed by its position in chosenViews.
            if(index >= 0 && index < activity.chosenNames.size()){
                activity.chosenNames.remove(index);
            }

            String colorName = "shape_tag_" + tagKey;
            int colorID = activity.getResources().getIdentifier(colorName, "color", activity.getPackageName());
            view.setTextColor(activity.getResources().getColor(colorID));

            String styleName = "shape_tag_" + tagKey + "_no";
            int identifier = activity.getResources().getIdentifier(styleName, "drawable",activity.getPackageName());
            view.setBackgroundResource(identifier);
        }else{
            item.ischoose = "1";
            if(!activity.chosenItems.contains(item)){
                activity.chosenItems.add(item);
            }
            if(!activity.chosenViews.contains(view)){
                activity.chosenViews.add(view);
            }
            // Adds the key only when a new view was added, keeping chosenNames aligned with
            // chosenViews.
            if(activity.chosenNames.size() < activity.chosenViews.size()){
                activity.chosenNames.add(tagKey);
            }

            view.setTextColor(Color.parseColor("#ffffff"));
            String styleName = "shape_tag_" + tagKey + "_on";
            int identifier = activity.getResources().getIdentifier(styleName, "drawable",activity.getPackageName());
            view.setBackgroundResource(identifier);

            // At most three tags stay selected; the oldest one is deselected
            if(activity.chosenViews.size() > 3){
                // Example: select A, B, C, then D; the lists hold four entries, so A is taken from
                // position 0 of each list and the lists become B, C, D.
                TextView chosenView = activity.chosenViews.remove(0);
                YXItem remove = activity.chosenItems.remove(0);
                // Clearing the flag lets a later click on A select it again instead of deselecting
                // it.
                remove.ischoose = "0";
                String key = activity.chosenNames.remove(0);

                // Uses the removed tag's own key, not this tag's key, so A gets back its own
                // unselected style.
                String colorName = "shape_tag_" + key;
                int colorID = activity.getResources().getIdentifier(colorName, "color", activity.getPackageName());
                chosenView.setTextColor(activity.getResources().getColor(colorID));

                String styleName1 = "shape_tag_" + key + "_no";
                int identifier1 = activity.getResources().getIdentifier(styleName1, "drawable",activity.getPackageName());
                chosenView.setBackgroundResource(identifier1);
            }
        }
    }
}
