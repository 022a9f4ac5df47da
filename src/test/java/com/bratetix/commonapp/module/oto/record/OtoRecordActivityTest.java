/*
 * Checks that the call log lists an unanswered call. Tester is saved as the logged-in user and
 * places a call to Lily through the app's HttpHelper. The personal function item tagged
 * callRecords is then opened from a bare Activity, and the started intent builds
 * OtoRecordActivity. Its list is polled until a row appears, which must show Lily's nickname, the
 * missed text and the item's name as title.
 */
package com.bratetix.commonapp.module.oto.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personal.PersonalFunctionManager;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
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
public class OtoRecordActivityTest {

    /**
     * Up to 200 rounds of looper idle and a 50 ms sleep. Unlike the waits in the other tests, it
     * never fails by itself, so a timeout shows up in the assertions that follow.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * The "callRecords" item of the personal function list opens the call log, which lists the
     * call just placed to Lily as not answered.
     */
    @Test
    public void callRecordsItemListsThePlacedCall() throws Exception {
        StubServer.start();
        Store.Account tester = Store.get().byMobile("13800000001");
        Store.Account lily = Store.get().byMobile("13800000002");
        UserCache cache = new UserCache();
        cache.userid = tester.id;
        cache.token = Store.get().issueToken(tester);
        // The cache is saved as a new object, and the same token is set on HttpHelper before the
        // call request is executed.
        UserCache.getInstance().saveCache(cache);
        HttpHelper http = HttpHelper.getInstance(RuntimeEnvironment.getApplication());
        http.setToken(cache.token);
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("touserid", lily.id);
        // The reply body is closed at once; only the call record the server keeps matters to the
        // test.
        http.execute(ApiUrl.apiHost + "v4/onetoone/call?", params, null).body().close();

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionItem item = new FunctionItem();
        item.tag = "callRecords";
        item.name = "Calls";
        // The item's tag decides the screen opened, and the item's name is expected back as that
        // screen's title.
        PersonalFunctionManager.openItem(home, item);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(OtoRecordActivity.class.getName(), intent.getComponent().getClassName());

        OtoRecordActivity activity = Robolectric.buildActivity(OtoRecordActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_record);
        // Rows appear only after the records have arrived and the list has laid them out.
        waitFor(() -> list.getChildCount() > 0);

        assertEquals("Calls", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(lily.nickname(), ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(activity.getString(R.string.oto_record_missed),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_talk)).getText().toString());
    }
}
