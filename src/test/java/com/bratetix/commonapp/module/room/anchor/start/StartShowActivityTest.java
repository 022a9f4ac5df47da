package com.bratetix.commonapp.module.room.anchor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.PlayLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A verified user fills the start form and starts: the settings go on to PlayLiveActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartShowActivityTest {

    @Test
    public void startGoesOnWithTheSettings() {
        StartShowActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_title)).setText("Evening songs");
        activity.findViewById(R.id.tv_pwd).performClick();
        activity.findViewById(R.id.tv_startshow).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayLiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Evening songs", next.getStringExtra("TITLE"));
        assertEquals("1", next.getStringExtra("ROOMPWD"));
        assertEquals(0, next.getIntExtra("MODE2", -1));
    }

    @Test
    public void emptyTitleStaysOnTheForm() {
        StartShowActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_title)).setText("");
        activity.findViewById(R.id.tv_startshow).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static StartShowActivity open() {
        UserCache.getInstance().getCache().person_verify = "3";
        // Location is already allowed, so no permission screen comes first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return Robolectric.buildActivity(StartShowActivity.class).setup().get();
    }
}
