/*
 * Reuses the whole video start form and only adds a simulated tap on the game label after the
 * parent's setup.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.os.Bundle;

/**
 * 开播准备页(游戏)
 * The video start screen for a game show: the game list opens as soon as the screen is ready, so
 * the show starts with its game chosen.
 */
public class StartGameShowActivity extends StartShowActivity {

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        super.afterOnCreate(savedInstanceState);
        // performClick goes through onClick, which opens the game list dialog.
        addGameText.performClick();
    }
}
