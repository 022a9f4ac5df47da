package com.bratetix.commonapp.module.room.dialog.game;

import java.io.Serializable;

/**
 * Empty event posted on EventBus to tell GameListDialog its list changed.
 */
public class GameListEvent implements Serializable {
    public GameListEvent() {
    }
}
