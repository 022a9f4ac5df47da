/*
 * Carries a game list reply, with the GameItem entries in data.
 */
package com.bratetix.commonapp.pojo.game;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class GameListResponse extends ResponseResult {
    public ArrayList<GameItem> data;
}
