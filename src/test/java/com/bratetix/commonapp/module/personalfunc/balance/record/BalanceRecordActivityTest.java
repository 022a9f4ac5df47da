/*
 * Robolectric test of the balance record screen. It first sends a gift through the stub server's
 * API with the shared HTTP helper, so the record exists before any screen opens. It then opens the
 * diamond item through PersonalFunctionManager and builds the started screen from the captured
 * intent. Finally it compares the first row's description with the send format, filled in with the
 * receiver's nickname and the gift name.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record;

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
public class BalanceRecordActivityTest {

    /**
     * Polls up to 200 rounds, idling the main looper and sleeping 50 ms each time. On timeout it
     * returns quietly and the assertions fail afterwards.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * The "diamond" item of the personal function list opens the records on the send tab, which
     * lists the gift just sent.
     */
    @Test
    public void diamondItemShowsSentGifts() throws Exception {
        StubServer.start();
        Store.Account tester = Store.get().byMobile("13800000001");
        Store.Account lily = Store.get().byMobile("13800000002");
        UserCache cache = new UserCache();
        cache.userid = tester.id;
        cache.token = Store.get().issueToken(tester);
        UserCache.getInstance().saveCache(cache);
        HttpHelper http = HttpHelper.getInstance(RuntimeEnvironment.getApplication());
        http.setToken(cache.token);
        // The first gift in the store's catalogue; its id goes into the request and its name into
        // the expected text.
        Store.Gift gift = Store.get().gifts.get(0);
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("giftid", gift.id);
        params.put("touserid", lily.id);
        params.put("roomnumber", lily.haoma);
        // A synchronous call made only for its side effect on the server. The body is closed at
        // once to release the response.
        http.execute(ApiUrl.webHost + "v4/person/sendgift?", params, null).body().close();

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionItem item = new FunctionItem();
        item.tag = "diamond";
        PersonalFunctionManager.openItem(home, item);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(BalanceRecordActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the intent openItem produced, so any extras it set, such as the starting tab,
        // reach the screen.
        BalanceRecordActivity activity = Robolectric.buildActivity(BalanceRecordActivity.class, intent).setup().get();
        // The wait checks that the view exists as well as that it has a bound row, so the cast
        // never runs on a null view.
        waitFor(() -> activity.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount() > 0);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The first laid-out row is expected to be the send made above.
        TextView row = list.getChildAt(0).findViewById(R.id.tv_desc);

        assertEquals(activity.getString(R.string.balance_record_send_format, lily.nickname(), gift.name), row.getText().toString());
    }
}
