/*
 * Url interceptor: interceptUrl goes to checkUrl, which lets through only jscall_ and scheme urls.
 * handleUrl then hands each one to the subclass hook, an external intent or the JsCallback. Every
 * url that reaches handleUrl returns true and is consumed.
 */
package com.bratetix.commonapp.module.js;

import android.app.Activity;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonbase.js.JsCallback;
import com.bratetix.tbs.js.UrlChecker;

import lib.util.IntentUtil;
import lib.util.StringUtil;

/**
 * Url checker of the app's web views. A page calls the app by loading a "jscall_" url
 * ("jscall_close", "jscall_&lt;command&gt;") or a link of the app's own scheme
 * (ApiUrl.jsSchemeUrl); such urls are handled here and never load in the page. Subclasses add
 * their own commands in onMessage, which is asked first.
 */
public class JsCallUrlHandler implements UrlChecker {

    public static final String JS_CALL = "jscall_";
    private static final String CLOSE = "jscall_close";

    protected final Activity activity;
    protected final JsCallback jsCallback;

    public JsCallUrlHandler(Activity activity, JsCallback jsCallback) {
        this.activity = activity;
        this.jsCallback = jsCallback;
    }

    @Override
    public boolean interceptUrl(String url) {
        return checkUrl(url);
    }

    /**
     * True when the url is a call to the app and was handled; every other url loads in the page.
     */
    public boolean checkUrl(String url) {
        // Null or empty urls load normally.
        if (StringUtil.isEmptyOrNull(url)) {
            return false;
        }
        // The jscall_ marker may sit anywhere in the url, not only at the start.
        if (!url.contains(JS_CALL) && !isSchemeUrl(url)) {
            return false;
        }
        return handleUrl(url);
    }

    /**
     * The subclass's own commands first; then a scheme link goes to whichever app opens it (as a
     * scanned one does), "jscall_close" finishes through the callback, and any other command is
     * handed to the callback as the text after "jscall_".
     */
    public boolean handleUrl(String url) {
        if (onMessage(url)) {
            return true;
        }
        if (isSchemeUrl(url)) {
            try {
                // The url counts as handled even if starting the intent throws.
                activity.startActivity(IntentUtil.getExplorerIntent(url));
            } catch (Exception e) {
            }
            return true;
        }
        // This check comes before the generic command, so "jscall_close" finishes the page instead
        // of sending "close" as a message. contains also matches it inside a longer url.
        if (url.contains(CLOSE)) {
            jsCallback.onFinish();
            return true;
        }
        // For example, "page?jscall_share" gives "share". indexOf finds the first jscall_, so any
        // later marker stays inside the command text.
        jsCallback.onMessage(url.substring(url.indexOf(JS_CALL) + JS_CALL.length()));
        return true;
    }

    /**
     * A subclass's own commands; true when the url was handled.
     */
    public boolean onMessage(String url) {
        return false;
    }

    private boolean isSchemeUrl(String url) {
        // With no activity, no url counts as a scheme link.
        return activity != null && url.startsWith(ApiUrl.jsSchemeUrl(activity));
    }
}
