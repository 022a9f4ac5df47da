/*
 * Gzip-compresses a string's UTF-8 bytes entirely in memory and returns the compressed bytes.
 */
package lib.util.gzip;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip for text sent over the wire.
 */
public class GzipUtil {

    /**
     * The text's UTF-8 bytes, gzip-compressed.
     */
    public static byte[] compress(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        try {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } finally {
            // Closing finishes the gzip stream and writes its trailer; the bytes are read only
            // after this, so the result is complete. A null text throws NullPointerException from
            // getBytes, and the stream is still closed.
            gzip.close();
        }
        return out.toByteArray();
    }
}
