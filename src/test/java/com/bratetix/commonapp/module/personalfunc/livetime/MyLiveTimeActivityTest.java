/*
 * Robolectric test of the live time screen. Through the stub store it starts a live for a seeded
 * account and shifts its start time back by 75. It then ends the live with the endshow API call,
 * so the duration is recorded before the screen opens. The screen's today and total labels are
 * expected to agree, and to show about one minute fifteen seconds.
 */
package com.bratetix.commonapp.module.personalfunc.livetime;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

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
public class MyLiveTimeActivityTest {

    /**
     * Polls up to 200 rounds of idling the main looper and sleeping 50 ms, and returns quietly on
     * timeout.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * A show that ran for 75 seconds and was ended counts in today's and in the total live time.
     */
    @Test
    public void endedShowCountsInLiveTime() throws Exception {
        StubServer.start();
        Store.Account tester = Store.get().byMobile("13800000001");
        UserCache cache = new UserCache();
        cache.userid = tester.id;
        cache.token = Store.get().issueToken(tester);
        UserCache.getInstance().saveCache(cache);
        HttpHelper http = HttpHelper.getInstance(RuntimeEnvironment.getApplication());
        http.setToken(cache.token);
        // startLive returns the live record. Moving its startTime back by 75 makes the show count
        // as 75 seconds long when it ends right afterwards.
        Store.get().startLive(tester, "Morning show", "Chat", "video").startTime -= 75;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("action", "endshow");
        // The endshow action closes the live started above. The body is closed because only the
        // server-side effect is needed.
        http.execute(ApiUrl.webHost + "iumobile/apis/index.php?", params, null).body().close();

        MyLiveTimeActivity activity = Robolectric.buildActivity(MyLiveTimeActivity.class).setup().get();
        TextView today = activity.findViewById(R.id.tv_today_time);
        TextView all = activity.findViewById(R.id.tv_history_time);
        // Both labels are expected to show the same value, so the wait also requires them to
        // match, not just that today's is filled.
        waitFor(() -> today.getText().length() > 0 && all.getText().equals(today.getText()));

        // 75 seconds, and a second more when the end request crosses a second's boundary
        assertTrue(today.getText().toString().matches("1分1[56]秒"));
    }
}
