/*
 * Fetches ad banners for several app screens from the v4/adbanner endpoint, announces each result
 * on the default EventBus, and opens a tapped AdvItem. Each request method lazily creates the
 * status object for its slot. It then copies that status into a fresh AdvStatusManager that holds
 * only that slot, and gives the copy to an AdvResponseCallback. When the reply arrives, the copy's
 * dispatchResponse fills in and posts just that one status. Status objects are kept and reused, so
 * subscribers receive the same instance every time a slot is refreshed.
 */
package com.bratetix.commonapp.module.adv;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.pojo.adv.AdvItem;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.config.UrlParams;

import lib.util.IntentUtil;

import org.greenrobot.eventbus.EventBus;

public class AdvStatusManager {
    /**
     * Read directly by AdvResponseCallback to reach HttpHelper when reporting parse errors.
     */
    public Application application;
    /**
     * One status per ad slot, created on its first request and reused afterwards. On the
     * long-lived manager these fields only supply instances. On a per-request copy exactly one is
     * non-null, and it decides what dispatchResponse posts.
     */
    private FavAdvStatus favAdvStatus;
    private GameAdvStatus gameAdvStatus;
    private HotAdvStatus hotAdvStatus;
    private JinGangStatus jinGangStatus;
    private LoginAdvStatus loginAdvStatus;
    private NewAdvStatus newAdvStatus;
    /**
     * Read at request time and copied into hotAdvStatus.hashCode by every hot-slot request. It
     * stays 0 until setPosition is called.
     */
    private int position;
    private VideoTopAdvStatus videoTopAdvStatus;
    private DynamicAdvStatus dynamicAdvStatus;
    private LiveAdvStatus liveAdvStatus;
    private ShopAdvStatus shopAdvStatus;

    /**
     * Also used internally to build the single-slot copies that are handed to callbacks.
     */
    public AdvStatusManager(Application application) {
        this.application = application;
    }

    /**
     * Sends null parameters, so unlike requestHotIndexAdv no type is put in the request. The reply
     * is still posted as the shared HotAdvStatus.
     */
    public void refreshHotAdv() {
        if (this.hotAdvStatus == null) {
            this.hotAdvStatus = new HotAdvStatus();
        }
        this.hotAdvStatus.hashCode = this.position;
        // A fresh manager is needed rather than this one. If the callback held this,
        // dispatchResponse would overwrite and repost every status requested so far; for example,
        // a hot reply would also be posted as the login banner.
        AdvStatusManager target = new AdvStatusManager(this.application);
        // The copy shares this status object, so the reply is written into the instance this
        // manager keeps.
        target.hotAdvStatus = this.hotAdvStatus;
        requestAdv(null, target);
    }

    public void requestShopAdv() {
        if (this.shopAdvStatus == null) {
            this.shopAdvStatus = new ShopAdvStatus();
        }
        HttpHelper.RequestParams requestParams = new HttpHelper.RequestParams();
        requestParams.put("type", "mobile_shop_banner");
        AdvStatusManager target = new AdvStatusManager(this.application);
        target.shopAdvStatus = this.shopAdvStatus;
        requestAdv(requestParams, target);
    }

    public void requestGameAdv() {
        if (this.gameAdvStatus == null) {
            this.gameAdvStatus = new GameAdvStatus();
        }
        HttpHelper.RequestParams requestParams = new HttpHelper.RequestParams();
        requestParams.put("type", "mobile_game_banner");
        AdvStatusManager target = new AdvStatusManager(this.application);
        target.gameAdvStatus = this.gameAdvStatus;
        requestAdv(requestParams, target);
    }

    public void requestDynamicAdv() {
        if (this.dynamicAdvStatus == null) {
            this.dynamicAdvStatus = new DynamicAdvStatus();
        }
        HttpHelper.RequestParams requestParams = new HttpHelper.RequestParams();
        requestParams.put("type", "mobile_post_banner");
        AdvStatusManager target = new AdvStatusManager(this.application);
        target.dynamicAdvStatus = this.dynamicAdvStatus;
        requestAdv(requestParams, target);
    }

    /**
     * tag is stored on the shared LiveAdvStatus and also sent as showercate, so a subscriber can
     * tell which category a reply is for. With two calls in flight for different tags, both
     * replies are posted carrying the later tag, because there is only one object.
     */
    public void requestLiveAdv(String tag) {
        if (this.liveAdvStatus == null) {
            this.liveAdvStatus = new LiveAdvStatus();
        }
        this.liveAdvStatus.tag = tag;
        HttpHelper.RequestParams requestParams = new HttpHelper.RequestParams();
        requestParams.put("type", "shower");
        requestParams.put("showercate", tag);
        AdvStatusManager target = new AdvStatusManager(this.application);
        target.liveAdvStatus = this.liveAdvStatus;
        requestAdv(requestParams, target);
    }

    /**
     * Like refreshHotAdv, this sends null parameters; the reply is posted as NewAdvStatus.
     */
    public void requestNewAdv() {
        if (this.newAdvStatus == null) {
            this.newAdvStatus = new NewAdvStatus();
        }
        AdvStatusManager target = new AdvStatusManager(this.application);
        target.newAdvStatus = this.newAdvStatus;
        requestAdv(null, target);
    }

    /**
     * refreshHotAdv, this method and the next three all share hotAdvStatus. Each reply overwrites
     * advResponse on that one object, and hashCode holds the position from the latest request.
     * Subscribers receive a HotAdvStatus event for every one of these types.
     */
    public void requestHotIndexAdv() {
        if (this.hotAdvStatus == null) {
            this.hotAdvStatus = new HotAdvStatus();
        }
        this.hotAdvStatus.hashCode = this.position;
        HttpHelper.RequestParams requestParams = new HttpHelper.RequestParams();
        requestParams.put("type", "mobile_index2");
        AdvStatusManager target = new AdvStatusManager(this.application);
        target.hotAdvStatus = this.hotAdvStatus;
        requestAdv(requestParams, target);
    }

    /**
     * Another hot-slot request; only the type value differs from requestHotIndexAdv.
     */
    public void requestOneToOneAdv() {
        if (this.hotAdvStatus == null) {
            this.hotAdvStatus = new HotAdvStatus();
        }
        this.hotAdvStatus.hashCode = this.position;
        HttpHelper.RequestParams requestParams = new HttpHelper.RequestParams();
        requestParams.put("type", "mobile_onetoone_img");
        AdvStatusManager target = new AdvStatusManager(this.application);
        target.hotAdvStatus = this.hotAdvStatus;
        requestAdv(requestParams, target);
    }

    public void requestTuijianImg1Adv() {
        if (this.hotAdvStatus == null) {
            this.hotAdvStatus = new HotAdvStatus();
        }
        this.hotAdvStatus.hashCode = this.position;
        HttpHelper.RequestParams requestParams = new HttpHelper.RequestParams();
        requestParams.put("type", "mobile_tuijian_img1");
        AdvStatusManager target = new AdvStatusManager(this.application);
        target.hotAdvStatus = this.hotAdvStatus;
        requestAdv(requestParams, target);
    }

    public void requestTuijianImg2Adv() {
        if (this.hotAdvStatus == null) {
            this.hotAdvStatus = new HotAdvStatus();
        }
        this.hotAdvStatus.hashCode = this.position;
        HttpHelper.RequestParams requestParams = new HttpHelper.RequestParams();
        requestParams.put("type", "mobile_tuijian_img2");
        AdvStatusManager target = new AdvStatusManager(this.application);
        target.hotAdvStatus = this.hotAdvStatus;
        requestAdv(requestParams, target);
    }

    /**
     * The login slot is posted as LoginAdvStatus, separate from the hot slot, so its reply never
     * reaches HotAdvStatus subscribers.
     */
    public void requestLoginAdv() {
        if (this.loginAdvStatus == null) {
            this.loginAdvStatus = new LoginAdvStatus();
        }
        HttpHelper.RequestParams requestParams = new HttpHelper.RequestParams();
        requestParams.put("type", "mobile_login");
        AdvStatusManager target = new AdvStatusManager(this.application);
        target.loginAdvStatus = this.loginAdvStatus;
        requestAdv(requestParams, target);
    }

    public void requestFavAdv() {
        if (this.favAdvStatus == null) {
            this.favAdvStatus = new FavAdvStatus();
        }
        HttpHelper.RequestParams requestParams = new HttpHelper.RequestParams();
        requestParams.put("type", "mobile_fav");
        AdvStatusManager target = new AdvStatusManager(this.application);
        target.favAdvStatus = this.favAdvStatus;
        requestAdv(requestParams, target);
    }

    public void requestJinGangAdv() {
        if (this.jinGangStatus == null) {
            this.jinGangStatus = new JinGangStatus();
        }
        HttpHelper.RequestParams requestParams = new HttpHelper.RequestParams();
        requestParams.put("type", "mobile_jingang");
        AdvStatusManager target = new AdvStatusManager(this.application);
        target.jinGangStatus = this.jinGangStatus;
        requestAdv(requestParams, target);
    }

    public void requestVideoTopAdv() {
        if (this.videoTopAdvStatus == null) {
            this.videoTopAdvStatus = new VideoTopAdvStatus();
        }
        HttpHelper.RequestParams requestParams = new HttpHelper.RequestParams();
        requestParams.put("type", "mobile_letui");
        AdvStatusManager target = new AdvStatusManager(this.application);
        target.videoTopAdvStatus = this.videoTopAdvStatus;
        requestAdv(requestParams, target);
    }

    /**
     * Takes effect from the next hot-slot request, which copies it into hashCode.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    private void requestAdv(HttpHelper.RequestParams requestParams) {
        HttpHelper.getInstance(this.application).request(ApiUrl.webHost + "v4/adbanner?", requestParams, new AdvResponseCallback(this));
    }

    /**
     * Every request uses the same URL, and only the type and, for live, showercate parameters
     * differ. The callback is bound to target, so target alone decides which statuses receive the
     * reply.
     */
    private void requestAdv(HttpHelper.RequestParams requestParams, AdvStatusManager target) {
        HttpHelper.getInstance(this.application).request(ApiUrl.webHost + "v4/adbanner?", requestParams, new AdvResponseCallback(target));
    }

    // Hands the response (null on failure) to every status that has been requested and posts it.
    void dispatchResponse(AdvResponse advResponse) {
        // On the per-request copies only one of these fields is set, so each reply posts exactly
        // one event. advResponse may be null, and subscribers must handle that case.
        if (this.loginAdvStatus != null) {
            this.loginAdvStatus.advResponse = advResponse;
            EventBus.getDefault().post(this.loginAdvStatus);
        }
        if (this.hotAdvStatus != null) {
            this.hotAdvStatus.advResponse = advResponse;
            EventBus.getDefault().post(this.hotAdvStatus);
        }
        if (this.jinGangStatus != null) {
            this.jinGangStatus.advResponse = advResponse;
            EventBus.getDefault().post(this.jinGangStatus);
        }
        if (this.favAdvStatus != null) {
            this.favAdvStatus.advResponse = advResponse;
            EventBus.getDefault().post(this.favAdvStatus);
        }
        if (this.videoTopAdvStatus != null) {
            this.videoTopAdvStatus.advResponse = advResponse;
            EventBus.getDefault().post(this.videoTopAdvStatus);
        }
        if (this.newAdvStatus != null) {
            this.newAdvStatus.advResponse = advResponse;
            EventBus.getDefault().post(this.newAdvStatus);
        }
        if (this.liveAdvStatus != null) {
            this.liveAdvStatus.advResponse = advResponse;
            EventBus.getDefault().post(this.liveAdvStatus);
        }
        if (this.dynamicAdvStatus != null) {
            this.dynamicAdvStatus.advResponse = advResponse;
            EventBus.getDefault().post(this.dynamicAdvStatus);
        }
        if (this.gameAdvStatus != null) {
            this.gameAdvStatus.advResponse = advResponse;
            EventBus.getDefault().post(this.gameAdvStatus);
        }
        if (this.shopAdvStatus != null) {
            this.shopAdvStatus.advResponse = advResponse;
            EventBus.getDefault().post(this.shopAdvStatus);
        }
    }

    /**
     * Chooses the screen from advItem: rank "9" is checked first, then app_open "browser" or
     * "gameroom", and anything else opens the WEBACTIVITY route. It needs no earlier request and
     * uses only the user cache and the given activity.
     */
    public void openAdvItem(Activity activity, AdvItem advItem) {
        UserCache cache = UserCache.getInstance().getCache();
        // Stays empty unless the cached user is valid, in which case the empty token is what
        // UrlParams.appendTokenParam receives.
        String token = "";
        if (cache.validUser()) {
            token = cache.token;
        }
        // rank is checked before app_open, so a rank "9" item ignores its url. With no valid user,
        // nothing is opened.
        if ("9".equals(advItem.rank)) {
            if (cache.validUser()) {
                // Users who are verified or being verified both go to IDVERIFINGACTVITY; only the
                // rest go to IDVERIFYACTVITY.
                if (cache.isVerified() || cache.isVerifing()) {
                    ActivityRouter.getRoute("IDVERIFINGACTVITY").startActivity(activity, null);
                } else {
                    ActivityRouter.getRoute("IDVERIFYACTVITY").startActivity(activity, null);
                }
            }
        } else if ("browser".equals(advItem.app_open)) {
            // The token is added only for links under ApiUrl.webHost. A url starting with that
            // host gets the token, a url on any other host passes unchanged, and a null url is
            // passed on as null.
            String address = advItem.url != null && advItem.url.startsWith(ApiUrl.webHost) ? UrlParams.appendTokenParam(advItem.url, token) : advItem.url;
            activity.startActivity(IntentUtil.getExplorerIntent(address));
        } else if ("gameroom".equals(advItem.app_open)) {
            Intent intent = new Intent();
            // For gameroom items, url holds the room number rather than a link.
            intent.putExtra("ROOMNUMBER", advItem.url);
            intent.putExtra("MODE2", 1);
            WatchLiveActivity.start(activity, intent);
        } else {
            Intent intent2 = new Intent();
            // Here the token is appended whatever the host. SHAREURL below keeps the raw url, so
            // the shared link carries no token.
            intent2.putExtra("URL", UrlParams.appendTokenParam(advItem.url, token));
            intent2.putExtra("TITLE", advItem.title);
            intent2.putExtra("SHARETITLE", advItem.title);
            intent2.putExtra("SHAREDES", advItem.title);
            intent2.putExtra("SHAREPIC", ApiUrl.absoluteUrl(advItem.banner));
            intent2.putExtra("SHAREURL", advItem.url);
            ActivityRouter.getRoute("WEBACTIVITY").startActivity(activity, intent2);
        }
    }
}
