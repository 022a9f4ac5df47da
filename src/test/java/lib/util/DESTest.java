/*
 * Round-trips a JSON body holding a non-ASCII character through DES.encryptDES and decryptDES
 * under one key. It also expects decrypting text that was never encrypted to throw.
 */
package lib.util;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DESTest {

    /**
     * Eight ASCII characters, which is the 8-byte key length that DES works with.
     */
    private static final String KEY = "TESTKEY8";

    @Test
    public void whatIsEncryptedDecryptsBack() throws Exception {
        String body = "{\"code\":\"200\",\"msg\":\"好\"}";
        String encrypted = DES.encryptDES(body, KEY);
        // Makes sure encryption changed the text, so the round trip cannot pass by returning its
        // input unchanged.
        assertNotEquals(body, encrypted);
        assertEquals(body, DES.decryptDES(encrypted, KEY));
    }

    @Test(expected = Exception.class)
    public void plainTextIsNotAcceptedAsCipherText() throws Exception {
        // the response callback relies on this to pass unencrypted bodies on as they came
        DES.decryptDES("{\"code\":\"200\"}", KEY);
    }
}
