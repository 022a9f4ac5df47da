/*
 * Builds, but does not start, an ACTION_VIEW intent for a url.
 */
package lib.util;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents that hand work to other apps.
 */
public class IntentUtil {

    /**
     * Opens url in the device's browser.
     */
    public static Intent getExplorerIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // NEW_TASK lets the intent be started from a context that is not an activity, such as a
        // service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
