/*
 * Event that carries the sign info response and its signed-today flag from SignInfoCallback to
 * SignActivity.
 */
package com.bratetix.commonapp.module.sign.newsign;

import com.bratetix.commonapp.pojo.sign.SignResponse;

import java.io.Serializable;

public class CheckSignData implements Serializable {
    public boolean isSignToday;
    public SignResponse signResponse;
}
