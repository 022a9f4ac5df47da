/*
 * Starts every login request and owns the LoginData that the callbacks fill in and post on the
 * default EventBus. Each login method records loginType and builds its parameters. Typed logins
 * share requestOauth, which posts START and sends to v4/users/oauth with an OauthCallback.
 * Password login goes to v4/users/login with a LoginCallback. On a successful reply the callbacks
 * call saveLoginResponse, which stores the token, user id, number and the current loginType into
 * UserCache. loginType is read when the reply arrives, so a login started in between changes what
 * is saved.
 */
package com.bratetix.commonapp.module.login.login;

import android.app.Application;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.UserSessionManager;
import com.bratetix.commonapp.pojo.user.login.LoginResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.HttpHelper.RequestParams;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;
import org.greenrobot.eventbus.EventBus;

public class LoginManager {
    /**
     * Package-visible so the callbacks can reach HttpHelper through it.
     */
    Application application;
    /**
     * One instance is reused for every attempt and posted by reference, so msg, isRegist and
     * alistring keep earlier values unless a later step overwrites them.
     */
    LoginData loginData;
    /**
     * Set by each login method before its request and read in saveLoginResponse, so it reflects
     * the most recently started login.
     */
    private String loginType;

    public LoginManager(Application application) {
        this.application = application;
        loginData = new LoginData();
    }

    public void loginByExternalUid(String external_uid,
                                   String external_name,
                                   String avatar,
                                   String gender) {
        RequestParams pamar = new RequestParams();
        pamar.put("type", "6");
        loginType = "6";
        pamar.put("external_uid", external_uid);
        pamar.put("external_name", external_name);
        // The avatar is URL-encoded before sending, as in every other method here that takes one.
        pamar.put("avatar", StringUtil.encodeURL(avatar));
        pamar.put("urlencode_avatar", "1");
        pamar.put("gender", gender);

        requestOauth(pamar);
    }

    /**
     * Sends the same fields as loginByExternalUid and differs only in type "2".
     */
    public void loginByExternalName(String external_uid,
                                    String external_name,
                                    String avatar,
                                    String gender) {
        RequestParams pamar = new RequestParams();
        pamar.put("type", "2");
        loginType = "2";
        pamar.put("external_uid", external_uid);
        pamar.put("external_name", external_name);
        pamar.put("avatar", StringUtil.encodeURL(avatar));
        pamar.put("urlencode_avatar", "1");
        pamar.put("gender", gender);

        requestOauth(pamar);
    }

    public void loginWithPassword(String username, String password) {
        // Both checks run before START is posted. An empty account posts ACCOUNTERROR, then an
        // empty password posts PWDERROR, each without START and without any request.
        if (StringUtil.isEmptyOrNull(username)) {
            loginData.status = LoginData.ACCOUNTERROR;
            EventBus.getDefault().post(loginData);
            return;
        }
        if (StringUtil.isEmptyOrNull(password)) {
            loginData.status = LoginData.PWDERROR;
            EventBus.getDefault().post(loginData);
            return;
        }
        loginType = "1";
        loginData.status = LoginData.START;
        EventBus.getDefault().post(loginData);

        // Password login bypasses requestOauth, so no type parameter is sent and the reply is
        // handled by LoginCallback.
        RequestParam req = new RequestParams();
        req.put("username", username);
        req.put("password", password);
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/users/login?", req, new LoginCallback(this));
    }

    public void requestAliLoginString(BaseActivity activity) {
        // Sends no parameters and posts no START first; AliLoginCallback posts the outcome as
        // ALIREQUEST or an error status.
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/ali/loginstring?", null, new AliLoginCallback(this));
    }

    public void loginByUid(String uid) {
        RequestParams pamar = new RequestParams();
        loginType = "13";
        pamar.put("type", "13");
        // Type 13 sends only the uid as external_uid, with no profile fields.
        pamar.put("external_uid", uid);

        requestOauth(pamar);
    }

    /**
     * Replaces the type that saveLoginResponse stores. Any later login method call overwrites it
     * again.
     */
    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void loginWithQq(String unionid, String openid, String qzone_access_token,
                            String external_name, String avatar, String gender) {

        RequestParams pamar = new RequestParams();
        pamar.put("type", "3");
        loginType = "3";
        // For QQ the openid becomes external_uid, while the unionid is sent separately as
        // qq_unionid.
        pamar.put("external_uid", openid);
        pamar.put("access_token", qzone_access_token);
        pamar.put("external_name", external_name);
        pamar.put("avatar", StringUtil.encodeURL(avatar));
        pamar.put("urlencode_avatar", "1");
        pamar.put("gender", gender);
        pamar.put("qq_unionid", unionid);

        requestOauth(pamar);
    }

    public void loginWithUserAuth(String external_uid, String userauth) {

        RequestParams pamar = new RequestParams();
        // Type 10 sends just the uid and userauth, with no name, avatar or gender.
        pamar.put("type", "10");
        loginType = "10";
        pamar.put("external_uid", external_uid);
        pamar.put("userauth", userauth);


        requestOauth(pamar);
    }

    public void loginWithOpenIdToken(String openid, String unionid, String accesstoken, String external_name, String avatar) {

        RequestParams pamar = new RequestParams();
        pamar.put("type", "11");
        loginType = "11";
        pamar.put("external_uid", openid);
        // The unionid argument is sent under the openid key, and openid goes as external_uid. No
        // gender is sent for type 11.
        pamar.put("openid", unionid);
        pamar.put("access_token", accesstoken);
        pamar.put("external_name", external_name);
        pamar.put("avatar", StringUtil.encodeURL(avatar));
        pamar.put("urlencode_avatar", "1");


        requestOauth(pamar);
    }

    public void loginWithAccessToken(String unionid, String unionAccessToken,
                                     String external_name, String avatar, String gender) {

        RequestParams pamar = new RequestParams();
        pamar.put("type", "12");
        loginType = "12";
        // Type 12 uses the unionid as external_uid.
        pamar.put("external_uid", unionid);
        pamar.put("external_name", external_name);
        pamar.put("access_token", unionAccessToken);
        pamar.put("avatar", StringUtil.encodeURL(avatar));
        pamar.put("urlencode_avatar", "1");
        pamar.put("gender", gender);
        requestOauth(pamar);
    }

    public void loginWithOpenId(String external_uid, String openid, String external_name, String avatar, String gender) {

        RequestParams pamar = new RequestParams();
        pamar.put("type", "4");
        loginType = "4";
        pamar.put("external_uid", external_uid);
        // Type 4 sends the same uid twice, as external_uid and as other.
        pamar.put("other", external_uid);
        pamar.put("openid", openid);
        pamar.put("external_name", external_name);
        pamar.put("avatar", StringUtil.encodeURL(avatar));
        pamar.put("urlencode_avatar", "1");
        pamar.put("gender", gender);
        requestOauth(pamar);
    }

    public void loginWithExternalName(String external_uid, String external_name, String avatar, String gender) {

        RequestParams pamar = new RequestParams();
        // Type 7 sends the same fields as types 2 and 6.
        pamar.put("type", "7");
        loginType = "7";
        pamar.put("external_uid", external_uid);
        pamar.put("external_name", external_name);
        pamar.put("avatar", StringUtil.encodeURL(avatar));
        pamar.put("urlencode_avatar", "1");
        pamar.put("gender", gender);
        requestOauth(pamar);
    }

    /**
     * fbkit登录,会使用当前fbkit自带的昵称
     */
    public void loginWithFbkit(String accountKitId) {
        RequestParams pamar = new RequestParams();
        pamar.put("type", "8");//fbkit 的登录类型=8
        loginType = "8";
        pamar.put("external_uid", accountKitId);
        // The name is read from the fbkit_nick string resource, so it follows the app's current
        // resource configuration. No avatar or gender is sent.
        pamar.put("external_name", application.getResources().getString(R.string.fbkit_nick));
        requestOauth(pamar);
    }

    private void requestOauth(RequestParams pamar) {
        // START is posted synchronously before the request, so listeners always see it before any
        // status set by OauthCallback.
        loginData.status = LoginData.START;
        EventBus.getDefault().post(loginData);
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/users/oauth?", pamar, new OauthCallback(this));
    }

    /**
     * Builds a new UserCache from the reply and saves it. Any exception, for example a null user,
     * makes it return false, which both callbacks post as APIERROR. The token reaches HttpHelper
     * before the cache is filled, so a failure later in this block still leaves HttpHelper holding
     * the new token.
     */
    public boolean saveLoginResponse(LoginResponse response, boolean isOpenIM) {
        UserCache usercache = new UserCache();
        try {

            HttpHelper.getInstance(application).setToken(response.token);
            usercache.token = response.token;
            usercache.userid = response.user.id;
            // An empty or null haoma leaves usernumber at the new cache's default.
            if (!StringUtil.isEmptyOrNull(response.user.haoma)) {
                usercache.usernumber = response.user.haoma;
            }
            usercache.logintype = loginType;
            UserCache.getInstance().saveCache(usercache);
            // With isOpenIM false the cache is saved without calling UserSessionManager.onLogin;
            // both callbacks shown pass true.
            if (isOpenIM) {
                UserSessionManager.onLogin();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    /**
     * Static, so it needs no LoginManager instance. It skips the request when no token is cached.
     * It passes no callback, so the reply is ignored, and it does not touch UserCache.
     */
    public static void logout(Application application) {
        if (StringUtil.isEmptyOrNull(UserCache.getInstance().getCache().token)) {
            return;
        }
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/users/logout?", null, null);
    }
}
