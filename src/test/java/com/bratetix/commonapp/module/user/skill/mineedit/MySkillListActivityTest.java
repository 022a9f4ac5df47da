/*
 * Follows the path from MySkillListActivity to SkillDetailEditActivity, where a skill's price is
 * shown and changed. openPriceScreen logs in through UserCache and HttpHelper, waits for a skill
 * row and clicks it. It then builds the edit screen from the intent the list screen started, so
 * the edit screen gets the extras the click set. The tests read the prefilled price, or submit a
 * new one and check it in Store's profile.
 */
package com.bratetix.commonapp.module.user.skill.mineedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.skill.mineedit.up.SkillDetailEditActivity;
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
public class MySkillListActivityTest {

    /**
     * Polls up to 200 times, idling the main looper and sleeping 50 ms, about ten seconds.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Returns the first bound child that contains a tv_skill view, or null while none is bound,
     * which waitFor treats as not ready.
     */
    static View skillRow(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_skill) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Signs the account in and opens the price screen from its first approved skill.
     */
    static SkillDetailEditActivity openPriceScreen(Store.Account account) throws Exception {
        // Started inside this helper rather than in a @Before method; both tests reach the server
        // only through it.
        StubServer.start();
        UserCache cache = new UserCache();
        cache.userid = account.id;
        cache.token = Store.get().issueToken(account);
        UserCache.getInstance().saveCache(cache);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(cache.token);

        MySkillListActivity activity = Robolectric.buildActivity(MySkillListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_skills);
        waitFor(() -> skillRow(list) != null);
        skillRow(list).performClick();
        // Robolectric records started activities instead of launching them; the next one is taken
        // and checked to be the edit screen before it is built.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkillDetailEditActivity.class.getName(), intent.getComponent().getClassName());

        // The recorded intent is reused so the edit screen receives exactly the extras set by the
        // click.
        return Robolectric.buildActivity(SkillDetailEditActivity.class, intent).setup().get();
    }

    /**
     * Lily's approved skill (singing, at 30) opens the price screen with its price filled in.
     */
    @Test
    public void approvedSkillOpensThePriceScreen() throws Exception {
        // This account's skill is priced at 30, so the field must show that value on open.
        SkillDetailEditActivity price = openPriceScreen(Store.get().byMobile("13800000002"));

        assertEquals("30", ((EditText) price.findViewById(R.id.et_price)).getText().toString());
    }

    /**
     * Mia prices her skill at 120: v4/skill/apply keeps the price and the screen closes.
     */
    @Test
    public void newPriceIsSavedAndTheScreenCloses() throws Exception {
        Store.Account mia = Store.get().byMobile("13800000003");
        SkillDetailEditActivity price = openPriceScreen(mia);

        ((EditText) price.findViewById(R.id.et_price)).setText("120");
        price.findViewById(R.id.tv_submit).performClick();
        // The screen finishing marks the save as done; waitFor gives up after about ten seconds.
        waitFor(price::isFinishing);

        assertTrue(price.isFinishing());
        // skill_price on the account's profile holds the saved price as a string.
        assertEquals("120", mia.profile.get("skill_price"));
    }
}
