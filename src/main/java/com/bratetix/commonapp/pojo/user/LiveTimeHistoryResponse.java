/*
 * Wraps a server reply that carries a single live-time record.
 */
package com.bratetix.commonapp.pojo.user;

import com.bratetix.commonapp.pojo.ResponseResult;

public class LiveTimeHistoryResponse extends ResponseResult {
    public LiveTimeItem data;

}
