/*
 * Turns the game-list HTTP response into one call to the loader's dispatchGameList: the parsed
 * data when api_code is "200", otherwise null. A network failure, any other code, or a parse
 * exception all dispatch null, so subscribers get an event on every outcome.
 */
package com.bratetix.commonapp.module.game;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.game.GameListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class GameListCallback extends HttpCallback {

    final GameListLoader loader;

    GameListCallback(GameListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        loader.dispatchGameList(null);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            GameListResponse response = new Gson().fromJson(s, GameListResponse.class);
            if (response.getApi_code().equals("200")) {
                loader.dispatchGameList(response.data);
            } else { //失败
                loader.dispatchGameList(null);
            }
        } catch (Exception e) {
            // A body of "null" parses to a null response, and a null api_code also throws, so both
            // arrive here as a NullPointerException. Only this path reports the raw body as a
            // parse error.
            loader.dispatchGameList(null);
            HttpHelper.getInstance(loader.application).reportParseError(callMessage, s);
        }

    }
}
