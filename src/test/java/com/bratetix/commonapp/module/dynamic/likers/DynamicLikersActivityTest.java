/*
 * Checks that the dynamic likers screen fetches a post's likers from the stub server and keeps
 * them in its likers list. The test starts the server and seeds two accounts. It makes the second
 * account the only liker of the newest post and logs the first one in through the user cache and
 * the HTTP helper's token. It then opens the screen for that post and pumps the main looper until
 * the list has entries.
 */
package com.bratetix.commonapp.module.dynamic.likers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DynamicLikersActivityTest {

    /**
     * The likers screen of a dynamic lists the users the server has as its likers.
     */
    @Test
    public void listsTheUsersWhoLikedADynamic() throws InterruptedException {
        StubServer.start();
        Store.Account me;
        Store.Account fan;
        Store.Post post;
        // The store is changed only while its monitor is held, the same lock the other tests take
        // before adding accounts.
        synchronized (Store.get()) {
            me = Store.get().addAccount("13900006601", "123456", "Viewer", "1");
            fan = Store.get().addAccount("13900006602", "123456", "Fan", "1");
            // Takes the last post in the store and clears its likes, so the one fan added is the
            // whole expected list whatever earlier tests left there; an empty post list would make
            // this get throw.
            post = Store.get().posts.get(Store.get().posts.size() - 1);
            post.likes.clear();
            post.likes.add(fan.id);
        }
        UserCache login = new UserCache();
        login.userid = me.id;
        login.token = Store.get().issueToken(me);
        // The cached login and the helper's token are both set, so the screen sees a logged-in
        // viewer and its requests carry the issued token.
        UserCache.getInstance().saveCache(login);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(login.token);

        Intent intent = new Intent().putExtra("DYNAMICID", post.id);
        DynamicLikersActivity activity = Robolectric.buildActivity(DynamicLikersActivity.class, intent).setup().get();
        // Up to 200 rounds of idling the main looper and sleeping 50 ms, about 10 seconds, ending
        // once a liker arrives; a timeout just falls through to the asserts.
        for (int i = 0; i < 200 && activity.likers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, activity.likers.size());
        assertEquals(fan.id, activity.likers.get(0).userid);
        assertEquals("Fan", activity.likers.get(0).nickname);
    }
}
