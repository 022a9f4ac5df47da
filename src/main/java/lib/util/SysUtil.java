/*
 * Wraps Android system actions in static calls: building camera, gallery, dialer and settings
 * intents, reading a picked picture's file path, showing and hiding the keyboard, checking for
 * Wi-Fi and asking the media scanner to index a file. Results of the camera and gallery calls come
 * back through the caller's onActivityResult with the requestCode it passed. Both startCamera
 * overloads share cameraIntent, which turns the target file into a FileProvider uri through
 * getFileUri. That uri only works when the manifest declares a provider whose authority is the
 * package name plus ".fileprovider" and whose paths cover the file.
 */
package lib.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Hands jobs to the system: camera, gallery, dialer, keyboard, media scan, settings.
 * Files given to other apps go through the FileProvider with authority
 * "&lt;package&gt;.fileprovider".
 */
public class SysUtil {

    /**
     * Opens the gallery to pick one picture; the result comes back to onActivityResult with
     * requestCode, its data holding the picture's uri.
     */
    public static void choosePhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The result arrives asynchronously in the activity's onActivityResult; this call returns
        // at once.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the camera to take a picture into file.
     */
    public static void startCamera(Activity activity, File file, int requestCode) {
        activity.startActivityForResult(cameraIntent(activity, file), requestCode);
    }

    public static void startCamera(Fragment fragment, File file, int requestCode) {
        // requireContext throws if the fragment is not attached, so this must be called while the
        // fragment is attached.
        fragment.startActivityForResult(cameraIntent(fragment.requireContext(), file), requestCode);
    }

    private static Intent cameraIntent(Context context, File file) {
        // The camera app writes the picture itself, so the target folder is created up front.
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A content uri from the FileProvider is handed to the camera rather than a raw file path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(context, file));
        // Lets the camera app write through the uri and read it back; without the write grant it
        // cannot store the picture there.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    static Uri getFileUri(Context context, File file) {
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the provider's configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * Path of the file behind a picked uri: a file uri gives its path, a content uri the file
     * the media store keeps for it; null when there is none.
     */
    public static String getRealpathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already carries the path, so no query is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            // The media store keeps the file path in its DATA column; other providers may return
            // no row or no such column.
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the column is
                // missing; the catch below turns that into a null result.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            // a provider without a data column
        } finally {
            // Closed on every path, including the early return inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-activity context such as the application start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // a device without a dialer
        }
    }

    public static void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a request the system may decline.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden for the window the view belongs to, not just for this view.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True when the active network goes over Wi-Fi.
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // With no active network the capabilities come back null and the result is false; a
        // network with several transports counts as Wi-Fi if Wi-Fi is among them.
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /**
     * Has the media scanner add a saved file, so galleries list it.
     */
    public static void notifyDCIM(Context context, String path) {
        // The scan runs in the background; there is no MIME type and no completion callback, so
        // the call returns before the file is indexed.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * Opens this app's notification settings page.
     */
    public static void openNotifycationSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // The page is opened for this app's own package.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The app details page is the fallback when the notification settings page cannot be
            // opened; this second start is not wrapped in a try.
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(details);
        }
    }
}
