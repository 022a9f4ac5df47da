/*
 * Holds one live room, video or post as public string fields and derives display facts from them.
 * Most helpers compare a string code with a fixed literal such as "1", "voice" or "video_upload",
 * so null or any other value counts as false. Fallback getters substitute user for anchor, imgs
 * for imgs_thumb and "0" for an empty people count. The pay-mode helpers share one code field,
 * isPayMode, so their results overlap as noted on each helper.
 */
package com.bratetix.commonapp.pojo.livelist;

import android.text.TextUtils;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.YingXiang;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.StringUtil;

public class LiveItem implements Serializable {
    public String id;//直播间ID,为空时，说明是视频
    public String type;//live直播，video视频
    public User user;
    public String user_id;
    public String showtitle;//直播间名称
    public String showcatename;//频道名
    public String viewer_source;//0原样，1本地，2网络视频
    public String vod_id;//视频编号
    public User anchor;//主播的简单信息
    public ArrayList<YingXiang> yinxiang;//直播是显示此播间的印象标签
    public String voice_type;//直播间类型(audio声音，video视频)
    public ArrayList<String> imgs;//动态的四张图
    public ArrayList<String> imgs_thumb;//动态的四张缩略图
    public String people_num;//人气
    public String is_playlet;//是否是短剧1:是；其他为不是
    public String room_type;//直播间类型(voice声音，video视频)同voice_type
    public String photo_type;//动态媒体类型(text文本/video_record录制视频/video_upload上传视频)
    public String content;//发布动态的文本内容
    public String img1;
    public String img2;
    public String img3;
    public String img4;//动态的四张图，可以直接打开
    public String like_num;//点赞数
    public String comment_num;//评论数
    public String view_num;//查看数
    public String distance;//距离
    public String shoufei_type;//收费模式 :'0免费',1按一次扣费,2按时间扣费
    public String shoufei_price;//收费价格
    public String shoufei_time_price;//收费时 1分钟扣费多少
    public String location;//发布地点
    public String created_at;//注意： 此为秒数 发布或者直播开播时间
    public String cate_bg_color;
    public String lat;//纬度
    public String lng;//经度
    public String endtime;//结束时间，为空表示正在直播
    public String haoma_top;//短视频滚动字幕 获取第一个短视频时，配置了弹幕才有的字段值，可以设置的值为0、1、2、3、4[滚动聊天室界面消息]
    public String haoma_bottom;//短视频滚动字幕
    public String iszan;//是否已经赞过
    public String isPayMode;//计时计次模式；1计时模式，2计次模式，3按次模式
    public String onetoone_open;//是否支持1v1接口
    public String oto_status;//主播的1v1类型 1收费；0：免费
    public String post_share_name;//动态分享的名字
    public String post_share_image;//动态分享的图片
    public String post_share_desc;//动态分享的内容
    public String post_top;//动态分享的标题的话
    public String post_bottom;//动态分享的底部文字
    public String post_bottom_img;//动态分享的底部图片
    public String post_top_img;//动态分享的顶部图片
    public GameShowListCate native_cate;//热门和最新，猜你喜欢标签
    public boolean native_isHead;//当前只是为 native_cate使用

    /**
     * Returns anchor, or user when anchor is null; the result is still null if both are unset.
     */
    public User getAnchor() {
        if (anchor == null) {
            return user;
        }
        return anchor;
    }

    /**
     * True only when id is empty and vod_id is set. For example, id="" and vod_id="12" gives true.
     * isVideo needs both fields set, so the two checks never hold at the same time.
     */
    public boolean isVideoLiving() {
        return TextUtils.isEmpty(id) && !TextUtils.isEmpty(vod_id);
    }

    /**
     * Only the exact string "1" counts as liked; null or "0" gives false.
     */
    public boolean isZan() {
        if ("1".equals(iszan)) {
            return true;
        }
        return false;
    }

    public boolean isText() {
        return "text".equals(photo_type);
    }

    /**
     * An empty or null people_num becomes "0", so callers can display the value without a null
     * check.
     */
    public String getPeople_num() {
        if (StringUtil.isEmptyOrNull(people_num)) {
            return "0";
        }
        return people_num;
    }

    /**
     * Reads room_type only, not voice_type, and matches "voice" exactly, including case.
     */
    public boolean isAudioItem() {
        if (StringUtil.isEmptyOrNull(room_type)) {
            return false;
        }
        if (room_type.equals("voice")) {
            return true;
        }
        return false;
    }

    /**
     * created_at holds seconds; for example, "1700" becomes 1700000 ms. Any parse failure returns
     * 0, including null, because Long.valueOf throws NumberFormatException on it.
     */
    public long getCreateTimeMS() {
        long time;
        try {
            time = Long.valueOf(created_at);
        } catch (Exception e) {
            return 0;
        }
        return time * 1000;
    }

    /**
     * Falls back to the full-size imgs list when no thumbnails were sent; both lists may be null.
     */
    public ArrayList<String> getImgs_thumb() {
        if (imgs_thumb == null) {
            return imgs;
        }
        return imgs_thumb;
    }

    public boolean isVideoItem() {
        return "video".equals(type);
    }

    /**
     * True whenever vod_id is empty, whatever the values of id or type.
     */
    public boolean isPic() {
        return TextUtils.isEmpty(vod_id);
    }

    public boolean isLiveItem() {
        return "live".equals(type);
    }

    /**
     * The item counts as still live whenever endtime is null or empty.
     */
    public boolean isLiving() {
        if (StringUtil.isEmptyOrNull(endtime)) {
            return true;
        }
        return false;
    }

    /**
     * Uses the first image, or user.live_banner when imgs is null or empty; in that case user must
     * be non-null. The chosen path goes through ApiUrl.absoluteUrl before it is returned.
     */
    public String getVideoCover() {
        String path;
        if ((imgs == null) || (imgs.size() == 0)) {
            path = user.live_banner;
        } else {
            path = imgs.get(0);
        }
        return ApiUrl.absoluteUrl(path);
    }

    public boolean isUpLoad() {
        return "video_upload".equals(photo_type);

    }

    public boolean isRecord() {
        return "video_record".equals(photo_type);
    }

    /**
     * Needs both vod_id and id to be non-empty; see isVideoLiving for the case where id is empty.
     */
    public boolean isVideo() {
        return !TextUtils.isEmpty(vod_id) && !TextUtils.isEmpty(id);
    }

    /**
     * The codes "1", "2" and "3" all count as pay mode. isJiShiMode narrows this to "1" and "2",
     * and isShowMode to "3", so any item passing either of those also passes this check.
     */
    public boolean isPayMode() {
        return "1".equals(isPayMode) || "2".equals(isPayMode) || "3".equals(isPayMode);
    }

    public boolean isJiShiMode() {
        return "1".equals(isPayMode) || "2".equals(isPayMode);
    }

    public boolean isShowMode() {
        return "3".equals(isPayMode);
    }

    public boolean isDuanJu() {
        return "1".equals(is_playlet);
    }

    /**
     * Only "0" means free. A null or missing oto_status reads as not free.
     */
    public boolean isOtoFree() {
        return "0".equals(oto_status);
    }
    /**
     * Only "0" in onetoone_open means 1v1 is off, so a missing value reads as available.
     */
    public boolean isOtoOffLine() {
        return "0".equals(onetoone_open);
    }
}
