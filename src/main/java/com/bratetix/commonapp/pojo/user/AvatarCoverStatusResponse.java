/*
 * Wraps a server reply that holds the avatar and cover review codes.
 */
package com.bratetix.commonapp.pojo.user;

import com.bratetix.commonapp.pojo.ResponseResult;

public class AvatarCoverStatusResponse extends ResponseResult {
    public AvatarCoverStatus data;
}
