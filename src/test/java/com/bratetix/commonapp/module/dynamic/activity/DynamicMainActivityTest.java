package com.bratetix.commonapp.module.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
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
public class DynamicMainActivityTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * The dynamic main screen lists every dynamic of the server; picking "video only" in the type
     * popup lists just the videos (the stand-in's two seeded clips and this one) and hides the
     * popup's marker.
     */
    @Test
    public void typePopupNarrowsTheListToVideos() throws InterruptedException {
        StubServer.start();
        Store.Account me;
        synchronized (Store.get()) {
            me = Store.get().addAccount("13900001616", "123456", "Viewer", "1");
        }
        UserCache login = new UserCache();
        login.userid = me.id;
        login.token = Store.get().issueToken(me);
        UserCache.getInstance().saveCache(login);
        HttpHelper http = HttpHelper.getInstance(RuntimeEnvironment.getApplication());
        http.setToken(login.token);
        HttpHelper.RequestParams video = new HttpHelper.RequestParams();
        video.put("content", "My first clip");
        video.put("video_address", "video/clip1.mp4");
        http.execute(ApiUrl.webHost + "v4/post?", video, null);
        int all = Store.get().posts.size();

        DynamicMainActivity activity = Robolectric.buildActivity(DynamicMainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == all);
        assertEquals(all, list.getAdapter().getItemCount());

        activity.findViewById(R.id.tv_mode).performClick();
        assertEquals(View.VISIBLE, activity.extraView.getVisibility());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.videoonlyLL).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, activity.extraView.getVisibility());
    }
}
