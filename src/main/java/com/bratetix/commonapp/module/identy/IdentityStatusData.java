/*
 * Plain serializable holder of an identity check's outcome; its public fields are set and read
 * directly, with no checks and no defaults beyond Java's zero and false.
 */
package com.bratetix.commonapp.module.identy;

import java.io.Serializable;

/**
 * Result of an identity submission or of a real-person (Ali RPB) verify; hashCode names the
 * screen that asked, isAli marks the face verify result.
 */
public class IdentityStatusData implements Serializable {
    public int hashCode;
    public boolean isAli;
    public boolean success;
    /**
     * True when the submission carries files, so its upload progress is shown.
     */
    public boolean showProgress;
}
