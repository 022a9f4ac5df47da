/*
 * Drives BindMobileTask against the StubServer and listens on the default EventBus for the
 * MobileBindData statuses it posts. Each bind call resets the recorded status, starts the task and
 * polls the main looper until a status other than START arrives. The test logs in a fresh account
 * and asks the server for an SMS code. It then binds once with a wrong code and once with the
 * right one.
 */
package com.bratetix.commonapp.module.setting.bind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BindMobileTaskTest {
    /**
     * Zero means no final status has arrived yet; bind relies on that to know when to stop
     * polling.
     */
    private volatile int result;

    @Subscribe
    public void onStatus(MobileBindData data) {
        // START is skipped so only the final outcome, such as SUCCESS or APIERROR, is recorded.
        if (data.status != MobileBindData.START) {
            result = data.status;
        }
    }

    @Before
    public void setUp() {
        StubServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns 0 if no final status came within about 10 seconds (200 passes of 50 ms).
     */
    private int bind(String mobile, String code) throws InterruptedException {
        result = 0;
        new BindMobileTask(RuntimeEnvironment.getApplication()).bindMobile(mobile, code);
        for (int i = 0; i < 200 && result == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return result;
    }

    /**
     * A mobile is bound only with the code sent to it; the account then has the number.
     */
    @Test
    public void mobileIsBoundWithItsSmsCode() throws InterruptedException {
        Store.Account nina = Store.get().addAccount(null, "123456", "Nina", "2");
        UserCache cache = new UserCache();
        cache.userid = nina.id;
        cache.token = Store.get().issueToken(nina);
        UserCache.getInstance().saveCache(cache);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(cache.token);
        // The code the server issued for this number; only it should bind the number.
        String code = Store.get().sendCode("13900000009");

        // Builds a code sure to differ from the real one: a sent "000000" gives "111111", anything
        // else gives "000000".
        assertEquals(MobileBindData.APIERROR, bind("13900000009", code.equals("000000") ? "111111" : "000000"));
        assertEquals(MobileBindData.SUCCESS, bind("13900000009", code));

        // The account object held by the Store is checked directly, so the bind must have changed
        // the server's own record.
        assertEquals("13900000009", nina.mobile);
    }
}
