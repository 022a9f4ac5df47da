/*
 * Checks that a point withdrawal made through a direct HTTP call appears in TiXianRecordActivity
 * when it is opened from the income screen's record icon. The first seeded account sends gifts to
 * the third, and the HttpHelper token is then switched to the receiver, which files a withdrawal
 * of 150. The withdrawal is done before any screen is built, so the list only has to load existing
 * data. waitFor drains the main looper until the list has rows.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.tixianrecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.shouyi.MyShouYiActivity;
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
public class TiXianRecordActivityTest {

    /**
     * At most 200 rounds of looper drain and a 50 ms sleep. Timeout is silent, and the assertion
     * reports the failure.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Mia, given 200 points of gifts, withdraws 150: the income screen's record icon opens the
     * withdraw records, which list it.
     */
    @Test
    public void withdrawalIsListedFromIncomeScreen() throws Exception {
        StubServer.start();
        Store.Account mia = Store.get().byMobile("13800000003");
        HttpHelper http = HttpHelper.getInstance(RuntimeEnvironment.getApplication());
        // The gift must be sent with the sender's token. The token is switched to the receiver
        // only afterwards.
        http.setToken(Store.get().issueToken(Store.get().byMobile("13800000001")));
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("giftid", Store.get().gifts.get(1).id);
        // 200 divided by the gift price, dropping any remainder; for example, a price of 40 gives
        // 5 gifts.
        params.put("giftnum", String.valueOf(200 / Store.get().gifts.get(1).price));
        params.put("touserid", mia.id);
        http.execute(ApiUrl.webHost + "v4/person/sendgift?", params, null).body().close();
        UserCache cache = new UserCache();
        cache.userid = mia.id;
        cache.token = Store.get().issueToken(mia);
        UserCache.getInstance().saveCache(cache);
        // From here every request, the withdrawal included, is made as the receiver whose id is in
        // UserCache.
        http.setToken(cache.token);
        params = new HttpHelper.RequestParams();
        params.put("moneyfrom", "point");
        params.put("amount", "150");
        // Withdraws 150 of the receiver's points directly, and closes the body so the response is
        // released.
        http.execute(ApiUrl.apiHost + "v4/withdraw?", params, null).body().close();

        MyShouYiActivity income = Robolectric.buildActivity(MyShouYiActivity.class).setup().get();
        income.findViewById(R.id.iv_withdrawrecord).performClick();
        Intent intent = shadowOf(income).getNextStartedActivity();
        TiXianRecordActivity records = Robolectric.buildActivity(TiXianRecordActivity.class, intent).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_record);
        // A row count above zero is taken to mean the records have loaded and been bound.
        waitFor(() -> list.getChildCount() > 0);

        String pointName = TxtCache.getCache(RuntimeEnvironment.getApplication()).point_name;
        // The amount cell is expected to be the number followed directly by the configured point
        // name, with no separator.
        assertEquals("150" + pointName, ((TextView) list.getChildAt(0).findViewById(R.id.tv_amount)).getText().toString());
    }
}
