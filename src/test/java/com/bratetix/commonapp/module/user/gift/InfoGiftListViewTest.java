/*
 * Checks that InfoGiftListView sizes its gift cells from the width passed to setData, even when an
 * empty list came first and when the width later changes. The helper firstCell runs pending
 * main-looper work, then measures and lays out the list at a fixed 900 by 400 so that a first
 * child exists to read. The sizes checked are the layout params the view set on the cell.
 */
package com.bratetix.commonapp.module.user.gift;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.gift.Gift;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InfoGiftListViewTest {

    /**
     * Gifts that come after an empty list, and then at another width, get cells of a third of
     * the width each.
     */
    @Test
    public void giftsAfterEmptyListGetCellsSizedToWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InfoGiftListView view = new InfoGiftListView(activity);
        activity.setContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ArrayList<Gift> gifts = new ArrayList<>();
        Gift gift = new Gift();
        gift.giftname = "Rose";
        gift.giftnum = "2";
        gifts.add(gift);

        view.setData(new ArrayList<Gift>(), 900);
        view.setData(gifts, 900);
        // A width of 900 split into three cells gives 300 each.
        assertEquals(300, firstCell(view).getLayoutParams().width);

        // A third of 600 is 200, expected here as the cell's height after the width changed.
        view.setData(gifts, 600);
        assertEquals(200, firstCell(view).getLayoutParams().height);
    }

    private static View firstCell(InfoGiftListView view) {
        RecyclerView list = view.findViewById(R.id.rv_ugfitlist);
        // Runs the posted adapter updates before measuring. Without this the list may have no
        // child yet, and getChildAt(0) would return null.
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 900, 400);
        return list.getChildAt(0);
    }
}
