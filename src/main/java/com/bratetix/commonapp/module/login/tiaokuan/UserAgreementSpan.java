/*
 * Clickable span for the user-agreement phrase. A tap starts the WEBACTIVITY route with a URL
 * extra joining ApiUrl.webHost and the flav_tiaokuan_1 resource, and a TITLE extra from
 * Login_txt_agree_3.
 */
package com.bratetix.commonapp.module.login.tiaokuan;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonbase.config.UrlParams;

class UserAgreementSpan extends ClickableSpan {
    final ForceTiaoKuanActivity activity;

    UserAgreementSpan(ForceTiaoKuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent();
        String appendPath = activity.getResources().getString(R.string.flav_tiaokuan_1);
        intent.putExtra("URL", UrlParams.appendPathOrUrl(ApiUrl.webHost, appendPath));
        intent.putExtra("TITLE", activity.getResources().getString(R.string.Login_txt_agree_3));
        ActivityRouter.getRoute("WEBACTIVITY").startActivity(activity, intent);
    }

    /**
     * An empty override replaces ClickableSpan's default link styling, so the phrase takes only
     * the colour span set by the activity.
     */
    @Override
    public void updateDrawState(TextPaint ds) {

    }
}
