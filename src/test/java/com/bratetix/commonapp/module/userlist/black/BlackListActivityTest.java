/*
 * Checks the black list screen against the local StubServer. The test logs one account in by
 * writing its id and token to UserCache and to the HttpHelper singleton, then puts the account in
 * `mia` on that account's black list with a direct request. It then opens BlackListActivity and
 * waits for the RecyclerView to show that account's nickname. Clicking the row's remove view, then
 * polling the server's list endpoint until the id is gone, proves the removal reached the server
 * and not only the screen.
 */
package com.bratetix.commonapp.module.userlist.black;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {

    /**
     * Idles the Robolectric main looper between 50 ms sleeps so callbacks from background requests
     * get delivered. It gives up silently after 200 tries, about 10 seconds, so the assertion that
     * follows is what reports a timeout.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * A user put on the black list shows on the black list screen; removing it there takes it off
     * the list on the server.
     */
    @Test
    public void blockedUserIsListedAndCanBeRemoved() throws Exception {
        StubServer.start();
        Store.Account tester = Store.get().byMobile("13800000001");
        Store.Account mia = Store.get().byMobile("13800000003");
        UserCache cache = new UserCache();
        cache.userid = tester.id;
        cache.token = Store.get().issueToken(tester);
        // The same token goes into the saved cache and, just below, into HttpHelper, so the login
        // is complete before the activity is built.
        UserCache.getInstance().saveCache(cache);
        HttpHelper http = HttpHelper.getInstance(RuntimeEnvironment.getApplication());
        http.setToken(cache.token);
        // The body is closed at once because only the change on the server matters here.
        http.execute(ApiUrl.webHost + "v4/blacklist/add/" + mia.id + "?", new HttpHelper.RequestParams(), null)
                .body().close();

        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(mia.nickname(), ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.tv_remove).performClick();
        // This is a one-element array because the lambda can only capture effectively final
        // locals; the array lets it hand the last response body out to the final assertion.
        String[] body = new String[1];
        waitFor(() -> {
            try {
                body[0] = http.execute(ApiUrl.webHost + "v4/blacklist/list?", new HttpHelper.RequestParams(), null)
                        .body().string();
            } catch (Exception e) {
                // A failed request counts as not done yet, so the poll retries instead of ending
                // the test.
                return false;
            }
            // The poll is done once the list JSON no longer holds the blocked account's id in the
            // quoted "id":"…" form.
            return !body[0].contains("\"id\":\"" + mia.id + "\"");
        });
        assertFalse(body[0].contains("\"id\":\"" + mia.id + "\""));
    }
}
