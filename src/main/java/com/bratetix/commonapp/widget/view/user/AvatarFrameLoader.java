/*
 * Fills the shared avatar-frame cache from the server at most once per empty cache, then
 * re-applies the frame id on an AvatarView. run polls every 500 ms until
 * AvatarFrameCache.queryCacheNum drops to zero. It fetches the frame list only if getCache still
 * returns null. It wraps that fetch in an increment and a finally decrement of the same counter,
 * so other loaders wait behind it. Whether or not a fetch happened, the view's current lotId is
 * posted back to it.
 */
package com.bratetix.commonapp.widget.view.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.avatarframe.AvatarFrameCache;
import com.bratetix.commonapp.pojo.shop.avatar.AvatarGroup;
import com.bratetix.commonapp.pojo.shop.avatar.AvatarItem;
import com.bratetix.commonapp.pojo.shop.avatar.AvatarListResponse;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.io.IOException;
import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;

class AvatarFrameLoader implements Runnable {

    final AvatarView avatarView;

    AvatarFrameLoader(AvatarView av) {
        this.avatarView = av;
    }

    @Override
    public void run() {
        // Interrupts are swallowed, so the loop ends only once the counter reaches zero.
        while (AvatarFrameCache.getInstance().queryCacheNum > 0) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
        }
        if (AvatarFrameCache.getInstance().getCache(App.getApp()) == null) {
            AvatarFrameCache.getInstance().queryCacheNum++;
            try {
            RequestParam params = new HttpHelper.RequestParams();
            int page = 0;
            params.put("page", String.valueOf(page));
            params.put("num", String.valueOf(1000));
            // One request with page 0 and num 1000 asks for the whole list; no further pages are
            // requested.
            ExecuteResponse response = HttpHelper.getInstance(App.getApp()).execute(ApiUrl.webHost + "v4/avatar/frameList?", params, null);
            ArrayList<AvatarItem> allList = null;
            if (response != null) {
                String result = null;
                try {
                    result = response.body().string();
                } catch (IOException e) {

                }
                if (result != null) {
                    AvatarListResponse avatarListResponse = new Gson().fromJson(result, AvatarListResponse.class);
                    // A non-200 api_code leaves the cache empty, so the next loader that runs will
                    // query again.
                    if (avatarListResponse.getApi_code().equals("200")) {
                        if (!ListUtil.isEmptyOrNull(avatarListResponse.data)) {
                            allList = new ArrayList<>();
                            for (AvatarGroup group : avatarListResponse.data) {
                                // Groups with a null or empty frame list are skipped, and only
                                // items whose canShowInList is true are flattened into the single
                                // list.
                                if(ListUtil.isEmptyOrNull(group.frame)){
                                    continue;
                                }
                                for (AvatarItem item : group.frame) {
                                    if (item.canShowInList()) {
                                        allList.add(item);
                                    }
                                }
                            }
                        }

                        // When data is null or empty, allList is still null here and that null is
                        // what gets saved.
                        AvatarFrameCache.getInstance().saveCache(App.getApp(), allList);
                    }
                }
            }
            } finally {
            // Because it sits in finally, the decrement runs even if parsing throws, so waiting
            // loaders are not left spinning.
            AvatarFrameCache.getInstance().queryCacheNum--;
            }
        }
        // post runs setLotId on the view's UI thread so it can read the cache filled above; lotId
        // is read at that moment, not when the loader was created.
        avatarView.post(() -> {
            avatarView.setLotId(avatarView.lotId);
        });
    }
}
