/*
 * Holds three String constants, which javac inlines into each class that reads them.
 */
package com.bratetix.commonapp.api;

public class ServiceKeys {
    public static final String texta = "YOUR_SECRET_KEY";
    public static final String textb = "";
    public static final String textc = "";
}
