/*
 * Builds script call strings: fixed constants for calls that take no argument, and two helpers
 * that place an argument between parentheses. The argument goes in verbatim, so winCommand("5")
 * yields "win(5)" with no quoting or escaping added.
 */
package com.bratetix.commonbase.js;

public class JsCommands {
    public static final String getLife = "getLife()";

    public static final String jsNotifyTs = "jsNotifyTs()";

    public static final String payDone = "payDone()";

    public static final String fromAppGetShare = "fromAppGetShare()";

    public static final String refreshBalanceFromNative = "refreshBalanceFromNative()";


    public static final String setTimeCommand(String str) {
        return "setTime(" + str + ")";
    }

    public static final String winCommand(String str) {
        return "win(" + str + ")";
    }


}
