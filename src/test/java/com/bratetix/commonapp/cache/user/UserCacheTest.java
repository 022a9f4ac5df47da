/*
 * Checks that a login saved through UserCache.saveCache survives losing the in-memory singleton
 * and is rebuilt from preferences by the next getInstance().getCache(). dropMemoryCopy clears the
 * private static instance field by reflection, leaving only what was written to storage.
 */
package com.bratetix.commonapp.cache.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UserCacheTest {

    /**
     * A saved login is read back from the preferences when the process starts again.
     */
    @Test
    public void loginKeptAcrossRestart() throws Exception {
        // The assertion requires that no valid user is present when the test begins.
        assertFalse(UserCache.getInstance().getCache().validUser());
        UserCache login = new UserCache();
        login.token = "t0k3n";
        login.userid = "10001";
        login.nickname = "Tester";
        UserCache.getInstance().saveCache(login);

        dropMemoryCopy();

        UserCache cache = UserCache.getInstance().getCache();
        assertTrue(cache.validUser());
        assertEquals("t0k3n", cache.token);
        assertEquals("Tester", cache.nickname);
        // getAgoraUid gives the number 10001 for the saved userid "10001".
        assertEquals(10001, cache.getAgoraUid());
    }

    /**
     * What a new process has: only the preferences, no user in memory.
     */
    private static void dropMemoryCopy() throws Exception {
        Field instance = UserCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Passing null as the target sets the static field itself. After that, the next
        // getInstance cannot return the old object.
        instance.set(null, null);
    }
}
