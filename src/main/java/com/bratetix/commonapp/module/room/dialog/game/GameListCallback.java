/*
 * HTTP callback for GameListDialog's game-list request. It parses the JSON response and, only when
 * api_code is "200", rebuilds the dialog's gameItems. The list is padded to full pages and
 * reordered for the grid, then the dialog's listEvent is posted on EventBus so the dialog
 * refreshes. Failures and any exception are dropped silently, and then no event is posted.
 */
package com.bratetix.commonapp.module.room.dialog.game;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonapp.pojo.game.GameListResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class GameListCallback extends HttpCallback {
    final GameListDialog owner;

    GameListCallback(GameListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(CallMessage info, String result) {
        try {
            Gson gson = new Gson();
            GameListResponse response = gson.fromJson(result, GameListResponse.class);
            // A non-200 code leaves gameItems untouched and posts nothing.
            if (response.getApi_code().equals("200")) {
                ArrayList<GameItem> data = response.data;
                owner.gameItems.clear();
                if (data != null && data.size() != 0) {
                    int size = data.size();
                    // For example, 10 items give diff 2, so 6 nulls are added for 16 slots, which
                    // is two pages.
                    int diff = size % 8;
                    // pad to whole pages of 8 so the reordering below stays in bounds
                    if (diff != 0) {
                        for (int i = 0; i < 8 - diff; i++) {
                            data.add(null);
                        }
                        size = data.size();
                    }
                    // reorder each page of 8 for the two-row horizontal grid
                    for (int i = 0; i < size; i++) {
                        // Inside a page the source order becomes 0,4,1,5,2,6,3,7. The grid fills
                        // column by column, so the columns hold (0,4), (1,5), (2,6) and (3,7), and
                        // the rows read 0-3 on top and 4-7 below.
                        int k = i % 8;
                        if (k == 0) {
                            owner.gameItems.add(data.get(i));
                        } else if (k == 1) {
                            owner.gameItems.add(data.get(i + 3));
                        } else if (k == 2) {
                            owner.gameItems.add(data.get(i - 1));
                        } else if (k == 3) {
                            owner.gameItems.add(data.get(i + 2));
                        } else if (k == 4) {
                            owner.gameItems.add(data.get(i - 2));
                        } else if (k == 5) {
                            owner.gameItems.add(data.get(i + 1));
                        } else if (k == 6) {
                            owner.gameItems.add(data.get(i - 3));
                        } else if (k == 7) {
                            owner.gameItems.add(data.get(i));
                        }
                    }
                    // The items are already copied into gameItems, so the parsed list is emptied.
                    data.clear();
                }

                // An empty or missing data list still posts the event, so the dialog redraws with
                // an empty grid.
                EventBus.getDefault().post(owner.listEvent);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onFailure(CallMessage info, Throwable e) {

    }
}
