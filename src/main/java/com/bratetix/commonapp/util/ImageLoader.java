/*
 * Every public load turns its first argument into a Context through contextOf, returns without
 * doing anything when that context or the view is null, and hands the request to GlideUtil.
 * loadCircle and loadRoundCorner both go through loadRounded, which treats a negative radius as
 * the sign for a full circle. loadImageWithProgress is the only path that leaves the calling
 * thread. It downloads into AppPaths.pictureDir on its own thread and posts the Glide call back
 * through mainHandler. clear cancels whatever request is bound to a view, and loadImage also uses
 * it before blanking a view.
 */
package com.bratetix.commonapp.util;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.config.AppPaths;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;

import lib.glide.util.GlideUtil;
import lib.okhttp.simple.HttpCallback;
import lib.util.DisplayUtil;

/**
 * 图片加载（Glide）
 * The first argument of each load is what the image is shown in: a Context, an Activity, a
 * Fragment or a View. Loads for a fragment that has left its activity are dropped.
 */
public class ImageLoader {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    /**
     * Bound to the main looper, so runnables posted from the download thread run on the thread
     * where views may be touched.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * url may be a web address or a local file path; an empty one only clears the view.
     */
    public static void loadImage(Object with, ImageView view, String url) {
        Context context = contextOf(with);
        if (context == null || view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // The pending request is cancelled first; otherwise it could finish later and put an
            // image back into the blanked view.
            clear(view);
            view.setImageDrawable(null);
            return;
        }
        GlideUtil.with(context).load(url).into(view);
    }

    public static void loadImage(Object with, ImageView view, int resId) {
        Context context = contextOf(with);
        if (context == null || view == null) {
            return;
        }
        GlideUtil.with(context).load(resId).into(view);
    }

    /**
     * 头像：加载中和加载失败时显示默认图
     */
    public static void loadAvatar(Object with, ImageView view, String url) {
        Context context = contextOf(with);
        if (context == null || view == null) {
            return;
        }
        GlideUtil.with(context).load(url).placeholder(R.drawable.place_loading).error(R.drawable.place_loading).into(view);
    }

    public static void loadCircle(Object with, ImageView view, String url) {
        // -1 is the value loadRounded reads as circular; any negative value gives the same result.
        loadRounded(with, view, url, -1);
    }

    /**
     * @param radius 圆角，单位dp
     */
    public static void loadRoundCorner(Object with, ImageView view, String url, int radius) {
        Context context = contextOf(with);
        if (context == null) {
            return;
        }
        // The radius is converted from dp to pixels here, which needs the context; a null view is
        // checked inside loadRounded.
        loadRounded(context, view, url, DisplayUtil.dip2px(radius, context));
    }

    /**
     * @param assetPath gif在assets中的路径，如 "icons/icon_gif_living.gif"
     */
    public static void loadGif(Object with, ImageView view, String assetPath) {
        Context context = contextOf(with);
        if (context == null || view == null) {
            return;
        }
        GlideUtil.with(context).load(ASSET_PREFIX + assetPath).asGif().into(view);
    }

    /**
     * Downloads url on a worker thread, telling progress the bytes read, then shows the file;
     * listener hears whether the image could be shown. A failed download lets Glide try the url
     * itself, so listener still hears the outcome.
     */
    public static void loadImageWithProgress(Context context, final ImageView view, final String url,
                                             final HttpCallback progress, final RequestListener listener) {
        if (context == null || view == null) {
            return;
        }
        // The worker thread and the posted task keep only the application context, not the
        // caller's; it is also cast to Application for HttpHelper.
        final Context appContext = context.getApplicationContext();
        // The same url gives the same hash and so the same file, and a later call finds it and
        // skips the download; toHexString writes negative hashes as eight digits, so -1 gives
        // "ffffffff.img".
        final File file = new File(AppPaths.pictureDir, Integer.toHexString(url.hashCode()) + ".img");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = file.exists();
                if (!ok) {
                    // The thread id keeps two downloads of one url from writing into the same
                    // temporary file.
                    File tmp = new File(file.getPath() + "." + Thread.currentThread().getId() + ".tmp");
                    ok = HttpHelper.getInstance((Application) appContext).download(url, tmp.getAbsolutePath(), progress)
                            && (tmp.renameTo(file) || file.exists());
                    // Removes what is left after a failed download or rename; after a successful
                    // rename the temporary file is gone and this does nothing.
                    tmp.delete();
                }
                // ok is reassigned above, so the inner Runnable needs this final copy.
                final boolean done = ok;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            GlideUtil.with(appContext).load(file).listener(listener).into(view);
                        } else {
                            GlideUtil.with(appContext).load(url).listener(listener).into(view);
                        }
                    }
                });
            }
        }, "ImageLoader").start();
    }

    /**
     * 取消加载并释放
     */
    public static void clear(ImageView view) {
        if (view == null) {
            return;
        }
        GlideUtil.clear(view);
    }

    private static void loadRounded(Object with, ImageView view, String url, final float radius) {
        Context context = contextOf(with);
        if (context == null || view == null) {
            return;
        }
        GlideUtil.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(view) {
            @Override
            protected void setResource(Bitmap resource) {
                // A null bitmap goes to the base target, which clears the view instead of building
                // a rounded drawable.
                if (resource == null) {
                    super.setResource(null);
                    return;
                }
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getView().getResources(), resource);
                // A negative radius makes the corners half the smaller side, which gives a circle;
                // 0 leaves square corners.
                if (radius < 0) {
                    drawable.setCircular(true);
                } else {
                    drawable.setCornerRadius(radius);
                }
                getView().setImageDrawable(drawable);
            }
        });
    }

    private static Context contextOf(Object with) {
        // Checked first because an Activity is itself a Context.
        if (with instanceof Context) {
            return (Context) with;
        }
        if (with instanceof Fragment) {
            // Null once the fragment is detached, which makes the caller drop the load.
            return ((Fragment) with).getContext();
        }
        if (with instanceof android.app.Fragment) {
            return ((android.app.Fragment) with).getActivity();
        }
        if (with instanceof View) {
            return ((View) with).getContext();
        }
        // Any other type, and null, also end the load without any effect.
        return null;
    }
}
