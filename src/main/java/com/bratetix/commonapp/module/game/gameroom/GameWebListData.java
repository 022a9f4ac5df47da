/*
 * EventBus event that GameRoomListFragment receives for web games; the list is null on failure.
 */
package com.bratetix.commonapp.module.game.gameroom;

import com.bratetix.commonapp.pojo.game.GameItem;

import java.io.Serializable;
import java.util.ArrayList;

public class GameWebListData implements Serializable {
    public ArrayList<GameItem> list;
}
