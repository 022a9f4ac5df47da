/*
 * Defines defaultInt, a shared int constant equal to 0.
 */
package com.bratetix.commonbase.config;

public class DefaultValues {
    public static final int defaultInt = 0;
}
