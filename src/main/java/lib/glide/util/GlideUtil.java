/*
 * Keeps one app-wide Glide RequestManager and clears image views. with builds the manager once, on
 * the application context, with a lifecycle that starts each listener as soon as it is added and
 * never stops it, so its loads run until a view is cleared.
 */
package lib.glide.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * Glide helpers.
 */
public class GlideUtil {

    /**
     * Made on the first call to with and kept for the life of the process; it is read and written
     * only inside the synchronized with.
     */
    private static RequestManager appRequestManager;

    /**
     * One request manager for the whole app, always started, as Glide.with(applicationContext)
     * gives. Loads through it are not tied to a screen, so the caller clears what it no longer
     * shows.
     */
    public static synchronized RequestManager with(Context context) {
        if (appRequestManager == null) {
            appRequestManager = new RequestManager(context.getApplicationContext(), new Lifecycle() {
                @Override
                public void addListener(LifecycleListener listener) {
                    listener.onStart();
                }
            }, new RequestManagerTreeNode() {
                @Override
                public Set<RequestManager> getDescendants() {
                    return Collections.emptySet();
                }
            });
        }
        return appRequestManager;
    }

    /**
     * Cancels any load into view and frees what Glide held for it.
     */
    public static void clear(ImageView view) {
        Glide.clear(view);
    }
}
