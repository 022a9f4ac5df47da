/*
 * Filesystem helpers on java.io, plus an EXIF read, an HTTP HEAD request and an asset read.
 * Failures become plain results such as false, 0 or "" instead of exceptions, and streams are
 * closed through the quiet close helper. deleteFile and getFileSize walk folders recursively,
 * handling the children before the folder itself.
 */
package lib.util;

import android.content.Context;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * File helpers: copy, delete, sizes, picture rotation and asset text.
 */
public class FileUtil {

    /**
     * Copies a file, making the target's folders; true when every byte was written.
     */
    public static boolean copyFileResult(String srcPath, String dstPath) {
        File src = new File(srcPath);
        // isFile rejects folders and missing paths alike.
        if (!src.isFile()) {
            return false;
        }
        File dst = new File(dstPath);
        File dir = dst.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Both streams are closed even when opening the output failed, since close skips
            // nulls.
            close(in);
            close(out);
        }
    }

    public static void deleteFile(String path) {
        if (path != null) {
            deleteFile(new File(path));
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // A folder is emptied first because File.delete cannot remove a folder that still has
        // entries.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles gives null when the folder cannot be listed, for example after an I/O
            // error or without permission.
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // The result of delete is ignored, so a file that cannot be deleted stays without notice.
        file.delete();
    }

    /**
     * Bytes in a file, or in everything under a folder; 0 when the path does not exist.
     */
    public static long getFileSize(String path) {
        return path == null ? 0 : getFileSize(new File(path));
    }

    private static long getFileSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Sizes of all files below are summed; folders themselves add 0.
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * The rotation a camera wrote into a picture's EXIF data: 0, 90, 180 or 270.
     */
    public static int getPicDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A picture without an orientation tag counts as ORIENTATION_NORMAL and gives 0;
            // mirrored orientations also fall to the default.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Size in bytes the server gives for the file at url (its Content-Length); 0 when it cannot
     * be asked or does not say. Blocks: call it off the main thread.
     */
    public static int getUrlFileSize(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // HEAD asks for headers only, so the body is not downloaded.
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // getContentLength gives -1 when the header is missing or the value does not fit in an
            // int; both become 0.
            return Math.max(connection.getContentLength(), 0);
        } catch (IOException e) {
            // A malformed URL, a failed connection and a timeout are all IOExceptions and land
            // here.
            return 0;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The text of an asset file read as UTF-8; "" when it is missing.
     */
    public static String readAssetsTxt(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A read error partway through also gives "", never a partial text.
            return "";
        } finally {
            close(in);
        }
    }

    /**
     * Close errors are ignored so they never replace the method's result.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
