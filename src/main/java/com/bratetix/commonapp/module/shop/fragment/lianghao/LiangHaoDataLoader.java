/*
 * Loads pages of number items from the server as either a filtered list or a keyword search, and
 * sends a buy request for a single number. Every list request goes through HttpHelper with a
 * LiangHaoListCallback built on this loader. parseResponse turns a reply into items and copies its
 * pay-type flags. publishList then posts the shared listData object on the default EventBus.
 * listData is created lazily by the first list request and is reused afterwards, so each publish
 * posts the same instance with its fields replaced.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.shop.fragment.lianghao.buy.LiangHaoBuyResult;
import com.bratetix.commonapp.pojo.shop.lianghao.LianghaoItem;
import com.bratetix.commonapp.pojo.shop.lianghao.LianghaoListResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;
import lib.util.StringUtil;
import org.greenrobot.eventbus.EventBus;

public class LiangHaoDataLoader {

    /**
     * Stays null until requestList runs; publishList posts nothing and parseResponse copies no
     * pay-type flags while it is null.
     */
    private LiangHaoListData listData;
    Application application;
    LiangHaoBuyResult buyResult;
    BaseActivity activity;


    public LiangHaoDataLoader(Application application) {
        this.application = application;
    }

    /**
     * Integer division drops a partial last page: 25 items with pageSize 12 give 2. An empty or
     * null list gives 0 before any division takes place.
     */
    public static int getPageCount(ArrayList<LianghaoItem> items, int pageSize) {
        if (ListUtil.isEmptyOrNull(items)) {
            return 0;
        }
        return items.size() / pageSize;
    }

    /**
     * A non-empty search_name takes precedence: the three filter arguments are then ignored and
     * the search endpoint is used.
     */
    public void requestList(int pageNum, int pageSize, String show_size, String show_price, String show_paytype, String search_name) {
        if (StringUtil.isEmptyOrNull(search_name)) {
            requestFilteredList(pageNum, pageSize, show_size, show_price, show_paytype);
        } else {
            requestSearch(pageNum, pageSize, search_name);
        }
    }

    private void requestFilteredList(int pageNum, int pageSize, String show_size, String show_price, String show_paytype) {
        if (listData == null) {
            listData = new LiangHaoListData();
        }
        // Only non-empty filters are sent, so null or "" leaves that filter off the request;
        // show_paytype travels under the key "sort".
        HttpHelper.RequestParams requestParams = new HttpHelper.RequestParams();
        requestParams.add("page", String.valueOf(pageNum));
        requestParams.add("num", String.valueOf(pageSize));
        if (!StringUtil.isEmptyOrNull(show_size)) {
            requestParams.add("digit", show_size);
        }
        if (!StringUtil.isEmptyOrNull(show_price)) {
            requestParams.add("price", show_price);
        }
        if (!StringUtil.isEmptyOrNull(show_paytype)) {
            requestParams.add("sort", show_paytype);
        }
        postRequest(ApiUrl.apiHost + "v4/haoma/list?", requestParams);
    }

    private void requestSearch(int pageNum, int pageSize, String search_name) {
        if (listData == null) {
            listData = new LiangHaoListData();
        }
        // The search reuses the same paging keys as the filtered list, so callers can page both
        // the same way.
        HttpHelper.RequestParams p = new HttpHelper.RequestParams();
        p.add("page", String.valueOf(pageNum));
        p.add("num", String.valueOf(pageSize));
        p.add("condition", search_name);
        p.add("type", "haoma");
        postRequest(ApiUrl.apiHost + "v4/search?", p);
    }

    private void postRequest(String url, HttpHelper.RequestParams requestParams) {
        HttpHelper.getInstance(application).request(url, requestParams, new LiangHaoListCallback(this));
    }

    /**
     * The posted object is the same instance on every call, with only its list replaced.
     */
    final void publishList(ArrayList<LianghaoItem> items) {
        if (listData != null) {
            listData.list = items;
            EventBus.getDefault().post(listData);
        }
    }

    ArrayList<LianghaoItem> parseResponse(CallMessage message, String json) {
        ArrayList<LianghaoItem> items = null;
        try {
            Gson gson = new Gson();
            LianghaoListResponse lianghaoListResponse = gson.fromJson(json, LianghaoListResponse.class);
            // Only code "200" yields items; any other code returns null without calling
            // reportParseError.
            if (lianghaoListResponse.getApi_code().equals("200")) {
                items = lianghaoListResponse.data;
                // The pay-type flags are stored only when a list request has already created
                // listData.
                if (listData != null) {
                    listData.androidalitype = lianghaoListResponse.androidalitype;
                    listData.androidwxtype = lianghaoListResponse.androidwxtype;
                }
            }
        } catch (Exception e) {
            // Any exception, such as malformed JSON or a missing api code, is reported and the
            // method returns null, just like a non-200 reply.
            HttpHelper.getInstance(application).reportParseError(message, json);
        }
        return items;
    }

    /**
     * True when the count is a whole multiple of pageSize, which LiangHaoListView reads as "more
     * may follow": 24 items with pageSize 12 give true, 25 give false, and empty or null gives
     * false.
     */
    public static boolean isFullPage(ArrayList<LianghaoItem> items, int pageSize) {
        if (ListUtil.isEmptyOrNull(items)) {
            return false;
        }
        return items.size() % pageSize == 0;
    }

    /**
     * caiji_id goes into the URL path while bb_id is sent as a parameter; the activity is kept in
     * a field, and buyResult is created once and then reused.
     */
    public void buyNumber(BaseActivity activity, String bb_id, String caiji_id) {
        this.activity = activity;
        if (buyResult == null) {
            buyResult = new LiangHaoBuyResult();
        }
        RequestParam requestParam = new HttpHelper.RequestParams();
        requestParam.add("bb_id", bb_id);
        HttpHelper.getInstance(application).request(ApiUrl.apiHost + "v4/haoma/buy/" + caiji_id + "?", requestParam, new LiangHaoBuyCallback(this));
    }
}
