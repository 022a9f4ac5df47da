/*
 * Checks RequestParam as an ordered list of key-value pairs. A put on a key that already exists is
 * expected to replace that pair's value where it stands. An add always appends another pair under
 * the same key. A putFile is expected to keep a file only if it exists on disk.
 */
package lib.okhttp.simple;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class RequestParamTest {

    /**
     * Flattens the pairs in list order as key=value;, so a single string comparison checks both
     * the values and their order.
     */
    private static String join(RequestParam param) {
        StringBuilder sb = new StringBuilder();
        ArrayList<RequestParam.ParamKV> list = param.getParams();
        for (RequestParam.ParamKV kv : list) {
            sb.append(kv.getKey()).append('=').append(kv.getValue()).append(';');
        }
        return sb.toString();
    }

    @Test
    public void putReplacesAndAddAppendsInOrder() {
        RequestParam param = new RequestParam();
        param.put("token", "a");
        param.add("id", "1");
        param.add("id", "2");
        // token was put first and is expected to stay first with its new value b, not to move
        // behind the two id pairs.
        param.put("token", "b");
        assertEquals("token=b;id=1;id=2;", join(param));
    }

    @Test
    public void filesAreKeptOnlyWhenTheyExist() throws Exception {
        File file = File.createTempFile("upload", ".jpg");
        file.deleteOnExit();
        RequestParam param = new RequestParam();
        param.putFile("img0", file);
        param.putFile("img1", new File(file.getParent(), "missing.jpg"));
        // The temp file exists and missing.jpg was never created, so only the first putFile is
        // expected to leave a pair.
        assertEquals(1, param.getParams().size());
        assertEquals(file, param.getParams().get(0).getFile());
        // A text put on the file's key is expected to replace that pair, and the replacement
        // carries no file.
        param.put("img0", "text");
        assertNull(param.getParams().get(0).getFile());
    }
}
