/*
 * Checks that UserOutData.loginOut clears the saved user, routes to the login screen through
 * ActivityRouter, and finishes open pages. A user is saved first. A LOGINACTIVITY route is
 * registered, and an EditJobActivity is built so there is a page to route from and to close.
 */
package com.bratetix.commonapp.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.editinfo.widget.EditJobActivity;
import com.bratetix.commonapp.module.user.UserOutData;
import com.bratetix.commonapp.router.activity.ActivityRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /**
     * A logout clears the kept user, opens the login screen from the top page and closes the pages.
     */
    @Test
    public void logoutClearsUserAndOpensLogin() {
        UserCache cache = new UserCache();
        cache.userid = "1";
        cache.token = "t1";
        UserCache.getInstance().saveCache(cache);
        // The registered route starts a plain LOGIN action rather than a real screen. This lets
        // the started intent be recognised by its action alone.
        ActivityRouter.register("LOGINACTIVITY", (activity, intent) ->
                activity.startActivity(new Intent("LOGIN")));
        EditJobActivity page = Robolectric.buildActivity(EditJobActivity.class).setup().get();

        new UserOutData().loginOut();
        // Idling the main looper runs whatever the logout posted there, before the assertions look
        // at the result.
        shadowOf(Looper.getMainLooper()).idle();

        // validUser must be false after logout even though userid "1" and token "t1" were saved
        // before it.
        assertFalse(UserCache.getInstance().getCache().validUser());
        assertNull(UserCache.getInstance().getCache().token);
        assertEquals("LOGIN", shadowOf(page).getNextStartedActivity().getAction());
        assertTrue(page.isFinishing());
    }
}
