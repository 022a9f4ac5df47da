/*
 * Sends user setting changes to the server and reports their outcome through EventBus. Each setter
 * records the calling activity, lazily creates its own data object and writes the requested value
 * into it before the request. It then passes itself to a matching callback, which uses the
 * activity for messages and the data object to undo or mark the result before posting that object.
 * The activity field is shared by every setter, so messages go to whichever activity made the
 * latest call.
 */
package com.bratetix.commonapp.module.setting.switchhelper;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

public class SwitchHelper {

    /**
     * Overwritten by every setter; the callbacks show their messages on it.
     */
    BaseActivity activity;

    /**
     * One payload per setting, created on first use, reused across calls and posted by the
     * matching callback.
     */
    WelcomeHideData welcomeHide;
    OneToOneData oneToOne;
    PushToggleData pushToggle;
    ProtectToggleData protectToggle;
    PrivateToggleData privateToggle;
    RankTotalToggleData rankTotalToggle;
    ShouFeiData shouFei;
    Application application;

    public SwitchHelper(Application application) {
        this.application = application;
    }

    /**
     * 设置1v1开关
     */
    public void setOneToOne(BaseActivity activity, final boolean isOn, String price) {
        this.activity = activity;
        if (oneToOne == null) {
            oneToOne = new OneToOneData();
        }
        // Written before the request so the callback can restore the old state by inverting it:
        // true stays true on success and becomes false on failure.
        oneToOne.isOn = isOn;
        oneToOne.price = price;


        RequestParam params = new HttpHelper.RequestParams();
        // Switch states go out as "1" or "0", and the price is sent unchanged as money.
        params.add("open", isOn ? "1" : "0");
        params.add("money", price);

        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/onetoone_set?", params, new OneToOneCallback(this));
    }

    /**
     * 设置身份保密
     */
    public void setProtect(BaseActivity activity, final boolean isOn) {
        this.activity = activity;
        if (protectToggle == null) {
            protectToggle = new ProtectToggleData();
        }
        protectToggle.isOn = isOn;

        RequestParam params = new HttpHelper.RequestParams();
        params.add("open", isOn ? "1" : "0");

        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/protect?", params, new ProtectToggleCallback(this));
    }

    /**
     * 设置推送
     */
    public void setPush(BaseActivity activity, final boolean isOn) {
        this.activity = activity;
        if (pushToggle == null) {
            pushToggle = new PushToggleData();
        }
        pushToggle.isOn = isOn;

        RequestParam params = new HttpHelper.RequestParams();
        // This setting uses the parameter on_off rather than open for the same "1"/"0" value.
        params.add("on_off", isOn ? "1" : "0");

        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/user/switch/push?", params, new PushToggleCallback(this));
    }

    /**
     * 设置榜单开关
     */
    public void setRankTotal(BaseActivity activity, final boolean isOn) {
        this.activity = activity;
        if (rankTotalToggle == null) {
            rankTotalToggle = new RankTotalToggleData();
        }
        rankTotalToggle.isOn = isOn;

        RequestParam params = new HttpHelper.RequestParams();
        params.add("is_show", isOn ? "1" : "0");

        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/totalrank/show?", params, new RankTotalToggleCallback(this));
    }

    /**
     * 设置欢迎进入隐身
     */
    public void setWelcomeHide(BaseActivity activity, final boolean isOn) {
        this.activity = activity;
        if (welcomeHide == null) {
            welcomeHide = new WelcomeHideData();
        }
        welcomeHide.isOn = isOn;

        RequestParam params = new HttpHelper.RequestParams();
        params.add("yinshen", isOn ? "1" : "0");

        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/yinshen_set?", params, new WelcomeHideCallback(this));
    }

    /**
     * 设置个人信息隐私开关
     */
    public void setPrivateToggle(BaseActivity activity, final boolean isOn) {
        this.activity = activity;
        if (privateToggle == null) {
            privateToggle = new PrivateToggleData();
        }
        privateToggle.isOn = isOn;

        RequestParam params = new HttpHelper.RequestParams();
        params.add("open", isOn ? "1" : "0");

        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/privacy/option?", params, new PrivateToggleCallback(this));
    }

    public void setShouFeiMode(BaseActivity activity, final String mode, String price) {
        this.activity = activity;
        if (shouFei == null) {
            shouFei = new ShouFeiData();
        }
        // Kept on the payload so subscribers receive the submitted mode and price together with
        // the success flag.
        shouFei.mode = mode;
        shouFei.price = price;

        RequestParam params = new HttpHelper.RequestParams();
        params.add("type", mode);
        // money is left out for a null or empty price, which is how a MODE_TIME submit with price
        // "" sends only type.
        if (!StringUtil.isEmptyOrNull(price)) {
            params.add("money", price);
        }

        // Unlike the switch setters, this request reports failure through shouFei.success rather
        // than by inverting a value.
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/liveroom/shoufeioption?", params, new ShouFeiCallback(this));
    }


}
