package com.bratetix.commonapp.module.room.dialog.game;

import com.bratetix.commonapp.pojo.game.GameItem;

/**
 * Selection callback base class with an empty default. Callers override onGameSelected.
 */
public class GameSelectListener {
    public void onGameSelected(GameItem item) {

    }
}
