/*
 * Checks how AdvStatusManager.openAdvItem routes a tapped ad of rank "9" according to the user's
 * person_verify value. It also checks that MergeAuthActivity then shows the under-review text.
 * tapIdentityAd logs in a Store account with the given person_verify, opens the ad from a plain
 * Activity, and returns the Intent that was started.
 */
package com.bratetix.commonapp.module.adv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.identy.IdentityActivity;
import com.bratetix.commonapp.module.identy.merge.MergeAuthActivity;
import com.bratetix.commonapp.pojo.adv.AdvItem;
import com.bratetix.commonapp.util.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.Store;
import stub.server.StubServer;

/**
 * The identity ad (rank "9") opens the identity form for an unverified user and the
 * authentication status page for one under review.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvStatusManagerTest {

    private static Intent tapIdentityAd(String personVerify) {
        StubServer.start();
        Store.Account tester = Store.get().byMobile("13800000001");
        UserCache cache = new UserCache();
        cache.userid = tester.id;
        cache.token = Store.get().issueToken(tester);
        cache.person_verify = personVerify;
        // person_verify is saved with the user. In these tests "0" leads to IdentityActivity and
        // "2" leads to MergeAuthActivity.
        UserCache.getInstance().saveCache(cache);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(cache.token);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AdvItem item = new AdvItem();
        item.rank = "9";
        new AdvStatusManager(RuntimeEnvironment.getApplication()).openAdvItem(home, item);
        // No looper idle comes first, so the start must happen inside openAdvItem itself.
        // Otherwise getNextStartedActivity returns null and the caller fails.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void unverifiedUserGetsTheIdentityForm() {
        Intent intent = tapIdentityAd("0");

        assertEquals(IdentityActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void userUnderReviewSeesTheStatus() {
        Intent intent = tapIdentityAd("2");
        assertEquals(MergeAuthActivity.class.getName(), intent.getComponent().getClassName());

        // The started intent is handed to the new activity, so it is built with whatever extras
        // openAdvItem set.
        MergeAuthActivity activity = Robolectric.buildActivity(MergeAuthActivity.class, intent).setup().get();
        TextView status = activity.findViewById(R.id.tv_id_status);

        // The text is compared against the string resource Verify_txt_ing instead of a literal, so
        // the check follows the app's resources.
        assertEquals(activity.getString(R.string.Verify_txt_ing), status.getText().toString());
    }
}
