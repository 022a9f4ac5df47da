/*
 * Serializable event with one public field, which sender and receiver set and read directly.
 */
package com.bratetix.commonapp.module.identy.merge.auth;

import java.io.Serializable;

/**
 * Event sent when a special auth form was accepted; hashCode names the screen that sent it.
 */
public class SpecialSubmitData implements Serializable {
    public int hashCode;
}
