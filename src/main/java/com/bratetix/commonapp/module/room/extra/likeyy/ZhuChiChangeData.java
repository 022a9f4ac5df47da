/*
 * Carries two booleans, isSelf and isXiaMai, both false until they are set.
 */
package com.bratetix.commonapp.module.room.extra.likeyy;

import java.io.Serializable;

public class ZhuChiChangeData implements Serializable {

    public boolean isSelf;
    public boolean isXiaMai;
}
