/*
 * Serializable holder that carries one GameWinInfo.
 */
package com.bratetix.commonapp.module.room.dialog.game;

import com.bratetix.live.entity.GameWinInfo;

import java.io.Serializable;

public class DaShangData implements Serializable {
    public GameWinInfo info;

    public DaShangData() {
    }
}
