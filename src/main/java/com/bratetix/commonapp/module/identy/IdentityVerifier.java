/*
 * Runs the server side of identity checks for whichever BaseActivity last called in. Each public
 * method stores that activity, builds request params and sends a request to an ApiUrl.webHost
 * endpoint, passing itself to a callback class that reads fields such as activity, application and
 * the result holders. Before a request goes out, the identityStatus, questions or replySettings
 * holder is tagged with requestHash, so subscribers can pick out their own results when a holder
 * is posted on EventBus. Face verification carries memberId across startAliVerify, startRpbVerify
 * and getAliRpbResult. Two one-shot flags tell the caller, on return, whether it came back from
 * face verification or from Alipay.
 */
package com.bratetix.commonapp.module.identy;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.bratetix.alihuoti.AliRPBCallBack;
import com.bratetix.alihuoti.AliRPBHelper;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.identy.merge.assist.AnswerParams;
import com.bratetix.commonapp.module.identy.merge.assist.QuestionsData;
import com.bratetix.commonapp.module.identy.merge.assist.ReplySetData;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.List;

import lib.okhttp.simple.RequestParam;
import lib.util.IntentUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class IdentityVerifier {
    /**
     * Result holders shared with the callback classes in this package. Each is created on first
     * use and then reused, so later requests overwrite its tag and flags.
     */
    IdentityStatusData identityStatus;
    ReplySetData replySettings;
    /**
     * One-shot flags set when the user leaves for face verification or Alipay. consumeAliVerifying
     * and consumePayReturn read them and clear them.
     */
    private boolean aliVerifying = false;
    private boolean payJumping = false;
    String extraInfo;
    QuestionsData questions;
    /**
     * Copied into each holder's hashCode before its request. It stays 0 until setRequestHash is
     * called.
     */
    private int requestHash;
    Application application;
    /**
     * Replaced by every method that takes an activity. Callbacks therefore report to the most
     * recent caller, which may not be the activity that started their request.
     */
    BaseActivity activity;
    /**
     * Set by startAliVerifyForMember and sent as member_id. It stays set through later
     * startAliVerify calls until getAliRpbResult sends it, or the SDK reports a cancel or an
     * error.
     */
    String memberId;
    BankListData bankList;

    public IdentityVerifier(Application app) {
        application = app;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void startCertification(BaseActivity activity) {
        this.activity = activity;
        RequestParam param = new HttpHelper.RequestParams();
        param.put("encode", "base64");
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/certification?", param, new DecodedDataCallback(this));
    }

    public void startAliVerifyForMember(BaseActivity activity, String truename, String idcard, String memberId) {
        this.memberId = memberId;
        startAliVerify(activity, truename, idcard);
    }

    public void submitIdentity(BaseActivity activity, IdenSaveParam iden) {
        this.activity = activity;
        if (identityStatus == null) {
            identityStatus = new IdentityStatusData();
        }
        // The tag is set before the request, so subscribers can compare it with their own hashCode
        // when this holder is posted.
        identityStatus.hashCode = requestHash;
        HttpHelper.RequestParams param = new HttpHelper.RequestParams();
        // showProgress follows whether the parameter holds a file. A null parameter, which
        // MergeAuthActivity passes, means no progress.
        if (iden != null) {
            identityStatus.showProgress = iden.hasFile();
        } else {
            identityStatus.showProgress = false;
        }
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/userVerify?", param, new AuthSubmitCallback(this));
    }

    final void openAlipayAuth(BaseActivity activity, String orderStr) {
        this.activity = activity;
        if (isAlipayInstalled()) {
            // The order string is URL-encoded and wrapped into the Alipay platform link.
            // payJumping is raised after startActivity, so consumePayReturn reports the return
            // once.
            String url = StringUtil.encodeURL(orderStr);
            String realurl = "alipays://platformapi/startapp?appId=20000067&url=" + url;

            Intent intent = IntentUtil.getExplorerIntent(realurl);
            this.activity.startActivity(intent);
            payJumping = true;
        } else {
            // Without Alipay the user can choose a download, handled by InstallAlipayListener, or
            // a dismissal. In either case payJumping stays false.
            new AlertDialog.Builder(this.activity).setMessage("是否下载并安装支付宝完成认证?").setPositiveButton("好的", new InstallAlipayListener(this)).setNegativeButton("算了", new DismissDialogListener(this)).show();
        }
    }

    /**
     * Returns true at most once per startRpbVerify. The first call after the flag is set clears
     * it, and later calls return false until the next verification.
     */
    public boolean consumeAliVerifying() {
        if (aliVerifying) {
            aliVerifying = false;
            return true;
        }
        return false;
    }

    public void loadQuestions(BaseActivity activity) {
        this.activity = activity;
        if (questions == null) {
            questions = new QuestionsData();
        }
        questions.hashCode = requestHash;
        // Sent with null params. The tag set above is already in place before any response
        // arrives.
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/reply/questions?", null, new QuestionListCallback(this));
    }

    public void startAliVerify(BaseActivity activity, String truename, String idcard) {
        this.activity = activity;
        RequestParam param = new HttpHelper.RequestParams();
        param.put("truename", truename);
        param.put("idcard", idcard);
        // member_id is added only when a member id is pending from startAliVerifyForMember.
        if (!StringUtil.isEmptyOrNull(memberId)) {
            param.put("member_id", memberId);
        }
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/ali/getalirpb?", param, new FaceVerifyCallback(this));
    }

    private boolean isAlipayInstalled() {
        PackageManager packageManager = application.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("alipays://"));
        // Asks the package manager for activities that can view an alipays: URI. A non-empty list
        // counts as installed.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }

    void startRpbVerify(BaseActivity activity, String authInfo) {
        this.activity = activity;
        // The flag is raised before the SDK takes over, whatever result type the SDK later
        // reports.
        aliVerifying = true;
        AliRPBHelper.startAuth(authInfo, this.activity, new AliRPBCallBack() {
            @Override
            public void onAuthResult(int type) {
                super.onAuthResult(type);
                // Types 0 to 2 all go on to query the server for the result. 3 is a user cancel
                // and 4 is an SDK error, which end the verification and drop its member. Other
                // values are ignored.
                switch (type) {
                    case 0:
                    case 1:
                    case 2:
                        getAliRpbResult(IdentityVerifier.this.activity);
                        break;
                    case 3:
                        memberId = null;
                        IdentityVerifier.this.activity.showAlert("您取消了实人认证");
                        break;
                    case 4:
                        memberId = null;
                        IdentityVerifier.this.activity.showAlert("验证系统异常！");
                        break;
                }
            }
        });
    }

    public void loadCertificationStatus(BaseActivity activity) {
        this.activity = activity;
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/certification_query?", null, new SubmitCallback(this));
    }

    public void setRequestHash(int hashCode) {
        this.requestHash = hashCode;
    }

    public void saveReplySettings(BaseActivity activity, AnswerParams reply) {
        this.activity = activity;
        if (replySettings == null) {
            replySettings = new ReplySetData();
        }
        // answer is sent only when a reply is given; with null the request goes out without it. On
        // success ReplySettingCallback posts this tagged replySettings holder.
        replySettings.hashCode = requestHash;
        RequestParam param = new HttpHelper.RequestParams();
        if (reply != null) {
            param.put("answer", reply.st_answer);
        }
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/reply/setting?", param, new ReplySettingCallback(this));
    }

    /**
     * 查询实人认证结果
     */
    private void getAliRpbResult(BaseActivity activity) {
        this.activity = activity;
        RequestParam param = new HttpHelper.RequestParams();
        // member_id is sent once and cleared at once, so any later result query goes out without
        // it.
        if (!StringUtil.isEmptyOrNull(memberId)) {
            param.put("member_id", memberId);
            memberId = null;
        }
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/ali/getalirpbresult?", param, new FaceResultCallback(this));
    }

    void postIdentitySuccess(boolean result) {
        if (identityStatus == null) {
            identityStatus = new IdentityStatusData();
        }
        // Marks the shared status as a face-verification result and posts it. It carries whatever
        // tag an earlier submitIdentity set.
        identityStatus.isAli = true;
        identityStatus.success = result;
        EventBus.getDefault().post(identityStatus);
    }

    /**
     * One-shot like consumeAliVerifying: it is true only on the first call after openAlipayAuth
     * launched Alipay.
     */
    public boolean consumePayReturn() {
        if (payJumping) {
            payJumping = false;
            return true;
        }
        return false;
    }

    /**
     * Unlike the other loaders, it takes no activity and sets no tag. The stored activity and the
     * holders' tags stay as they were.
     */
    public void loadBankList() {
        if (bankList == null) {
            bankList = new BankListData();
        }
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/config/bank", null, new BankListCallback(this));
    }
}
