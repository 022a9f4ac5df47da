package com.bratetix.commonapp.module.yushang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetix.commonapp.module.yushang.activity.search.SearchProductListData;
import com.bratetix.commonapp.module.yushang.fragment.CatesProductListData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class YuShangProductApiTest {
    private volatile CatesProductListData cateResult;
    private volatile SearchProductListData searchResult;

    @Subscribe
    public void onCate(CatesProductListData data) {
        cateResult = data;
    }

    @Subscribe
    public void onSearch(SearchProductListData data) {
        searchResult = data;
    }

    @Before
    public void setUp() {
        StubServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * A category's page holds only that category's products and names the category it is for.
     */
    @Test
    public void categoryPageHoldsItsProducts() throws InterruptedException {
        new YuShangProductApi(RuntimeEnvironment.getApplication()).requestCateProductList("2", 0, 20, null);
        idleUntil(() -> cateResult != null);

        assertNotNull(cateResult);
        assertEquals("2", cateResult.cateid);
        assertEquals(1, cateResult.list.size());
        assertEquals("2", cateResult.list.get(0).cateid);
    }

    /**
     * A search with the price-down order lists matches dearest first; no match gives an empty page.
     */
    @Test
    public void searchFindsByNameAndSortsByPrice() throws InterruptedException {
        YuShangProductApi api = new YuShangProductApi(RuntimeEnvironment.getApplication());
        api.requestSearchProducts("i", 0, 20, YuShangProductApi.SORT_PRICE_DOWN);
        idleUntil(() -> searchResult != null);
        assertEquals("Fishing rod", searchResult.list.get(0).name);

        searchResult = null;
        api.requestSearchProducts("nothing like this", 0, 20, null);
        idleUntil(() -> searchResult != null);
        assertEquals(0, searchResult.list.size());
    }
}
