/*
 * Requests the game list from the v4/game/list endpoint and broadcasts the result on the default
 * EventBus. Each load method lazily creates its event holder and then sends a request; the web and
 * room requests add an open_type parameter, while the rank request sends none. The result returns
 * through GameListCallback into dispatchGameList, which writes the same list into every holder
 * created so far and posts each one. So after loadWebGames and then loadRoomGames on one loader,
 * both holders are posted for each of the two responses.
 */
package com.bratetix.commonapp.module.game;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.game.gameroom.GameRoomListData;
import com.bratetix.commonapp.module.game.gameroom.GameWebListData;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GameListLoader {

    /**
     * Package-private so GameListCallback can pass it to HttpHelper when reporting a parse error.
     */
    Application application;
    private RankGameListData rankData;
    private GameRoomListData roomData;
    private GameWebListData webData;

    public GameListLoader(Application application) {
        this.application = application;
    }

    public void loadWebGames() {
        if (webData == null) {
            webData = new GameWebListData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("open_type", "webview");
        String url = ApiUrl.webHost + "v4/game/list?";
        requestList(params,url);
    }

    public void loadRankGames() {
        if (rankData == null) {
            rankData = new RankGameListData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        String url = ApiUrl.webHost + "v4/game/list?";
        requestList(params,url);
    }

    public void loadRoomGames() {
        if (roomData == null) {
            roomData = new GameRoomListData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("open_type", "room");
        String url = ApiUrl.webHost + "v4/game/list?";
        requestList(params,url);
    }

    private void requestList(HttpHelper.RequestParams params,String url) {
        HttpHelper.getInstance(application).request(url, params, new GameListCallback(this));
    }

    /**
     * A null list means the request failed or returned a non-200 code; subscribers still get their
     * holder, with a null list.
     */
    final void dispatchGameList(ArrayList<GameItem> list) {
        if (rankData != null) {
            rankData.list = list;
            EventBus.getDefault().post(rankData);
        }
        if (roomData != null) {
            roomData.list = list;
            EventBus.getDefault().post(roomData);
        }
        if(webData!=null){
            webData.list=list;
            EventBus.getDefault().post(webData);
        }
    }
}
