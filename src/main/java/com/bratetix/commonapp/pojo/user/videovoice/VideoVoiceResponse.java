/*
 * Response envelope that adds one VideoVoiceData payload in its data field to ResponseResult.
 */
package com.bratetix.commonapp.pojo.user.videovoice;

import com.bratetix.commonapp.pojo.ResponseResult;

public class VideoVoiceResponse extends ResponseResult {
    public VideoVoiceData data;
}
