package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for SVGAPlayer-Android's SVGAParser (the library is served only by JitPack): reads an
 * .svga file from the app's assets or from the web, off the main thread, and reports the movie or
 * the failure on the main thread. Two formats are read:
 * <ul>
 * <li>2.x: the zlib-deflated protobuf MovieEntity;</li>
 * <li>1.x: a zip holding movie.binary (the same protobuf) or movie.spec (JSON).</li>
 * </ul>
 * Only the movie parameters are decoded (view box, fps, frames). A file that is neither format,
 * or whose movie has no size or no frames, is an error.
 */
public class SVGAParser {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final int DEFAULT_FPS = 20;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * An http(s) URL is downloaded; anything else names a file in the app's assets.
     */
    public void parse(final String url, final ParseCompletion callback) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            decodeFromAssets(url, callback);
            return;
        }
        // Each call downloads the file again and nothing is cached, unlike the library, which
        // keeps downloaded movies in its cache directory.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SVGAVideoEntity entity = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            entity = decode(readAll(connection.getInputStream()));
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    entity = null;
                }
                report(entity, callback);
            }
        });
    }

    public void decodeFromAssets(final String name, final ParseCompletion callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SVGAVideoEntity entity = null;
                if (name != null && !name.isEmpty()) {
                    try {
                        InputStream in = context.getAssets().open(name);
                        try {
                            entity = decode(readAll(in));
                        } finally {
                            in.close();
                        }
                    } catch (IOException e) {
                        entity = null;
                    }
                }
                report(entity, callback);
            }
        });
    }

    private void report(final SVGAVideoEntity entity, final ParseCompletion callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (entity != null) {
                    callback.onComplete(entity);
                } else {
                    callback.onError();
                }
            }
        });
    }

    /**
     * Null when the bytes are not a valid SVGA movie.
     */
    static SVGAVideoEntity decode(byte[] data) {
        if (data.length >= 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
            return decodeZip(data);
        }
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                out.write(buffer, 0, n);
            }
            return decodeMovieEntity(out.toByteArray());
        } catch (DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
    }

    private static SVGAVideoEntity decodeZip(byte[] data) {
        byte[] binary = null;
        byte[] spec = null;
        try {
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data));
            try {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    if ("movie.binary".equals(entry.getName())) {
                        binary = readAll(zip);
                    } else if ("movie.spec".equals(entry.getName())) {
                        spec = readAll(zip);
                    }
                }
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            return null;
        }
        if (binary != null) {
            return decodeMovieEntity(binary);
        }
        if (spec != null) {
            return decodeSpec(new String(spec, StandardCharsets.UTF_8));
        }
        return null;
    }

    /**
     * movie.spec: {"movie": {"viewBox": {"width": w, "height": h}, "fps": f, "frames": n}, ...}
     */
    private static SVGAVideoEntity decodeSpec(String json) {
        try {
            JSONObject movie = new JSONObject(json).getJSONObject("movie");
            JSONObject viewBox = movie.getJSONObject("viewBox");
            return movie((float) viewBox.optDouble("width", 0), (float) viewBox.optDouble("height", 0),
                    movie.optInt("fps", 0), movie.optInt("frames", 0));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * MovieEntity: 1 version (string), 2 params (MovieParams), 3 images (map), 4 sprites,
     * 5 audios. MovieParams: 1 viewBoxWidth (float), 2 viewBoxHeight (float), 3 fps (int32),
     * 4 frames (int32).
     */
    private static SVGAVideoEntity decodeMovieEntity(byte[] data) {
        ProtoReader entity = new ProtoReader(data, 0, data.length);
        int paramsOffset = -1;
        int paramsLength = 0;
        while (entity.hasMore()) {
            int tag = entity.readTag();
            if (tag >>> 3 == 2 && (tag & 7) == ProtoReader.LENGTH_DELIMITED) {
                paramsLength = entity.readLength();
                paramsOffset = entity.position;
                entity.position += paramsLength;
            } else if (tag < 0 || !entity.skip(tag & 7)) {
                return null;
            }
        }
        if (entity.failed || paramsOffset < 0) {
            return null;
        }
        float width = 0;
        float height = 0;
        int fps = 0;
        int frames = 0;
        ProtoReader reader = new ProtoReader(data, paramsOffset, paramsOffset + paramsLength);
        while (reader.hasMore()) {
            int tag = reader.readTag();
            int field = tag >>> 3;
            int wireType = tag & 7;
            if (field == 1 && wireType == ProtoReader.FIXED32) {
                width = Float.intBitsToFloat(reader.readFixed32());
            } else if (field == 2 && wireType == ProtoReader.FIXED32) {
                height = Float.intBitsToFloat(reader.readFixed32());
            } else if (field == 3 && wireType == ProtoReader.VARINT) {
                fps = (int) reader.readVarint();
            } else if (field == 4 && wireType == ProtoReader.VARINT) {
                frames = (int) reader.readVarint();
            } else if (tag < 0 || !reader.skip(wireType)) {
                return null;
            }
        }
        if (reader.failed) {
            return null;
        }
        return movie(width, height, fps, frames);
    }

    /**
     * Null for a movie with no size or no frames; a missing frame rate means the default 20.
     */
    private static SVGAVideoEntity movie(float width, float height, int fps, int frames) {
        if (!(width > 0) || !(height > 0) || frames <= 0 || fps < 0) {
            return null;
        }
        return new SVGAVideoEntity(width, height, fps == 0 ? DEFAULT_FPS : fps, frames);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Reads protobuf wire format within [position, end); any read past the end sets failed.
     */
    private static class ProtoReader {
        static final int VARINT = 0;
        static final int FIXED64 = 1;
        static final int LENGTH_DELIMITED = 2;
        static final int FIXED32 = 5;

        final byte[] data;
        final int end;
        int position;
        boolean failed;

        ProtoReader(byte[] data, int start, int end) {
            this.data = data;
            this.position = start;
            this.end = end;
        }

        boolean hasMore() {
            return !failed && position < end;
        }

        /**
         * -1 for a malformed tag.
         */
        int readTag() {
            long tag = readVarint();
            return failed || tag <= 0 || tag > Integer.MAX_VALUE ? -1 : (int) tag;
        }

        long readVarint() {
            long value = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (position >= end) {
                    failed = true;
                    return 0;
                }
                byte b = data[position++];
                value |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    return value;
                }
            }
            failed = true;
            return 0;
        }

        int readFixed32() {
            if (end - position < 4) {
                failed = true;
                return 0;
            }
            int value = (data[position] & 0xff) | (data[position + 1] & 0xff) << 8
                    | (data[position + 2] & 0xff) << 16 | (data[position + 3] & 0xff) << 24;
            position += 4;
            return value;
        }

        /**
         * -1 when the length runs past the end.
         */
        int readLength() {
            long length = readVarint();
            if (failed || length < 0 || length > end - position) {
                failed = true;
                return -1;
            }
            return (int) length;
        }

        boolean skip(int wireType) {
            switch (wireType) {
                case VARINT:
                    readVarint();
                    break;
                case FIXED64:
                    if (end - position < 8) {
                        failed = true;
                    } else {
                        position += 8;
                    }
                    break;
                case LENGTH_DELIMITED:
                    int length = readLength();
                    if (length >= 0) {
                        position += length;
                    }
                    break;
                case FIXED32:
                    readFixed32();
                    break;
                default:
                    failed = true;
            }
            return !failed;
        }
    }

    /**
     * The result of a parse, on the main thread.
     */
    public interface ParseCompletion {

        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
