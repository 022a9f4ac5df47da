/*
 * Parses the tier list reply and hands it to the controller. Only a reply with api_code "200" is
 * passed on, after its items are sorted by level, the first is marked selected and, when the
 * server sent no privileges, default privileges are filled in. Network failures, other codes and
 * parse errors all pass null, and parse errors are also reported with the raw body.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu;

import com.google.gson.Gson;
import com.bratetix.commonapp.flavors.TeQuanData;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyItem;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;
import java.util.Collections;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.ListUtil;

class GuiZuListCallback extends HttpCallback {

    final GuiZuController controller;
    final int requestType;

    GuiZuListCallback(GuiZuController controller, int requestType) {
        this.controller = controller;
        this.requestType = requestType;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        controller.onListLoaded(null, requestType);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String json) {
        try {
            GuiZuBuyListResponse response = new Gson().fromJson(json, GuiZuBuyListResponse.class);
            // A missing api_code throws here and goes to the catch, like any parse error.
            if (response.getApi_code().equals("200")) {
                ArrayList<GuiZuBuyItem> guiZuBuyItems = response.data;
                if (!ListUtil.isEmptyOrNull(guiZuBuyItems)) {
                    Collections.sort(guiZuBuyItems, new GuiZuLevelComparator());
                    GuiZuBuyItem item = guiZuBuyItems.get(0);
                    item.selected = true;
                    response.data = guiZuBuyItems;
                    // The default privilege list is filled in only when the item list is
                    // non-empty.
                    if (ListUtil.isEmptyOrNull(response.tequan)) {
                        response.tequan= TeQuanData.teQuanList();
                    }
                }
                controller.onListLoaded(response, requestType);
            } else {
                controller.onListLoaded(null, requestType);
            }
        } catch (Exception e) {
            controller.onListLoaded(null, requestType);
            HttpHelper.getInstance(controller.application).reportParseError(callMessage, json);
        }
    }
}
