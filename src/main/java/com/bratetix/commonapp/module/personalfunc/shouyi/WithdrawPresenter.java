/*
 * Builds the income, withdraw-time, exchange and withdrawal requests for the earnings screens and
 * sends them through HttpHelper. Each request carries a callback that reads this presenter's
 * application and activity fields. Every public method first stores the given activity, so a reply
 * to an earlier request still in flight goes to the activity from the most recent call. Exchange
 * requests all go to v4/exchange with ExchangeCallback. Withdrawal requests go to v4/withdraw
 * unless a path is given, and always use WithdrawCallback.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.util.StringUtil;

public class WithdrawPresenter {
    /**
     * Used for HttpHelper.getInstance here, and read by the callbacks for parse-error reports.
     */
    Application application;

    public WithdrawPresenter(Application application) {
        this.application = application;
    }

    /**
     * Package-visible so the callbacks can show messages on it. It is null until a public method
     * runs, so a request must go through one of them.
     */
    BaseActivity activity;


    /**
     * 兑换星探佣金
     */
    public void withdrawXingtan(BaseActivity activity) {
        this.activity = activity;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        // Posts to the exchange endpoint rather than the withdraw path, with moneyfrom
        // xingtan_tixian and no tixian_type.
        params.add("moneyfrom", "xingtan_tixian");
        postExchange(params);
    }

    /**
     * 获取提现时间
     *
     * @param activity
     */
    public void loadWithdrawTime(BaseActivity activity) {
        this.activity = activity;
        String path = ApiUrl.apiHost + "v4/withdraw-time?";
        // No parameters are sent. The reply is posted on EventBus by WithdrawTimeCallback on
        // success.
        HttpHelper.getInstance(application).request(path, null, new WithdrawTimeCallback(this));
    }

    //获取提现时间(withdraw-time2)
    public void loadWithdrawTime2(BaseActivity activity) {
        this.activity = activity;
        String path = ApiUrl.apiHost + "v4/withdraw-time2?";
        HttpHelper.getInstance(application).request(path, null, new WithdrawTime2Callback(this));
    }

    /**
     * 获取收益
     */
    public void loadGameIncome(BaseActivity activity) {
        this.activity = activity;
        String path = ApiUrl.apiHost + "v4/game/shouyi?";
        // This reply is consumed by the fragments' onWidthDrawChanged subscribers.
        HttpHelper.getInstance(application).request(path, null, new PointDetailCallback(this));
    }

    /**
     * 提现游戏佣金
     */
    public void withdrawGame(BaseActivity activity) {
        this.activity = activity;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("moneyfrom", "game");
        // tixian_type "2" is sent with the game, xingtan_chongzhi and xingtan_tixian withdrawals,
        // but not with withdrawPoint, withdrawChatPoint or withdrawPoint2.
        params.add("tixian_type", "2");
        postWithdrawDefault(params);
    }

    /**
     * 提现充值彩金
     */
    public void withdrawRecharge(BaseActivity activity) {
        this.activity = activity;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("moneyfrom", "xingtan_chongzhi");
        params.add("tixian_type", "2");
        postWithdrawDefault(params);
    }

    /**
     * 提现星探佣金
     */
    public void withdrawXingtanType(BaseActivity activity) {
        this.activity = activity;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("moneyfrom", "xingtan_tixian");
        params.add("tixian_type", "2");
        postWithdrawDefault(params);
    }

    /**
     * 兑换游戏佣金
     */
    public void exchangeGame(BaseActivity activity) {
        this.activity = activity;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("moneyfrom", "game");
        postExchange(params);
    }

    /**
     * 兑换充值彩金
     */
    public void exchangeRecharge(BaseActivity activity) {
        this.activity = activity;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("moneyfrom", "xingtan_chongzhi");
        postExchange(params);
    }

    /**
     * 点数提现(withdraw2)
     */
    public void withdrawPoint2(BaseActivity activity, String count) {
        this.activity = activity;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        // count is sent as drawpoint without any check here, and the request goes to
        // v4/withdraw2?.
        params.add("drawpoint", count);
        params.add("moneyfrom", "point");
        postWithdraw(params, "withdraw2?");
    }

    /**
     * 余额提现
     */
    public void withdrawPoint(BaseActivity activity, String count) {
        this.activity = activity;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        // Uses the amount and type keys instead of moneyfrom.
        params.add("amount", count);
        params.add("type", "point");
        postWithdrawDefault(params);
    }

    /**
     * 余额兑换
     */
    public void exchangePoint(BaseActivity activity, String count) {
        this.activity = activity;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        // Sends only amount, with no moneyfrom.
        params.add("amount", count);
        postExchange(params);
    }

    /**
     * 聊天币提现
     */
    public void withdrawChatPoint(BaseActivity activity, String count) {
        this.activity = activity;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("amount", count);
        params.add("moneyfrom", "chatpoint");
        postWithdrawDefault(params);
    }

    private void postExchange(HttpHelper.RequestParams params) {
        String path = ApiUrl.apiHost + "v4/exchange?";
        HttpHelper.getInstance(application).request(path, params, new ExchangeCallback(this));
    }

    private void postWithdraw(HttpHelper.RequestParams params, String actionPath) {
        // A null or empty actionPath falls back to "withdraw?". For example, postWithdrawDefault
        // yields ApiUrl.apiHost + "v4/withdraw?", while withdrawPoint2 yields ApiUrl.apiHost +
        // "v4/withdraw2?".
        if (StringUtil.isEmptyOrNull(actionPath)) {
            actionPath = "withdraw?";
        }
        String path = ApiUrl.apiHost + "v4/" + actionPath;
        // One callback type handles the replies from both withdraw paths.
        HttpHelper.getInstance(application).request(path, params, new WithdrawCallback(this));
    }

    private void postWithdrawDefault(HttpHelper.RequestParams params) {
        postWithdraw(params, null);
    }

}
