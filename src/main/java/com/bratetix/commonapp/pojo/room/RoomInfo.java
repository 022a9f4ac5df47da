/*
 * Holds a user's and a room's profile as sent for a room page, with nearly every value kept as a
 * string. Helper methods turn those strings into decisions by comparing exact codes such as "0"
 * and "1", or by falling back from one field to another when the first is empty. Two helpers build
 * a local temp file path and an absolute URL from room_bg. Only setRoomTitle changes state, so the
 * other helpers can be called in any order and repeated freely.
 */
package com.bratetix.commonapp.pojo.room;

import android.text.TextUtils;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonbase.config.AppPaths;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.Base64;
import lib.util.ListUtil;
import lib.util.StringUtil;

/**
 * 用户，房间主页信息
 */
public class RoomInfo implements Serializable {
    /**
     * 主播信息
     */
    public String showid;// 主播展示ID
    public String userid;// 用户ID
    public String usernumber;// 用户号
    public String roomnumber;// 房间号
    public String rtcroom;// 视频连麦id  推拉流用
    public String balance;// 余额
    public String gamemoney;// 游戏币
    public String rank_show;// 是否显示主播排行榜
    /**
     * The only field with an initial value; a new instance starts as true, while the other object
     * fields start null.
     */
    public boolean isGuard = true;// 判断是不是守护
    public String viplevel;// VIP等级
    public String vip_vailddate;// vip到期日期
    public String guizhu;// 贵族等级
    public String shoufei_price;// 票价
    public String totalcost;
    public String continuou_login;
    public String richlevel;// 财富等级
    public String starlevel;// 明星等级
    public String lastlogin;// 登录时间
    public String lastloginip;
    public String nextrich;// 距离升级|文字
    public String nextstar;
    public String nextrichJ;// 距离升级|进度
    public String nextstarJ;// 距离升级|进度
    public String city;
    public String province;
    public String accountfrom;
    public String richshenji;
    public String richshenjiB;// 财富特效色值
    public String starshenji;
    public String starshenjiB;// 明星特效色值
    public String dbzp;// 低版本的皮肤资源文件名
    public String ishongren;// 是否是红人1否2是
    public String bgtype;// 1动态背景，2静态背景
    public String background;
    public String update_avatar_time;// 头像修改时间
    public String isphone;// 是否绑定手机0否1是
    public String fangti;
    public String fangti_vailddate;// 方体过期时间
    public String feiniao;
    public String feiniao_vailddate;// 飞鸟过期时间
    public String xinren;// 新人礼包
    public String xinren_vailddate;// 新人礼包过期时间
    public String first_order;
    public String xinshoulibao;// 1新手  0 非新手
    public String touch_height;
    public String private_link;
    public String public_link;
    public String gxqm;
    public String snsid;
    public String unionid;
    public String showtitle;
    public String room_direct;// 房间方向
    public String room_intro;
    public String userecord;// 1录播2不录
    public String leaderid;
    public String secondleaders;
    public String agentid;
    public String m1;
    public String m2;
    public String m3;
    public String main_mic;
    public String usertype;// 用户分类(1:普通2:临时账号)
    public String lahei;// 拉黑0.未拉黑 1.已拉黑
    public String toupiaonum;// 投票数
    public String skin;// 聊天气泡色值
    public String colorid;// 昵称色值id
    public String fontstyle;
    public String showercateid;
    public String nickname;// 昵称
    public String username;// 昵称2
    public String pwd;// 临时
    public String mobile;// 手机号
    public String email;// 邮箱
    public String qq;// qq号
    public String fontfamily;
    public String fontsize;//   主播签名样式
    public String fontcolor;//   主播签名样式
    public String fontweight;//   主播签名样式
    public String avatar;// 头像
    public String avatar_frame;// 头像框
    public String avatar_rb;
    public String ordernum;//   订单号
    public String gender;// 性别
    public String birthday;// 生日
    public String point;// 消费点数
    public String regtime;// 注册时间
    public String shengao;// 身高
    public String tizhong;// 身体重量kg
    public String shoufei;// 是否收费1否2是
    public String shoufei_time_price;
    public String shoufei_type;
    public String isshowing;
    public String isshow;
    public String totalshowtime;// 总播放时长
    public String starttime;// 主播开播时间
    public String max_giftstore1;// IOS支付最大支付金额
    public String voice_type;// 直播背景（0：无背景；1：动图；2：图片）
    public String room_title;// 直播间名称
    public String video_address_suffix;// 直播间后缀
    public String public_announce;// 公共公告
    public String private_announce;// 私人公告
    public String room_announce;// 房间公告
    public String room_admin;// 房管ID或昵称，用逗号分隔
    public String room_price;// 门票价钱
    public String room_type;// 房间类型
    public String room_picture;// 房间封面
    public String room_bg;// 背景图片
    public String upload_cover;
    public String push_video_add;// 推流地址
    public String download_video_add;// 拉流地址
    public ArrayList<RoomUser> guard_list;
    public String guard_num;
    public String sofa1userid;// 沙发用户ID
    public String sofa1nickname;//   沙发用户昵称
    public String sofa1num;//   沙发真实人数
    public String sofa2userid;//   沙发2位用户ID
    public String sofa2nickname;//   沙发2位用户昵称
    public String sofa2num;// 沙发2位真实人数
    public String sofa3userid;//   沙发3位用户ID
    public String sofa3nickname;//   沙发3位用户昵称
    public String sofa3num;// 沙发3位真实人数
    public String sofa4userid;//   沙发4位用户ID
    public String sofa4nickname;//   沙发4位用户昵称
    public String sofa4num;// 沙发4位真实人数
    public String sofa5userid;//   沙发5位用户ID
    public String sofa5nickname;//   沙发5位用户昵称
    public String sofa5num;// 沙发5位真实人数
    public String is_big_room;// 是否为竖屏大房间
    public String canfindpassword;
    public String clanid;
    public String clanname;
    public String clanactor;
    public String medalname;
    public String medalvalid;
    public String islianghao;
    public String totalpoint;
    public String room_totalpoint;//房间热度
    public ArrayList<RoomAdv> img_list;//广告列表
    /**
     * Shares its name with the isPayMode() method, which Java allows because fields and methods
     * live in separate namespaces.
     */
    public String isPayMode;// 0为免费模式    1为密码模式   2为计时模式   3为计件模式
    public String bottom_url_height;
    public String game_url;
    public String clantype;
    public String max_online_people;// 音频房间最大人数
    public String usercate;
    public String endtime;// 结束时间
    public String room_bottom_upload_cover;
    public String room_top_upload_cover;
    public String config_roomnumber;
    public String room_top;
    public String room_bottom;
    public String bottom_url;
    public String yinshen;
    public String yinshen_use;
    public String yinshen_vailddate;

    /**
     * True only when isfav is exactly "1", so null, empty or "0" all read as not followed.
     */
    public boolean isFav() {
        return "1".equals(isfav);
    }

    public String isfav;// 1 是否关注了主播

    public String isblock;
    public String blocklevel;

    /**
     * True whenever rtcroom holds any non-empty value; a null or empty rtcroom gives false.
     */
    public boolean useOwt() {
        return !StringUtil.isEmptyOrNull(rtcroom);
    }

    /**
     * Returns false whatever the fields hold.
     */
    public boolean isAudioRoom() {
        return false;
    }

    /**
     * Turns room_bg into a stable file name by Base64-encoding its bytes, so the same room_bg
     * always maps to the same path under the temp directory. getBytes uses the platform default
     * charset. An empty or null room_bg returns null instead of a path.
     */
    public String getRoomBGPath() {
        if (!StringUtil.isEmptyOrNull(room_bg)) {
            String fileName = Base64.encode(room_bg.getBytes());
            return AppPaths.tempDir + fileName;
        }
        return null;
    }

    /**
     * Hands room_bg straight to ApiUrl.absoluteUrl, with no empty check here, unlike
     * getRoomBGPath.
     */
    public String getRoomBGURL() {
        return ApiUrl.absoluteUrl(room_bg);
    }

    /**
     * Falls back to showtitle when room_title is empty, so the result is still null when both are
     * unset.
     */
    public String getRoomTitle() {
        if (StringUtil.isEmptyOrNull(room_title)) {
            return showtitle;
        }
        return room_title;
    }

    public void setRoomTitle(String title) {
        this.room_title = title;
    }

    /**
     * 守护人数
     *
     * @return
     */
    public String allGuardNum() {
        // A non-empty guard_num wins even if it differs from the size of guard_list.
        if (!StringUtil.isEmptyOrNull(guard_num)) {
            return guard_num;
        }

        // With no count given, a null or empty list gives "0"; otherwise the list size is used, so
        // a list of 3 entries gives "3".
        if (ListUtil.isEmptyOrNull(guard_list)) {
            return "0";
        }
        return String.valueOf(guard_list.size());
    }

    /**
     * Hides the total rank only for exactly "0"; null, empty or any other value keeps it shown.
     */
    public boolean isHideTotalRank() {
        return "0".equals(rank_show);
    }

    /**
     * Any room with a null or empty endtime counts as live, and any non-empty endtime, whatever it
     * says, counts as ended.
     */
    public boolean isLiving() {
        if (TextUtils.isEmpty(endtime)) {
            return true;
        }
        return false;
    }

    /**
     * Only the exact strings "1", "2" and "3" count as paid; "0", null or any other value counts
     * as free.
     */
    public boolean isPayMode() {
        //0为免费模式    1为密码模式   2为计时模式   3为计件模式
        if ("1".equals(isPayMode) || "2".equals(isPayMode) || "3".equals(isPayMode)) {
            return true;
        }
        return false;
    }

    /**
     * Uses totalpoint when room_totalpoint is empty, so callers get one heat value from whichever
     * field is present.
     */
    public String getRoom_totalpoint() {
        if(StringUtil.isEmptyOrNull(room_totalpoint)){
            return this.totalpoint;
        }
        return room_totalpoint;
    }
}
