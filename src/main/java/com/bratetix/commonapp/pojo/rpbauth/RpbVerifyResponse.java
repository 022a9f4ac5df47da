/*
 * Adds the verify token to the common response result. getToken returns the public field as it is.
 */
package com.bratetix.commonapp.pojo.rpbauth;

import com.bratetix.commonapp.pojo.ResponseResult;

/**
 * Answer of v4/ali/getalirpb: the token the real-person verify SDK starts with.
 */
public class RpbVerifyResponse extends ResponseResult {

    public String token;

    public String getToken() {
        return token;
    }
}
