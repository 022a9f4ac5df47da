/*
 * Launches StartShowActivity with the cached user marked unverified and both location permissions
 * granted before setup. It expects the dialog raised during setup to be GotoVerifyDialog. It then
 * reads the two button labels and checks that tapping the confirm button starts an activity whose
 * class name ends in IdentityActivity.
 */
package com.bratetix.commonapp.module.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.start.StartShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * An unverified user opens the start form: the verify dialog names its two buttons, and the first
 * one opens the identity screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GotoVerifyDialogTest {

    @Test
    public void buttonsShowTheirWords() {
        // The verify state must be in the shared UserCache before the activity is built, because
        // the dialog is already showing once setup() returns.
        UserCache.getInstance().getCache().person_verify = "0";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        StartShowActivity activity = Robolectric.buildActivity(StartShowActivity.class).setup().get();

        // getLatestDialog returns the last dialog shown anywhere, so the instanceof check makes
        // sure the dialog raised by setup() is the verify dialog and not some other prompt.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GotoVerifyDialog);
        TextView yes = dialog.findViewById(R.id.tv_yes);
        TextView no = dialog.findViewById(R.id.tv_no);
        assertEquals("去认证", yes.getText().toString());
        assertEquals("取消", no.getText().toString());

        yes.performClick();
        // getNextStartedActivity pops the intent recorded by the click; only the suffix of the
        // component's class name is compared.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("IdentityActivity"));
    }
}
