/*
 * Declares two public string constants in a subclass of BaseKeys.
 */
package com.bratetix.commonapp.api;

public class SignKeys extends BaseKeys{

    public static final String secretKey = "YOUR_SIGN_KEY";
    public static final String signKey = "YOUR_SIGN_KEY";
}
