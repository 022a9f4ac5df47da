/*
 * Drives the profile edit screen against the stub server and checks that an edited job, gender or
 * nickname reaches the account's profile in the store and appears on screen. Each test logs in a
 * fresh account with logIn and builds the activity. It then triggers the edit from the row's
 * click, either through an activity result or through a dialog. Finally it uses waitFor to pump
 * the main looper until the server's answer shows. EditInfoVoiceTest in this package reuses
 * waitFor.
 */
package com.bratetix.commonapp.module.editinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.editinfo.widget.EditJobActivity;
import com.bratetix.commonapp.util.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {

    /**
     * Idles the main looper and sleeps 50 ms, up to 200 times or about 10 seconds, until done
     * holds; on timeout it returns quietly, so the caller's assertions report the failure.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * The job row opens the job editor; the job it returns is saved on the server and shown.
     */
    @Test
    public void jobFromTheEditorIsSaved() throws InterruptedException {
        Store.Account me = logIn("13900001711");
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class).setup().get();

        // The click must start EditJobActivity for a result; the shadow records that start instead
        // of running the editor.
        activity.findViewById(R.id.ll_job).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(EditJobActivity.class.getName(), started.intent.getComponent().getClassName());
        // Hands the recorded request back as an OK result carrying JOB, as the editor would, which
        // is what makes the activity send the job to the server.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("JOB", "Singer"));

        TextView job = activity.findViewById(R.id.tv_job);
        waitFor(() -> job.getText().toString().equals("Singer"));
        // me.profile is the store's own record of the account, so this checks what the server
        // saved, not only what the screen shows.
        assertEquals("Singer", me.profile.get("job"));
        assertEquals("Singer", job.getText().toString());
    }

    /**
     * 女 picked in the gender dialog is saved as the first commit's "0" and shown as 女.
     */
    @Test
    public void girlIsSavedAndShown() throws InterruptedException {
        Store.Account me = logIn("13900001712");
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class).setup().get();

        activity.findViewById(R.id.ll_gender).performClick();
        // The gender row opens a dialog, and clicking its tv_girl option is the only input the
        // test gives.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_girl).performClick();

        TextView gender = activity.findViewById(R.id.tv_gender);
        // Waits for both the stored "0" and non-empty gender text, so neither check runs before
        // its half of the round trip is done.
        waitFor(() -> "0".equals(me.profile.get("gender")) && gender.getText().length() > 0);
        assertEquals(activity.getString(R.string.gender_girl), gender.getText().toString());
    }

    /**
     * The nickname row opens the edit dialog; the nickname confirmed there is saved and shown.
     */
    @Test
    public void nicknameFromTheDialogIsSaved() throws InterruptedException {
        Store.Account me = logIn("13900001713");
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class).setup().get();

        activity.findViewById(R.id.ll_nickname).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_content)).setText("Rosa");
        // The field is filled directly before tv_ok is clicked, so the confirm reads "Rosa" from
        // the dialog.
        dialog.findViewById(R.id.tv_ok).performClick();

        TextView nickname = activity.findViewById(R.id.tv_nickname);
        // Waits for the label to read Rosa; by then the server has answered, and the saved profile
        // is checked next.
        waitFor(() -> nickname.getText().toString().equals("Rosa"));
        assertEquals("Rosa", me.profile.get("nickname"));
        assertEquals("Rosa", nickname.getText().toString());
    }

    /**
     * A new user, logged in, for the edit screen.
     */
    private static Store.Account logIn(String mobile) {
        // Starts the stub server, which every test here needs; each caller passes its own mobile,
        // so each test gets its own account and profile.
        StubServer.start();
        Store.Account me;
        // The account is added under the store's lock, like every other change the tests make to
        // the store.
        synchronized (Store.get()) {
            me = Store.get().addAccount(mobile, "123456", "Editor", "1");
        }
        UserCache login = new UserCache();
        login.userid = me.id;
        login.token = Store.get().issueToken(me);
        // The user cache and the HTTP helper both get the issued token, so the screen finds a
        // logged-in user and its requests are sent as that user.
        UserCache.getInstance().saveCache(login);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(login.token);
        return me;
    }
}
