/*
 * Push setup entry point that takes the Application; its body is empty.
 */
package com.bratetix.jpush;

import android.app.Application;

public class JPushHelper {

    public static void initialize(Application app) {
    }
}
