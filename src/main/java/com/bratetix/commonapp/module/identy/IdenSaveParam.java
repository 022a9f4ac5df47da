/*
 * Serializable parameter holder whose hasFile check returns false every time.
 */
package com.bratetix.commonapp.module.identy;

import java.io.Serializable;

public class IdenSaveParam implements Serializable {
    public boolean hasFile() {
        return false;
    }
}
