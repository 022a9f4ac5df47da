/*
 * Drives LoginActivity under Robolectric against StubServer and checks where each control leads.
 * It covers the terms screen while TiaoKuanCheck says the terms are not agreed, the phone login
 * screen, and the main screen once user data is loaded. It also covers the outcome of Alipay and
 * WeChat sign-in. Every test goes through open, which writes the agreement flag before the
 * activity is built, because the choice of first screen is made during setup. Results are read
 * from intents recorded by the activity's shadow and from SdkLoginData events on the default
 * EventBus, which this class joins in setUp and leaves in tearDown.
 */
package com.bratetix.commonapp.module.login.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.cache.userlaunch.TiaoKuanCheck;
import com.bratetix.commonapp.module.login.login.mobilelogin.MobileLoginActivity;
import com.bratetix.commonapp.module.login.tiaokuan.ForceTiaoKuanActivity;
import com.bratetix.commonapp.module.main.MainActivity;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.router.ActivityRouteRegistry;
import com.bratetix.commonbase.event.SdkLoginData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Robolectric's Application, used by open to read and write the TiaoKuanCheck cache.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null until an SdkLoginData event arrives; volatile so the polling loop sees a write
     * made on whichever thread delivered the event.
     */
    private volatile SdkLoginData sdkResult;
    /**
     * Set only by open; tearDown drives it through pause, stop and destroy, so a test that never
     * calls open makes tearDown throw NullPointerException.
     */
    private ActivityController<LoginActivity> controller;

    @Before
    public void setUp() {
        // Each test starts StubServer here, before open builds any screen that talks to it.
        StubServer.start();
        // Routes are registered before any screen is built, so navigation done during setup
        // already finds them.
        ActivityRouteRegistry.registerAll();
        // Registering the test lets onSdkLogin record SdkLoginData, whether the screen posts it or
        // the test does.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The bus outlives the test: a screen left registered would answer the next test's events.
        controller.pause().stop().destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Uses the default thread mode, so it runs on the posting thread; weixinIdentitySignsIn posts
     * its own SdkLoginData and therefore also sets sdkResult.
     */
    @Subscribe
    public void onSdkLogin(SdkLoginData data) {
        sdkResult = data;
    }

    /**
     * Saves the flag before building because setup runs create, start and resume, and the terms
     * check happens within them; returns the live activity and keeps its controller for tearDown.
     */
    private LoginActivity open(boolean termsAgreed) {
        TiaoKuanCheck check = TiaoKuanCheck.getCache(app);
        // true lets the button tests see the login screen's own navigation, while false makes the
        // terms screen the first started activity.
        check.checked = termsAgreed;
        TiaoKuanCheck.saveCache(app, check);
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        return controller.get();
    }

    @Test
    public void termsOpenFirstUntilAgreed() {
        LoginActivity activity = open(false);

        // getNextStartedActivity removes the oldest recorded intent, so tests that open with false
        // consume the terms intent first, as controlsFromTheStartShowWords does before clicking.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForceTiaoKuanActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * The terms screen that the first start opens, the login screen and the phone login screen
     * show a word on each button and a hint in each field.
     */
    @Test
    public void controlsFromTheStartShowWords() {
        LoginActivity activity = open(false);
        Intent terms = shadowOf(activity).getNextStartedActivity();
        // Robolectric only records the intent, so the next screen is built by hand from it, which
        // carries over its extras.
        ForceTiaoKuanActivity termsScreen = Robolectric.buildActivity(ForceTiaoKuanActivity.class, terms).setup().get();
        assertShowsWords(termsScreen, R.id.tv_ok, R.id.tv_cancel, R.id.tv_cancel_ok, R.id.tv_cancel_sure);
        assertShowsWords(activity, R.id.tv_mobile_login, R.id.tv_regist, R.id.tv_ali);

        // The click only records an intent; the phone screen is built from it the same way.
        activity.findViewById(R.id.tv_mobile_login).performClick();
        Intent phone = shadowOf(activity).getNextStartedActivity();
        MobileLoginActivity phoneScreen = Robolectric.buildActivity(MobileLoginActivity.class, phone).setup().get();
        assertShowsWords(phoneScreen, R.id.tv_login, R.id.tv_regist, R.id.tv_forget);
        // The phone fields start empty, so they are checked by hint; the back button needs an
        // image rather than a word.
        assertFalse(((TextView) phoneScreen.findViewById(R.id.et_mobile)).getHint().toString().isEmpty());
        assertFalse(((TextView) phoneScreen.findViewById(R.id.et_pwd)).getHint().toString().isEmpty());
        assertNotNull(((ImageView) phoneScreen.findViewById(R.id.iv_back)).getDrawable());
    }

    /**
     * 不同意 swaps the first notice for the second, whose buttons then are the only ones shown.
     */
    @Test
    public void disagreeShowsTheSecondNotice() {
        LoginActivity activity = open(false);
        Intent terms = shadowOf(activity).getNextStartedActivity();
        ForceTiaoKuanActivity termsScreen = Robolectric.buildActivity(ForceTiaoKuanActivity.class, terms).setup().get();
        // isShown needs the view and all its ancestors visible, so this proves the second notice
        // is hidden before the click.
        assertFalse(termsScreen.findViewById(R.id.tv_cancel_ok).isShown());

        termsScreen.findViewById(R.id.tv_cancel).performClick();

        assertTrue(termsScreen.findViewById(R.id.tv_cancel_ok).isShown());
        assertTrue(termsScreen.findViewById(R.id.tv_cancel_sure).isShown());
        assertFalse(termsScreen.findViewById(R.id.tv_ok).isShown());
    }

    @Test
    public void phoneLoginHidesThePassword() {
        LoginActivity activity = open(true);
        activity.findViewById(R.id.tv_mobile_login).performClick();
        Intent phone = shadowOf(activity).getNextStartedActivity();
        MobileLoginActivity phoneScreen = Robolectric.buildActivity(MobileLoginActivity.class, phone).setup().get();

        int type = ((TextView) phoneScreen.findViewById(R.id.et_pwd)).getInputType();
        // Masking drops the class bits: TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD is 0x81,
        // and 0x81 & 0xff0 gives 0x80, the password variation.
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, type & InputType.TYPE_MASK_VARIATION);
    }

    /**
     * The failure message is the view's resource entry name, for example tv_ok. A view that is not
     * a TextView fails with ClassCastException instead, and an id absent from the screen fails
     * with NullPointerException.
     */
    private static void assertShowsWords(Activity screen, int... ids) {
        for (int id : ids) {
            TextView view = screen.findViewById(id);
            assertFalse(screen.getResources().getResourceEntryName(id), view.getText().toString().isEmpty());
        }
    }

    @Test
    public void phoneLoginOpensThePasswordScreen() {
        LoginActivity activity = open(true);

        activity.findViewById(R.id.tv_mobile_login).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MobileLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Once the logged-in user's data arrives the main screen opens and the login screen closes.
     */
    @Test
    public void loadedUserGoesToMain() {
        LoginActivity activity = open(true);
        // A user with an id and token is saved first, so a logged-in user is in the cache by the
        // time NotifyUserData is handled.
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = "10001";
        cache.token = "t";
        UserCache.getInstance().saveCache(cache);

        // The checks follow without running the looper, so the screen has finished handling the
        // event by the time post returns.
        EventBus.getDefault().post(new NotifyUserData());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing turns true once finish was called, which is how the login screen closing is
        // seen.
        assertTrue(activity.isFinishing());
    }

    /**
     * Alipay sign-in: the server's authorisation string goes to the sign-in SDK, whose stand-in
     * answers as a user who cancelled; the login screen stays.
     */
    @Test
    public void aliSignInFetchesTheLoginString() throws InterruptedException {
        LoginActivity activity = open(true);

        activity.findViewById(R.id.tv_ali).performClick();
        // Waits up to 200 rounds of 50 ms, about 10 seconds, and stops as soon as onSdkLogin sets
        // sdkResult; each round idles the main looper so answers posted to it are delivered.
        for (int i = 0; i < 200 && sdkResult == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // If the wait ran out, sdkResult is still null and this line fails with
        // NullPointerException rather than an assertion message.
        assertEquals(SdkLoginData.ALI, sdkResult.sdk_platform);
        assertEquals(SdkLoginData.CANCEL, sdkResult.sdk_status);
        assertFalse(activity.isFinishing());
    }

    /**
     * A WeChat authorisation signs in with its openid (the server makes the account on first use)
     * and the main screen opens once the user's data is loaded. The main looper is run while
     * waiting, so no answer is left queued for the next test.
     */
    @Test
    public void weixinIdentitySignsIn() throws InterruptedException {
        LoginActivity activity = open(true);
        // Shaped like a successful WeChat answer; profile_image_url is set to empty rather than
        // left null.
        SdkLoginData data = new SdkLoginData();
        data.sdk_platform = SdkLoginData.WX;
        data.sdk_status = SdkLoginData.SUCCESS;
        data.openid = "wx-openid-1";
        data.unionid = "wx-union-1";
        data.access_token = "wx-token";
        data.screen_name = "Wei";
        data.profile_image_url = "";

        // This post also reaches the test's own onSdkLogin, but only the activity's handling is
        // checked.
        EventBus.getDefault().post(data);
        // Waits up to about 10 seconds for the login screen to finish, which is the last step
        // checked in the sign-in chain.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // The account is looked up by the same openid that was posted, and its token must be the
        // one now kept in UserCache.
        Store.Account account = Store.get().byOauth("11", "wx-openid-1");
        assertNotNull(account);
        assertEquals(account.token, UserCache.getInstance().getCache().token);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
