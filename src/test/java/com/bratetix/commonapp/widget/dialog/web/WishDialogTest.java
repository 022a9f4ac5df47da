/*
 * Shows WishDialog for a logged-in account and inspects the page it opens. With the system WebView
 * forced, the dialog's wrapper yields a platform WebView whose shadow reports the last loaded
 * address. That address must name wish_today.html and carry the cached token. The user agent must
 * be TbsConfig.USER_AGENT followed by a space and something more. The same address is then fetched
 * straight from the stub server to check the greeting, since the shadow does not render the page.
 */
package com.bratetix.commonapp.widget.dialog.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.tbs.TbsConfig;
import com.tencent.smtt.sdk.QbSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WishDialogTest {

    /**
     * Showing the wish dialog opens today's wish page for the logged-in user, signed with the
     * current time in the browser identity, and the server greets the user on that page.
     */
    @Test
    public void showOpensTheUsersSignedWishPage() throws Exception {
        QbSdk.forceSysWebView();
        StubServer.start();
        Store.Account tester = Store.get().byMobile("13800000001");
        UserCache cache = new UserCache();
        cache.userid = tester.id;
        cache.token = Store.get().issueToken(tester);
        UserCache.getInstance().saveCache(cache);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        WishDialog dialog = new WishDialog(host);
        dialog.setUrl(tester.haoma);
        dialog.show();
        // Idle so the load posted by show runs before the address is read.
        shadowOf(Looper.getMainLooper()).idle();

        WebView page = (WebView) ((com.bratetix.tbs.WebView) dialog.findViewById(R.id.webView)).getView();
        String url = shadowOf(page).getLastLoadedUrl();
        // The url is passed as the failure message, so a failure shows what was loaded.
        assertTrue(url, url.contains("wish_today.html") && url.contains(cache.token));
        String agent = page.getSettings().getUserAgentString();
        assertTrue(agent, agent.startsWith(TbsConfig.USER_AGENT + " ") && agent.length() > TbsConfig.USER_AGENT.length() + 1);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Hello, Tester"));
        }
    }
}
