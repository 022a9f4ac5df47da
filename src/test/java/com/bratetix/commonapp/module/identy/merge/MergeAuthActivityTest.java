/*
 * Checks the personal identity entry on the merged authentication screen, which opens its form or
 * not depending on the cached person_verify2 value.
 */
package com.bratetix.commonapp.module.identy.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.identy.PIdentityActivity;
import com.bratetix.commonapp.util.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MergeAuthActivityTest {

    /**
     * Logs in the seeded account with the given person_verify2 in the user cache before building
     * the screen, so the screen starts with that value already cached.
     */
    private static MergeAuthActivity openWithPersonalCheck(String personVerify2) {
        StubServer.start();
        Store.Account tester = Store.get().byMobile("13800000001");
        UserCache cache = new UserCache();
        cache.userid = tester.id;
        cache.token = Store.get().issueToken(tester);
        cache.person_verify2 = personVerify2;
        UserCache.getInstance().saveCache(cache);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(cache.token);
        return Robolectric.buildActivity(MergeAuthActivity.class).setup().get();
    }

    /**
     * The personal identity entry opens its form for a user without that check.
     */
    @Test
    public void personalIdentityOpensTheForm() {
        // "0" is a user without the personal check.
        MergeAuthActivity activity = openWithPersonalCheck("0");

        activity.findViewById(R.id.pidLL).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PIdentityActivity.class.getName(), intent.getComponent().getClassName());
    }

    /**
     * While the personal identity check is under review its entry opens no second form.
     */
    @Test
    public void personalIdentityUnderReviewOpensNothing() {
        // "2" is the state under review.
        MergeAuthActivity activity = openWithPersonalCheck("2");

        activity.findViewById(R.id.pidLL).performClick();

        // Null means the click recorded no activity start at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
