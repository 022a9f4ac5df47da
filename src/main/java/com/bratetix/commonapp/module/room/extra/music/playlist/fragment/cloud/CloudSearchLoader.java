/*
 * Sends paged requests for the user's own music list or for a keyword search. Each answer is
 * reported as a CloudListData event tagged TYPE_MINE or TYPE_SEARCH, so one event type serves both
 * screens. Both requests go through request, which parses the body with Gson and posts through
 * EventBus; nothing is returned to the caller. A null list means the request failed, while an
 * empty list means the server answered with no tracks.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.music.MusicItem;
import com.bratetix.commonapp.pojo.music.MusicListResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the user's cloud music list and keyword searches, a page at a time; each answer is posted
 * as a CloudListData of its type, with a null list when the request failed.
 */
public class CloudSearchLoader {
    private final Application application;

    public CloudSearchLoader(Application application) {
        this.application = application;
    }

    // the page after the ones the list holds
    public static int nextPageIndex(ArrayList<MusicItem> list, int pageSize) {
        // Null or empty means nothing is held yet, so the first page is requested.
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        // Integer division counts whole pages, e.g. 250 rows at 100 per page give 2.
        return list.size() / pageSize;
    }

    public void loadMine(int pageIndex, int pageSize) {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(pageIndex));
        params.add("num", String.valueOf(pageSize));
        request(ApiUrl.apiHost + ApiUrl.musicMyListPath, params, CloudListData.TYPE_MINE);
    }

    public void searchMusic(int pageIndex, int pageSize, String keyword) {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(pageIndex));
        params.add("num", String.valueOf(pageSize));
        params.add("keyword", keyword);
        request(ApiUrl.apiHost + ApiUrl.musicSearchPath, params, CloudListData.TYPE_SEARCH);
    }

    private void request(String url, HttpHelper.RequestParams params, final int type) {
        HttpHelper.getInstance(application).request(url, params, new HttpCallback() {
            @Override
            public void onFailure(CallMessage message, Throwable e) {
                // A transport failure is posted too, with a null list, so the screen can still end
                // its pull.
                post(type, null);
            }

            @Override
            public void onSuccess(CallMessage message, String s) {
                ArrayList<MusicItem> list = null;
                try {
                    MusicListResponse response = new Gson().fromJson(s, MusicListResponse.class);
                    // Any other api_code, or a body that Gson cannot parse, leaves list null and
                    // is reported as a failure.
                    if ("200".equals(response.getApi_code())) {
                        // A missing data field becomes an empty list, so a successful empty answer
                        // can be told apart from a failure.
                        list = response.data == null ? new ArrayList<MusicItem>() : response.data;
                    }
                } catch (Exception ignored) {
                }
                post(type, list);
            }
        });
    }

    private void post(int type, ArrayList<MusicItem> list) {
        CloudListData data = new CloudListData();
        data.type = type;
        data.list = list;
        EventBus.getDefault().post(data);
    }
}
