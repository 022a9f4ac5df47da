/*
 * EventBus event carrying the list from GameListLoader's room request; the list is null on
 * failure.
 */
package com.bratetix.commonapp.module.game.gameroom;

import com.bratetix.commonapp.pojo.game.GameItem;

import java.io.Serializable;
import java.util.ArrayList;

public class GameRoomListData implements Serializable {
    public ArrayList<GameItem> list;
}
