/*
 * Receives the WeChat SDK's payment result. Each intent that reaches the activity, whether it
 * arrives in onCreate or onNewIntent, goes to an IWXAPI built with the cached app id, and that
 * IWXAPI calls back onResp. A pay-type response with errCode 0 posts success through
 * PayBackStatusData, and any other code posts failure. In both cases the activity shows a toast
 * and finishes. Responses of other types are ignored and leave the activity open.
 */
package com.bratetix.lsp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bratetix.commonbase.cache.ShareCache;
import com.bratetix.commonbase.event.PayBackStatusData;
import com.bratetix.lsp.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

//支付完微信会回调这个Activity,所以代码都写在这里了
public class WXPayBaseActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id is read from ShareCache at creation. api must be set here, because
        // onNewIntent uses it without a null check.
        api = WXAPIFactory.createWXAPI(this, ShareCache.getCache(getApplication()).WEIXIN_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this newest intent, since the activity
        // was reused rather than recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any nonzero errCode is treated as failure, not only particular error values.
            if (baseResp.errCode == 0) {//支付成功
                PayBackStatusData.postSuccess();
                Toast.makeText(this, getResources().getString(R.string.lsp_pay_success), Toast.LENGTH_SHORT).show();
                finish();
            } else {//支付失败
                PayBackStatusData.postFalure();
                Toast.makeText(this, getResources().getString(R.string.lsp_pay_failure), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
