package com.bratetix.commonapp.module.user.skill.mineedit;

import static org.junit.Assert.assertEquals;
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

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    static View skillRow(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_skill) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Lily's approved skill (singing, at 30) opens the price screen with its price filled in.
     */
    @Test
    public void approvedSkillOpensThePriceScreen() throws Exception {
        StubServer.start();
        Store.Account lily = Store.get().byMobile("13800000002");
        UserCache cache = new UserCache();
        cache.userid = lily.id;
        cache.token = Store.get().issueToken(lily);
        UserCache.getInstance().saveCache(cache);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(cache.token);

        MySkillListActivity activity = Robolectric.buildActivity(MySkillListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_skills);
        waitFor(() -> skillRow(list) != null);
        skillRow(list).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkillDetailEditActivity.class.getName(), intent.getComponent().getClassName());

        SkillDetailEditActivity price = Robolectric.buildActivity(SkillDetailEditActivity.class, intent).setup().get();

        assertEquals("30", ((EditText) price.findViewById(R.id.et_price)).getText().toString());
    }
}
