/*
 * Boots the app under Robolectric and follows it screen by screen. run starts the StubServer and
 * builds LauncherActivity, then loops for SECONDS; each round answers a new permission request,
 * runs recorded service starts, idles the main looper and builds whichever activity was started
 * next. Every screen it reaches goes through show, which prints its visible texts and saves a PNG.
 * main runs only that test method through JUnitCore and exits with 0 or 1.
 */
package com.bratetix.commonapp.start;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.launcher.launch.LauncherActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start on this machine: Robolectric is the host. Starts the stand-in server, boots the App that
 * the manifest names, launches LauncherActivity and runs the main looper while the app moves on by itself; each
 * screen it reaches is printed (class and visible texts) and drawn to target/screens/N-Class.png. Like a user, it
 * answers the permission prompt with "allow". Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App.class)
public class StartRunner {

    /**
     * The length of the run loop in seconds, from the system property start.seconds, with a
     * default of 20.
     */
    private static final int SECONDS = Integer.getInteger("start.seconds", 20);

    /**
     * Holds the last request already answered. It is static so it survives between loop rounds,
     * and a request is answered only once.
     */
    private static ShadowActivity.PermissionsRequest answered;

    public static void main(String[] args) {
        // Request.method runs only the run method, still under the class's Robolectric runner and
        // config.
        Result result = new JUnitCore().run(Request.method(StartRunner.class, "run"));
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The exit code is 0 only if that one test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("App: " + app.getClass().getName());
        // setup() takes the launcher through create, start and resume.
        Activity current = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        int shown = 0;
        shown = show(current, shown);
        long end = System.currentTimeMillis() + SECONDS * 1000L;
        while (System.currentTimeMillis() < end) {
            allowPermissions(current);
            runStartedServices(app);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            // Starts made through the Application are checked first, and only if there is none are
            // the current activity's own starts checked.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null && current != null) {
                next = shadowOf(current).getNextStartedActivity();
            }
            // A started intent with no component is skipped, because no class can be built from
            // it.
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // The new activity receives the started intent with its extras. Only `current`
                // moves on; the previous activity is left as it is.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
                current = controller.get();
                // Idling once more lets work posted during setup run before the screen is
                // captured.
                ShadowLooper.idleMainLooper();
                shown = show(current, shown);
            }
        }
        // The count includes the launcher screen.
        System.out.println("Screens reached: " + shown);
    }

    /** Android runs a service that the app starts; Robolectric only records it. */
    private static void runStartedServices(Application app) throws Exception {
        Intent started;
        // Drains every service start recorded since the last round; each call removes one from the
        // queue.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent() == null) {
                continue;
            }
            Class<? extends Service> cls = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
            // create() then startCommand with flags 0 and start id 1, the calls Android makes for
            // a started service.
            Robolectric.buildService(cls, started).create().startCommand(0, 1);
            System.out.println("Service started: " + cls.getName());
        }
    }

    /** The user's "allow" on the system permission dialog. */
    private static void allowPermissions(Activity activity) {
        if (activity == null) {
            return;
        }
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Returns early when nothing was requested, or when the last request is the same object
        // already answered, because getLastRequestedPermission keeps returning it.
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        // Granting at the application level first makes later permission checks agree with the
        // result delivered below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The result goes straight to the activity, with every requested permission marked
        // granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /**
     * Increments the counter and returns it, so the caller must keep the returned value. The
     * number is also the file prefix, as in 1-LauncherActivity.png.
     */
    private static int show(Activity activity, int shown) throws Exception {
        shown++;
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen " + shown + ": " + activity.getClass().getName() + " " + texts);
        // A zero-size decor view cannot back a bitmap, so such a screen is printed but not drawn.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, shown + "-" + activity.getClass().getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return shown;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view and its whole subtree are skipped, so only texts a user would see are
        // listed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
