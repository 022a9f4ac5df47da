/*
 * Checks AddZhuBoTagActivity with StubServer. A signed-in user opens the tag screen, either for an
 * anchor's room number or from the registration screen. The test waits for the server's tags to
 * appear, taps one and submits. The save is checked by polling the same server through HttpHelper
 * until the tag comes back chosen. Signing in means saving a UserCache with the account's id and
 * token and giving that token to the shared HttpHelper, both before the activity is built. A
 * refused save is checked by watching AddZhuBoTagEvent posts on the default EventBus.
 */
package com.bratetix.commonapp.module.room.extra.yingxiang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.login.regist.RegistEditInfoActivity;
import com.bratetix.commonapp.module.user.AddZhuBoTagEvent;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddZhuBoTagActivityTest {

    /**
     * Polls up to 200 times with 50 ms sleeps, about 10 seconds, idling the main looper. It does
     * not assert.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly. It
     * returns null when none matches, which the waits treat as not loaded yet.
     */
    static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A tag a viewer picks for the anchor is kept on the server as given by that viewer.
     */
    @Test
    public void pickedTagIsSavedForTheAnchor() throws Exception {
        StubServer.start();
        Store.Account tester = Store.get().byMobile("13800000001");
        Store.Account lily = Store.get().byMobile("13800000002");
        UserCache cache = new UserCache();
        cache.userid = tester.id;
        cache.token = Store.get().issueToken(tester);
        // Saved before the activity is built, so the screen reads this user from the cache.
        UserCache.getInstance().saveCache(cache);
        HttpHelper http = HttpHelper.getInstance(RuntimeEnvironment.getApplication());
        http.setToken(cache.token);
        // ROOMNUMBER names whose tags are edited; here it is lily's room.
        Intent intent = new Intent().putExtra("ROOMNUMBER", lily.haoma);
        AddZhuBoTagActivity activity = Robolectric.buildActivity(AddZhuBoTagActivity.class, intent).setup().get();
        View tags = activity.findViewById(R.id.tagsLL);
        // Tags arrive from the server after setup, so the view tree is polled until the tag's row
        // exists.
        waitFor(() -> find(tags, "温柔") != null);

        find(tags, "温柔").performClick();
        activity.findViewById(R.id.tv_submit).performClick();
        assertTrue(waitForChosen(http, lily.haoma, "温柔"));
    }

    /**
     * Asks the server for the room's tags on each poll, and a failed request counts as not yet. A
     * success needs the tag's name followed by ischoose "1" in the JSON. The one-slot array lets
     * the lambda keep the last answer, which is checked once more for the return value.
     */
    static boolean waitForChosen(HttpHelper http, String number, String tag) throws InterruptedException {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("roomnumber", number);
        String[] body = new String[1];
        waitFor(() -> {
            try {
                body[0] = http.execute(ApiUrl.webHost + "v4/zhuboyingxiang?", params, null).body().string();
            } catch (Exception e) {
                return false;
            }
            return body[0].contains("\"name\":\"" + tag + "\",\"ischoose\":\"1\"");
        });
        return body[0].contains("\"name\":\"" + tag + "\",\"ischoose\":\"1\"");
    }

    /**
     * A new user's tags, picked from the registration screen, are saved on its own number.
     */
    @Test
    public void registrationSavesItsOwnTags() throws Exception {
        StubServer.start();
        Store.Account tester = Store.get().byMobile("13800000001");
        UserCache cache = new UserCache();
        cache.userid = tester.id;
        // usernumber is set because the tag screen started from registration works on the user's
        // own number.
        cache.usernumber = tester.haoma;
        cache.token = Store.get().issueToken(tester);
        UserCache.getInstance().saveCache(cache);
        HttpHelper http = HttpHelper.getInstance(RuntimeEnvironment.getApplication());
        http.setToken(cache.token);
        RegistEditInfoActivity regist = Robolectric.buildActivity(RegistEditInfoActivity.class).setup().get();
        regist.findViewById(R.id.biaoqianLL).performClick();
        // The intent the registration screen starts carries whatever extras it passes to the tag
        // screen.
        Intent intent = shadowOf(regist).getNextStartedActivity();
        AddZhuBoTagActivity activity = Robolectric.buildActivity(AddZhuBoTagActivity.class, intent).setup().get();
        View tags = activity.findViewById(R.id.tagsLL);
        waitFor(() -> find(tags, "阳光") != null);

        find(tags, "阳光").performClick();
        activity.findViewById(R.id.tv_submit).performClick();

        assertTrue(waitForChosen(http, tester.haoma, "阳光"));
    }

    /**
     * Filled by onTagsSaved only while the test object is registered on the bus.
     */
    private final List<AddZhuBoTagEvent> posted = new ArrayList<>();

    @Subscribe
    public void onTagsSaved(AddZhuBoTagEvent event) {
        posted.add(event);
    }

    /**
     * When the server refuses the save (the account signed in elsewhere meanwhile), the tags
     * are not announced as saved to the registration screen.
     */
    @Test
    public void refusedSaveAnnouncesNoTags() throws Exception {
        StubServer.start();
        Store.Account tester = Store.get().byMobile("13800000001");
        UserCache cache = new UserCache();
        cache.userid = tester.id;
        cache.usernumber = tester.haoma;
        cache.token = Store.get().issueToken(tester);
        UserCache.getInstance().saveCache(cache);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(cache.token);
        RegistEditInfoActivity regist = Robolectric.buildActivity(RegistEditInfoActivity.class).setup().get();
        regist.findViewById(R.id.biaoqianLL).performClick();
        Intent intent = shadowOf(regist).getNextStartedActivity();
        AddZhuBoTagActivity activity = Robolectric.buildActivity(AddZhuBoTagActivity.class, intent).setup().get();
        View tags = activity.findViewById(R.id.tagsLL);
        waitFor(() -> find(tags, "阳光") != null);

        find(tags, "阳光").performClick();
        // Registered only after the tags have loaded, so only the submit's outcome can be
        // recorded.
        EventBus.getDefault().register(this);
        // Issuing a new token for the same account makes the server refuse the older token the app
        // still holds.
        Store.get().issueToken(tester);
        // Cleared so the wait below sees only the toast from this submit.
        ShadowToast.reset();
        activity.findViewById(R.id.tv_submit).performClick();
        // The toast marks the server's answer as handled; posted is checked only after it appears.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        EventBus.getDefault().unregister(this);

        assertTrue(posted.isEmpty());
    }
}
