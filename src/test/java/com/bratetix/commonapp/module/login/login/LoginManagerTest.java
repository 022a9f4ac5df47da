/*
 * Calls LoginManager directly and collects, in order, the LoginData status events it posts on the
 * default EventBus, along with the last message. For a password request that reaches StubServer,
 * awaitResult waits for a second status and takes the last one as the result. Input refused up
 * front and a failed request each leave exactly one status, which is read at once.
 */
package com.bratetix.commonapp.module.login.login;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bratetix.commonapp.cache.user.UserCache;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
public class LoginManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A copy-on-write list, because statuses can be added on the thread that handles the server
     * answer while the test thread reads them.
     */
    private final List<Integer> statuses = new CopyOnWriteArrayList<>();
    private volatile String msg;

    @Before
    public void setUp() {
        StubServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLoginStatus(LoginData data) {
        msg = data.msg;
        statuses.add(data.status);
    }

    /**
     * Polls up to 200 times at 50 ms for at least two statuses and returns the newest. With only
     * one, it returns that one after about 10 seconds; with none, get(-1) throws
     * IndexOutOfBoundsException.
     */
    private int awaitResult() throws InterruptedException {
        for (int i = 0; i < 200 && statuses.size() < 2; i++) {
            Thread.sleep(50);
        }
        return statuses.get(statuses.size() - 1);
    }

    /**
     * Phone and password against the stand-in server: the token it issued is kept as the session.
     */
    @Test
    public void passwordLoginKeepsTheIssuedToken() throws InterruptedException {
        new LoginManager(app).loginWithPassword("13800000001", "123456");

        assertEquals(LoginData.SUCCESS, awaitResult());
        Store.Account account = Store.get().byMobile("13800000001");
        UserCache cache = UserCache.getInstance().getCache();
        assertEquals(account.token, cache.token);
        assertEquals(account.id, cache.userid);
        // A password login leaves logintype "1" in the cache.
        assertEquals("1", cache.logintype);
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() throws InterruptedException {
        new LoginManager(app).loginWithPassword("13800000001", "wrong");

        assertEquals(LoginData.APIERROR, awaitResult());
        assertEquals("账号或密码错误", msg);
    }

    @Test
    public void emptyAccountIsRefusedWithoutARequest() {
        new LoginManager(app).loginWithPassword("", "123456");

        // There is one status and no wait, so the refusal is posted synchronously and no request
        // follows it.
        assertEquals(1, statuses.size());
        assertEquals(LoginData.ACCOUNTERROR, (int) statuses.get(0));
    }

    @Test
    public void failedRequestReportsNetError() {
        // Runs the callback's failure path directly with a null call, so no network is used and
        // the NETERROR status is present synchronously.
        new LoginCallback(new LoginManager(app)).onFailure(null, new IOException("unreachable"));

        assertEquals(LoginData.NETERROR, (int) statuses.get(0));
    }
}
