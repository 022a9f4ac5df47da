package com.bratetix.commonapp.api;

/**
 * Base of the key holders; the keys themselves are the constants of each subclass.
 */
public class BaseKeys {
}
