/*
 * Checks that TuiGuangShouyiRecordActivity shows a share of a charge made by a user who named the
 * logged-in account in its profile. The charging account sets its tuijianren to the first
 * account's haoma. It then creates a payment order through HTTP, and BalanceHandler.notifyPaid
 * marks the newest order as paid. After that the cache and token switch to the first account,
 * whose record list is polled until the first row has a tv_num value.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.tuiguangrecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stub.server.BalanceHandler;
import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TuiGuangShouyiRecordActivityTest {

    /**
     * Up to 200 rounds of looper drain and a 50 ms sleep, ending silently on timeout.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * A user who named the tester as recommender charges 30 yuan (300 coins): the tester's
     * records show its 10% share.
     */
    @Test
    public void broughtUsersChargeGivesTheScoutAShare() throws Exception {
        StubServer.start();
        Store.Account tester = Store.get().byMobile("13800000001");
        Store.Account sam = Store.get().byMobile("13800000004");
        // Written straight into the server-side profile, so the link exists before the charge
        // without any profile-edit request.
        sam.profile.put("tuijianren", tester.haoma);
        HttpHelper http = HttpHelper.getInstance(RuntimeEnvironment.getApplication());
        http.setToken(Store.get().issueToken(sam));
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("money", "30");
        http.execute(ApiUrl.apiHost + "v4/pay/alipay?", params, null).body().close();
        // Payment confirmation is triggered directly on the newest order in BalanceHandler.orders,
        // which is the one the request just created.
        BalanceHandler.notifyPaid(BalanceHandler.orders.get(BalanceHandler.orders.size() - 1).id);

        UserCache cache = new UserCache();
        cache.userid = tester.id;
        cache.token = Store.get().issueToken(tester);
        UserCache.getInstance().saveCache(cache);
        http.setToken(cache.token);
        TuiGuangShouyiRecordActivity activity = Robolectric.buildActivity(TuiGuangShouyiRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_record);
        // The wait covers an unbound or still-empty tv_num, so it ends only once the share text is
        // filled.
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_num) != null
                && ((TextView) list.getChildAt(0).findViewById(R.id.tv_num)).getText().length() > 0);

        TextView share = list.getChildAt(0).findViewById(R.id.tv_num);
        // 30 is 10% of the 300 coins bought with 30 yuan.
        assertEquals("30", share.getText().toString());
        // The row names the charging account by its haoma.
        assertEquals(sam.haoma, ((TextView) list.getChildAt(0).findViewById(R.id.tv_usernumber)).getText().toString());
    }
}
