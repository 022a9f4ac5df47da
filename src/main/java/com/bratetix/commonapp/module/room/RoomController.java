/*
 * Sends the room screen's HTTP requests and holds the state their callbacks report through. Each
 * request method builds parameters and calls HttpHelper with a callback that keeps a reference to
 * this controller. That callback writes into shared holder fields such as lxgbResult, adminList,
 * roomEmpty or giftSendResult and posts the same object on EventBus. Most holders are created
 * before the request because the callbacks use them without null checks. The activity field is
 * where callbacks show errors, and some request methods replace it first.
 */
package com.bratetix.commonapp.module.room;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.chat.GiftSendHttpResult;
import com.bratetix.commonapp.module.oto.call.activity.OtoCheckTimeData;
import com.bratetix.commonapp.module.oto.judge.OtoTalkInfoStatus;
import com.bratetix.commonapp.module.room.extra.LxgbResultData;
import com.bratetix.commonapp.module.room.extra.audio.event.OrderPaiResultData;
import com.bratetix.commonapp.module.room.pwdroom.RequestRoomData;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.pojo.gift.SendGiftHttpResponse;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminListData;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class RoomController {
    /**
     * Used for every HttpHelper call; set in the constructor and refreshed only by enterRoomOnMic.
     */
    Application application;
    /**
     * Callbacks call showNetError, showError and showJsonError on this; requestShowerOrder,
     * enterRoomOnMic and requestRecommend overwrite it with their argument.
     */
    BaseActivity activity;
    RequestRoomData requestRoomData;// 密码房间，获取房间号
    private boolean showFlag;
    /**
     * lat, lng, password, title, roomType, cateId and gameId are read by startShow, which sends
     * each only when it is neither null nor empty.
     */
    private String lat;
    private String lng;
    private String city;
    private String roomType;
    private String cateId;
    private String gameId;
    private String title;
    private String password;
    private boolean payMode;
    private boolean categoryMode;
    private boolean muted;
    private boolean mirrored;
    AdminListData adminList;// 房间内的管理员
    ArrayList<String> adminIds;// 房间内的管理员id
    LxgbResultData lxgbResult;// 榜单开关数据
    /**
     * Posted with the updated user cache after a successful gift send, by both SendGiftCallback
     * and sendGiftBlocking.
     */
    NotifyUserData notifyUserData;

    /**
     * Reused result for requestShowerOrder; OrderPaiCallback creates it on first use.
     */
    OrderPaiResultData orderPaiResult;

    /**
     * Created and filled by enterRoomOnMic; openNextPage dereferences it, so that method must run
     * first.
     */
    RoomEmptyData roomEmpty;
    /**
     * Copied into talkInfoStatus and checkTimeData before each time request; set through
     * setHashCode.
     */
    private int hashCode;

    OtoTalkInfoStatus talkInfoStatus;
    OtoCheckTimeData checkTimeData;
    /**
     * Created by sendGift before the request, because SendGiftCallback writes to it without a null
     * check.
     */
    GiftSendHttpResult giftSendResult;

    public RoomController(BaseActivity activity) {
        this.activity = activity;
        application = activity.getApplication();
    }

    public void setPayMode(boolean payMode) {
        this.payMode = payMode;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public void setCategoryMode(boolean categoryMode) {
        this.categoryMode = categoryMode;
    }

    /**
     * Asks the server for the room number matching password pwd; the response goes to
     * RoomNumberCallback with this controller, and requestRoomData is created beforehand so the
     * holder exists when it arrives.
     */
    public void requestRoomNumber(String pwd) {
        if (requestRoomData == null) {
            requestRoomData = new RequestRoomData();
        }

        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.setAction("get_roomnumber");
        params.put("pwd", pwd);
        String url = ApiUrl.apiHost + "iumobile/apis/index.php?";
        HttpHelper.getInstance(application).request(url, params, new RoomNumberCallback(this));
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPassword(String pwd) {
        this.password = pwd;
    }

    /**
     * Tells the server the red-pack share with id sid succeeded; ShareRedPackCallback posts a
     * RedPackShareResult on API code "200".
     */
    public void notifyRedPackShared(String sid) {
        RequestParam params = new HttpHelper.RequestParams();
        params.put("sid", sid);
        String url = ApiUrl.apiHost + "v4/share_success_qianghongbao?";
        HttpHelper.getInstance(application).request(url, params, new ShareRedPackCallback(this));
    }

    /**
     * Called by OnMicCallback after the on-mic check. Opens the user page when roomEmpty.isEmpty
     * is true and the room page otherwise, then clears only the intent it considered. Example: an
     * empty room nulls userintent but keeps roomintent. A null intent opens nothing.
     */
    final void openNextPage() {
        if (roomEmpty.isEmpty) {// 房间空了，打开用户页
            if (roomEmpty.userintent != null) {
                ActivityRouter.getRoute("USERINFOACTIVITY").startActivity(activity, roomEmpty.userintent);
            }
            roomEmpty.userintent = null;
        } else {
            if (roomEmpty.roomintent != null) {
                WatchLiveActivity.startFrom(activity, roomEmpty.roomintent);
            }
            roomEmpty.roomintent = null;
        }
    }

    /**
     * Builds the start-show request from the values set through the setters; StartShowCallback
     * posts a StartShowResult for the outcome.
     */
    public void startShow() {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.setAction("startshow");
        if (!StringUtil.isEmptyOrNull(city)) {
            boolean flag = showFlag;
        }
        // The city parameter always comes from the default_location_name string resource.
        params.put("city", application.getResources().getString(R.string.default_location_name));
        if (!StringUtil.isEmptyOrNull(lat)) {
            params.put("lat", lat);
        }
        if (!StringUtil.isEmptyOrNull(lng)) {
            params.put("lng", lng);
        }
        if (!StringUtil.isEmptyOrNull(password)) {
            params.put("setpwd", password);
        }
        if (!StringUtil.isEmptyOrNull(title)) {
            params.put("title", title);
        }

        if (!StringUtil.isEmptyOrNull(roomType)) {
            params.put("room_type", roomType);
        }


        // categoryMode changes the keys. With it, cateId goes as cateid2 and gameId as cateid;
        // without it, cateId goes as cateid and gameId as gameid. Example: cateId "3" and gameId
        // "7" send cateid2=3, cateid=7 in category mode, else cateid=3, gameid=7.
        if (categoryMode) {
            if (!StringUtil.isEmptyOrNull(cateId)) {
                params.put("cateid2", cateId);
            }
            if (!StringUtil.isEmptyOrNull(gameId)) {
                params.put("cateid", gameId);
            }
        } else {
            if (!StringUtil.isEmptyOrNull(cateId)) {
                params.put("cateid", cateId);
            }

            if (!StringUtil.isEmptyOrNull(gameId)) {
                params.put("gameid", gameId);
            }
        }

        // The isPayMode key is sent only in pay mode; otherwise it is absent.
        if (payMode) {
            params.put("isPayMode", "jishishoufei");
        }

        String url = ApiUrl.apiHost + "iumobile/apis/index.php?";
        HttpHelper.getInstance(application).request(url, params, new StartShowCallback(this));
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    /**
     * Sends only the endshow action; EndShowCallback ignores the response.
     */
    public void endShow() {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.setAction("endshow");

        String url = ApiUrl.apiHost + "iumobile/apis/index.php?";
        HttpHelper.getInstance(application).request(url, params, new EndShowCallback(this));
    }

    /**
     * 榜单开关
     *
     * @param on
     */
    public void setLxgbOn(boolean on) {
        if (lxgbResult == null) {
            lxgbResult = new LxgbResultData();
        }
        // The flag takes the requested value before the request. LxgbToggleCallback flips it back
        // unless the server returns "200", so subscribers briefly see the requested state.
        lxgbResult.isLxgbOn = on;
        RequestParam params = new HttpHelper.RequestParams();
        if (on) {
            params.put("open", "1");
        } else {
            params.put("open", "0");
        }
        String url = ApiUrl.apiHost + "v4/leave/ranking?";
        HttpHelper.getInstance(application).request(url, params, new LxgbToggleCallback(this));
    }

    /**
     *
     * @param roomNumber 单独接口获取房间管理员
     */
    public void loadAdmins(ArrayList<String> adminIds,String roomNumber) {
        // Keeps the caller's list itself; AdminListCallback clears and refills it in place and
        // leaves it alone when it is null.
        this.adminIds = adminIds;
        if (adminList == null) {
            adminList = new AdminListData();
        }
        RequestParam params = new HttpHelper.RequestParams();
        params.put("num", "0");
        params.put("page", "1000");
        // roomNumber goes into the URL path rather than the parameters.
        String url = ApiUrl.apiHost + "v4/live/" + roomNumber + "/guard/list?";
        HttpHelper.getInstance(application).request(url, params, new AdminListCallback(this));
    }

    public void requestTimeCost(String roomNumber) {
        if (talkInfoStatus == null) {
            talkInfoStatus = new OtoTalkInfoStatus();
        }
        // setHashCode must be called before this, since its current value is stamped onto the
        // shared talkInfoStatus.
        talkInfoStatus.hashCode = hashCode;

        RequestParam params = new HttpHelper.RequestParams();
        params.put("roomnumber", roomNumber);
        String url = ApiUrl.apiHost + "v4/onetoone/timecost?";
        HttpHelper.getInstance(application).request(url, params, new TimeCostCallback(this));
    }

    public void sendGift(String touserid, String giftid, String giftnumber) {
        RequestParam params = new HttpHelper.RequestParams();
        params.put("giftid", giftid);
        params.put("giftnum", giftnumber);
        params.put("touserid", touserid);
        if (giftSendResult == null) {
            giftSendResult = new GiftSendHttpResult();
        }

        String url = ApiUrl.apiHost + "v4/person/sendgift?";
        HttpHelper.getInstance(application).request(url, params, new SendGiftCallback(this));
    }

    /**
     * Replaces activity so OrderPaiCallback's messages appear on the caller; application is not
     * updated here.
     */
    public void requestShowerOrder(BaseActivity activity, String showerid, String roomnumber) {
        this.activity = activity;
        RequestParam params = new HttpHelper.RequestParams();
        params.put("showerid", showerid);
        params.put("roomnumber", roomnumber);

        String url = ApiUrl.apiHost + "v4/skillorder/showerget?";
        HttpHelper.getInstance(application).request(url, params, new OrderPaiCallback(this));
    }

    /**
     * Stores both intents in roomEmpty before sending the on-mic check. OnMicCallback then calls
     * openNextPage, which opens one of them depending on the "empty" field.
     */
    public void enterRoomOnMic(BaseActivity activity, String roomnumber, Intent userintent, Intent roomintent) {
        this.activity = activity;
        if (this.activity != null) {
            // application follows the new activity here, unlike requestShowerOrder and
            // requestRecommend.
            application = this.activity.getApplication();
        }
        if (roomEmpty == null) {
            roomEmpty = new RoomEmptyData();
        }
        roomEmpty.roomnumber = roomnumber;
        roomEmpty.userintent = userintent;
        roomEmpty.roomintent = roomintent;

        RequestParam params = new HttpHelper.RequestParams();
        params.put("roomnumber", roomnumber);

        String url = ApiUrl.apiHost + "v4/chatroom/onmic?";
        HttpHelper.getInstance(application).request(url, params, new OnMicCallback(this));
    }

    public void reportOneToOneFail(String roomnumber) {
        RequestParam params = new HttpHelper.RequestParams();
        params.put("roomnumber", roomnumber);
        params.put("type", "down");
        String url = ApiUrl.apiHost + "v4/onetoone_fail?";
        // No callback: the report is sent and its result is not observed.
        HttpHelper.getInstance(application).request(url, params, null);
    }

    /**
     * Sends a gift and reads the response on the calling thread, returning true only for API code
     * "200". Unlike sendGift it leaves out empty parameters and does not touch giftSendResult. It
     * updates the cached balance and posts notifyUserData the same way SendGiftCallback does.
     */
    public boolean sendGiftBlocking(String touserid, String giftid, String giftnumber) {
        RequestParam params = new HttpHelper.RequestParams();
        if (!StringUtil.isEmptyOrNull(giftid)) {
            params.put("giftid", giftid);
        }
        if (!StringUtil.isEmptyOrNull(giftnumber)) {
            params.put("giftnum", giftnumber);
        }
        if (!StringUtil.isEmptyOrNull(touserid)) {
            params.put("touserid", touserid);
        }
        String url = ApiUrl.apiHost + "v4/person/sendgift?";
        ExecuteResponse executeResponse = HttpHelper.getInstance(application).execute(url, params, null);
        if (executeResponse == null) {
            return false;
        }
        String result = null;
        try {
            // An IOException leaves result null, which falls through to return false.
            result = executeResponse.body().string();
        } catch (IOException e) {
        }

        if (result != null) {
            try {
                Gson gson = new Gson();
                SendGiftHttpResponse res = gson.fromJson(result, SendGiftHttpResponse.class);
                if (res.getApi_code().equals("200")) {
                    if (notifyUserData == null) {
                        notifyUserData = new NotifyUserData();
                    }
                    UserCache cache = UserCache.getInstance().getCache();
                    cache.balance = res.balance;
                    notifyUserData.userCache = cache;
                    EventBus.getDefault().post(notifyUserData);
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                // Parse failures are reported with the executed response's call and then count as
                // false.
                HttpHelper.getInstance(application).reportParseError(executeResponse.getCall(), result);
                return false;
            }
        }
        return false;
    }

    public void requestTimeLeft(String showerId) {
        if (checkTimeData == null) {
            checkTimeData = new OtoCheckTimeData();
        }
        // Stamped with the current hashCode, as in requestTimeCost.
        checkTimeData.hashCode = hashCode;

        RequestParam params = new HttpHelper.RequestParams();
        params.put("showerid", showerId);
        String url = ApiUrl.apiHost + "v4/onetoone/timeleft?";
        HttpHelper.getInstance(application).request(url, params, new TimeLeftCallback(this));
    }

    /**
     * 请求推荐
     *
     * @param roomnumber
     */
    public void requestRecommend(BaseActivity activity, String roomnumber) {
        // Replaces activity for RecommendCallback without updating application.
        this.activity = activity;
        RequestParam params = new HttpHelper.RequestParams();
        params.put("roomnumber", roomnumber);
        String url = ApiUrl.apiHost + "v4/guizhu/recommend?";
        HttpHelper.getInstance(application).request(url, params, new RecommendCallback(this));
    }
}
