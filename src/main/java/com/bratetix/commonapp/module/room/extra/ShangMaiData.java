/*
 * Serializable holder for one boolean field, isSelf, and nothing more.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class ShangMaiData implements Serializable {
    public boolean isSelf;
}
