/*
 * Sends the paged avatar frame list request and the frame purchase request, and owns the shared
 * objects their callbacks fill and post. It also has static helpers that work out paging from the
 * current item count. The callbacks read this instance's listData, buyResult, activity and
 * application fields.
 */
package com.bratetix.commonapp.module.shop.fragment.avatar;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.shop.fragment.avatar.buy.AvatarBuyResult;
import com.bratetix.commonapp.pojo.shop.avatar.AvatarItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;

public class AvatarListManager {

    AvatarBuyResult buyResult;
    AvatarListData listData;

    Application application;
    private int listHash;
    BaseActivity activity;

    public AvatarListManager(Application application) {
        this.application = application;
    }

    /**
     * Number of full pages held, used as the next page index. It is 0 for a null or empty list,
     * and 205 items with a page size of 102 give 2. pageSize must not be 0.
     */
    public static int pageCount(ArrayList<AvatarItem> list, int pageSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }

        int size = list.size();
        return size / pageSize;
    }

    /**
     * True when the list ends on a page boundary, e.g. 204 items with a size of 102. A null or
     * empty list returns false.
     */
    public static boolean isPageFull(ArrayList<AvatarItem> list, int pageSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        int size = list.size();
        return size % pageSize == 0;
    }

    /**
     * Copied into listData on the next loadPage, not into a request that is already being sent.
     */
    public void setListHash(int hash) {
        this.listHash = hash;
    }

    /**
     * One listData object is reused for every page, so each post carries the same instance.
     */
    public void loadPage(int page, int num) {
        if (listData == null) {
            listData = new AvatarListData();
        }
        listData.hashCode = listHash;

        RequestParam par = new HttpHelper.RequestParams();
        par.add("page", page + "");
        par.add("num", num + "");
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/avatar/frameList?", par, new AvatarListCallback(this));
    }

    public void buyAvatar(BaseActivity activity, String touserNumber, String giftid) {
        // Stored for AvatarBuyCallback to show errors on. A later purchase replaces it.
        this.activity = activity;

        if (buyResult == null) {
            buyResult = new AvatarBuyResult();
        }
        RequestParam par = new HttpHelper.RequestParams();
        par.add("giftid", giftid);
        par.add("tousernumber", touserNumber);
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/avatar/buyFrame?", par, new AvatarBuyCallback(this));
    }
}
