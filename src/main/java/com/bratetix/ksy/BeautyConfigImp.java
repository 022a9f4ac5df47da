/*
 * Serializable beauty-config base whose three level getters return 0 unless overridden.
 */
package com.bratetix.ksy;

import java.io.Serializable;

public class BeautyConfigImp implements Serializable {
    public float getBaseGrind() {
        return 0;
    }

    public float getBaseRed() {
        return 0;
    }

    public float getBaseWhite() {
        return 0;
    }
}
