/*
 * Checks that the guard purchase sheet lists each guard term with its price followed by the coin
 * name kept in TxtCache. The test starts StubServer, logs in one Store account by setting its
 * token on HttpHelper, and writes the coin name into the text cache before the activity is built.
 * It then opens the activity for another account's room number and pumps the main looper until two
 * rows are bound.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.util.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class KaiShouHuHalfActivityTest {

    /**
     * Each guard term is offered with its price in the app's coin.
     */
    @Test
    public void eachTermShowsItsPrice() throws InterruptedException {
        StubServer.start();
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(Store.get().issueToken(Store.get().byMobile("13800000001")));
        TxtCache txt = new TxtCache(RuntimeEnvironment.getApplication());
        // Saved before the activity is built; each expected price text below is the number
        // followed by this exact name.
        txt.balance_name = "金豆";
        TxtCache.saveCache(RuntimeEnvironment.getApplication(), txt);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaiShouHuHalfActivity.class)
                .putExtra("ROOMNUMBER", Store.get().byMobile("13800000002").haoma);
        KaiShouHuHalfActivity activity = Robolectric.buildActivity(KaiShouHuHalfActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Polls up to 100 times, 50 ms apart (about five seconds), idling the main looper so
        // callbacks posted to it run. If the rows never arrive, getChildAt returns null and the
        // reads below fail instead of hanging.
        for (int i = 0; i < 100 && list.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals("300金豆", ((TextView) list.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
        assertEquals("1000金豆", ((TextView) list.getChildAt(1).findViewById(R.id.tv_price)).getText().toString());
    }
}
