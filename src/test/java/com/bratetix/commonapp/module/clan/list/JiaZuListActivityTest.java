/*
 * Checks that tapping the join button in the first row of JiaZuListActivity produces the applied
 * toast. A new account is added to the StubServer's Store and logged in by saving its token to
 * UserCache and HttpHelper. Two polling loops, each up to 200 rounds of a looper idle and a 50 ms
 * sleep, wait first for a row and then for a toast.
 */
package com.bratetix.commonapp.module.clan.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class JiaZuListActivityTest {

    /**
     * A row's join button answers that the application was sent.
     */
    @Test
    public void joinIsAnswered() throws InterruptedException {
        StubServer.start();
        // A newly added account is used. This test does not share a clan membership with the
        // seeded accounts, and membership can make the server refuse an application.
        Store.Account me = Store.get().addAccount("13900004510", "123456", "Joiner", "1");
        UserCache cache = new UserCache();
        cache.userid = me.id;
        cache.token = Store.get().issueToken(me);
        UserCache.getInstance().saveCache(cache);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(cache.token);

        JiaZuListActivity activity = Robolectric.buildActivity(JiaZuListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        for (int i = 0; i < 200 && list.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // getChildAt(0) is null if no row appeared within the wait, and the click then throws
        // NullPointerException.
        list.getChildAt(0).findViewById(R.id.tv_join).performClick();
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // The expected text is the jiazu_join_applied string resource, so the check follows
        // whatever the resources say.
        assertEquals(activity.getString(R.string.jiazu_join_applied), ShadowToast.getTextOfLatestToast());
    }
}
