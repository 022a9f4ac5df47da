/*
 * Requests four charge lists from the API, each handled by its own callback that fills the
 * matching holder and posts it on EventBus. Every load method creates its holder lazily before
 * sending, so the callback always has an object to write into. One retryCount is shared by all
 * four loads and their callbacks. Callbacks raise it and call the same load again on failure or a
 * parse error, and they reset it to 0 after a parsed reply.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.RequestParam;

public class BalanceDataLoader {
    /**
     * Shared across all four list types, so a failure of one type counts toward the limit of
     * another.
     */
    int retryCount = 0;
    private static final int MAX_RETRY = 3;
    Application application;

    BalanceListData balanceData;
    KBalanceListData kBalanceData;
    GameChargeListData gameChargeData;
    DiamondChargeListData diamondChargeData;

    public BalanceDataLoader(Application application) {
        this.application = application;
    }

    public void loadBalance() {
        // The holder is created once and then reused, so every later reply overwrites fields of
        // the same object that was posted earlier.
        if (balanceData == null) {
            balanceData = new BalanceListData();
        }
        // Example: the count starts at 0 and each failure adds 1 before reloading, so requests go
        // out at counts 0, 1, 2 and 3. At count 4 the load stops and resets to 0, so a later call
        // starts fresh.
        if (retryCount > MAX_RETRY) {//超过次数了
            retryCount = 0;
            return;
        }
        // No parameters are passed; only the callback and the missing type parameter tell this
        // list apart from the game and diamond lists on the same endpoint.
        HttpHelper.getInstance(application).request(ApiUrl.apiHost + "v4/chargelist?", null, new BalanceListCallback(this));
    }

    public void loadKBalance() {
        if (kBalanceData == null) {
            kBalanceData = new KBalanceListData();
        }

        if (retryCount > MAX_RETRY) {//超过次数了
            retryCount = 0;
            return;
        }
        // An empty parameter object is sent here rather than null.
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();

        HttpHelper.getInstance(application).request(ApiUrl.apiHost + "v4/skillorder/chargelist?", params, new KBalanceCallback(this));
    }

    public void loadGameCharge() {
        if (gameChargeData == null) {
            gameChargeData = new GameChargeListData();
        }
        if (retryCount > MAX_RETRY) {//超过次数了
            retryCount = 0;
            return;
        }
        RequestParam params = new HttpHelper.RequestParams();
        // This type value is the only difference between this request and loadBalance's on the
        // shared chargelist endpoint.
        params.add("type", "gamemoney");//游戏币
        HttpHelper.getInstance(application).request(ApiUrl.apiHost + "v4/chargelist?", params, new GameChargeCallback(this));
    }

    public void loadDiamondCharge() {
        if (diamondChargeData == null) {
            diamondChargeData = new DiamondChargeListData();
        }
        if (retryCount > MAX_RETRY) {//超过次数了
            retryCount = 0;
            return;
        }
        RequestParam params = new HttpHelper.RequestParams();
        params.add("type", "diamondmoney");//钻石
        HttpHelper.getInstance(application).request(ApiUrl.apiHost + "v4/chargelist?", params, new DiamondChargeCallback(this));
    }
}
