/*
 * Checks the tip text that the pay dialog shows for its two plain types.
 */
package com.bratetix.commonapp.module.dynamic.shoufei;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.bratetix.commonapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuyVideoTipDialogTest {

    /**
     * Builds the dialog on a bare activity, sets the type, shows the dialog and reads back the
     * text of its tip view.
     */
    private static String shownTip(int type) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BuyVideoTipDialog dialog = new BuyVideoTipDialog(activity);
        dialog.setType(type);
        dialog.show();
        return ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString();
    }

    /**
     * The plain types ask for the payment in words, with no amount to fill in.
     */
    @Test
    public void plainTypesShowPlainMessage() {
        // Each call builds a new activity and a new dialog, so the two checks share no state.
        assertEquals("查看该动态需要付费", shownTip(BuyVideoTipDialog.TYPE_DYNAMIC_PLAIN));
        assertEquals("观看该视频需要付费", shownTip(BuyVideoTipDialog.TYPE_VIDEO_PLAIN));
    }
}
