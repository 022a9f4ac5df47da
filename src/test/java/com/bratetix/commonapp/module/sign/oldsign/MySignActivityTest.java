/*
 * Checks MySignActivity's daily sign-in against StubServer. The first tap marks today, credits
 * BalanceHandler.SIGN_COINS and shows the signed text. A second tap on the same day leaves one
 * sign entry. The @Before method logs in through UserCache and HttpHelper before any activity is
 * built.
 */
package com.bratetix.commonapp.module.sign.oldsign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

import stub.server.BalanceHandler;
import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MySignActivityTest {
    /**
     * The account every test acts as; set in logIn so the test can compare its balance before and
     * after.
     */
    private Store.Account sam;

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Before
    public void logIn() {
        StubServer.start();
        sam = Store.get().byMobile("13800000004");
        UserCache cache = new UserCache();
        cache.userid = sam.id;
        cache.token = Store.get().issueToken(sam);
        UserCache.getInstance().saveCache(cache);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(cache.token);
    }

    /**
     * Signing in adds today to the calendar and the day's coins to the balance; a second tap
     * the same day changes nothing.
     */
    @Test
    public void signInAddsTheDayAndCoins() throws InterruptedException {
        long before = sam.balance;
        MySignActivity activity = Robolectric.buildActivity(MySignActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.tv_status);
        // The tap is made only after the initial sign state has arrived, so the click acts on
        // loaded data.
        waitFor(() -> activity.signResponse != null);

        status.performClick();
        String signed = activity.getString(R.string.Sign_txt_9);
        // The status text switching to the Sign_txt_9 string marks the sign-in as finished.
        waitFor(() -> signed.equals(status.getText().toString()));

        assertEquals(signed, status.getText().toString());
        assertEquals(1, activity.signedDates.size());
        assertEquals(before + BalanceHandler.SIGN_COINS, sam.balance);
        // After this second tap, BalanceHandler.signs must still hold a single entry for the
        // account.
        status.performClick();
        assertEquals(1, BalanceHandler.signs.get(sam.id).size());
    }
}
