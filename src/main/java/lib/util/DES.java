/*
 * Encrypts and decrypts UTF-8 text with DES; both directions build their Cipher through cipher(),
 * so key and IV are derived the same way on each side. Encryption output is standard Base64 on one
 * line, and decryption reads it through lib.util.Base64, which also accepts the url-safe alphabet.
 */
package lib.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES in CBC mode with PKCS5 padding. The key's first 8 bytes (UTF-8) are both the key and the
 * IV; the cipher text travels as standard Base64.
 */
public class DES {

    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    public static String encryptDES(String plain, String key) throws Exception {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key);
        byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return android.util.Base64.encodeToString(encrypted, android.util.Base64.NO_WRAP);
    }

    /**
     * Decrypts Base64 cipher text; text that is not cipher text of this key throws.
     */
    public static String decryptDES(String encrypted, String key) throws Exception {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, key);
        // Text that is not Base64 throws IllegalArgumentException from decode; bytes that fail the
        // padding check throw from doFinal.
        byte[] plain = cipher.doFinal(Base64.decode(encrypted));
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        // DESKeySpec uses only the first 8 key bytes and throws InvalidKeyException when the key
        // has fewer than 8 UTF-8 bytes.
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
        byte[] iv = new byte[8];
        // The IV is those same first 8 bytes; Math.min keeps the copy inside a shorter array.
        System.arraycopy(keyBytes, 0, iv, 0, Math.min(8, keyBytes.length));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, secretKey, new IvParameterSpec(iv));
        return cipher;
    }
}
