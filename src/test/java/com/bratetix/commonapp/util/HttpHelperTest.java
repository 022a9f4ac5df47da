/*
 * Exercises HttpHelper's asynchronous request path and its blocking execute path against the stub
 * server. call wraps request with an Answer, whose latch is released by either onSuccess or
 * onFailure. Every call therefore waits at most ten seconds and then exposes either the body or
 * the throwable. Once a token is passed to setToken, later requests from the same helper carry it,
 * and the login test shows this by the changed answer code.
 */
package com.bratetix.commonapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.login.LoginResponse;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    /**
     * Host the stub server answers for; the same host on port 1 is used below to get a failure.
     */
    private static final String HOST = "http://live.example/";

    private HttpHelper helper;

    @Before
    public void setUp() {
        StubServer.start();
        helper = HttpHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * A login's body reaches the callback; once its token is set, later requests carry it.
     */
    @Test
    public void loginTokenGoesWithLaterRequests() throws Exception {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("username", "13800000001");
        params.put("password", "123456");
        LoginResponse login = new Gson().fromJson(call(HOST + "v4/users/login?", params).body, LoginResponse.class);
        assertEquals("200", login.getApi_code());

        // Before setToken the user request gets a 401 code, which shows that the later 200 comes
        // from the token and not from the login alone.
        assertEquals("401", new Gson().fromJson(call(HOST + "v4/users?", null).body, User.class).getApi_code());
        helper.setToken(login.token);
        User self = new Gson().fromJson(call(HOST + "v4/users?", null).body, User.class);
        assertEquals("200", self.getApi_code());
        assertEquals(login.user.id, self.id);
    }

    @Test
    public void unreachableServerGoesToOnFailure() throws Exception {
        Answer answer = call("http://live.example:1/v4/users?", null);
        assertNotNull(answer.failure);
    }

    @Test
    public void executeReturnsBodyAndNullOnFailure() throws Exception {
        // execute blocks and returns the response itself; with a null callback it still hands back
        // the body.
        ExecuteResponse response = helper.execute(HOST + "v4/users/login?", null, null);
        assertTrue(response.body().string().contains("\"code\""));
        Answer answer = new Answer();
        // On an unreachable address execute returns null and reports the error to the callback it
        // was given.
        assertEquals(null, helper.execute("http://live.example:1/v4/users?", null, answer));
        assertNotNull(answer.failure);
    }

    private Answer call(String url, HttpHelper.RequestParams params) throws InterruptedException {
        Answer answer = new Answer();
        helper.request(url, params, answer);
        // Fails the test if neither callback fired within ten seconds, instead of hanging.
        assertTrue(answer.done.await(10, TimeUnit.SECONDS));
        return answer;
    }

    /**
     * One-shot callback: the latch counts down once, on success or on failure, so each Answer
     * serves a single request.
     */
    static class Answer extends HttpCallback {
        final CountDownLatch done = new CountDownLatch(1);
        String body;
        Throwable failure;

        @Override
        public void onSuccess(CallMessage msg, String result) {
            body = result;
            done.countDown();
        }

        @Override
        public void onFailure(CallMessage msg, Throwable t) {
            failure = t;
            done.countDown();
        }
    }
}
