/*
 * Sends the tier list and purchase requests and passes their results on. List replies reach
 * onListLoaded through GuiZuListCallback and are posted as one reused GuiZuListData. Purchase
 * replies are handled by GuiZuBuyCallback, which reads the activity and buyResult that buyGuiZu
 * sets before it sends the request.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyListResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.RequestParam;

public class GuiZuController {  //贵族列表与购买控制器

    public Application application;
    private GuiZuListData listData;
    BuyGuiZuResult buyResult;
    BaseActivity activity;


    public GuiZuController(Application application) {
        this.application = application;
    }

    public void requestList(int requestType) {
        // The same GuiZuListData instance is refilled and posted again for every request.
        if (listData == null) {
            listData = new GuiZuListData();
        }
        HttpHelper httpHelper = HttpHelper.getInstance(application);
        String url = ApiUrl.apiHost + "v4/guizhulist?";
        httpHelper.request(url, null, new GuiZuListCallback(this, requestType));
    }

    final void onListLoaded(GuiZuBuyListResponse response, int requestType) {
        // response is null when the request failed; it is still posted, and subscribers check
        // guizuInfo.
        if (listData != null) {
            listData.guizuInfo = response;
            listData.type = requestType;
            EventBus.getDefault().post(listData);
        }
    }

    public void buyGuiZu(BaseActivity activity, String roomnumber, String id) {
        if (buyResult == null) {
            buyResult = new BuyGuiZuResult();
        }
        this.activity = activity;
        RequestParam requestParams = new HttpHelper.RequestParams();
        requestParams.add("id", id);
        requestParams.add("roomnumber", roomnumber);
        HttpHelper httpHelper = HttpHelper.getInstance(application);
        String url = ApiUrl.apiHost + "ajax/buy_guizhu.php?";
        httpHelper.request(url, requestParams, new GuiZuBuyCallback(this));
    }

}
