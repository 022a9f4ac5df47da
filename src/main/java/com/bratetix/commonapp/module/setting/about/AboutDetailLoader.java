/*
 * Asks HttpHelper for the about-page list and lets AboutDetailCallback deliver the result over
 * EventBus instead of returning it. The data object is package-visible so the callback can fill
 * it, and it is reused for every request.
 */
package com.bratetix.commonapp.module.setting.about;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.util.HttpHelper;

/**
 * Description : 关于我们数据 加载器
 */
public class AboutDetailLoader {

    private Application application;

    AboutDetailData data;

    public AboutDetailLoader(Application application) {
        this.application = application;
    }

    /**
     * Creates data before sending the request, so the callback never writes into a null object.
     */
    public void loadData() {
        if (data == null) {
            data = new AboutDetailData();
        }
        HttpHelper hh = HttpHelper.getInstance(application);
        hh.request(ApiUrl.webHost + "v4/about_page_list?", null, new AboutDetailCallback(this));
    }
}
