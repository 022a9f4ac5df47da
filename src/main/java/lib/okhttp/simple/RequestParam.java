/*
 * Ordered list of key/value pairs, some carrying a file, built up by put, add and putFile and read
 * back through getParams. put edits the first pair with a matching key in place, so the order is
 * kept; add and putFile always append.
 */
package lib.okhttp.simple;

import java.io.File;
import java.util.ArrayList;

/**
 * Parameters of one request, kept in the order they were given. put replaces a key that is
 * already there, add appends one more pair even when the key repeats; files are sent as parts of
 * a multipart body.
 */
public class RequestParam {

    /**
     * Handed out as is by getParams, so a caller that changes that list changes this one.
     */
    private final ArrayList<ParamKV> params = new ArrayList<>();

    public RequestParam() {
    }

    /**
     * Sets key to value, replacing the value it had.
     */
    public void put(String key, String value) {
        // Linear scan that stops at the first match. Example: put(a,1), add(a,2), put(a,3) leaves
        // [a=3, a=2].
        for (ParamKV kv : params) {
            if (kv.key.equals(key)) {
                kv.value = value;
                // A file pair replaced by put becomes a text pair.
                kv.file = null;
                return;
            }
        }
        params.add(new ParamKV(key, value, null));
    }

    /**
     * Appends one more pair; a key given twice is sent twice.
     */
    public void add(String key, String value) {
        params.add(new ParamKV(key, value, null));
    }

    /**
     * Adds a file to upload under key; a missing file is left out.
     */
    public void putFile(String key, File file) {
        if (file != null && file.exists()) {
            // The file's name goes in value, so getValue gives a name for file pairs too.
            params.add(new ParamKV(key, file.getName(), file));
        }
    }

    /**
     * All pairs, files included, in the order they were given.
     */
    public ArrayList<ParamKV> getParams() {
        return params;
    }

    public static class ParamKV {
        private final String key;
        private String value;
        private File file;

        ParamKV(String key, String value, File file) {
            this.key = key;
            this.value = value;
            this.file = file;
        }

        public String getKey() {
            return key;
        }

        /**
         * The text value, or the file's name for a file.
         */
        public String getValue() {
            return value;
        }

        /**
         * The file to upload, null for a text pair.
         */
        public File getFile() {
            return file;
        }
    }
}
