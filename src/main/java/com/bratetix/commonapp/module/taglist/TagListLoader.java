/*
 * Fetches tag lists from several server endpoints and broadcasts the results on EventBus. Each
 * load method lazily creates its own status object and sets any extra fields on it. It then sends
 * a request whose callback hands the parsed tags, or null on failure, to dispatchTags.
 * dispatchTags is not told which request finished. It writes the same list into every status
 * object created so far and posts each one, so after two different loads both subscribers receive
 * whichever response arrives. Hot tags are also passed to the show-category cache.
 */
package com.bratetix.commonapp.module.taglist;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.show.ShowCateCache;
import com.bratetix.commonapp.module.taglist.dynamictag.DynamicTagStatus;
import com.bratetix.commonapp.module.taglist.dynamictag.PublishTagStatus;
import com.bratetix.commonapp.module.taglist.gametag.GameShowTagStatus;
import com.bratetix.commonapp.module.taglist.hottag.HotTagStatus;
import com.bratetix.commonapp.module.taglist.rank.RankGiftsStatus;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class TagListLoader {
    /**
     * Copied onto the hot-tag status by each hot-tag load, so setHashCode must be called before
     * loading to take effect.
     */
    private int hashCode;
    private HotTagStatus hotTags;
    private DynamicTagStatus dynamicTags;
    private PublishTagStatus publishTags;
    private StartShowTagStatus startShowTags;
    private PIdenTagStatus idenTags;
    private RankGiftsStatus rankGifts;
    private GameShowTagStatus gameShowTags;

    /**
     * Package-visible so TagRequestCallback can reach HttpHelper for error reporting.
     */
    Application app;

    public TagListLoader(Application app) {
        this.app = app;
    }

    /**
     * Receives null on any failure, and subscribers then see tags as null.
     */
    void dispatchTags(ArrayList<TagItem> tags) {
        if (hotTags != null) {
            hotTags.tags = tags;
            // Only the hot-tag branch writes the cache, and it passes tags on even when they are
            // null.
            ShowCateCache.saveCateCache(app, tags);
            EventBus.getDefault().post(hotTags);
        }

        if (dynamicTags != null) {
            dynamicTags.tags = tags;
            EventBus.getDefault().post(dynamicTags);
        }
        if (gameShowTags != null) {
            gameShowTags.tags = tags;
            EventBus.getDefault().post(gameShowTags);
        }
        if (rankGifts != null) {
            rankGifts.tags = tags;
            EventBus.getDefault().post(rankGifts);
        }
        if (idenTags != null) {
            idenTags.tags = tags;
            EventBus.getDefault().post(idenTags);
        }
        if (publishTags != null) {
            publishTags.tags = tags;
            EventBus.getDefault().post(publishTags);
        }
        if (startShowTags != null) {
            startShowTags.tags = tags;
            EventBus.getDefault().post(startShowTags);
        }
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public void loadGameShowTags() {
        if (gameShowTags == null) {
            gameShowTags = new GameShowTagStatus();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        // Game-show tags request parent 102, while hot tags default to 101.
        params.put("parentid", "102");
        requestTags(params, ApiUrl.webHost + "v4/tags/anchor?");
    }

    public void loadTagsDefault() {
        // A null parent falls back to 101 in loadHotTagsByParent, the same request that
        // loadDefaultHotTags makes.
        loadHotTagsByParent(null);
    }

    public void loadHotTags() {
        if (hotTags == null) {
            hotTags = new HotTagStatus();
        }
        hotTags.hashCode = hashCode;
        // No parentid is put here, unlike the default hot-tag load.
        requestTags(new HttpHelper.RequestParams(), ApiUrl.webHost + "v4/tags/anchor?");
    }


    public void loadDefaultHotTags() {
        if (hotTags == null) {
            hotTags = new HotTagStatus();
        }
        hotTags.hashCode = hashCode;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("parentid", "101");
        requestTags(params, ApiUrl.webHost + "v4/tags/anchor?");
    }

    public void loadIdenTags() {
        if (idenTags == null) {
            idenTags = new PIdenTagStatus();
        }
        // Uses the same endpoint as loadPublishTags and loadDynamicTags. Any response reaches
        // every status that exists, so all three receive it.
        requestTags(null, ApiUrl.webHost + "v4/post/cate?");
    }

    public void loadPublishTags() {
        if (publishTags == null) {
            publishTags = new PublishTagStatus();
        }
        requestTags(null, ApiUrl.webHost + "v4/post/cate?");
    }

    public void loadRankGifts() {
        if (rankGifts == null) {
            rankGifts = new RankGiftsStatus();
        }
        requestTags(new HttpHelper.RequestParams(), ApiUrl.webHost + "v4/rankinglist/giftstarlist?");
    }

    public void reloadStartShowTags() {
        loadStartShowTags(null);
    }

    public void loadDynamicTagsDefault() {
        loadDynamicTags(0);
    }

    public void loadHotTagsByParent(String parent) {
        if (hotTags == null) {
            hotTags = new HotTagStatus();
        }
        hotTags.hashCode = hashCode;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        // An empty or null parent falls back to 101. For example, loadHotTagsByParent("") requests
        // parentid=101.
        String parentId = StringUtil.isEmptyOrNull(parent) ? "101" : parent;
        params.put("parentid", parentId);
        requestTags(params, ApiUrl.webHost + "v4/tags/anchor?");
    }

    public void loadStartShowTags(String parent) {
        if (startShowTags == null) {
            startShowTags = new StartShowTagStatus();
        }
        // Without a parent, the live tag list endpoint is used; with one, the anchor endpoint
        // filtered by parentid is used.
        if (StringUtil.isEmptyOrNull(parent)) {
            requestTags(null, ApiUrl.webHost + "v4/live/tag/list?");
        } else {
            HttpHelper.RequestParams params = new HttpHelper.RequestParams();
            params.put("parentid", parent);
            requestTags(params, ApiUrl.webHost + "v4/tags/anchor?");
        }
    }


    /**
     * Fills the hot-tag status too, so hot-tag subscribers cannot tell these results from
     * loadHotTags results.
     */
    public void loadYinxiangTags() {
        if (hotTags == null) {
            hotTags = new HotTagStatus();
        }
        hotTags.hashCode = hashCode;
        requestTags(new HttpHelper.RequestParams(), ApiUrl.webHost + "v4/yinxiang/list?");
    }


    public void loadDynamicTags(int avType) {
        if (dynamicTags == null) {
            dynamicTags = new DynamicTagStatus();
        }
        // Stored on the status before the request, so subscribers can read the mode together with
        // the tags; the default load uses 0.
        dynamicTags.dynamicContentMode = avType;
        requestTags(null, ApiUrl.webHost + "v4/post/cate?");
    }


    private void requestTags(HttpHelper.RequestParams requestParams, String url) {
        // Each request gets a fresh callback, and every callback leads back to this loader's
        // dispatchTags.
        HttpHelper.getInstance(app).request(url, requestParams, new TagRequestCallback(this));
    }
}
