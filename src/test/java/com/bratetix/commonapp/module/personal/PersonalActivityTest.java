/*
 * Robolectric tests of the user profile screen, run against an in-process stub server. setUp logs
 * in a newly created account through login, and the other personal tests reuse login and waitFor
 * as well. Each test opens PersonalActivity with the target user id in the intent extra. Replies
 * arrive asynchronously, so every check that depends on one first polls with waitFor, which drains
 * the main looper between sleeps. The follow test checks screen text against values recomputed
 * from the stub store, so it holds whatever the seed data contains.
 */
package com.bratetix.commonapp.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.HttpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {
    private Store.Account me;

    /**
     * Polls up to 200 times, running pending main-looper work and then sleeping 50 ms each round,
     * so it gives up after roughly ten seconds. It returns quietly on timeout, and the assertion
     * that follows is what reports the failure.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Logs in as a new account, as the login screen leaves it.
     */
    static Store.Account login(String mobile) {
        // Started first so that Store.get() and the requests the screens send have a server behind
        // them.
        StubServer.start();
        Store.Account account;
        // The add holds the store's monitor, so it cannot interleave with other code that
        // synchronizes on the same store object.
        synchronized (Store.get()) {
            account = Store.get().addAccount(mobile, "123456", "Viewer", "1");
        }
        // Builds the cache the login screen would save, and the same token is also set on the
        // shared HTTP helper below.
        UserCache login = new UserCache();
        login.userid = account.id;
        login.usernumber = account.haoma;
        login.token = Store.get().issueToken(account);
        UserCache.getInstance().saveCache(login);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(login.token);
        return account;
    }

    @Before
    public void setUp() {
        me = login("13900001701");
    }

    /**
     * setup() runs create, start and resume, so the screen's first requests have already been sent
     * when this returns.
     */
    private PersonalActivity open(String userid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class);
        intent.putExtra("USERID", userid);
        return Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
    }

    /**
     * A user's page shows the server's profile; following from it adds the user to the viewer's
     * follows on the server and the page then shows the new fan count.
     */
    @Test
    public void followFromTheProfilePage() throws InterruptedException {
        Store.Account mia = Store.get().byMobile("13800000003");
        PersonalActivity activity = open(mia.id);
        TextView nickname = activity.findViewById(R.id.tv_nickname);
        // The nickname starts empty and is filled only when the profile reply is handled, so
        // non-empty text marks the load as done.
        waitFor(() -> nickname.getText().length() > 0);
        assertEquals("Mia", nickname.getText().toString());
        TextView follow = activity.findViewById(R.id.tv_follow);
        assertEquals(activity.getString(R.string.userinfo_followbtn_txt_no), follow.getText().toString());
        // The expected label is formatted from the store's current fan list for that user, not
        // from a fixed count.
        String fansBefore = activity.getString(R.string.personal_fans_num, String.valueOf(Store.get().fansOf(mia).size()));
        assertEquals(fansBefore, ((TextView) activity.findViewById(R.id.tv_fans_num)).getText().toString());

        follow.performClick();
        // The wait needs both the server-side follow list and the button's selected state, because
        // the two change at different moments.
        waitFor(() -> me.following.contains(mia.id) && follow.isSelected());

        assertTrue(me.following.contains(mia.id));
        assertEquals(activity.getString(R.string.userinfo_followbtn_txt_on), follow.getText().toString());
        TextView fans = activity.findViewById(R.id.tv_fans_num);
        // Recomputed after the follow, so the count now includes the viewer. The label can update
        // after the button does, which is why it has its own wait.
        String fansAfter = activity.getString(R.string.personal_fans_num, String.valueOf(Store.get().fansOf(mia).size()));
        waitFor(() -> fans.getText().toString().equals(fansAfter));
        assertEquals(fansAfter, fans.getText().toString());

        // A second click on the same button unfollows.
        follow.performClick();
        waitFor(() -> !me.following.contains(mia.id) && !follow.isSelected());
        assertFalse(me.following.contains(mia.id));
    }

    /**
     * One's own page has no follow button but the edit entry.
     */
    @Test
    public void ownPageOffersEditInsteadOfFollow() {
        PersonalActivity activity = open(me.id);

        // These run right after setup with no wait, so both visibilities must already be set by
        // the time setup returns.
        assertFalse(activity.findViewById(R.id.tv_follow).isShown());
        assertTrue(activity.findViewById(R.id.tv_edit).isShown());
    }
}
