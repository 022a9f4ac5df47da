/*
 * Exercises YuShangProductApi against the StubServer, reading results straight from ShopHandler's
 * product store and from fields that the api object fills. Host is an empty BaseRouterActivity
 * subclass that gives submitProduct a live screen. The token set in HttpHelper decides which
 * account each request speaks for. Tokens are switched between calls on the same api object, so
 * the order of the calls matters.
 */
package com.bratetix.commonapp.module.yushang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.yushang.activity.product.ProductParams;
import com.bratetix.commonapp.util.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.server.ShopHandler;
import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class YuShangProductApiTest {
    public static class Host extends BaseRouterActivity {
    }

    /**
     * Idles the main looper for at most 200 rounds of 50 ms and returns whether or not the
     * condition held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * A product's owner changes its price; another user's edit is refused and changes nothing.
     */
    @Test
    public void onlyTheOwnerEditsAProduct() throws InterruptedException {
        StubServer.start();
        HttpHelper http = HttpHelper.getInstance(RuntimeEnvironment.getApplication());
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        YuShangProductApi api = new YuShangProductApi(RuntimeEnvironment.getApplication());
        ProductParams params = new ProductParams();
        params.price = "66";

        http.setToken(Store.get().issueToken(Store.get().byMobile("13800000001")));
        api.submitProduct(host, params, "1");
        // The first account's edit is answered only with a toast, and its price of 66 must not
        // land, so the stored price is still "88".
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("88", ShopHandler.products.get(0).get("price"));
        // This account owns product "1". Success shows only in the store, so the wait polls until
        // the price there reads "66".
        http.setToken(Store.get().issueToken(Store.get().byMobile("13800000002")));
        api.submitProduct(host, params, "1");
        waitFor(() -> "66".equals(ShopHandler.products.get(0).get("price")));

        assertEquals("66", ShopHandler.products.get(0).get("price"));
    }

    /**
     * A shop's page lists the boats its owner has applied for, and no one else's.
     */
    @Test
    public void userBoatsAreListed() throws InterruptedException {
        StubServer.start();
        Store.Account seller = Store.get().byMobile("13800000002");
        YuShangProductApi api = new YuShangProductApi(RuntimeEnvironment.getApplication());

        api.requestUserYuChuanList(seller.id, 0, 20);
        // The list starts null, so a non-null list means the first response has arrived.
        waitFor(() -> api.yuChuanListData.list != null);
        assertEquals("Sea Star", api.yuChuanListData.list.get(0).name);
        // This call reuses the same api object and its yuChuanListData.
        api.requestUserYuChuanList(Store.get().byMobile("13800000001").id, 0, 20);
        // Waiting for an empty list shows that the second response, for an account with no boats,
        // replaced the first one's result.
        waitFor(() -> api.yuChuanListData.list.isEmpty());

        assertEquals(0, api.yuChuanListData.list.size());
    }
}
