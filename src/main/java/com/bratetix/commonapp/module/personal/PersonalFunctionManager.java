/*
 * Fetches the personal function list from the server and routes a tapped function entry to its
 * screen. loadList creates or reuses one PersonalFuncData, stamps it with the hash last given to
 * setFuncHash, and sends the request with a PersonalRequestCallback built on this manager.
 * onListResponse parses the reply into that same object and posts it on the default EventBus, so
 * subscribers receive it whether or not parsing succeeded. openItem is static and uses none of
 * that state: it records the item through PersonalFunCache, then switches on the item's tag to
 * build an Intent and start the matching route or activity.
 */
package com.bratetix.commonapp.module.personal;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.function.PersonalFunCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.identy.merge.MergeAuthActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.extra.audio.activity.OrderListH5Activity;
import com.bratetix.commonapp.module.setting.shoufei.ShouFeiEditActivity;
import com.bratetix.commonapp.module.yushang.YuShangProductApi;
import com.bratetix.commonapp.module.yushang.activity.YXTH5Activity;
import com.bratetix.commonapp.module.yushang.activity.YXTZWSHH5Activity;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.pojo.personalfunction.FunctionListResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.config.UrlParams;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.util.IntentUtil;
import lib.util.StringUtil;

public class PersonalFunctionManager {
    /**
     * Shared by loadList and onListResponse and created lazily, then kept. A failed or non-200
     * response therefore leaves the lists from the previous successful load in place, and those
     * lists are posted again.
     */
    PersonalFuncData funcData;
    /**
     * Copied into funcData only when loadList runs. A setFuncHash call made after a request has
     * started affects the next load, not the current one.
     */
    private int funcHash;
    public Application application;

    public PersonalFunctionManager(Application application) {
        this.application = application;
    }

    public void setFuncHash(int hash) {
        funcHash = hash;
    }

    /**
     * Must run before onListResponse, which dereferences funcData without a null check. The
     * request passes null for its parameters, so only the URL, which ends in a bare query mark, is
     * sent.
     */
    public void loadList() {
        if (this.funcData == null) {
            funcData = new PersonalFuncData();
        }
        funcData.hashCode = funcHash;
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/personal_function_list?", null, new PersonalRequestCallback(this));
    }

    /**
     * Turns the raw reply into lists on funcData. Any exception while parsing or reading the code
     * is reported through reportParseError instead of propagating. One example is a null result:
     * Gson returns null, so getApi_code throws. Another is a null api_code.
     */
    void onListResponse(CallMessage callMessage, String result) {

        try {
            FunctionListResponse response = new Gson().fromJson(result, FunctionListResponse.class);
            // The code is compared as the string "200". Any other code leaves both lists unchanged
            // and reports no error.
            if (response.getApi_code().equals("200")) {
                funcData.list = response.data;
                funcData.list_top = response.data_top;
            }

        } catch (Exception e) {
            HttpHelper.getInstance(application).reportParseError(callMessage, result);
        }
        // Posted on every path (success, non-200 or parse failure), so a listener waiting for the
        // load always gets an event. It can tell failure from success only by the list contents.
        EventBus.getDefault().post(funcData);
    }


    /**
     * Records the item with PersonalFunCache before dispatch, so the save also happens for tags
     * that match no case; those tags then do nothing else. A null tag makes the string switch
     * throw NullPointerException after that save. Most cases pass item.name as TITLE for the
     * target screen.
     */
    public static void openItem(Activity activity, FunctionItem item) {
        PersonalFunCache.saveUpTime(App.getApp(), item);
        switch (item.tag) {
            case "promotion":
                Intent intent2 = new Intent();
                intent2.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("TUIGUANGACTIVITY").startActivity(activity, intent2);
                break;
            // release, playlet and dynamic_collect all open MYDYNAMICACTIVITY. release sends no
            // MODE, playlet sends 2 and dynamic_collect sends 4, so that extra is the only thing
            // that tells them apart.
            case "release":
                Intent intent3 = new Intent();
                intent3.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("MYDYNAMICACTIVITY").startActivity(activity, intent3);
                break;
            case "playlet":
                Intent intent4 = new Intent();
                intent4.putExtra("TITLE", item.name);
                intent4.putExtra("MODE", 2);
                ActivityRouter.getRoute("MYDYNAMICACTIVITY").startActivity(activity, intent4);
                break;
            case "dynamic_collect":
                Intent intent5 = new Intent();
                intent5.putExtra("TITLE", item.name);
                intent5.putExtra("MODE", 4);
                ActivityRouter.getRoute("MYDYNAMICACTIVITY").startActivity(activity, intent5);
                break;
            case "income":
                Intent intent6 = new Intent();
                intent6.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("MYSHOUYIACTIVITY").startActivity(activity, intent6);
                break;
            case "account":
                Intent intent7 = new Intent();
                intent7.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("BALANCEACTIVITY").startActivity(activity, intent7);
                break;
            case "setting":
                Intent intent8 = new Intent();
                intent8.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("SETTINGACTIVITY").startActivity(activity, intent8);
                break;
            case "about":
                Intent intent9 = new Intent();
                intent9.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("ABOUTACTIVITY").startActivity(activity, intent9);
                break;
            case "level":
                Intent intent10 = new Intent();
                intent10.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("MYLEVELACTIVITY").startActivity(activity, intent10);
                break;
            case "propmall":
                Intent intent11 = new Intent();
                intent11.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("SHOPSINGLEACTIVITY").startActivity(activity, intent11);
                break;
            case "prop":
                Intent intent12 = new Intent();
                intent12.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("MYDAOJUACTIVITY").startActivity(activity, intent12);
                break;
            case "task":
                Intent intent13 = new Intent();
                intent13.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("MYTASKACTIVITY").startActivity(activity, intent13);
                break;
            case "livetime":
                Intent intent14 = new Intent();
                intent14.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("LIVETIMEACTIVITY").startActivity(activity, intent14);
                break;
            // The cached user token is appended before the URL goes into the intent. The shop
            // check uses the untokenized item.url. A match opens YXTH5Activity instead of the
            // WEBACTIVITY route, and the same intent is used either way.
            case "webview":
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                UserCache userCache = UserCache.getInstance().getCache();
                String url = item.url;
                url = UrlParams.appendTokenParam(url, userCache.token);
                intent.putExtra("URL", url);

                if (YuShangProductApi.isShopUrl(item.url)) {
                    YXTH5Activity.start(activity, intent);
                } else {
                    ActivityRouter.getRoute("WEBACTIVITY").startActivity(activity, intent);
                }
                break;
            case "browser":
                UserCache userCache2 = UserCache.getInstance().getCache();
                String url2 = item.url;
                // A null URL skips the prefix test and reaches getExplorerIntent unchanged.
                if (url2 != null && url2.startsWith(ApiUrl.webHost)) {
                    url2 = UrlParams.appendTokenParam(url2, userCache2.token);
                }

                // Opens the URL in an outside browser instead of an in-app screen; the user token
                // is appended only for the app's own web host, other sites get the address as given.
                Intent intent_jump = IntentUtil.getExplorerIntent(url2);
                activity.startActivity(intent_jump);
                break;
            // Here item.url is used as the room number rather than as an address, and MODE2 is set
            // to 1 for WatchLiveActivity.
            case "gameroom":
                Intent intent16 = new Intent();
                intent16.putExtra("ROOMNUMBER", item.url);
                intent16.putExtra("MODE2", 1);
                WatchLiveActivity.start(activity, intent16);
                break;
            case "signin":
                Intent intent17 = new Intent();
                intent17.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("MYSIGNACTIVITY").startActivity(activity, intent17);
                break;
            case "kaibo":
                Intent intent19 = new Intent();
                intent19.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("PERSONALMYROOMACTIVITY").startActivity(activity, intent19);
                break;
            // Sends no TITLE; only RECORDRECEIVEINDEX 1 goes to the balance record route.
            case "diamond":
                Intent intent20 = new Intent();
                intent20.putExtra("RECORDRECEIVEINDEX", 1);
                ActivityRouter.getRoute("BALANCERECORDACTIVITY").startActivity(activity, intent20);
                break;

            case "adlist":
                Intent intent05 = new Intent();
                intent05.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("MYADLISTACTIVITY").startActivity(activity, intent05);
                break;
            case "videotop":
                Intent intent06 = new Intent();
                intent06.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("MYVIDEOTOPACTIVITY").startActivity(activity, intent06);
                break;
            // Opens the same BINDMOBILEACTIVITY route as PersonalBindMobileListener, but here with
            // a TITLE extra.
            case "bindmobile":
                Intent intent091 = new Intent();
                intent091.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("BINDMOBILEACTIVITY").startActivity(activity, intent091);
                break;
            case "bindweixin":
                Intent intent09 = new Intent();
                intent09.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("BINDWXACTIVITY").startActivity(activity, intent09);
                break;
            case "setpwd":
                Intent intent10000000 = new Intent();
                intent10000000.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("SETPWDACTIVITY").startActivity(activity, intent10000000);
                break;
            case "help":
                Intent intent29 = new Intent();
                intent29.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("HELPACTIVITY").startActivity(activity, intent29);
                break;

            case "clan":
                Intent intent108 = new Intent();
                intent108.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("JIAZULISTACTIVITY").startActivity(activity, intent108);
                break;

            // The recommender editor opens only while the cached user's tuijianren is empty or
            // null. Once it is set, the tap does nothing beyond the earlier save.
            case "tuijianren":
                if (StringUtil.isEmptyOrNull(UserCache.getInstance().getCache().tuijianren)) {
                    Intent intent7111 = new Intent();
                    intent7111.putExtra("TITLE", item.name);
                    ActivityRouter.getRoute("EDITRECOMMENDACTIVITY").startActivity(activity, intent7111);
                }
                break;
            // Passes the signed-in user's own userid from UserCache rather than any id carried by
            // the item.
            case "contribution":
                UserCache cache_contri = UserCache.getInstance().getCache();
                Intent intent_contri = new Intent();
                intent_contri.putExtra("USERID", cache_contri.userid);
                intent_contri.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("USERCONTRIBUTIONACTIVITY").startActivity(activity, intent_contri);
                break;

            // Fills the friend list intent from the signed-in user's cache (id, number as
            // ROOMNUMBER, nickname) and sets FRIENDINDEX to 1.
            case "attention":
                UserCache cache = UserCache.getInstance().getCache();
                Intent intent22 = new Intent();
                intent22.putExtra("USERID", cache.userid);
                intent22.putExtra("ROOMNUMBER", cache.usernumber);
                intent22.putExtra("TITLE", item.name);
                intent22.putExtra("NICKNAME", cache.nickname);
                intent22.putExtra("FRIENDINDEX", 1);
                ActivityRouter.getRoute("FRIENDLISTACTIVITY").startActivity(activity, intent22);
                break;
            case "mgirl":
                Intent intent222 = new Intent();
                intent222.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("MGIRLEDITACTIVITY").startActivity(activity, intent222);
                break;
            // The in-progress check comes before the passed check, so a cache reporting both shows
            // the in-progress alert. The cast requires the caller to be a BaseActivity; any other
            // Activity throws ClassCastException. Each alert returns without opening a screen.
            case "authentication":
                UserCache cache2 = UserCache.getInstance().getCache();
                Intent intent24;
                if (cache2.isVerifing()) {
                    ((BaseActivity) activity).showAlert(activity.getResources().getString(R.string.default_iden_ing));
                    return;
                } else if (cache2.isVerified()) {
                    ((BaseActivity) activity).showAlert(activity.getResources().getString(R.string.default_iden_passed));
                    return;
                } else {
                    intent24 = new Intent();
                    intent24.putExtra("TITLE", item.name);
                    ActivityRouter.getRoute("IDENTITYACTIVITY").startActivity(activity, intent24);
                }
                break;
            // Personal certification requires the base identity to be verified first. After that,
            // the personal in-progress and passed states are checked in that order, and
            // PIDENTITYACTIVITY opens only when neither applies.
            case "personalcertification":
                UserCache cache3 = UserCache.getInstance().getCache();
                Intent intent25;
                if (!cache3.isVerified()) {
                    ((BaseActivity) activity).showAlert(activity.getResources().getString(R.string.default_iden_no));
                    return;
                } else if (cache3.isPVerifing()) {
                    ((BaseActivity) activity).showAlert(activity.getResources().getString(R.string.default_piden_ing));
                    return;
                } else if (cache3.isPVerified()) {
                    ((BaseActivity) activity).showAlert(activity.getResources().getString(R.string.default_piden_passed));
                    return;
                } else {
                    intent25 = new Intent();
                    intent25.putExtra("TITLE", item.name);
                    ActivityRouter.getRoute("PIDENTITYACTIVITY").startActivity(activity, intent25);
                }
                break;
            case "video_fav":
                Intent intent252 = new Intent();
                intent252.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("FAVVIDEOLISTACTIVITY").startActivity(activity, intent252);
                break;

            case "feedback":
                Intent intent28 = new Intent();
                intent28.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("FEEDBACKACTIVITY").startActivity(activity, intent28);
                break;
            case "message":
                Intent intent35 = new Intent();
                intent35.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("MESSAGESINGLEACTIVITY").startActivity(activity, intent35);
                break;
            case "skilledit":
                Intent intent37 = new Intent();
                intent37.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("MYSKILLLISTACTIVITY").startActivity(activity, intent37);
                break;
            // Passes the cached pass3 value and no title.
            case "lan_v":
                Intent intent229998 = new Intent();
                UserCache cache_lanV = UserCache.getInstance().getCache();
                intent229998.putExtra("pass3", cache_lanV.pass3);
                ActivityRouter.getRoute("LANVAUTHACTIVITY").startActivity(activity, intent229998);
                break;
            // Starts OrderListH5Activity with an Intent that carries no extras.
            case "voice_order":
                Intent intent2299999 = new Intent();
                OrderListH5Activity.start(activity, intent2299999);
                break;
            // qrcode and audit_zw pass null in place of an Intent, so no extras are given.
            case "qrcode":
                ActivityRouter.getRoute("QRCODEACTIVITY").startActivity(activity, null);
                break;
            case "audit_zw":
                YXTZWSHH5Activity.start(activity, null);
                break;
            // roompaymode and merge_auth bypass ActivityRouter and name their activity classes
            // directly. merge_auth still sends TITLE, while roompaymode sends nothing.
            case "roompaymode":
                Intent intent29999 = new Intent(activity, ShouFeiEditActivity.class);
                activity.startActivity(intent29999);
                break;
            case "merge_auth":
                Intent intent2334 = new Intent();
                intent2334.putExtra("TITLE", item.name);
                intent2334.setClass(activity, MergeAuthActivity.class);
                activity.startActivity(intent2334);
                break;
            // Like webview, this appends the user token to item.url. It always uses the
            // WEBACTIVITY route with MODE 1 and skips the shop-URL check.
            case "price_set":
                Intent intent22334 = new Intent();
                intent22334.putExtra("TITLE", item.name);
                intent22334.putExtra("MODE", 1);

                UserCache userCache1 = UserCache.getInstance().getCache();
                String url1 = item.url;
                url1 = UrlParams.appendTokenParam(url1, userCache1.token);
                intent22334.putExtra("URL", url1);
                ActivityRouter.getRoute("WEBACTIVITY").startActivity(activity, intent22334);
                break;
            case "callRecords":
                Intent intentRecords = new Intent();
                intentRecords.putExtra("TITLE", item.name);
                ActivityRouter.getRoute("OTORECORDACTIVITY").startActivity(activity, intentRecords);
                break;
        }
    }
}
