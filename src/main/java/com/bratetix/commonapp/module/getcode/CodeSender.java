/*
 * Sends verification-code requests and runs the 60-second wait before another send is allowed. A
 * send clears ready and passes a SendCodeCallback to HttpHelper.request; a successful reply starts
 * a CountdownTask on a lazily created single-thread executor. That task posts the shared
 * CodeStatusData on the default EventBus each second, then sets ready again at the end.
 * restoreCountdown rebuilds an unfinished wait from the saved send time through CacheCheckTask.
 * stopCountdown ends the loop and discards the executor.
 */
package com.bratetix.commonapp.module.getcode;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class CodeSender {

    /**
     * Length of the wait between sends, in seconds. Both tasks use it to clamp and reset
     * countdown.
     */
    public static final int COUNTDOWN_SECONDS = 60;
    Application application;
    /**
     * One instance is reused for every event, so subscribers see its fields change after each
     * post.
     */
    CodeStatusData statusData;
    /**
     * Seconds still left. Both tasks read and write it from the executor thread.
     */
    int countdown = 60;
    /**
     * Keeps the countdown loop going; clearing it ends the loop within about one second.
     */
    boolean running = false;
    /**
     * False from the start of a send until the request fails or the countdown finishes, which
     * blocks duplicate sends.
     */
    boolean ready;
    private ExecutorService executor;

    public CodeSender(Application application) {
        this.application = application;
        statusData = new CodeStatusData();
        ready = true;
    }

    public void sendCode(String mobile) {
        doSendCode(mobile, "");
    }

    public void sendRegCode(String mobile) {
        doSendCode(mobile, "reg");
    }

    public void sendFindPwdCode(String mobile) {
        doSendCode(mobile, "findpwd");
    }

    public void sendLoginCode(String mobile) {
        doSendCode(mobile, "");
    }

    /**
     * An empty from value adds no from parameter, so sendCode and sendLoginCode send the same
     * request.
     */
    private void doSendCode(String mobile, String from) {
        // Calls made while ready is false are dropped with no event.
        if (!ready) {
            return;
        }
        if (StringUtil.isEmptyOrNull(mobile)) {
            statusData.status = CodeStatusData.MOBILENULL;
            EventBus.getDefault().post(statusData);
            return;
        }
        // Cleared before the request goes out, so a second tap during the call is ignored.
        this.ready = false;
        RequestParam params = new HttpHelper.RequestParams();
        params.add("mobile", mobile);
        if (!StringUtil.isEmptyOrNull(from)) {
            params.add("from", from);
        }
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/users/code?", params, new SendCodeCallback(this));
    }

    final void startCountdown() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new CountdownTask(this));
    }

    /**
     * After shutdown the executor is nulled, so a later startCountdown or restoreCountdown
     * creates a new one.
     */
    public void stopCountdown() {
        // Cleared first, so the loop exits after shutdownNow interrupts its sleep. The loop's
        // closing code still resets countdown and ready and posts TIMEEND.
        running = false;
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * Meant for restoring the wait, for example after the screen is recreated; it runs
     * CacheCheckTask on the same executor as the countdown.
     */
    public void restoreCountdown() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new CacheCheckTask(this));
    }
}
