/*
 * EventBus event carrying the list from GameListLoader; the list is null on failure.
 */
package com.bratetix.commonapp.module.game;

import com.bratetix.commonapp.pojo.game.GameItem;

import java.io.Serializable;
import java.util.ArrayList;

public class RankGameListData implements Serializable {
    public ArrayList<GameItem> list;
}
