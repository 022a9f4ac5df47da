/*
 * Tests H5SingleActivity, the web screen opened with its address in the URL extra, against the
 * StubServer's help page. QbSdk.forceSysWebView makes the screen use the platform WebView, so
 * Robolectric's ShadowWebView can report the last loaded address and hand back the web and chrome
 * clients. The tests call those clients' callbacks directly to act as the page would: giving a
 * title, following a link, asking for a file.
 */
package com.bratetix.commonapp.widget.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.js.JsCallBridge;
import com.tencent.smtt.sdk.QbSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class H5SingleActivityTest {
    private String contact;

    @Before
    public void setUp() {
        // Must run before any screen is built, so that page() can cast the screen's view to a
        // system WebView.
        QbSdk.forceSysWebView();
        StubServer.start();
        // The contact page on the stub web host. The first test also fetches it over HTTP to read
        // its title and links.
        contact = ApiUrl.webHost + "iumobile_beibei/apis/help_page.php?id=6&type=new";
    }

    private static H5SingleActivity open(String url) {
        Intent intent = new Intent();
        intent.putExtra("URL", url);
        // setup takes the activity through create, start and resume, so the web view exists and
        // the URL has been handed to it when this returns.
        return Robolectric.buildActivity(H5SingleActivity.class, intent).setup().get();
    }

    private static WebView page(H5SingleActivity activity) {
        // Unwraps the screen's web view. With the system web view forced, this is an
        // android.webkit.WebView.
        return (WebView) activity.webView.getView();
    }

    /**
     * The screen loads the served page, shows the page's title, and the page's close link closes
     * the screen instead of loading.
     */
    @Test
    public void servedPageLoadsAndItsCloseLinkClosesTheScreen() throws Exception {
        H5SingleActivity activity = open(contact);
        ShadowWebView shadow = shadowOf(page(activity));
        assertEquals(contact, shadow.getLastLoadedUrl());

        String html;
        // Fetches the page itself, because ShadowWebView neither fetches nor renders content.
        try (InputStream in = new URL(contact).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Takes the text between the title tags; 7 is the length of "<title>". If the tags were
        // missing, indexOf gives -1 and substring throws.
        String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        // Robolectric does not fire title callbacks, so the test passes the fetched title to the
        // chrome client itself.
        shadow.getWebChromeClient().onReceivedTitle(page(activity), title);
        assertEquals("Contact us", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        assertTrue(html.contains("href=\"jscall_close\""));
        // Hands the page's jscall_close address to the web client the way a click on that link
        // would.
        shadow.getWebViewClient().shouldOverrideUrlLoading(page(activity), "jscall_close");
        assertTrue(activity.isFinishing());
    }

    /**
     * A page script's call on the "liveapp" object reaches the screen.
     */
    @Test
    public void scriptCallReachesTheScreen() {
        // The bridge is looked up by its JavaScript name. Calling onFinish on it does what a page
        // script calling liveapp.onFinish() would do.
        H5SingleActivity activity = open(contact);

        ((JsCallBridge) shadowOf(page(activity)).getJavascriptInterface("liveapp")).onFinish();

        assertTrue(activity.isFinishing());
    }

    /**
     * An ordinary link loads in the page and leaves the screen open.
     */
    @Test
    public void ordinaryLinkLoadsInThePage() {
        H5SingleActivity activity = open(contact);
        String next = ApiUrl.webHost + "iumobile/h5/games.php";

        // A plain web address given to the client must be loaded in the same page, which the
        // shadow records as the last loaded URL.
        shadowOf(page(activity)).getWebViewClient().shouldOverrideUrlLoading(page(activity), next);

        assertEquals(next, shadowOf(page(activity)).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    /**
     * With no address there is nothing to show.
     */
    @Test
    public void noUrlClosesTheScreen() {
        // A null URL extra must finish the activity during setup.
        assertTrue(open(null).isFinishing());
    }

    /**
     * The page asks for a file and the user denies storage access: the page's file input is
     * answered with no file, as when the chooser is cancelled.
     */
    @Test
    public void deniedPermissionAnswersThePagesFileInputWithNoFile() {
        H5SingleActivity activity = open(contact);
        List<Uri[]> answers = new ArrayList<>();
        // answers::add records each value the screen passes to the file callback. The file chooser
        // params are null.
        shadowOf(page(activity)).getWebChromeClient().onShowFileChooser(page(activity), answers::add, null);
        // Runs the permission request that the screen posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Builds one denial for each permission asked for, however many there are.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one answer, and that answer null, is how a WebView file input is told nothing
        // was chosen. No call, or a second call, fails here.
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }
}
