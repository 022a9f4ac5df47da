/*
 * Runs MyTaskActivity against the StubServer to check the task list. Each test sets both the
 * UserCache and the shared HttpHelper token to the same issued token, so the screen and the raw
 * requests act as one user. The first test sends a gift through a direct HTTP call, then claims
 * the gift task in the list and checks the balance and the server's claimed set. The second test
 * checks where the task's Go action leads. waitFor drains the main looper between sleeps until a
 * condition holds or 200 rounds pass.
 */
package com.bratetix.commonapp.module.personalfunc.mytask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.personal.MainUserInfoActivity;
import com.bratetix.commonapp.util.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stub.server.BalanceHandler;
import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyTaskActivityTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * After a gift sent in a live room the gift task can be claimed once: its reward is added to
     * the balance and the task shows as done.
     */
    @Test
    public void doneTaskRewardIsClaimedOnce() throws Exception {
        StubServer.start();
        Store.Account tester = Store.get().byMobile("13800000001");
        Store.Account lily = Store.get().byMobile("13800000002");
        // UserCache supplies the user id that the activity reads, and setToken below supplies the
        // request header. Both must name the same account.
        UserCache cache = new UserCache();
        cache.userid = tester.id;
        cache.token = Store.get().issueToken(tester);
        UserCache.getInstance().saveCache(cache);
        HttpHelper http = HttpHelper.getInstance(RuntimeEnvironment.getApplication());
        http.setToken(cache.token);
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("giftid", Store.get().gifts.get(0).id);
        params.put("touserid", lily.id);
        params.put("roomnumber", lily.haoma);
        // The body is closed right after the call so that the response is released. Only the
        // gift's effect on the server is needed, not the response content.
        http.execute(ApiUrl.webHost + "v4/person/sendgift?", params, null).body().close();
        // Read after the gift is sent, so the gift's cost is already deducted and the claim's
        // effect is measured alone.
        long before = tester.balance;

        MyTaskActivity activity = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_tasks);
        // Two rows are expected. Row index 1 is the gift task, whose tv_status acts as the claim
        // button.
        waitFor(() -> list.getChildCount() == 2);
        TextView giftTask = list.getChildAt(1).findViewById(R.id.tv_status);
        assertTrue(giftTask.isEnabled());

        giftTask.performClick();
        // The row is looked up again on each poll because rebinding may replace the child view, so
        // the giftTask reference taken earlier could be stale.
        waitFor(() -> !list.getChildAt(1).findViewById(R.id.tv_status).isEnabled());

        // The claim is expected to add exactly 20; for example, a balance of 980 becomes 1000.
        assertEquals(before + 20, tester.balance);
        // The server records the claimed task id "102" against the tester's id, which is what
        // makes a second claim detectable.
        assertTrue(BalanceHandler.claimed.get(tester.id).contains("102"));
    }

    /**
     * A task's Go, opened from the personal tab, leads to the live tab.
     */
    @Test
    public void goLeadsToLiveTab() throws Exception {
        StubServer.start();
        // A freshly added account is used so that no other test's task progress affects the list.
        Store.Account me = Store.get().addAccount("13900004507", "123456", "Goer", "1");
        UserCache cache = new UserCache();
        cache.userid = me.id;
        cache.token = Store.get().issueToken(me);
        UserCache.getInstance().saveCache(cache);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(cache.token);
        // The personal activity is built first. The next started activity is later read through
        // its shadow.
        MainUserInfoActivity personal = Robolectric.buildActivity(MainUserInfoActivity.class).setup().get();

        MyTaskActivity activity = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_tasks);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.tv_status).performClick();
        // One idle is enough here, since the click only starts an activity and makes no network
        // call.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(HomeActivity.class.getName(), shadowOf(personal).getNextStartedActivity().getComponent().getClassName());
    }
}
