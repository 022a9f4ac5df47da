/*
 * Provides a 32-bit value taken from a SHA-1 digest, plus a fixed key byte array.
 */
package com.bratetix.commonapp.digest;

import java.security.MessageDigest;

public class HashUtil {
    public HashUtil() {
    }

    public static int sha1Prefix(byte[] data) {
        try {
            MessageDigest e = MessageDigest.getInstance("SHA1");
            byte[] bytes = e.digest(data);
            // The first four digest bytes form a big-endian int, and & 255 stops sign extension.
            // So bytes 0x12 0x34 0x56 0x78 give 0x12345678, and a first byte of 0x80 or more makes
            // the result negative.
            int sha = (bytes[0] & 255) << 24;
            sha += (bytes[1] & 255) << 16;
            sha += (bytes[2] & 255) << 8;
            sha += (bytes[3] & 255) << 0;
            return sha;
        } catch (Exception ex) {
            return 0;
        }
    }

    public static byte[] getKeyBytes() {
        // placeholder key bytes
        return new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
    }
}
