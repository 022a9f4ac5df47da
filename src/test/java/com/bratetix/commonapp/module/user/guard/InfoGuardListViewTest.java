/*
 * Checks that InfoGuardListView, given a guard after an empty list, sizes each guard cell from the
 * width passed to setData. The list is idled, measured and laid out at 640 by 400 so that its
 * first child exists, and that child's layout params are compared with fixed numbers.
 */
package com.bratetix.commonapp.module.user.guard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InfoGuardListViewTest {

    /**
     * Guards that come after an empty list get cells sized to the width: 640 px gives 200 x 250.
     */
    @Test
    public void guardsAfterEmptyListGetCellsSizedToWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InfoGuardListView view = new InfoGuardListView(activity);
        activity.setContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ArrayList<RoomUser> guards = new ArrayList<>();
        RoomUser guard = new RoomUser();
        guard.userid = "1";
        guard.nickname = "Lily";
        guards.add(guard);

        view.setData(new ArrayList<RoomUser>(), 640);
        // The same width is passed both times, so only the change from an empty list to one guard
        // is tested.
        view.setData(guards, 640);

        RecyclerView list = view.findViewById(R.id.rv_ugvlist);
        // Runs the posted adapter updates so the layout below has a row to create.
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 640, 400);
        // A width of 640 is expected to give cells 200 wide and 250 tall. These are fixed
        // expectations, not a plain third of 640 (about 213).
        assertEquals(200, list.getChildAt(0).getLayoutParams().width);
        assertEquals(250, list.getChildAt(0).getLayoutParams().height);
    }
}
