/*
 * Shows HbqDialog on a bare Activity with an HBQInfo whose get value is "0" and checks the
 * empty-pack text. It then sets "50" on the same info object and checks that the visible text
 * follows without showing the dialog again. Last, it checks that the share tap calls the listener
 * and dismisses the dialog.
 */
package com.bratetix.commonapp.module.room.dialog.hbq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.live.entity.HBQInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The red pack result: the amount taken or the empty pack; share hands over and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class HbqDialogTest {

    @Test
    public void showsResultAndShares() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener set a flag the test reads afterwards,
        // since a plain local boolean cannot be assigned from inside it.
        final boolean[] shared = {false};
        HbqDialog dialog = new HbqDialog(activity);
        dialog.setListener(new HbqDialog.ShareDialogAction() {
            @Override
            public void onShare() {
                shared[0] = true;
            }
        });
        HBQInfo info = new HBQInfo();
        info.setGet("0");
        dialog.setHbqInfo(info);
        dialog.show();
        TextView result = dialog.findViewById(R.id.tv_hbq_result);
        assertEquals(activity.getString(R.string.hbq_empty), result.getText().toString());

        // The same HBQInfo is changed and passed again while the dialog is open, so this checks
        // that setHbqInfo rewrites the text of a dialog already showing; the check only needs "50"
        // to appear somewhere in it.
        info.setGet("50");
        dialog.setHbqInfo(info);
        assertTrue(result.getText().toString().contains("50"));

        dialog.findViewById(R.id.tv_share).performClick();
        assertTrue(shared[0]);
        assertFalse(dialog.isShowing());
    }
}
