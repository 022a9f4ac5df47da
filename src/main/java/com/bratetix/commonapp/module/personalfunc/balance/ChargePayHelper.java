/*
 * Places an order with the server for one payment and starts the matching third-party payment,
 * reporting outcomes as PayBackStatusData success or failure. Each pay method posts the same order
 * parameters, built from payType and the current payInfo, to its own endpoint. Its callback parses
 * the reply and stops with a failure unless api_code is 200. It then hands the returned order data
 * to the Alipay or WeChat SDK. Any transport error, unreadable reply or refused request ends in a
 * failure event.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.pay.AliPayResponse;
import com.bratetix.commonapp.pojo.pay.WxPayResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.widget.activity.pay.ChargePayInfo;
import com.bratetix.commonapp.widget.activity.pay.FGPayInfo;
import com.bratetix.commonapp.widget.activity.pay.GuiZuPayInfo;
import com.bratetix.commonapp.widget.activity.pay.LQAdvPayInfo;
import com.bratetix.commonbase.event.PayBackStatusData;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.okhttp.simple.RequestParam;

/**
 * 下单并调起第三方支付：第一种支付宝，第二种微信，第三种华为。
 * 服务器先生成订单，支付结果以 PayBackStatusData 发出；余额只在服务器确认到账后变化。
 */
public class ChargePayHelper {
    private final Activity activity;
    /**
     * 支付用途，与 PAYTYPE 相同：0 贵族，2 充值，4 广告位，6 粉丝团
     */
    private final int payType;
    /**
     * Not final: setPayInfo can swap it, and orderParams reads it at call time, so the latest
     * value is the one ordered.
     */
    private ChargePayInfo payInfo;

    public ChargePayHelper(Activity activity, int payType, ChargePayInfo payInfo) {
        this.activity = activity;
        this.payType = payType;
        this.payInfo = payInfo;
    }

    public void setPayInfo(ChargePayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public void payByFirstType() {
        HttpHelper.getInstance(activity.getApplication()).request(ApiUrl.apiHost + "v4/pay/alipay?", orderParams(), new AliOrderCallback());
    }

    public void payBySecondType() {
        HttpHelper.getInstance(activity.getApplication()).request(ApiUrl.apiHost + "v4/pay/wxpay?", orderParams(), new WxOrderCallback());
    }

    /**
     * 华为支付的 SDK 不在本应用中，无法调起，按支付失败处理
     */
    public void payByThirdType() {
        PayBackStatusData.postFalure();
    }

    private RequestParam orderParams() {
        RequestParam params = new HttpHelper.RequestParams();
        // The use code is sent as its decimal string, for example 2 becomes "2".
        params.put("type", String.valueOf(payType));
        params.put("money", payInfo.price);
        // The else-if chain adds at most one set of extra ids, chosen by the runtime class of
        // payInfo; a plain ChargePayInfo sends only type and money.
        if (payInfo instanceof GuiZuPayInfo) {
            params.put("guizuid", ((GuiZuPayInfo) payInfo).guizuid);
        } else if (payInfo instanceof FGPayInfo) {
            params.put("giftid", ((FGPayInfo) payInfo).giftid);
            params.put("userid", ((FGPayInfo) payInfo).userid);
        } else if (payInfo instanceof LQAdvPayInfo) {
            params.put("lqadvid", ((LQAdvPayInfo) payInfo).lqadvid);
            params.put("zhuboid", ((LQAdvPayInfo) payInfo).zhuboid);
        }
        return params;
    }

    private class AliOrderCallback extends HttpCallback {
        @Override
        public void onFailure(CallMessage call, Throwable e) {
            // A failed order request counts as a failed payment.
            PayBackStatusData.postFalure();
        }

        @Override
        public void onSuccess(CallMessage call, String result) {
            // Final so the pay thread below can use it after the try block assigns it.
            final AliPayResponse response;
            try {
                response = new Gson().fromJson(result, AliPayResponse.class);
            } catch (Exception e) {
                // A reply Gson cannot parse is reported through HttpHelper and then treated as a
                // failed payment.
                HttpHelper.getInstance(activity.getApplication()).reportParseError(call, result);
                PayBackStatusData.postFalure();
                return;
            }
            // Any api_code other than "200", including a missing one, fails before the SDK is
            // started.
            if (!"200".equals(response.getApi_code())) {
                PayBackStatusData.postFalure();
                return;
            }
            // payV2 blocks until the payment ends, so it runs off the main thread; 9000 means paid.
            new Thread(() -> {
                Map<String, String> payResult = new PayTask(activity).payV2(response.paystring, true);
                // A null result or any status other than 9000 is posted as a failure, from the
                // worker thread.
                if (payResult != null && "9000".equals(payResult.get("resultStatus"))) {
                    PayBackStatusData.postSuccess();
                } else {
                    PayBackStatusData.postFalure();
                }
            }).start();
        }
    }

    private class WxOrderCallback extends HttpCallback {
        @Override
        public void onFailure(CallMessage call, Throwable e) {
            PayBackStatusData.postFalure();
        }

        @Override
        public void onSuccess(CallMessage call, String result) {
            WxPayResponse response;
            try {
                response = new Gson().fromJson(result, WxPayResponse.class);
            } catch (Exception e) {
                HttpHelper.getInstance(activity.getApplication()).reportParseError(call, result);
                PayBackStatusData.postFalure();
                return;
            }
            if (!"200".equals(response.getApi_code())) {
                PayBackStatusData.postFalure();
                return;
            }
            // The API instance is created and registered with the appid from the reply before the
            // request is sent.
            IWXAPI api = WXAPIFactory.createWXAPI(activity, response.appid);
            api.registerApp(response.appid);
            // Every field of the pay request is copied from the server reply; none is computed on
            // the device.
            PayReq req = new PayReq();
            req.appId = response.appid;
            req.partnerId = response.partnerid;
            req.prepayId = response.prepayid;
            req.nonceStr = response.noncestr;
            req.timeStamp = response.timestamp;
            req.packageValue = response.packageValue;
            req.sign = response.sign;
            // The result comes back to WXPayBaseActivity; a request WeChat does not take is a
            // failed payment.
            if (!api.sendReq(req)) {
                PayBackStatusData.postFalure();
            }
        }
    }
}
