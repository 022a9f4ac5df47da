/*
 * Models one feed post as mostly string fields, read through helper methods. A post can be a
 * picture post, a video, a live entry or an advert. The helpers turn codes such as "1" into
 * booleans and parse numeric strings, falling back to 0 or false on bad input. user_id and
 * yinxiang are filled lazily from the embedded user. needShowLock also reads the cached current
 * user, so for a post that is not free it depends on that cache being loaded.
 */
package com.bratetix.commonapp.pojo.dynamic;

import android.text.TextUtils;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.adv.AdvStatusManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.YingXiang;

import java.util.ArrayList;

import lib.util.StringUtil;

public class DynamicItem extends ResponseResult {
    public String id;
    public User user;
    public String user_id;
    public String post_top;
    public String post_bottom;
    public String content;
    public String photo_type;//视频方式
    public String post_verify;
    public String viewer_source;//0 不可见 1 好友可见 2 公开
    public String view_num;
    public String created_at;
    public String notfree;
    public String is_top;
    public String top_total;
    public String vod_id;
    public ArrayList<String> imgs;
    public String post_top_img;
    public String post_bottom_img;
    public String post_share_name;
    public String post_share_image;
    public String post_share_url;
    public String post_share_desc;
    public AdvResponse adv;
    public boolean is_last_blur = false;//视频列表 真、假数据标志
    public String comment_num;
    public String like_num;
    public String is_buy;//是否购买
    public String photo_cost;//可查看需要金额
    public String price_unit;// 1  金币   2  者币 3  余额
    public String photoinfos;//图片下面的简介
    public String isliving; // 是否开播  1||0
    public String iszan;
    public ArrayList<String> imgs_thumb;
    public String is_collect;
    public String unit_num;


    public String skill_price;//技能价格
    public String skill_name;//技能名称
    public String haoma_top;
    public String haoma_bottom;


    public boolean lockVip = false;//是否使用Vip加锁

    /**
     * Marked transient, so Java serialization leaves it out and it is null after deserializing.
     */
    public transient AdvStatusManager advHelper;

    /**
     * Falls back to the full-size imgs list when no thumbnails were sent; the result is still null
     * if both are null.
     */
    public ArrayList<String> getImgs_thumb() {
        if (imgs_thumb == null) {
            return imgs;
        }
        return imgs_thumb;
    }

    /**
     * True when there is no post id but a vod_id is present, the one combination this class treats
     * as live; isVideo needs both to be set.
     */
    public boolean isLiving() {
        return TextUtils.isEmpty(id)&&!TextUtils.isEmpty(vod_id);
    }

    /**
     * Parses the seconds string and scales it, e.g. "1500" gives 1500000; null or non-numeric text
     * gives 0.
     */
    public long getCreateTimeMS() {
        try {
            return Long.valueOf(created_at) * 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns top_total minus is_top, e.g. "5" and "2" give 3; if either fails to parse, the
     * result is 0.
     */
    public long getTopUsing() {
        try {
            long total = Long.valueOf(top_total);
            long is_using = Long.valueOf(is_top);
            return total - is_using;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Any post without a vod_id counts here, so text posts with no vod_id also return true.
     */
    public boolean isPic() {
        return TextUtils.isEmpty(vod_id);
    }


    /**
     * Requires both vod_id and id; a vod_id without an id is the live case instead.
     */
    public boolean isVideo() {
        if (TextUtils.isEmpty(vod_id)) {
            return false;
        }
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the first image, or the user's live_banner when imgs is null or empty, and passes
     * either through ApiUrl.absoluteUrl. The fallback needs user to be non-null.
     */
    public String getVideoCover() {
        if (imgs == null || imgs.size() == 0) {
            return ApiUrl.absoluteUrl(user.live_banner);
        }
        return ApiUrl.absoluteUrl(this.imgs.get(0));
    }

    /**
     * True only when is_top parses to a positive number; empty, null, zero, negative or
     * unparseable values give false.
     */
    public boolean isVideoTopUsing() {

        if (StringUtil.isEmptyOrNull(is_top)) {
            return false;
        }
        try {
            long goods = Long.valueOf(is_top);
            if (goods > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Copies the embedded user's id on the first call that finds user_id empty and keeps it, so
     * later calls return the stored value. It stays empty if user is null.
     */
    public String getUser_id() {
        if (StringUtil.isEmptyOrNull(user_id)) {
            if (user != null) {
                user_id = user.id;
            }
        }
        return user_id;
    }

    public boolean isCollected() {
        if ("1".equals(is_collect)) {
            return true;
        }
        return false;
    }

    public boolean isZan() {
        if ("1".equals(iszan)) {
            return true;
        }
        return false;
    }

    /**
     * Only notfree "1" marks a paid post; null or any other value means free.
     */
    public boolean isFree() {
        return !"1".equals(notfree);// 不收款 所以默认免费
    }

    /**
     * Checks in order: free posts, then the post's own author, then VIP locking, then the purchase
     * flag. When lockVip is set, only the viewer's VIP status decides. A missing is_buy, whether
     * null or the text "null", shows no lock; otherwise any value but "1" shows it. user must be
     * non-null once the post is not free.
     */
    public boolean needShowLock() {
        if (isFree()) {
            return false;
        }
        if (user.id.equals(UserCache.getInstance().getCache().userid)) {
            return false;
        }
        if (lockVip) {
            return !UserCache.getInstance().getCache().isVip();
        }
        if ((is_buy == null)) {
            return false;
        }
        if ("null".equals(is_buy)) {
            return false;
        }

        return !"1".equals(is_buy);
    }

    /**
     * Status "2" (under review) and "3" (rejected) both count as in audit; anything else,
     * including null, does not.
     */
    public boolean isInAudit() {
        if ("2".equals(post_verify)) {//审核
            return true;
        }
        if ("3".equals(post_verify)) {//不通过
            return true;
        }
        return false;
    }

    /**
     * Like getUser_id, copies the embedded user's list on the first call that finds this one null,
     * then keeps it.
     */
    public ArrayList<YingXiang> getYinxiang() {
        if (yinxiang == null) {
            if (user != null) {
                yinxiang = user.yinxiang;
            }
        }
        return yinxiang;
    }

    public ArrayList<YingXiang> yinxiang;

    public boolean isLivingStatus() {
        return "1".equals(isliving);
    }

    /**
     * Each photo_type check matches one exact string, so a null photo_type matches none of them.
     */
    public boolean isRecord() {
        return "video_record".equals(photo_type);
    }

    public boolean isUpLoad() {
        return "video_upload".equals(photo_type);
    }

    public boolean isText() {
        return "text".equals(photo_type);
    }

    /**
     * A post is treated as an advert whenever adv is present, whatever its other fields hold.
     */
    public boolean isAdv() {
        return adv != null;
    }
}
