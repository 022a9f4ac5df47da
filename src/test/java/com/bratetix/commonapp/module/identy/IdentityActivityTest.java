/*
 * Robolectric tests of the identity submission screen and its verifier against the stub server.
 * Each test logs in a new account. The server records a submission in the account's profile and a
 * started real-person verify in VerifyHandler.rpbTokens, which the tests poll for.
 */
package com.bratetix.commonapp.module.identy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.HttpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import stub.server.VerifyHandler;
import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class IdentityActivityTest {
    private Store.Account me;

    /**
     * Up to 200 passes of 50 ms, about 10 seconds, idling the main looper each pass; it returns
     * quietly on timeout and leaves the failure to the assertion after it.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Before
    public void setUp() {
        StubServer.start();
        // The Store is shared with the stub server's threads, so the account is added under its
        // lock.
        synchronized (Store.get()) {
            me = Store.get().addAccount("13900001801", "123456", "Anchor", "2");
        }
        UserCache login = new UserCache();
        login.userid = me.id;
        login.token = Store.get().issueToken(me);
        UserCache.getInstance().saveCache(login);
        // The same token goes to the user cache and to HttpHelper, so requests carry this account.
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(login.token);
    }

    /**
     * Writes a 40 by 30 JPEG at quality 90 into the cache dir and returns its path, giving the
     * upload a small real file.
     */
    private static String photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /**
     * Name, ID number and both ID photos go to the server, which puts the account under review;
     * then the real-person verify starts, and with the face verify not passed the screen stays.
     */
    @Test
    public void submittedIdentityIsUnderReviewThenFaceVerifyStarts() throws Exception {
        IdentityActivity activity = Robolectric.buildActivity(IdentityActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_truename)).setText("Zhang San");
        ((EditText) activity.findViewById(R.id.et_idcard)).setText("110101200001011234");
        // The photo paths are set straight on the activity, so the test need not go through the
        // camera or the album.
        activity.photoPath1 = photo("front.jpg");
        activity.compressPath1 = photo("front_small.jpg");
        activity.photoPath2 = photo("back.jpg");
        activity.compressPath2 = photo("back_small.jpg");

        activity.findViewById(R.id.tv_submit).performClick();
        // The server sets person_verify to "2" once the submission is stored.
        waitFor(() -> "2".equals(me.profile.get("person_verify")));
        assertEquals("2", me.profile.get("person_verify"));

        // The face verify has started once the server holds a token for this account.
        waitFor(() -> VerifyHandler.rpbTokens.containsKey(me.id));
        assertTrue(VerifyHandler.rpbTokens.containsKey(me.id));
        // The face verify does not pass here, so the screen must still be open.
        assertFalse(activity.isFinishing());
    }

    /**
     * Without the real name nothing is sent.
     */
    @Test
    public void missingNameSendsNothing() throws InterruptedException {
        IdentityActivity activity = Robolectric.buildActivity(IdentityActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_idcard)).setText("110101200001011234");

        activity.findViewById(R.id.tv_submit).performClick();
        // A fixed wait of about one second, since the check is that nothing arrives.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A value that is still null means no submission reached the server.
        assertNull(me.profile.get("person_verify"));
    }

    /**
     * A real-person verify for another member that the server turns down drops that member, so
     * the user's own verify that follows is not sent for them.
     */
    @Test
    public void refusedMemberVerifyLeavesNoMemberForTheOwnVerify() throws InterruptedException {
        IdentityActivity activity = Robolectric.buildActivity(IdentityActivity.class).setup().get();
        // The verifier is driven directly, with the activity only as its host.
        IdentityVerifier verifier = new IdentityVerifier(activity.getApplication());

        // Empty name and ID number for member "10001"; the refusal shows as the toast awaited
        // below.
        verifier.startAliVerifyForMember(activity, "", "", "10001");
        waitFor(() -> "请输入真实姓名和身份证号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请输入真实姓名和身份证号", ShadowToast.getTextOfLatestToast());

        // A null memberId means the refused member is not kept for the next verify.
        assertNull(verifier.memberId);
    }
}
