/*
 * Draws a horizontal three-segment indicator whose segments share the width in a 1:2:1 weight
 * ratio and use the same background drawable. setIndex marks one segment selected so the
 * drawable's selected state can highlight it. Every constructor builds the segments, so the view
 * works whether it is created in code or inflated from XML.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;

public class RoomHIndexView extends LinearLayout {
    private View firstDot;
    private View secondDot;
    private View thirdDot;

    public RoomHIndexView(Context context) {
        super(context);
        initViews();
    }

    public RoomHIndexView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RoomHIndexView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public RoomHIndexView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        // A width of 0 with a weight splits the free width by weight: at 400px, minus the middle
        // segment's 20px of margins, the segments get 95, 190 and 95 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        firstDot = new View(getContext());
        firstDot.setBackgroundResource(R.drawable.shape_roomh_index);
        // All segments start unselected, and nothing is highlighted until setIndex is called.
        firstDot.setSelected(false);
        addView(firstDot, lp);

        lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2);
        // These margins are raw pixels, not dp, so the gap does not scale with screen density.
        lp.leftMargin = 10;
        lp.rightMargin = 10;
        secondDot = new View(getContext());
        secondDot.setBackgroundResource(R.drawable.shape_roomh_index);
        secondDot.setSelected(false);
        addView(secondDot, lp);

        lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        thirdDot = new View(getContext());
        thirdDot.setBackgroundResource(R.drawable.shape_roomh_index);
        thirdDot.setSelected(false);
        addView(thirdDot, lp);
    }

    /**
     * An index other than 0, 1 or 2 matches no case and leaves the current selection unchanged.
     */
    public void setIndex(int index) {
        switch (index) {
            case 0: {
                firstDot.setSelected(true);
                secondDot.setSelected(false);
                thirdDot.setSelected(false);
                break;
            }
            case 1: {
                firstDot.setSelected(false);
                secondDot.setSelected(true);
                thirdDot.setSelected(false);
                break;
            }
            case 2: {
                firstDot.setSelected(false);
                secondDot.setSelected(false);
                thirdDot.setSelected(true);
                break;
            }
        }
    }


}
