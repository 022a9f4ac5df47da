/*
 * Checks that the record button of PointDetailFragment, hosted in MyShouYiActivity, starts
 * GameShouyiRecordActivity, and that this screen shows its empty view. Login state is set in both
 * UserCache and the shared HttpHelper token before any activity is built. The recorded intent is
 * then used to build the target activity, and waitFor drains the main looper until tv_empty
 * becomes visible or 200 rounds pass.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.gamerecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.shouyi.MyShouYiActivity;
import com.bratetix.commonapp.module.personalfunc.shouyi.PointDetailFragment;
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
public class GameShouyiRecordActivityTest {

    /**
     * Up to 200 rounds of looper drain plus a 50 ms sleep. It returns without failing on timeout.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * The record button of the game points page opens the per-game earnings; games earn nothing
     * on the stand-in server, so the empty hint shows.
     */
    @Test
    public void pointRecordButtonOpensGameEarnings() throws Exception {
        StubServer.start();
        Store.Account lily = Store.get().byMobile("13800000002");
        UserCache cache = new UserCache();
        cache.userid = lily.id;
        cache.token = Store.get().issueToken(lily);
        // The cache and the HTTP token hold the same issued token, so the record request is made
        // as this account.
        UserCache.getInstance().saveCache(cache);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(cache.token);

        MyShouYiActivity host = Robolectric.buildActivity(MyShouYiActivity.class).setup().get();
        PointDetailFragment fragment = new PointDetailFragment(null);
        // commitNow attaches the fragment synchronously, so getView on the next line already
        // returns its inflated layout.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.getView().findViewById(R.id.iv_pointrecord).performClick();
        // The click is expected to start the activity from the host, so the intent is read from
        // the host's shadow.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(GameShouyiRecordActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the recorded intent so that whatever the button put into it reaches the
        // record screen.
        GameShouyiRecordActivity activity = Robolectric.buildActivity(GameShouyiRecordActivity.class, intent).setup().get();
        View empty = activity.findViewById(R.id.tv_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
