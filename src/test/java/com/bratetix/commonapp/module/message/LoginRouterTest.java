/*
 * Calls LoginRouter.startMain with a UserCache holding a user id and token, and checks that the
 * intent it records targets MainActivity. A plain Activity serves as the caller, since only the
 * started intent is read.
 */
package com.bratetix.commonapp.module.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.main.MainActivity;
import com.bratetix.commonapp.router.ActivityRouteRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginRouterTest {

    /**
     * A user kept from an earlier start goes straight to the main screen.
     */
    @Test
    public void savedSessionStartsMain() {
        ActivityRouteRegistry.registerAll();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The cached user is filled in memory and not saved; startMain receives it as an argument.
        UserCache userCache = UserCache.getInstance().getCache();
        userCache.userid = "1001";
        userCache.token = "t";

        LoginRouter.startMain(activity, userCache);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
