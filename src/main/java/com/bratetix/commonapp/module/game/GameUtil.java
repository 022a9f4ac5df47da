/*
 * Flags a URL as a game link when it contains either of two fixed markers.
 */
package com.bratetix.commonapp.module.game;

public class GameUtil {

    public static boolean isGameUrl(String url) {
        return url.contains("game/chengyu") || url.contains("goto_game_page");
    }
}
