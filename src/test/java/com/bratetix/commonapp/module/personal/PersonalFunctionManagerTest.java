package com.bratetix.commonapp.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.start.StartShowActivity;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersonalFunctionManagerTest {

    /**
     * The "kaibo" item (my room) opens the start-live form.
     */
    @Test
    public void kaiboItemOpensTheStartForm() {
        UserCache.getInstance().getCache().person_verify = "3";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionItem item = new FunctionItem();
        item.tag = "kaibo";
        PersonalFunctionManager.openItem(home, item);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(StartShowActivity.class.getName(), intent.getComponent().getClassName());

        StartShowActivity activity = Robolectric.buildActivity(StartShowActivity.class, intent).setup().get();

        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.tv_startshow));
    }
}
