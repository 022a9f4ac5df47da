/*
 * Loads emoji pictures from assets through BaseTextWatcher and keeps their constant states in a
 * 200-entry LRU, so a repeated name skips decoding.
 */
package emoji.drawable.cache.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import emoji.lib.text.watcher.BaseTextWatcher;

/**
 * Emoji pictures from the "qq_emoji" assets folder, read once and kept in memory. Every call
 * gives its own drawable, so each may be sized on its own.
 */
public class ECacheAnalyze {

    private static final String EMOJI_DIR = "qq_emoji/";
    private static final LruCache<String, Drawable.ConstantState> CACHE = new LruCache<>(200);

    /**
     * The picture name (e.g. "12.png"); a missing picture gives an empty, transparent drawable.
     */
    public static Drawable getCacheDrawable(Context context, String name) {
        Drawable.ConstantState state = CACHE.get(name);
        if (state == null) {
            Drawable drawable = BaseTextWatcher.getAssetDrawable(context, EMOJI_DIR + name);
            if (drawable == null) {
                // Nothing is cached for a missing picture, so the asset is looked up again on
                // every call.
                return new ColorDrawable(0);
            }
            state = drawable.getConstantState();
            // A drawable without shared state cannot be cloned, so it is returned uncached and the
            // next call reads the asset again.
            if (state == null) {
                return drawable;
            }
            CACHE.put(name, state);
        }
        return state.newDrawable(context.getResources());
    }
}
