/*
 * Runs the launcher on a first start against the stub server and follows it to the welcome screen.
 * It then checks the welcome picture's colour and that a welcome image the server lacks fails to
 * download. Native graphics mode makes the drawable really paint into a bitmap. The test pumps the
 * main looper while polling the launcher's shadow for the next started activity. It then builds
 * the welcome activity from that same intent and pumps again until its image view has a drawable.
 */
package com.bratetix.commonapp.module.launcher.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;

import com.bratetix.commonapp.module.launcher.welcome.WelcomeActivity;
import com.bratetix.commonapp.router.ActivityRouteRegistry;
import com.bratetix.commonapp.util.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherActivityTest {

    /**
     * First start, nobody logged in: permissions, config and welcome images load from the server,
     * then the welcome screen opens and the launcher closes. The welcome screen shows the picture
     * the server's list names (a placeholder of one colour); one the server has not got is not found.
     */
    @Test
    public void firstStartLoadsConfigAndOpensWelcome() throws Exception {
        StubServer.start();
        // All activity routes are registered before the launcher is built.
        ActivityRouteRegistry.registerAll();
        Application app = RuntimeEnvironment.getApplication();
        // Storage and phone-state permissions are granted before the launcher starts, so it finds
        // them already granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);

        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        LauncherActivity activity = controller.get();
        Intent next = null;
        // Checks for a started activity after each idle, up to 200 times with 50 ms sleeps, and
        // stops as soon as one is recorded; if none is, next stays null and the assertion below
        // throws.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(50);
        }

        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // The launcher must finish itself once it has started the welcome screen.
        assertTrue(activity.isFinishing());

        // The welcome screen is built from the launcher's own intent, so it gets whatever extras
        // the launcher passed.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        ImageView picture = welcome.findViewById(R.id.iv_welcome);
        // The picture is set after a download, so the looper is pumped until the image view has a
        // drawable.
        for (int i = 0; i < 200 && picture.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Drawable drawable = picture.getDrawable();
        assertNotNull(drawable);
        // Draws the drawable into a 10 by 10 ARGB bitmap and reads the centre pixel at (5, 5).
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 10, 10);
        drawable.draw(new Canvas(bitmap));
        int pixel = bitmap.getPixel(5, 5);
        // Shifting by 16 and 8 and masking with 0xFF take the red, green and blue bytes of the
        // ARGB int; for 0xFF3F51B5 that gives 0x3F, 0x51 and 0xB5, and each may be off by up to
        // 12.
        assertEquals(0x3F, (pixel >> 16) & 0xFF, 12);
        assertEquals(0x51, (pixel >> 8) & 0xFF, 12);
        assertEquals(0xB5, pixel & 0xFF, 12);
        File file = new File(app.getCacheDir(), "welcome");
        // download must return false for a path the server does not have; the target is a file
        // named welcome in the cache directory.
        assertFalse(HttpHelper.getInstance(app).download(ApiUrl.imgHost + "/static_data/welcome/1.gif", file.getPath(), null));
    }
}
