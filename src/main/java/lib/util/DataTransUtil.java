/*
 * Static helpers that copy bytes between files, byte arrays and streams through an 8 KB buffer,
 * making folders before writing. File2byte hides read errors behind a null result, while the
 * writers let IOException reach the caller and close their output stream in finally.
 */
package lib.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Moves data between files, streams, bytes and text.
 */
public class DataTransUtil {

    /**
     * All bytes of a file; null when it cannot be read.
     */
    public static byte[] File2byte(String path) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at the end; after a short read only the first len bytes of the
            // buffer are valid.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            // A missing file ends here too, because FileNotFoundException is an IOException.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Writes bytes to the file name in folder dir, making the folder when needed.
     */
    public static void byte2File(byte[] data, String dir, String name) throws IOException {
        File folder = new File(dir);
        if (!folder.exists()) {
            // The result of mkdirs is not checked; when the folder cannot be made, the
            // FileOutputStream below throws.
            folder.mkdirs();
        }
        // An existing file of that name is overwritten, not appended to.
        FileOutputStream out = new FileOutputStream(new File(folder, name));
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /**
     * The text's UTF-8 bytes as a stream.
     */
    public static InputStream String2Input(String text) {
        // UTF-8 is fixed, so the bytes do not depend on the platform charset.
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Copies a stream to a file until its end, making the folders; the stream is closed.
     */
    public static void Input2File(InputStream in, String path) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
            // The caller's stream is closed here, so the caller must not read it again after this
            // call.
            in.close();
        }
    }
}
