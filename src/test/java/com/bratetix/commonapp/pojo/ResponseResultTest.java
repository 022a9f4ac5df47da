/*
 * Parses ResponseResult with Gson to show that the code and message getters return the same value
 * whichever key pair, code/msg or api_code/api_msg, carried it. It also shows what they return
 * when neither key is present.
 */
package com.bratetix.commonapp.pojo;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ResponseResultTest {

    @Test
    public void codeAndMsgAreReadUnderEitherName() {
        ResponseResult plain = new Gson().fromJson("{\"code\":\"200\",\"msg\":\"ok\"}", ResponseResult.class);
        ResponseResult api = new Gson().fromJson("{\"api_code\":\"500\",\"api_msg\":\"bad\"}", ResponseResult.class);
        assertEquals("200", plain.getApi_code());
        assertEquals("ok", plain.getApi_msg());
        assertEquals("500", api.getCode());
        assertEquals("bad", api.getMsg());
    }

    @Test
    public void missingCodeReadsAsEmpty() {
        ResponseResult none = new Gson().fromJson("{}", ResponseResult.class);
        // With no code key the getter returns an empty string, not null, and the message getter
        // that takes an argument returns that argument.
        assertEquals("", none.getApi_code());
        assertEquals("fallback", none.getApi_msg("fallback"));
    }
}
