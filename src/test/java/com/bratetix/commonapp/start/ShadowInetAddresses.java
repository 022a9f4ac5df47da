/*
 * Replaces Robolectric's InetAddresses.isNumericAddress with a check that counts a string as
 * numeric only if it is all digits and dots or contains a colon.
 */
package com.bratetix.commonapp.start;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's InetAddresses takes every host name for a numeric address, which sends the OSS SDK
 * down its IP-endpoint path; a device tells "live.example" from an address. Set for every run in
 * robolectric.properties.
 */
@Implements(InetAddresses.class)
public class ShadowInetAddresses {
    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("[0-9.]+") || address.contains(":");
    }
}
