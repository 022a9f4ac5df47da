/*
 * Starts the clan HTTP requests for list, detail, join and quit, and hands each reply to a
 * callback class in this package. The callbacks read this object's package-private fields: the
 * activity used for showing errors, and status objects that they fill in and post on the default
 * EventBus. Each status object is created on first use and then reused, so every request
 * overwrites the clanid or list left by earlier ones.
 */
package com.bratetix.commonapp.clan.api;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.clan.detail.JiaZuDetailStatus;
import com.bratetix.commonapp.module.clan.detail.JoinExitStatus;
import com.bratetix.commonapp.module.clan.list.JiaZuListStatus;
import com.bratetix.commonapp.pojo.clan.JiaZuItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class ClanApi {
    Application app;
    /**
     * Overwritten on every quitClan, joinClan and loadDetail call. A callback uses whatever
     * activity is stored when its reply arrives, which may not be the one that started the
     * request.
     */
    BaseActivity activity;
    private JiaZuListStatus listStatus;
    JiaZuDetailStatus detailStatus;
    JoinExitStatus joinExitStatus;

    public ClanApi(Application app) {
        this.app = app;
    }

    /**
     * 退出家族
     */
    public void quitClan(BaseActivity activity, String clanid) {
        if (joinExitStatus == null) {
            joinExitStatus = new JoinExitStatus();
        }
        joinExitStatus.clanid = clanid;
        this.activity = activity;
        RequestParam params = new HttpHelper.RequestParams();

        params.add("clanid", clanid);
        params.add("format", "json");
        HttpHelper.getInstance(app).request(ApiUrl.apiHost + "ajax/applyquitclan.php?", params, new ApplyQuitCallback(this));
    }

    /**
     * 加入家族
     */
    public void joinClan(BaseActivity activity, String clanid) {
        if (joinExitStatus == null) {
            joinExitStatus = new JoinExitStatus();
        }
        joinExitStatus.clanid = clanid;
        this.activity = activity;
        RequestParam params = new HttpHelper.RequestParams();

        params.add("clanid", clanid);
        params.add("format", "json");
        HttpHelper.getInstance(app).request(ApiUrl.apiHost + "ajax/applyjoinclan.php?", params, new ApplyJoinCallback(this));
    }

    /**
     * 查看家族详情
     */
    public void loadDetail(BaseActivity activity, String clanid) {
        if (detailStatus == null) {
            detailStatus = new JiaZuDetailStatus();
        }
        detailStatus.clanid = clanid;
        this.activity = activity;

        RequestParam params = new HttpHelper.RequestParams();
        params.add("id", clanid);
        HttpHelper.getInstance(app).request(ApiUrl.apiHost + "v4/clan_detail?", params, new ClanDetailCallback(this));
    }

    /**
     * Does not set activity, because ClanListCallback reports failure only by delivering a null
     * list.
     */
    public void loadList(int page, int num) {
        if (listStatus == null) {
            listStatus = new JiaZuListStatus();
        }

        RequestParam params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        HttpHelper.getInstance(app).request(ApiUrl.apiHost + "v4/clan_list?", params, new ClanListCallback(this));
    }


    /**
     * Called from ClanListCallback, where a null list means failure or a non-200 reply. Nothing is
     * posted if loadList never created listStatus.
     */
    final void deliverList(ArrayList<JiaZuItem> list) {
        if (listStatus != null) {
            listStatus.list = list;
            EventBus.getDefault().post(listStatus);
        }
    }

    public static int pageCount(ArrayList<JiaZuItem> list, int num) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        // Integer division counts full pages only: 25 items with num 10 give 2. num must be
        // non-zero.
        return list.size() / num;
    }

    public static boolean isWholePage(ArrayList<JiaZuItem> list, int num) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        // 20 items with num 10 give 20 % 10 == 0, so true, while 25 items give false. An empty or
        // null list returns false.
        return list.size() % num == 0;
    }
}
