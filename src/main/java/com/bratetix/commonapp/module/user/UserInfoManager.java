/*
 * Sends the app's user-related HTTP calls (following, blacklisting, reporting, profile and skill
 * saves, status lookups, applications and uploads) and writes a logged-in user's server record
 * into the local caches. Each method builds a URL from ApiUrl.apiHost plus a v4 path, fills a
 * RequestParam and hands both to the shared HttpHelper with a callback built around this manager.
 * Many fetch methods first stamp a reused event object with the requested ids and the current
 * hashCodeTag, so these fields and the activity field are state shared with those callbacks.
 * saveUserToCache copies a User into UserCache, PriceCache, TxtCache and PushParamCache, sets the
 * HTTP token and posts the result on EventBus. setHashCodeTag must run before a fetch for its tag
 * to be carried, and saveUserProfile stores the recommender that saveUserToCache later falls back
 * to.
 */
package com.bratetix.commonapp.module.user;

import android.app.Application;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.editinfo.AvatarCoverStatusData;
import com.bratetix.commonapp.module.identy.merge.AuthStatusData;
import com.bratetix.commonapp.module.identy.merge.assist.GetInviteInfoEvent;
import com.bratetix.commonapp.module.identy.merge.assist.PostInviteInfoEvent;
import com.bratetix.commonapp.module.identy.merge.auth.SpecialSubmitData;
import com.bratetix.commonapp.module.login.protect.ProtectValiResult;
import com.bratetix.commonapp.module.login.role.YuShangInfoParam;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.oto.user.SlideUserStatus;
import com.bratetix.commonapp.module.room.extra.pk.PKLevelData;
import com.bratetix.commonapp.module.user.dialog.SayHelloDialog;
import com.bratetix.commonapp.module.user.skill.mineedit.up.UpSkillParams;
import com.bratetix.commonapp.module.user.view.UserOnMicData;
import com.bratetix.commonapp.module.user.view.UserStatusData;
import com.bratetix.commonapp.pojo.user.Oauths;
import com.bratetix.commonapp.pojo.user.Switchs;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.WXOAuth;
import com.bratetix.commonapp.pojo.user.videovoice.VideoVoiceData;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.smack.db.table.FollowTable;

import java.io.File;
import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;
import org.greenrobot.eventbus.EventBus;

public class UserInfoManager {
    /**
     * loadUsers tests retryCount with a strict greater-than, so a count of 4 is the first value
     * that makes it reset the count to 0 and send nothing.
     */
    private static final int maxRetryCount = 3;
    /**
     * Holds the activity passed to the most recent action method; every such call overwrites it,
     * so showDialog and any work on it use whichever activity called last.
     */
    BaseActivity activity;
    /**
     * Starts at 0 and is compared against maxRetryCount in loadUsers, which sets it back to 0 when
     * the limit is passed.
     */
    int retryCount = 0;
    ProtectValiResult protectResult;
    /**
     * Created lazily on the first showDialog call and reused after that, with its activity updated
     * on each show.
     */
    private SayHelloDialog loadingDialog;
    Application application;

    /**
     * notifyData is created once here and reused by every saveUserToCache call, so each post sends
     * the same object with its userCache replaced.
     */
    public UserInfoManager(Application application) {
        this.application = application;
        notifyData = new NotifyUserData();
    }

    /*
    产生了用户的动作,通知修改
     */
    public static void postUserQuery() {
        // The posted event carries no fields set here; subscribers only learn that a user action
        // happened.
        UserQueryData userQueryData = new UserQueryData();
        EventBus.getDefault().post(userQueryData);
    }

    /**
     * The MessageController is built on first use and kept in messageManager for both addFollow
     * and removeFollow; only userid is set on the FollowTable row passed to it.
     */
    final void addFollow(String userid) {
        if (messageManager == null) {
            messageManager = new MessageController(application);
        }
        FollowTable orderTable = new FollowTable();
        orderTable.userid = userid;
        messageManager.addFollowIfAbsent(orderTable);
    }

    /**
     * Mirrors addFollow: the row passed on carries nothing but the userid.
     */
    final void removeFollow(String userid) {
        if (messageManager == null) {
            messageManager = new MessageController(application);
        }
        FollowTable orderTable = new FollowTable();
        orderTable.userid = userid;
        messageManager.removeFollow(orderTable);
    }

    /*
  取消关注
  */
    public void unfollowUser(BaseActivity activity, String userid) {
        this.activity = activity;

        // The user id is placed in the URL path and no parameters are sent; UnfollowUserCallback
        // gets the id separately.
        String url = ApiUrl.apiHost + "v4/unfollow/" + userid + "?";
        HttpHelper.getInstance(application).request(url, null, new UnfollowUserCallback(this, userid));
    }

    /*
 取消关注
 */
    public void unfollowUserByNumber(BaseActivity activity, String usernumber) {
        this.activity = activity;
        RequestParam params = new HttpHelper.RequestParams();
        params.put("usernumber", usernumber);
        // Unlike unfollowUser, the path segment is a fixed 0 and the target is named by the
        // usernumber parameter instead.
        String url = ApiUrl.apiHost + "v4/unfollow/0?";
        HttpHelper.getInstance(application).request(url, params, new UnfollowUserByNumberCallback(this, usernumber));
    }

    /*
      获取用户视频和语音状态
      */
    public void fetchUserVideo(String userid) {
        // userVideoVoice is reused across calls and stamped with the id so updateVideoVoice can
        // later post it; a second call before the first reply overwrites the id.
        if (userVideoVoice == null) {
            userVideoVoice = new UserVideoVoiceData();
        }
        userVideoVoice.userid = userid;
        RequestParam params = new HttpHelper.RequestParams();
        params.put("userid", userid);

        // The same endpoint is used with method set to "get", so this call reads the status rather
        // than changing it.
        params.put("method", "get");
        String url = ApiUrl.apiHost + "v4/person/video?";
        HttpHelper.getInstance(application).request(url, params, new UserVideoCallback(this));
    }

    //保存定位信息的城市
    public void setCity(String city) {
        RequestParam params = new HttpHelper.RequestParams();
        params.put("city", city);
        String url = ApiUrl.apiHost + "v4/person/setCity?";
        // No callback is given, so the result of the save is not handled here.
        HttpHelper.getInstance(application).request(url, params, null);
    }

    //保存推送的token
    public void uploadDeviceToken(String token) {
        RequestParam params = new HttpHelper.RequestParams();
        params.put("device_token", token);
        String url = ApiUrl.apiHost + "v4/device/token?";
        // Fire-and-forget like setCity: a null callback means no reply is processed.
        HttpHelper.getInstance(application).request(url, params, null);
    }

    //保存FCM的token
    public void uploadFcmToken(String token) {
        RequestParam params = new HttpHelper.RequestParams();
        params.put("fcm_token", token);
        String url = ApiUrl.apiHost + "v4/fcm/token?";
        // Sent to a separate endpoint and key from uploadDeviceToken, also with no callback.
        HttpHelper.getInstance(application).request(url, params, null);
    }

    public void loadUsers() {
        // Passing false means the login check posts nothing; without a valid cached user the
        // request is skipped entirely.
        if (!checkLoginAndNotify(application, false)) {
            return;
        }
        if (retryCount > maxRetryCount) {
            retryCount = 0;
            return;
        }
        RequestParam params = new HttpHelper.RequestParams();
        // The same extraparam flag is added by postWithExtraParam for the detail requests.
        params.put("extraparam", "1");
        String url = ApiUrl.apiHost + "v4/users?";
        HttpHelper.getInstance(application).request(url, params, new UserRetryCallback(this));
    }

    /*
    拉黑用户
     */
    public void addBlacklist(BaseActivity activity, String userid) {
        this.activity = activity;
        // userid must be non-null here because equals is called on it; matching the cached id
        // shows an alert and sends nothing.
        if (userid.equals(UserCache.getInstance().getCache().userid)) {
            activity.showAlert(activity.getResources().getString(R.string.black_self_tip));
            return;
        }
        String url = ApiUrl.apiHost + "v4/blacklist/add/" + userid + "?";
        HttpHelper.getInstance(application).request(url, null, new AddBlacklistCallback(this));
    }

    /*
举报用户
 */
    public void reportUser(BaseActivity activity, String userid) {
        this.activity = activity;
        // Same self-check as addBlacklist, with a report-specific message; a null userid throws
        // here.
        if (userid.equals(UserCache.getInstance().getCache().userid)) {
            activity.showAlert(activity.getResources().getString(R.string.report_self_tip));
            return;
        }
        String url = ApiUrl.apiHost + "v4/report/person/" + userid + "?";
        HttpHelper.getInstance(application).request(url, null, new ReportUserCallback(this));
    }

    /**
     * Reused event object for fetchOnMicInfo; each call overwrites its userid before the request
     * goes out.
     */
    UserOnMicData onMicData;

    /*
    获取用户在麦上的信息
     */
    public void fetchOnMicInfo(String userid) {
        if (onMicData == null) {
            onMicData = new UserOnMicData();
        }
        onMicData.userid = userid;
        RequestParam params = new HttpHelper.RequestParams();
        params.put("userid", userid);
        String url = ApiUrl.apiHost + "v4/person/onmic?";
        HttpHelper.getInstance(application).request(url, params, new UserOnMicCallback(this));
    }

    /**
     * Reused event object for fetchOtoStatus, stamped with the hashCodeTag and userid on each
     * call.
     */
    UserOtoInfoData otoInfo;

    public void fetchOtoStatus(String userid) {
        if (otoInfo == null) {
            otoInfo = new UserOtoInfoData();
        }
        // Copies the tag as it is at request time; a later setHashCodeTag has effect only on the
        // next fetch.
        otoInfo.hashCode = hashCodeTag;
        otoInfo.userid = userid;
        RequestParam params = new HttpHelper.RequestParams();
        params.put("userid", userid);
        String url = ApiUrl.apiHost + "v4/onetoone/status?";
        HttpHelper.getInstance(application).request(url, params, new OtoInfoCallback(this));
    }

    /**
     * Stays 0 until setHashCodeTag is called; each tagged fetch copies it into its event object.
     */
    private int hashCodeTag;

    //设置回传数据携带的hashCode标记
    public void setHashCodeTag(int hashCode) {
        this.hashCodeTag = hashCode;
    }

    /**
     * Allocated once in the constructor and reused for every post from saveUserToCache.
     */
    private NotifyUserData notifyData;

    /*
    判断是否已登录，needNotify为true时发送当前用户数据
     */
    public static boolean checkLoginAndNotify(Application application, boolean needNotify) {
        // A fresh event is built on each call and posted only when the cached user is valid and
        // needNotify is true; the return value is just the validity check.
        NotifyUserData data = new NotifyUserData();
        UserCache cache = UserCache.getInstance().getCache();
        if (cache.validUser()) {
            if (needNotify) {
                data.userCache = cache;
                EventBus.getDefault().post(data);
            }
            return true;
        }
        return false;
    }

    /**
     * userStatus, otherUserData and pkLevel are reused event objects, each overwritten with the
     * ids of the latest matching fetch.
     */
    UserStatusData userStatus;
    OtherUserData otherUserData;
    PKLevelData pkLevel;

    public void fetchPkRank(String userid, String roomnumber) {
        if (pkLevel == null) {
            pkLevel = new PKLevelData();
        }
        // Both ids are stored on pkLevel even when empty, but only non-empty ones are sent; for
        // example userid "" with roomnumber "88" sends just roomnumber=88.
        pkLevel.userid = userid;
        pkLevel.roomnumber = roomnumber;
        RequestParam params = new HttpHelper.RequestParams();
        if (!StringUtil.isEmptyOrNull(userid)) {
            params.put("userid", userid);
        }
        if (!StringUtil.isEmptyOrNull(roomnumber)) {
            params.put("roomnumber", roomnumber);
        }
        String url = ApiUrl.apiHost + "v4/person/pkrankinfo?";
        HttpHelper.getInstance(application).request(url, params, new PkLevelInfoCallback(this));
    }

    @Deprecated
    public void followUserByNumber(BaseActivity activity, String usernumber) {
        // Passes a null source, so no source parameter is added.
        followUserByNumberWithSource(activity, usernumber, null);
    }

    /*
 获取用户的状态
 */
    public void fetchOpenType(String userid) {
        if (userStatus == null) {
            userStatus = new UserStatusData();
        }
        // Stamps the id on the reused userStatus before the request so the reply can be matched to
        // it.
        userStatus.userid = userid;
        RequestParam params = new HttpHelper.RequestParams();
        params.put("userid", userid);
        String url = ApiUrl.apiHost + "v4/person/opentype?";
        HttpHelper.getInstance(application).request(url, params, new UserLiveStatusCallback(this));
    }

    /**
     * Set by saveUserProfile and read by saveUserToCache as the fallback when the server returns
     * no tuijianren.
     */
    String recommender;

    /*
验证保护码
*/
    public void validateProtectCode(BaseActivity activity, String codeStr) {
        this.activity = activity;

        RequestParam params = new HttpHelper.RequestParams();
        params.put("code", codeStr);
        // The code string is sent as the code parameter; ProtectValidateCallback handles the
        // reply.
        String url = ApiUrl.apiHost + "v4/protect/vaildate?";
        HttpHelper.getInstance(application).request(url, params, new ProtectValidateCallback(this));
    }

    /**
     * Requires activity to be set by an earlier action method; the dialog is built with the
     * activity of the first call, and setActivity then points it at the current one before it is
     * shown.
     */
    final void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new SayHelloDialog(activity);
        }
        loadingDialog.setActivity(activity);
        loadingDialog.markThanked();
        loadingDialog.show();
    }

    /*
关注用户
*/
    @Deprecated
    public void followUserByNumberWithSource(BaseActivity activity, String usernumber, String source) {
        this.activity = activity;
        // activity is assigned before this check, so an empty number still replaces the stored
        // activity while sending nothing.
        if (StringUtil.isEmptyOrNull(usernumber)) {
            return;
        }
        // Compares against the cached usernumber rather than userid, since this path names users
        // by number.
        if (usernumber.equals(UserCache.getInstance().getCache().usernumber)) {
            activity.showAlert(activity.getResources().getString(R.string.User_tip_followself));
            return;
        }
        RequestParam params = new HttpHelper.RequestParams();
        if (!StringUtil.isEmptyOrNull(source)) {
            params.put("source", source);
        }
        params.put("usernumber", usernumber);
        // As with unfollowUserByNumber, the path uses 0 and the target travels in the usernumber
        // parameter.
        String url = ApiUrl.apiHost + "v4/follow/0?";
        HttpHelper.getInstance(application).request(url, params, new FollowUserByNumberCallback(this, usernumber));
    }

    SlideUserStatus slideUserStatus;

    /**
     * isGetOnly keeps the locally held push_video_add, isyinshen, isotoon, otoprice and
     * otovoiceprice instead of taking the server's values.
     */
    void saveUserToCache(User loginedUser, boolean isGetOnly) {
        // A user with no id, or one whose isblock is "1", is reported through UserOutData and
        // rejected before any cache is touched.
        if (StringUtil.isEmptyOrNull(loginedUser.id)) {
            new UserOutData().error("");
            return;
        }
        if ("1".equals(loginedUser.isblock)) {
            new UserOutData().error("");
            return;
        }
        // The price, text and push-parameter caches are each loaded, changed and saved in turn
        // before UserCache is filled.
        PriceCache priceCache = PriceCache.getCache(application);
        priceCache.setDuihuan_bili(loginedUser.JF_XNB);
        PriceCache.saveCache(application, priceCache);

        TxtCache txtCache = TxtCache.getCache(application);
        txtCache.room_share_title = loginedUser.room_share_name;
        txtCache.room_share_des = loginedUser.room_share_des;
        TxtCache.saveCache(application, txtCache);

        PushParamCache paramCache = PushParamCache.getCache(application);
        paramCache.setPush_video_fps(loginedUser.push_video_fps);
        paramCache.setPush_video_IFrame(loginedUser.push_video_IFrame);
        paramCache.setPush_video_KBitrate_h(loginedUser.push_video_KBitrate_h);
        paramCache.setPush_video_KBitrate_l(loginedUser.push_video_KBitrate_l);
        paramCache.setPush_video_KBitrate_m(loginedUser.push_video_KBitrate_m);
        paramCache.setPush_video_w(loginedUser.push_video_w);

        PushParamCache.saveCache(application, paramCache);
        UserCache userCache = UserCache.getInstance().getCache();
        Switchs switchs = loginedUser.switchs;
        // Without a switchs object push defaults to on; with one, only push_on "1" turns it on.
        if (switchs != null) {
            userCache.ispushon = "1".equals(switchs.push_on);
        } else {
            userCache.ispushon = true;
        }
        ArrayList<Oauths> oauths = loginedUser.oauths;
        // Only types "1" and "4" are read and other types are ignored; if a type appears twice the
        // later entry wins, and an empty or null list leaves the cached bindmobile and wxOAuth as
        // they were.
        if (oauths != null && oauths.size() != 0) {
            for (Oauths oauth : oauths) {
                if ("1".equals(oauth.type)) {
                    userCache.bindmobile = oauth.external_name;
                } else if ("4".equals(oauth.type)) {
                    WXOAuth wxOAuth = new WXOAuth();
                    // force "1" marks the linked account as changeable; any other value, including
                    // null, makes canChange false.
                    if ("1".equals(oauth.force)) {
                        wxOAuth.canChange = true;
                    } else {
                        wxOAuth.canChange = false;
                    }
                    wxOAuth.nick = oauth.external_name;
                    userCache.wxOAuth = wxOAuth;
                }

            }
        }
        // The cache field names differ from the server's in several places: usernumber takes haoma
        // here, and further down totalpoint takes total_ticket, point takes ticket and
        // person_verify2 takes beibei_verify.
        userCache.userid = loginedUser.id;
        userCache.update_avatar_time = loginedUser.update_avatar_time;
        userCache.usernumber = loginedUser.haoma;
        userCache.unique_id = loginedUser.unique_id;

        userCache.live_banner = loginedUser.live_banner;

        userCache.nickname = loginedUser.nickname;
        userCache.summary = loginedUser.summary;
        userCache.age = loginedUser.age;
        userCache.gender = loginedUser.gender;
        userCache.emotion = loginedUser.emotion;
        userCache.rank_id = loginedUser.rank_id;
        userCache.anchor_rank_id = loginedUser.anchor_rank_id;
        userCache.fans_num = loginedUser.fans_num;
        userCache.haoyou_num = loginedUser.haoyou_num;
        userCache.photo_num = loginedUser.photo_num;
        userCache.video_num = loginedUser.video_num;
        userCache.hometown_province = loginedUser.hometown_province;
        userCache.hometown_city = loginedUser.hometown_city;
        userCache.job = loginedUser.job;
        userCache.total_send_gift = loginedUser.total_send_gift;
        userCache.totalpoint = loginedUser.total_ticket;
        userCache.chatpoint = loginedUser.chatpoint;
        userCache.imstatus = loginedUser.imstatus;
        if (!isGetOnly) {
            userCache.push_video_add = loginedUser.push_video_add;
        }
        userCache.balance = loginedUser.balance;
        userCache.chatbalance = loginedUser.chatbalance;
        userCache.diamondmoney = loginedUser.diamondmoney;
        userCache.gamemoney = loginedUser.gamemoney;
        userCache.balance2 = loginedUser.balance2;
        userCache.nengliang = loginedUser.nengliang;
        userCache.point = loginedUser.ticket;
        userCache.person_verify = loginedUser.person_verify;
        userCache.person_verify2 = loginedUser.beibei_verify;
        userCache.guizhu = loginedUser.guizhu;
        userCache.guizhu_vailddate = loginedUser.guizhu_vailddate;
        userCache.vip_util = loginedUser.vip_util;
        userCache.viplevel = loginedUser.viplevel;
        userCache.follow_num = loginedUser.follow_num;
        userCache.tuijianrentip = loginedUser.tuijianrentip;
        userCache.tuijianren = loginedUser.tuijianren;
        // The server value wins; the recommender saved by saveUserProfile fills in only when the
        // server returns an empty one.
        if (StringUtil.isEmptyOrNull(userCache.tuijianren) && !StringUtil.isEmptyOrNull(recommender)) {
            userCache.tuijianren = recommender;
        }

        userCache.user_role = loginedUser.getUserRole();
        userCache.qr_code = loginedUser.qr_code;
        userCache.qr_link = loginedUser.qr_link;
        userCache.constellation = loginedUser.constellation;
        userCache.birthday = loginedUser.birthday;

        userCache.character = loginedUser.character;
        userCache.avatar_frame = loginedUser.avatar_frame;
        userCache.hobby = loginedUser.hobby;
        userCache.shengao = loginedUser.shengao;
        userCache.tizhong = loginedUser.tizhong;
        userCache.income = loginedUser.income;
        userCache.exp = loginedUser.exp;
        userCache.isrootuser = loginedUser.isrootuser;
        // Only the string "1" counts as true; null or any other value gives false.
        userCache.is_no_play = "1".equals(loginedUser.is_no_play) ? true : false;
        if (!isGetOnly) {
            userCache.isyinshen = loginedUser.isYinShenOn();
        }
        if (!isGetOnly) {
            userCache.isotoon = loginedUser.isOTOOn();
            userCache.otoprice = loginedUser.onetoone_money;
            userCache.otovoiceprice = loginedUser.onetoone_voice_money;
        }

        // rank_show, privacy and protect follow the same rule, where only "1" means on.
        userCache.totalrank_show = "1".equals(loginedUser.rank_show) ? true : false;
        userCache.isprivateon = "1".equals(loginedUser.privacy);
        userCache.isprotecton = "1".equals(loginedUser.protect);
        userCache.pass3 = loginedUser.pass3;
        userCache.shoufei_price = loginedUser.shoufei_price;
        userCache.shoufei_time_price = loginedUser.shoufei_time_price;
        userCache.shoufei_type = loginedUser.shoufei_type;

        userCache.video_name = loginedUser.video_name;
        userCache.video_cover = loginedUser.video_cover;
        userCache.radio_intro = loginedUser.radio_intro;
        userCache.radio_time = loginedUser.radio_time;
        userCache.hello_text = loginedUser.hello_text;
        userCache.yinxiang = loginedUser.yinxiang;

        // isValied is set just before the save; the token given to HttpHelper comes from the cache
        // already held, since this method does not copy a token from the User.
        userCache.isValied = true;
        UserCache.getInstance().saveCache(userCache);
        HttpHelper.getInstance(application).setToken(userCache.token);

        // The same notifyData instance is posted each time, carrying the freshly saved cache.
        notifyData.userCache = userCache;
        EventBus.getDefault().post(notifyData);
    }

    /*
    获取单线通话信息
     */
    public void fetchSlideInfo(String userid) {
        if (slideUserStatus == null) {
            slideUserStatus = new SlideUserStatus();
        }
        // Stamps the reused slideUserStatus with the tag and id in the same way as fetchOtoStatus.
        slideUserStatus.hashCode = hashCodeTag;
        slideUserStatus.userid = userid;
        RequestParam params = new HttpHelper.RequestParams();
        params.put("userid", userid);
        String url = ApiUrl.apiHost + "v4/onetoone/slideinfo?";
        HttpHelper.getInstance(application).request(url, params, new OtoSlideCallback(this));
    }

    /*
    获取一个用户的详细信息
     */
    public void fetchUserDetailByNumber(String usernumber, String roomnumber) {
        if (otherUserData == null) {
            otherUserData = new OtherUserData();
        }
        otherUserData.hashCode = hashCodeTag;
        // userid is cleared so the event identifies the target only by number;
        // fetchUserDetailWithRoom does the reverse.
        otherUserData.userid = null;
        otherUserData.usernumber = usernumber;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        // type=roomnumber is sent on this path even when no roomnumber is given.
        params.put("type", "roomnumber");
        if (!StringUtil.isEmptyOrNull(roomnumber)) {
            params.put("roomnumber", roomnumber);
        }
        String url = ApiUrl.apiHost + "v4/users/detail/" + usernumber + "?";
        postWithExtraParam(params, url);
    }

    /**
     * 发送打招呼请求
     */
    public void sayHi() {
        String url = ApiUrl.apiHost + "v4/immsg/sayHi?";
        // No parameters and no callback: the request is sent and its reply is not handled here.
        HttpHelper.getInstance(application).request(url, null, null);
    }

    /*
    获取一个用户的详细信息
     */
    public void fetchUserByNumber(String usernumber) {
        // Passes a null room, so only the type parameter and extraparam are sent.
        fetchUserDetailByNumber(usernumber, null);
    }

    /**
     * getInviteInfo and postInviteInfo are reused events stamped with the hashCodeTag when the
     * read or the upload starts.
     */
    GetInviteInfoEvent getInviteInfo;
    PostInviteInfoEvent postInviteInfo;

    /*
 获取邀请信息
 */
    public void fetchInviteInfo(BaseActivity activity) {
        this.activity = activity;
        if (getInviteInfo == null) {
            getInviteInfo = new GetInviteInfoEvent();
        }
        getInviteInfo.hashCode = hashCodeTag;
        RequestParam params = new HttpHelper.RequestParams();
        params.put("method", "get");
        String url = ApiUrl.apiHost + "v4/apply/inviteInfo?";
        // Sent through upload rather than request, with method "get" marking it as a read;
        // submitInviteInfo uses the same URL with method "upload".
        HttpHelper.getInstance(application).upload(url, params, new InviteInfoCallback(this));
    }

    /*
 关注用户
 */
    public void followUser(BaseActivity activity, String userid) {
        followUserWithSource(activity, userid, null);
    }

    /*
关注用户
*/
    public void followUserWithSource(BaseActivity activity, String userid, String source) {
        this.activity = activity;
        // As in the by-number variant, activity is updated even when an empty id makes the method
        // return early.
        if (StringUtil.isEmptyOrNull(userid)) {
            return;
        }
        if (userid.equals(UserCache.getInstance().getCache().userid)) {
            activity.showAlert(activity.getResources().getString(R.string.User_tip_followself));
            return;
        }
        RequestParam params = new HttpHelper.RequestParams();
        if (!StringUtil.isEmptyOrNull(source)) {
            params.put("source", source);
        }
        String url = ApiUrl.apiHost + "v4/follow/" + userid + "?";
        // The id goes in the path here, unlike followUserByNumberWithSource, which posts to
        // follow/0.
        HttpHelper.getInstance(application).request(url, params, new FollowUserCallback(this, userid));
    }

    /*
 获取一个用户的详细信息
 */
    public void fetchUserDetail(String userid) {
        // Passes a null room, so only extraparam is sent.
        fetchUserDetailWithRoom(userid, null);
    }

    /*
获取一个用户的详细信息
*/
    public void fetchUserDetailWithRoom(String userid, String roomnumber) {
        if (otherUserData == null) {
            otherUserData = new OtherUserData();
        }
        otherUserData.hashCode = hashCodeTag;
        otherUserData.userid = userid;
        // Clearing usernumber keeps the reused otherUserData from holding the number left by an
        // earlier by-number fetch.
        otherUserData.usernumber = null;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        if (!StringUtil.isEmptyOrNull(roomnumber)) {
            params.put("roomnumber", roomnumber);
        }

        String url = ApiUrl.apiHost + "v4/users/detail/" + userid + "?";
        postWithExtraParam(params, url);

    }

    /**
     * Adds extraparam to the caller's params object, and both detail fetches share one
     * ExtraParamCallback that receives this manager.
     */
    private void postWithExtraParam(HttpHelper.RequestParams params, String url) {
        params.put("extraparam", "1");
        HttpHelper.getInstance(application).request(url, params, new ExtraParamCallback(this));
    }

    /**
     * Created lazily by fetchUserVideo and read back by updateVideoVoice.
     */
    private UserVideoVoiceData userVideoVoice;

    /**
     * Does nothing until fetchUserVideo has created userVideoVoice; after that it posts the same
     * object with the new data and the last requested userid.
     */
    void updateVideoVoice(VideoVoiceData data) {
        if (userVideoVoice != null) {
            userVideoVoice.data = data;
            EventBus.getDefault().post(userVideoVoice);
        }
    }


    /**
     * Holds the merchantType passed to applyShop, or the progress text shown by submitSpecialAuth,
     * whichever call ran last.
     */
    String uploadTip;
    private MessageController messageManager;

    /*
保存用户资料
*/
    public void saveUserProfile(BaseActivity activity, UserSaveParams userParam) {
        this.activity = activity;

        RequestParam params = new HttpHelper.RequestParams();
        // Only non-empty fields are sent; some keys are renamed for the server, such as province
        // to hometown_province, height to shengao and xingge to character.
        if (!StringUtil.isEmptyOrNull(userParam.birthday)) {
            params.put("birthday", userParam.birthday);
        }
        if (!StringUtil.isEmptyOrNull(userParam.gender)) {
            params.put("gender", userParam.gender);
        }
        if (!StringUtil.isEmptyOrNull(userParam.role)) {
            params.put("role", userParam.role);
        }
        if (!StringUtil.isEmptyOrNull(userParam.nickname)) {
            params.put("nickname", userParam.nickname);
        }
        if (!StringUtil.isEmptyOrNull(userParam.summary)) {
            params.put("summary", userParam.summary);
        }
        if (!StringUtil.isEmptyOrNull(userParam.emotion)) {
            params.put("emotion", userParam.emotion);
        }
        if (!StringUtil.isEmptyOrNull(userParam.job)) {
            params.put("job", userParam.job);
        }
        if (!StringUtil.isEmptyOrNull(userParam.province)) {
            params.put("hometown_province", userParam.province);
        }
        if (!StringUtil.isEmptyOrNull(userParam.city)) {
            params.put("hometown_city", userParam.city);
        }
        if (!StringUtil.isEmptyOrNull(userParam.height)) {
            params.put("shengao", userParam.height);
        }
        if (!StringUtil.isEmptyOrNull(userParam.tizhong)) {
            params.put("tizhong", userParam.tizhong);
        }
        if (!StringUtil.isEmptyOrNull(userParam.xingge)) {
            params.put("character", userParam.xingge);
        }
        if (!StringUtil.isEmptyOrNull(userParam.player)) {
            params.put("player", userParam.player);
        }
        if (!StringUtil.isEmptyOrNull(userParam.place)) {
            params.put("place", userParam.place);
        }
        if (!StringUtil.isEmptyOrNull(userParam.radio_intro)) {
            params.put("radio_intro", userParam.radio_intro);
        }
        if (!StringUtil.isEmptyOrNull(userParam.radio_time)) {
            params.put("radio_time", userParam.radio_time);
        }
        if (!StringUtil.isEmptyOrNull(userParam.video_name)) {
            params.put("video_name", userParam.video_name);
        }
        if (!StringUtil.isEmptyOrNull(userParam.video_cover)) {
            params.put("video_cover", userParam.video_cover);
        }
        if (!StringUtil.isEmptyOrNull(userParam.hello_text)) {
            params.put("hello_text", userParam.hello_text);
        }
        if (!StringUtil.isEmptyOrNull(userParam.income)) {
            params.put("income", userParam.income);
        }
        // recommender is overwritten on every save, even with null, so a recommender from an
        // earlier call is not reused by saveUserToCache.
        recommender = userParam.recommend;
        if (!StringUtil.isEmptyOrNull(recommender)) {
            params.put("tuijianren", userParam.recommend);
        }


        String url = ApiUrl.apiHost + "v4/users/save?";
        HttpHelper.getInstance(application).request(url, params, new UserInfoCallback(this));
    }


    public void applySkill(BaseActivity activity, UpSkillParams param) {
        this.activity = activity;

        RequestParam params = new HttpHelper.RequestParams();

        // All seven values are put without emptiness checks, unlike saveUserProfile.
        params.put("skill_type", param.skilltype);
        params.put("skill_cover", param.skillcover);
        params.put("skill_video", param.skillvideo);
        params.put("skill_video_cover", param.skillvideocover);
        params.put("skill_radio", param.skillradio);
        params.put("price", param.skillprice);
        params.put("radio_time", param.radio_time);

        String url = ApiUrl.apiHost + "v4/skill/apply?";
        HttpHelper.getInstance(application).request(url, params, new UserSaveCallback(this));
    }

    public void applyShop(BaseActivity activity, String merchantType, YuShangInfoParam param) {
        this.uploadTip = merchantType;
        this.activity = activity;
        RequestParam params = new HttpHelper.RequestParams();
        // A null param still sends the request, just with no fields.
        if (param != null) {
            if (!StringUtil.isEmptyOrNull(param.place)) {
                params.put("place", param.place);
            }
            if (!StringUtil.isEmptyOrNull(param.player)) {
                params.put("player", param.player);
            }
            if (!StringUtil.isEmptyOrNull(param.legal_person)) {
                params.put("legal_person", param.legal_person);
            }
            if (!StringUtil.isEmptyOrNull(param.shop_age)) {
                params.put("shop_age", param.shop_age);
            }

            if (!StringUtil.isEmptyOrNull(param.business_license)) {
                // The three image fields are local paths wrapped in File objects and sent as file
                // parts; the remaining fields are text.
                params.putFile("business_license", new File(param.business_license));
            }
            if (!StringUtil.isEmptyOrNull(param.sfz_zm)) {
                params.putFile("sfz_zm", new File(param.sfz_zm));
            }
            if (!StringUtil.isEmptyOrNull(param.sfz_fm)) {
                params.putFile("sfz_fm", new File(param.sfz_fm));
            }
            if (!StringUtil.isEmptyOrNull(param.shenfen)) {
                // shenfen, address and fanwei go out under the server keys shop_player,
                // shop_address and shop_range.
                params.put("shop_player", param.shenfen);
            }
            if (!StringUtil.isEmptyOrNull(param.address)) {
                params.put("shop_address", param.address);
            }
            if (!StringUtil.isEmptyOrNull(param.fanwei)) {
                params.put("shop_range", param.fanwei);
            }
        }
        String url = ApiUrl.apiHost + "v4/apply/shoper?";
        HttpHelper.getInstance(application).upload(url, params, new UploadProgressCallback(this));
    }

    public void inviteOneToOne(BaseActivity activity, String activedUserid, boolean isVoice) {
        this.activity = activity;

        RequestParam params = new HttpHelper.RequestParams();
        params.put("touserid", activedUserid);
        // is_voice is sent only for voice invitations; when it is absent the invite is for the
        // other call type.
        if (isVoice) {
            params.put("is_voice", "1");
        }
        String url = ApiUrl.apiHost + "v4/onetoone/invite?";
        HttpHelper.getInstance(application).request(url, params, new UserActionCallback(this));
    }

    AuthStatusData authStatus;
    SpecialSubmitData specialSubmit;

    public void fetchAuthStatus(BaseActivity activity) {
        this.activity = activity;
        if (authStatus == null) {
            authStatus = new AuthStatusData();
        }
        // Stamps the reused authStatus with the current tag before requesting.
        authStatus.hashCode = hashCodeTag;
        String url = ApiUrl.apiHost + "v4/apply/status?";
        HttpHelper.getInstance(application).request(url, null, new AuthStatusCallback(this));
    }

    public void submitSpecialAuth(BaseActivity activity, UserSaveParams param, String fomrType) {
        this.activity = activity;
        if (specialSubmit == null) {
            specialSubmit = new SpecialSubmitData();
        }
        specialSubmit.hashCode = hashCodeTag;
        RequestParam params = new HttpHelper.RequestParams();
        // When fomrType is empty the type is derived: a nickname puts "1" and an email puts "2",
        // so with both set type is put twice and the later "2" comes last.
        if (!StringUtil.isEmptyOrNull(fomrType)) {
            params.put("type", fomrType);
        }
        if (!StringUtil.isEmptyOrNull(param.nickname)) {
            params.put("nickname", param.nickname);
            if (StringUtil.isEmptyOrNull(fomrType)) {
                params.put("type", "1");
            }
        }

        if (!StringUtil.isEmptyOrNull(param.livecover)) {
            // livecover is a local path uploaded as the file part named cover.
            params.putFile("cover", new File(param.livecover));
        }

        if (!StringUtil.isEmptyOrNull(param.summary)) {
            params.put("autograph", param.summary);
        }

        if (!StringUtil.isEmptyOrNull(param.email)) {
            params.put("email", param.email);
            if (StringUtil.isEmptyOrNull(fomrType)) {
                params.put("type", "2");
            }
        }

        if (!StringUtil.isEmptyOrNull(param.mobile)) {
            params.put("number", param.mobile);
        }

        // The progress message is stored in uploadTip and shown on the activity before the upload
        // begins.
        uploadTip = activity.getResources().getString(R.string.up_image_ing);
        this.activity.showProgress(uploadTip);
        String url = ApiUrl.apiHost + "v4/apply/upload?";
        HttpHelper.getInstance(application).upload(url, params, new SpecialSubmitCallback(this));
    }

    public void submitInviteInfo(BaseActivity activity, String video, String video_cover, String audio, String audio_time, String text) {
        this.activity = activity;
        if (postInviteInfo == null) {
            postInviteInfo = new PostInviteInfoEvent();
        }
        postInviteInfo.hashCode = hashCodeTag;
        RequestParam params = new HttpHelper.RequestParams();
        // The audio values are sent under the keys radio and radio_time, and only non-empty fields
        // are included.
        params.put("method", "upload");
        if (!StringUtil.isEmptyOrNull(video)) {
            params.put("video", video);
        }
        if (!StringUtil.isEmptyOrNull(video_cover)) {
            params.put("video_cover", video_cover);
        }
        if (!StringUtil.isEmptyOrNull(audio)) {
            params.put("radio", audio);
        }
        if (!StringUtil.isEmptyOrNull(audio_time)) {
            params.put("radio_time", audio_time);
        }
        if (!StringUtil.isEmptyOrNull(text)) {
            params.put("text", text);
        }

        String url = ApiUrl.apiHost + "v4/apply/inviteInfo?";
        HttpHelper.getInstance(application).upload(url, params, new PostInviteInfoCallback(this));
    }

    AvatarCoverStatusData avatarCoverStatus;

    /**
     * The reused avatarCoverStatus is stamped with the tag; the request has no parameters.
     */
    public void fetchAvatarStatus() {
        if (avatarCoverStatus == null) {
            avatarCoverStatus = new AvatarCoverStatusData();
        }
        avatarCoverStatus.hashCode = hashCodeTag;
        String url = ApiUrl.apiHost + "v4/apply/tmpStatus?";
        HttpHelper.getInstance(application).request(url, null, new AvatarCoverStatusCallback(this));
    }
}
