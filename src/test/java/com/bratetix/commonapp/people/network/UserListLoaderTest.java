/*
 * Checks three UserListLoader queries against the StubServer by catching the event each one posts.
 * PersonNewUsers, KeySearchUsers and PersonVisitedUsers each land in their own field through the
 * @Subscribe handlers. setUp starts the server and registers the test before every test and
 * tearDown removes it, while each test polls the main looper until its field is set. The visited
 * test first creates view records by calling the user-detail endpoint as two different accounts.
 */
package com.bratetix.commonapp.people.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.befriend.fragment.newface.PersonNewUsers;
import com.bratetix.commonapp.module.befriend.fragment.recent.PersonVisitedUsers;
import com.bratetix.commonapp.module.userlist.search.KeySearchUsers;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserListLoaderTest {
    /**
     * These fields are volatile because EventBus delivery writes them while the polling loop reads
     * them. JUnit makes a new instance for each test, so they start at null.
     */
    private volatile PersonNewUsers newUsers;
    private volatile KeySearchUsers found;
    private volatile PersonVisitedUsers visited;

    @Subscribe
    public void onVisited(PersonVisitedUsers event) {
        visited = event;
    }

    @Subscribe
    public void onNewUsers(PersonNewUsers event) {
        newUsers = event;
    }

    @Subscribe
    public void onFound(KeySearchUsers event) {
        found = event;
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

    /**
     * Gives up after 200 tries of 50 ms without failing; the assertions after it catch a timeout.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * New faces list the latest registered account first.
     */
    @Test
    public void newFacesStartWithTheLatestAccount() throws InterruptedException {
        Store.Account newest;
        synchronized (Store.get()) {
            // The account is added just before the query, so it is the latest registration the
            // loader can return.
            newest = Store.get().addAccount("13800000098", "123456", "Newcomer", "1");
        }
        new UserListLoader(RuntimeEnvironment.getApplication()).loadNewUsers(0, 10, null);
        waitFor(() -> newUsers != null);

        assertEquals(newest.id, newUsers.list.get(0).id);
    }

    /**
     * A search without a word is refused, and the screen gets a null list.
     */
    @Test
    public void searchWithoutWordGivesNoList() throws InterruptedException {
        // Even with an empty word the loader posts a KeySearchUsers event, whose list is null, so
        // the wait still ends.
        new UserListLoader(RuntimeEnvironment.getApplication()).searchKeyUsers(0, 10, "");
        waitFor(() -> found != null);

        assertNull(found.list);
    }

    /**
     * 最近查看 ("mine") lists whom the user looked at, not who looked at her.
     */
    @Test
    public void visitedListsWhomTheUserLookedAt() throws Exception {
        Store.Account tester = Store.get().byMobile("13800000001");
        Store.Account lily = Store.get().byMobile("13800000002");
        Store.Account mia = Store.get().byMobile("13800000003");
        HttpHelper http = HttpHelper.getInstance(RuntimeEnvironment.getApplication());
        http.setToken(Store.get().issueToken(tester));
        // Opening lily's detail with tester's token records tester looking at lily.
        http.execute(ApiUrl.webHost + "v4/users/detail/" + lily.id, new HttpHelper.RequestParams(), null).body().close();
        http.setToken(Store.get().issueToken(lily));
        // This records lily looking at mia, so lily has one view in each direction.
        http.execute(ApiUrl.webHost + "v4/users/detail/" + mia.id, new HttpHelper.RequestParams(), null).body().close();

        // The token left in HttpHelper is lily's, so "mine" must give only mia, whom lily looked
        // at, and not tester, who looked at lily.
        new UserListLoader(RuntimeEnvironment.getApplication()).loadVisitedUsers(0, 10, null, "mine");
        waitFor(() -> visited != null);

        assertEquals(1, visited.list.size());
        // The viewed account is read from each row's anchor field.
        assertEquals(mia.id, visited.list.get(0).anchor.id);
    }
}
