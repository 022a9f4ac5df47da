/*
 * Checks CityListLoader. Each load must post a XiaQuListData on EventBus, and the city database
 * must end up with 34 rows. Events go into a blocking queue so the test can wait for each one with
 * a timeout instead of idling the main looper. This works only because delivery to this subscriber
 * happens on a thread other than the blocked test thread.
 */
package com.bratetix.commonapp.module.city.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.module.city.db.CityDataBase;
import com.bratetix.commonapp.module.city.db.CityDataBaseHolder;
import com.bratetix.commonapp.module.login.role.xiaqu.XiaQuListData;
import com.bratetix.commonapp.pojo.city.XiaQuItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CityListLoaderTest {
    /**
     * A thread-safe queue, because the subscriber adds from the loader's thread while the test
     * blocks in poll.
     */
    private final LinkedBlockingQueue<XiaQuListData> lists = new LinkedBlockingQueue<>();

    @Subscribe
    public void onCityList(XiaQuListData event) {
        lists.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The first load imports the bundled city file into the city database and posts its cities;
     * a second load reads them back without importing them again.
     */
    @Test
    public void loadImportsTheCityFileOnce() throws Exception {
        new CityListLoader(RuntimeEnvironment.getApplication()).load();
        // poll returns null if no event arrives within 20 seconds, and reading first.list then
        // throws NullPointerException.
        XiaQuListData first = lists.poll(20, TimeUnit.SECONDS);
        // The second load is called through the class, so load is static and works on what the
        // first call left in the database.
        CityListLoader.load();
        XiaQuListData second = lists.poll(20, TimeUnit.SECONDS);

        boolean hasShenzhen = false;
        for (XiaQuItem item : first.list) {
            // |= keeps the flag true once any item matches both the place and the id "440300".
            hasShenzhen |= "深圳市".equals(item.place) && "440300".equals(item.id);
        }
        assertTrue(hasShenzhen);
        // Equal sizes show that the second load returns the same number of cities without a second
        // import adding more.
        assertEquals(first.list.size(), second.list.size());
        CityDataBase database = CityDataBaseHolder.init(RuntimeEnvironment.getApplication()).getDefaultDatabase();
        // Room refuses queries on the main thread.
        assertEquals(34, (int) Executors.newSingleThreadExecutor()
                .submit(() -> database.getCityAllDao().getAll().size()).get());
    }
}
