/*
 * Holds every server address and endpoint path the app uses, and builds full resource URLs from
 * them. The mutable host fields start from one of two literal sets chosen by UrlConfig.serverFlag.
 * refreshHosts runs once from the static initializer and can be called again later; it either
 * reapplies the first set or overlays values read from HostCache. The path constants are relative
 * fragments joined to a host by callers. The helper methods prefix imgHost or webHost for images
 * and avatars, or assemble relative H5 page paths whose query strings are built through
 * RequestParam. Because the hosts are plain static fields, a URL string built before a refresh
 * keeps the old host.
 */
package com.bratetix.commonapp.api;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.host.HostCache;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.DateUtil;
import lib.util.StringUtil;

/**
 * All members are static, so the host fields act as process-wide state shared by every caller, and
 * each read sees whatever refreshHosts last wrote.
 */
public class ApiUrl {
    /**
     * When serverFlag is true every host below takes its first literal, otherwise its second.
     * refreshHosts never reads webHost from HostCache, so when the flag is false it stays at this
     * initial value.
     */
    public static String webHost = UrlConfig.serverFlag ?

            "http://staging.example/" :

            "http://live.example/";
    /**
     * Both literals end in a slash, and refreshHosts appends one to the cached list_host, so a
     * path can be joined to listHost directly.
     */
    public static String listHost = UrlConfig.serverFlag ?
            "http://staging.example/" :
            "http://live.example/";
    /**
     * imgHost has no trailing slash, so the relative path passed to each helper below must bring
     * its own leading slash, as in imgHost + "/static_data/gift/" + name.
     */
    public static String imgHost = UrlConfig.serverFlag ?
            "http://staging.example" :
            "http://live.example";
    /**
     * refreshHosts falls back to wsHost for wsHost1v1, wsVoiceHost, rtcHost and wsSecretHost
     * whenever the cache leaves those empty.
     */
    public static String wsHost = UrlConfig.serverFlag ?
            "ws://staging.example:19363" :
            "ws://live.example:19355";
    /**
     * Starts equal to wsHost. In the serverFlag branch of refreshHosts, this field, rtcHost and
     * wsSecretHost are not reassigned, so they keep their current values.
     */
    public static String wsHost1v1 = UrlConfig.serverFlag ?
            "ws://staging.example:19363" :
            "ws://live.example:19355";
    public static String wsSecretHost = UrlConfig.serverFlag ?
            "ws://staging.example:19363" :
            "ws://live.example:19355";
    public static String wsVoiceHost = UrlConfig.serverFlag ?
            "ws://staging.example:19363" :
            "ws://live.example:19355";
    public static String rtcHost = UrlConfig.serverFlag ?
            "ws://staging.example:19363" :
            "ws://live.example:19355";
    /**
     * A bare host name, with no scheme, port or slash, unlike every other host field.
     */
    public static String imHost = UrlConfig.serverFlag ?
            "chat.example" :
            "live.example";

    /**
     * The condition is negated here, so a false serverFlag picks the first literal. The result
     * still matches the other fields, except that the false-branch value has no trailing slash and
     * the true-branch value does.
     */
    public static String roomShareHost = !UrlConfig.serverFlag ?

            "http://live.example":
            "http://staging.example/";

    /**
     * Unlike the fields above, this one ignores serverFlag at declaration. refreshHosts, called
     * from the static block below, replaces it with the first-set host when the flag is true, or
     * with the cached api_host otherwise.
     */
    public static String apiHost = "http://live.example/";

    static {
        // apply cached host overrides once the defaults are set
        refreshHosts();
    }

    public static final String apiHostEmpty = "";
    /**
     * Ends in a slash, so it can be placed directly in front of any path constant below.
     */
    public static final String apiVersionPath = "v4/";

    /**
     * Kept as strings, so a status must be compared with these as text, not as a number.
     */
    public static final String errorCode = "500";
    public static final String successCode = "200";

    /**
     * Path fragments ending in "?" take a query string directly, those ending in "/" take an
     * identifier as the next segment, and the few with neither are used as they stand.
     */
    public static final String adBannerPath = "adbanner?";//轮播广告接口
    public static final String adListPath = "ad/list?";//广告列表接口
    public static final String configPath = "config?";

    public static final String usersLoginPath = "users/login?";//登陆
    public static final String usersLogoutPath = "users/logout?";//注销
    public static final String usersSavePath = "users/save?";//修改用户信息
    /**
     * Ends in a slash rather than "?", so the identifier goes into the path before any query
     * string.
     */
    public static final String usersDetailPath = "users/detail/";//取得用户信息
    public static final String avatarPath = "avatar";//上传用户头像
    public static final String uploadCoverPath = "upload_cover";//上传用户封面
    public static final String certificationPath = "certification?";//实名认证提交
    public static final String certificationQueryPath = "certification_query?";//实名认证结果
    public static final String usersBindPath = "users/bind?";//第三方登录绑定

    public static final String liveHotListPath = "live/list/hot?";//直播列表(热门)

    public static final String liveNewListPath = "live/list/new?";//直播列表(最新)

    public static final String liveFollowListPath = "live/list/follow?";//直播列表(关注)

    public static final String liveVideoHotListPath = "live/list/videohot?";//直播列表(直播录播混合热门)

    public static final String liveAnytimePath = "live_anytime?";

    public static final String liveTimeAllPath = "live_time_all?";

    public static final String getRoomNumberPath = "get_roomnumber";

    public static final String totalTimeTodayPath = "total_time_today?";

    public static final String liveRecordPath = "live_record?";

    public static final String liveRecordEndPath = "live_record_end?";

    public static final String fanListPath = "fan/list?";//粉丝列表共通


    public static final String followPath = "follow/";//关注

    public static final String unfollowPath = "unfollow/";//取消关注

    public static final String followsPath = "follows?";

    public static final String fansPath = "fans?";//关注过我的人

    public static final String avatarActiveFramePath = "avatar/activeFrame?";//头像框-激活

    public static final String avatarBuyFramePath = "avatar/buyFrame?";//头像框-购买

    public static final String avatarMyFramePath = "avatar/myFrame?";//头像框-已购列表

    public static final String avatarFrameListPath = "avatar/frameList?";

    public static final String signPath = "sign";

    public static final String searchPath = "search?";//关键字搜索

    public static final String videoChaojixiuPath = "video/chaojixiu?";

    public static final String personFollowPath = "person/follow?";

    public static final String replyQuestionsPath = "reply/questions?";//回复的问题列表

    public static final String replySettingPath = "reply/setting?";

    public static final String usersPath = "users?";

    public static final String usersOauthPath = "users/oauth?";//开放授权登录接口

    public static final String resetPwdPath = "users/reset-pwd?";//重设密码


    public static final String postListPath = "post/list/";//朋友圈列表

    public static final String postPath = "post?";//朋友圈发布

    public static final String postTopListPath = "post_top_list?";//置顶朋友圈

    public static final String postUpsetPath = "post/upset/";//上下置顶朋友圈

    public static final String postDetailPath = "post/detail/";

    public static final String postDeletePath = "post/delete/";//删除朋友圈

    public static final String webrtcDoPath = "webrtc/do?";//连麦申请等操作

    public static final String gamePath = "game?";

    public static final String liveVoiceHotListPath = "live/list/voicehot?";//语音房列表

    public static final String liveOnetooneListPath = "live/list/onetoone?";

    public static final String gameListPath = "game/list?";

    public static final String gameShouyiLogPath = "game/shouyi_jilu?";

    public static final String gameShouyiPath = "game/shouyi?";

    public static final String taskListPath = "task/list?";//任务列表

    public static final String taskLingPath = "task/ling?";//任务领取

    public static final String taskLingAltPath = "task_ling?";

    public static final String taskDailyPath = "task/daily?";

    public static final String codePath = "users/code?";//手机验证码

    public static final String localNewsListPath = "localnews/list?";//本地资讯列表

    public static final String postCatePath = "post/cate?";//动态类别列表

    public static final String liveToutiaoListPath = "live/list/toutiao?";//头条直播列表

    public static final String rankGiftPath = "rankinglist/gift?";//礼物排行

    public static final String rankGiftStarListPath = "rankinglist/giftstarlist?";

    public static final String liveCateListPath = "live/catelist?";//直播栏目列表

    public static final String liveXiaoyuanListPath = "live/list/xiaoyuan?";

    public static final String rankActivityGiftListPath = "rankinglist/activitygiftlist?";

    public static final String rankActivityGiftRankPath = "rankinglist/activitygiftrank?";//活动礼物排行

    public static final String rankYingxiongPath = "rankinglist/yingxiong?";//英雄榜

    public static final String rankGiftStarRankPath = "rankinglist/giftstarrank?";//礼物明星排行

    public static final String guizhuListPath = "guizhulist?";//贵族列表

    public static final String guizhuRecommendListPath = "guizhu/recommendList?";//推荐贵族列表

    public static final String postLikeListPath = "post/likelist/";//点赞列表

    public static final String guizhuRecommendPath = "guizhu/recommend?";

    public static final String signinPath = "signin?";//签到

    /**
     * Already carries the "v4/" segment held by apiVersionPath, so prefixing it with
     * apiVersionPath would repeat that segment.
     */
    public static final String indexTipListPath = "v4/indextip/list?";//首页提示信息

    public static final String postCollectPath = "post/collect?";//收藏朋友圈

    public static final String postUncollectPath = "post/uncollect?";//取消收藏朋友圈

    public static final String mallAddProductPath = "mall/addproduct?";//商品上传

    public static final String postStarPath = "post/star/";//朋友圈点赞

    public static final String postUnstarPath = "post/unstar/";

    public static final String postIsStarPath = "post/isstar/";

    public static final String commentListPostPath = "comment/list/post/";

    public static final String commentAddPostPath = "comment/add/post/";//动态评论

    public static final String commentDeletePath = "comment/delete/";//删除动态评论

    public static final String reportPostPath = "report/post/";//举报朋友圈

    public static final String noticeListPath = "notice/list?";//动态消息列表

    public static final String addressListFriendsPath = "address_list_friends?";//通讯录列表

    public static final String searchFriendPath = "search-friend?";

    public static final String groupMembersPath = "group/members?";

    public static final String groupDetailPath = "group/detail?";


    public static final String groupListPath = "group/list?";//群组列表

    public static final String helpListPath = "help/list?";//帮助与反馈

    public static final String systemNoticePath = "system/notice?";

    public static final String appUpdatePath = "app_update";//最新版本号

    public static final String getUserListPath = "getuserlist";

    public static final String aboutPageListPath = "about_page_list?";//关于我们

    public static final String rankPlatformPath = "rankinglist/platform?";

    public static final String rankPlatformReceivePath = "rankinglist/plateformreceive?";

    public static final String rankRoomPersonPath = "rankinglist/roomperson?";

    public static final String rankPersonPath = "rankinglist/person?";

    public static final String privacyOptionPath = "privacy/option?";//隐私设置列表

    public static final String placeListPath = "place/list?";//地区列表

    public static final String userVerifyPath = "userVerify?";

    public static final String chargeZfbPath = "charge/zfb/android?";//支付宝充值

    public static final String hwSignRsaPath = "hwsignrsa?";

    public static final String chargeWxPath = "charge/wx/android?";

    public static final String configBankPath = "config/bank";//银行卡配置

    public static final String giftListPath = "gift/list?";//礼物列表

    public static final String giftCatePath = "gift/cate?";//礼物-栏目

    public static final String rankCharmPath = "rankinglist/charm?";//魅力排行榜

    public static final String rankOnlinePath = "rankinglist/online?";

    public static final String fanFanCardPath = "fan/fancard?";//粉卡

    public static final String liveVoiceTagListPath = "live/list/voice-tag/";

    public static final String myShowsPath = "my/shows?";//自己直播间列表

    public static final String liveNearbyListPath = "live/list/nearby/";//附近主播列表

    public static final String googlePayPath = "apis/googlepay/index.php?";//google支付

    public static final String iumobileIndexPath = "iumobile/apis/index.php?";

    public static final String aliGetAlirpbPath = "ali/getalirpb?";

    public static final String aliGetAlirpbResultPath = "ali/getalirpbresult?";

    public static final String aliLoginStringPath = "ali/loginstring?";

    public static final String liveGameRecommendPath = "live/list/game_recommend?";//游戏推荐

    public static final String liveGameListPath = "live/list/game?";//游戏列表

    public static final String liveClanListPath = "live/list/clan?";//家族列表

    public static final String liveTagListPath = "live/tag/list?";

    public static final String friendsPath = "friends?";

    public static final String withdrawListPath = "withdraw/list?";//提现列表

    public static final String seeSigninPath = "see-signin?";

    public static final String withdrawPath = "withdraw?";//提现

    public static final String withdrawTime2Path = "withdraw-time2?";//提现时间

    public static final String withdrawTimePath = "withdraw-time?";//提现时间

    public static final String exchangeListPath = "exchange/list?";//兑换列表

    public static final String exchangePath = "exchange?";

    public static final String mallCateListPath = "mall/catelist?";//商品分类列表

    public static final String mallProductListPath = "mall/productlist?";//商品列表

    public static final String mallProductPath = "mall/product?";

    public static final String mallHotIndexPath = "mall/hotindex?";

    public static final String mallEditProductPath = "mall/editproduct?";//编辑商品

    public static final String goodsListPath = "goods/list?";

    public static final String userChargePath = "usercharge?";

    public static final String chargeListPath = "chargelist?";

    public static final String shareSuccessPath = "share/success?";//分享成功调用

    public static final String vipListPath = "vip/list?";//vip(贵族)列表

    /**
     * Slash-terminated like haomaBuyPath and horseBuyPath below, so the item identifier is
     * appended as a path segment.
     */
    public static final String vipBuyPath = "vip/buy/";//vip(贵族购买)

    public static final String freshAvatarPath = "fresh_avatar?";

    public static final String userPointListPath = "user_point_list?";//用户积分列表

    public static final String xingtanTuiguangPath = "xingtan/tuiguang?";//星探推广列表

    public static final String onetooneSlideInfoPath = "onetoone/slideinfo?";

    public static final String showRecommendPath = "show/recommend?";

    public static final String anchorTagsPath = "tags/anchor?";

    public static final String anchorTags2Path = "tags/anchor2?";

    public static final String onetooneSetPath = "onetoone_set?";

    public static final String yinshenSetPath = "yinshen_set?";

    public static final String zhuboyingxiangPath = "zhuboyingxiang?";

    public static final String zhuboyingxiangSetPath = "zhuboyingxiang_set?";

    public static final String myGiftListPath = "mygift/list?";

    public static final String yinxiangListPath = "yinxiang/list?";

    public static final String onetooneHotListPath = "onetoone/list/hot?";

    public static final String onetooneNewListPath = "onetoone/list/new?";

    public static final String onetooneFollowListPath = "onetoone/list/follow?";

    public static final String onetooneAnchorTagListPath = "onetoone/list/anchor-tag/";

    public static final String onetooneListPath = "onetoone_list?";

    public static final String applyShoperPath = "apply/shoper?";

    public static final String applyBoatPath = "apply/boat?";

    public static final String applyUploadPath = "apply/upload?";

    public static final String tietiaoListPath = "tietiao/list?";//贴条列表

    public static final String tietiaoBuyPath = "tietiao/buy?";//贴条购买

    public static final String tietiaoActivePath = "tietiao/active?";//激活贴条

    public static final String tietiaoMyPath = "tietiao/myTietiao?";

    public static final String userGiftSendListPath = "user/gift/send/list?";//发出礼物统计

    public static final String userGiftReceiveListPath = "user/gift/receive/list?";//收到礼物统计

    public static final String showListCatePath = "show_list_cate?";//分类列表

    public static final String applyStatusPath = "apply/status?";//入驻状态查询

    public static final String weatherInfoPath = "weather/info?";//天气

    public static final String shareSuccessQianghongbaoPath = "share_success_qianghongbao?";//分享成功2(抢红包使用)

    public static final String chatroomValidPath = "chatroom/vaild?";

    public static final String uploadAvatarPath = "upload_avatar";

    public static final String immsgSayHiPath = "immsg/sayHi?";//打招呼

    public static final String usersHaomaPath = "users/haoma?";//靓号列表

    public static final String usersHaomaActivePath = "users/haoma/active/";//设置靓号

    public static final String haomaListPath = "haoma/list?";

    public static final String haomaBuyPath = "haoma/buy/";

    public static final String haomaRenewPath = "haoma/renew/";

    public static final String ajaxApplyJoinClanPath = "ajax/applyjoinclan.php?";//申请加入家族

    public static final String ajaxApplyQuitClanPath = "ajax/applyquitclan.php?";//申请退出家族

    public static final String ajaxBuyGuardPath = "ajax/buy_guard.php?";//购买守护

    public static final String usersHorsePath = "users/horse?";

    public static final String horseListPath = "horse/list?";

    public static final String horseBuyPath = "horse/buy/";

    public static final String vipGuardPath = "vip/guard?";

    public static final String vipGuard2Path = "vip/guard2?";

    public static final String guardListPath = "guard/list?";

    public static final String inviteStatisticsPath = "invite/statistics?";//邀请统计记录

    public static final String inviteListPath = "invite/list?";

    public static final String autoMatchPath = "auto-match?";
    public static final String setPwdPath = "users/set-pwd?";
    public static final String postMyListPath = "post/mylist?";
    public static final String clanTopMinxingPath = "clan_top_minxing?";
    public static final String protectValidatePath = "protect/vaildate?";
    public static final String clanTopFuhaoPath = "clan_top_fuhao?";
    public static final String noticeNumPath = "notice/num?";
    public static final String applyTranPath = "apply/tran?";
    public static final String beibeiVerifyPath = "beibeiVerify?";
    public static final String userBackpackListPath = "user/backpack/list?";
    public static final String liveAnchorTagListPath = "live/list/anchor-tag/";
    public static final String onetooneFailPath = "onetoone_fail?";
    public static final String lingjiangtaiListPath = "lingjiangtai/list?";
    public static final String chargeHwPath = "charge/hw/android?";
    public static final String chargeLlPath = "charge/ll/android?";
    public static final String getRoomWanPath = "get_room_wan";
    public static final String liveroomShoufeiOptionPath = "liveroom/shoufeioption?";
    public static final String buyPhotoPath = "buy/photo?";
    public static final String roomWanEditPath = "room_wan_edit";
    public static final String onetooneInvitePath = "onetoone/invite?";
    public static final String onetooneScorePath = "onetoone_score?";
    public static final String roomWanDelPath = "room_wan_del";
    public static final String immsgSayHelloPath = "immsg/sayHello?";
    public static final String ajaxRoomPath = "ajax/room.php?";
    public static final String getRoomWanRoomPath = "get_room_wan_room";
    public static final String applyInviteInfoPath = "apply/inviteInfo?";
    public static final String hobbyListPath = "hobby/list?";
    public static final String personVideoPath = "person/video?";
    public static final String tuiguangShouyiPath = "tuiguang_shouyi?";
    public static final String onetooneTimeLeftPath = "onetoone/timeleft?";
    public static final String personSendGiftPath = "person/sendgift?";
    public static final String nextFavPath = "next/fav?";
    public static final String xingtanYongjinPath = "xingtan/yongjin?";
    public static final String onetooneTimeCostPath = "onetoone/timecost?";
    public static final String ajaxFeedbackPath = "ajax/feedback.php?";
    public static final String hobbySetPath = "hobby/set?";
    public static final String filterPath = "filter?";
    public static final String xingtanDetailPath = "xingtan/detail?";
    public static final String getRoomInfoPath = "get_room_info";
    public static final String personFilterPath = "person/filter?";
    public static final String startShowPath = "startshow";
    /**
     * Same value as adBannerPath, so both constants reach the same endpoint.
     */
    public static final String adBanner2Path = "adbanner?";
    public static final String onetooneStatusPath = "onetoone/status?";
    public static final String endShowPath = "endshow";
    public static final String personalFunctionListPath = "personal_function_list?";
    public static final String fcmTokenPath = "fcm/token?";
    public static final String deviceTokenPath = "device/token?";
    public static final String emptyPath = "";
    /**
     * Same value as deviceTokenPath.
     */
    public static final String deviceToken2Path = "device/token?";
    public static final String withdraw2Path = "withdraw2?";
    public static final String skillTypePath = "skill/type?";
    public static final String personYinxiangCatePath = "person/yinxiangcate?";
    public static final String skillTypeListPath = "skill/typelist?";
    public static final String ajaxBuyGuizhuPath = "ajax/buy_guizhu.php?";
    public static final String ajaxGetAllAgentPath = "ajax/get_all_agent.php?";
    public static final String personOnlinePath = "person/online?";
    public static final String skillDetailPath = "skill/detail?";
    public static final String reportPersonPath = "report/person/";
    public static final String personNewPeoplePath = "person/newpeople?";
    public static final String skillApplyPath = "skill/apply?";
    public static final String skillOrderChargeListPath = "skillorder/chargelist?";
    public static final String blacklistAddPath = "blacklist/add/";
    public static final String personNearPersonPath = "person/nearperson?";
    public static final String skillShowListPath = "skill/showlist?";
    public static final String ajaxGetAllClanPath = "ajax/get_all_clan.php?";
    public static final String blacklistDeletePath = "blacklist/delete/";
    public static final String personBluePersonPath = "person/blueperson?";
    public static final String usersHorseActivePath = "users/horse/active/";
    public static final String applySignBluePath = "applysign/blue?";
    public static final String onetooneRecommendListPath = "onetoone/list/recommend?";
    public static final String clanListPath = "clan_list?";
    public static final String liveUnkickoutPath = "live/unkickout/";
    public static final String personVisitLogPath = "person/visitlog?";
    public static final String clanDetailPath = "clan_detail?";
    public static final String blacklistListPath = "blacklist/list?";
    public static final String onetooneLogListPath = "onetoone/loglist?";
    public static final String leaveRankingPath = "leave/ranking?";
    public static final String skillOrderStatusPath = "skillorder/status?";
    public static final String skillOrderFinishPath = "skillorder/finish?";
    public static final String waitListPath = "wait/list?";
    public static final String skillOrderConfirmPath = "skillorder/confirm?";
    public static final String waitPkPath = "wait/pk?";
    public static final String skillOrderShowerGetPath = "skillorder/showerget?";
    public static final String emptyHost = "";
    public static final String skillOrderNewestOrderPath = "skillorder/newestorder?";
    public static final String emptyPrefix = "";
    public static final String personOnMicPath = "person/onmic?";
    public static final String emptyValue = "";
    public static final String chatroomOnMicPath = "chatroom/onmic?";
    public static final String musicMyListPath = "music/mylist?";
    public static final String tuiguangUsersPath = "tuiguang_users?";
    public static final String musicSearchPath = "music/search?";
    public static final String skillOrderCommentListPath = "skillorder/commentlist?";
    public static final String applyTmpStatusPath = "apply/tmpStatus?";
    public static final String userSwitchPushPath = "user/switch/push?";
    public static final String applyTmpUploadPath = "apply/tmpUpload?";
    public static final String totalRankShowPath = "totalrank/show?";
    public static final String iosWelcomePath = "ios_welcome?";
    public static final String personSetCityPath = "person/setCity?";
    public static final String personPkRankInfoPath = "person/pkrankinfo?";
    public static final String regionCitiesPath = "region/cities?";
    public static final String protectPath = "protect?";
    public static final String personOpenTypePath = "person/opentype?";
    public static final String regionCityPath = "region/city/";
    public static final String passCommentPath = "pass/comment?";
    public static final String regionProvincePath = "region/province?";
    /**
     * Same value as noticeNumPath.
     */
    public static final String noticeNum2Path = "notice/num?";

    //服务器分配后的图片绝对地址
    public static String absoluteUrl(String url) {
        // A null becomes empty text, so the method then returns imgHost itself rather than
        // throwing.
        if (url == null) {
            url = "";
        }
        if (url.contains("http://") || url.contains("https://")) {

        } else {
            // No separator is added: "/a/b.png" becomes imgHost + "/a/b.png", while "a/b.png"
            // would be glued straight onto the host name.
            url = imgHost + url;//返回绝对路径
        }
        return url;
    }

    /**
     * Produces webHost + "?optuserid=" + useruid + "&userid=" + superuuid. With the
     * slash-terminated webHost the query sits on the root path. Arguments are inserted as given,
     * and a null one becomes the text null through StringBuilder.append.
     */
    public static String optUserUrl(String useruid, String superuuid) {
        StringBuilder sb = new StringBuilder();
        sb.append(webHost);
        sb.append("?optuserid=");
        sb.append(useruid);
        sb.append("&userid=");
        sb.append(superuuid);
        return sb.toString();
    }

    /**
     * Rewrites the file name of an image path to a sized thumbnail name and prefixes imgHost. For
     * example, "/upload/a.jpg" with 100 and 200 gives i = 7 and returns imgHost +
     * "/upload/thumb100x200_a.jpg".
     */
    public static String thumbUrl(String url, int width, int height) {
        if (url == null) {
            url = "";
        }
        // The last slash splits the path into a directory part, slash included, and a file name.
        // The thumb prefix goes only in front of the file name.
        int i = url.lastIndexOf("/");
        if (i >= 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("thumb");
            sb.append(width);
            sb.append("x");
            sb.append(height);
            sb.append("_");
            // Inserting at index 0 puts the directory in front of the prefix already in the
            // builder, and the next line appends the file name after it.
            sb.insert(0, url.substring(0, i + 1));
            sb.append(url.substring(i + 1, url.length()));
            url = sb.toString();
            return imgHost + url;
        } else {
            // With no slash at all, the name is not rewritten, only prefixed with imgHost.
            return imgHost + url;
        }
    }

    /**
     * Shared cache-busting stamp for avatarUrl. The value 0 means unset and makes the next call
     * take the current time.
     */
    private static long lastAvatarTime = 0l;

    /**
     * Builds the avatar script URL for a user id. When the caller has no timestamp, it substitutes
     * the shared lastAvatarTime stamp.
     */
    public static String avatarUrl(String userid, String timeStamp) {
        if (StringUtil.isEmptyOrNull(timeStamp)) {
            long now = DateUtil.getCurrentMS();
            // The stamp only moves forward once more than 600000 ms have passed since it was last
            // set, so avatar URLs built within that window are identical. Example: set at
            // 1,000,000; a call at 1,500,000 keeps it, and a call at 1,700,000 replaces it with
            // 1,700,000. The first call sees 0 and always takes the current time.
            if (now - lastAvatarTime > 600000) {
                lastAvatarTime = now;
            }
            timeStamp = String.valueOf(lastAvatarTime);
        }

        // The stamp is appended after "&" as a bare query item with no key.
        return imgHost + "/apis/avatar.php?uid=" + userid + "&" + timeStamp;
    }

    /**
     * Unlike avatarUrl, an empty timeStamp is not replaced, so the URL then ends with "&". A null
     * becomes the text null through string concatenation.
     */
    public static String avatarByNumberUrl(String userNumber, String timeStamp) {
        return imgHost + "/apis/avatar.php?usernumber=" + userNumber + "&" + timeStamp;
    }

    /**
     * Same absolute-or-prefix rule as absoluteUrl, but relative names are placed under a fixed
     * icon folder that already supplies the separating slash.
     */
    public static String userIconUrl(String url) {
        if (url == null) {
            url = "";
        }
        if (url.contains("http://") || url.contains("https://")) {

        } else {
            url = imgHost + "/img/lvv2/sfmbg/" + url;//返回绝对路径
        }
        return url;
    }

    /**
     * Same rule, with relative names resolved under the car image folder on imgHost.
     */
    public static String carImageUrl(String url) {
        if (url == null) {
            url = "";
        }
        if (url.contains("http://") || url.contains("https://")) {

        } else {
            url = imgHost + "/static_data/car/mobile_android/" + url;//返回绝对路径
        }
        return url;
    }

    /**
     * Same rule, with relative names resolved under the userico folder, a different directory from
     * userIconUrl's.
     */
    public static String userImageUrl(String url) {
        if (url == null) {
            url = "";
        }
        if (url.contains("http://") || url.contains("https://")) {

        } else {
            url = imgHost + "/img/lvv2/userico/" + url;//返回绝对路径
        }
        return url;
    }

    /**
     * Same rule, with relative names resolved under the show cover folder.
     */
    public static String showCoverUrl(String url) {
        if (url == null) {
            url = "";
        }
        if (url.contains("http://") || url.contains("https://")) {

        } else {
            url = imgHost + "/static_data/showcover/" + url;//返回绝对路径
        }
        return url;
    }

    /**
     * Despite its name, this builds no image address on imgHost; it delegates with type "2".
     */
    public static String imageUrlType2(String url) {
        return imageUrlWithType(url, "2");
    }

    /**
     * Passes url into the token slot of myListUrl with no room number. The result is the relative
     * mylist.html path whose token parameter holds url and whose type parameter holds the given
     * type.
     */
    public static String imageUrlWithType(String url, String type) {
        return myListUrl(url, null, type);
    }

    /**
     * Same absolute-or-prefix rule, with relative names resolved under the gift folder.
     */
    public static String giftImageUrl(String url) {
        if (url == null) {
            url = "";
        }
        if (url.contains("http://") || url.contains("https://")) {

        } else {
            url = imgHost + "/static_data/gift/" + url;//返回绝对路径
        }
        return url;
    }

    /**
     * Same rule, with relative names resolved under the mobile folder of showGift, separate from
     * giftImageUrl's folder.
     */
    public static String showGiftImageUrl(String url) {
        if (url == null) {
            url = "";
        }
        if (url.contains("http://") || url.contains("https://")) {

        } else {
            url = imgHost + "/static_data/showGift/mobile/" + url;//返回绝对路径
        }
        return url;
    }

    /**
     * With serverFlag true it rewrites the main hosts to the first literal set and never reads the
     * cache. Otherwise it reads HostCache for the application, and for each field uses the cached
     * value when it is non-empty, or else a literal or wsHost as the fallback.
     */
    public static void refreshHosts() {
        if (UrlConfig.serverFlag) {
            webHost = "http://staging.example/";
            listHost = "http://staging.example/";
            imgHost = "http://staging.example";
            wsHost = "ws://staging.example:19363";
            wsVoiceHost = "ws://staging.example:19363";
            imHost = "chat.example";
            roomShareHost = "http://staging.example/";
            apiHost = "http://staging.example/";
        } else {
            // If getCache returns null, none of the fields change, so every host keeps whatever
            // value it held before this call.
            HostCache hostCache = HostCache.getCache(App.getApp());
            if (hostCache != null) {
                if (!StringUtil.isEmptyOrNull(hostCache.img_host)) {
                    imgHost = hostCache.img_host;
                } else {
                    imgHost = "http://live.example";
                }

                // wsHost is resolved before the four socket fields below because each of them
                // falls back to it. Moving this block later would make them fall back to the
                // previous wsHost instead.
                if (!StringUtil.isEmptyOrNull(hostCache.websocket_host)) {
                    wsHost = hostCache.websocket_host;
                } else {
                    wsHost = "ws://live.example:19355";
                }
                if (!StringUtil.isEmptyOrNull(hostCache.websocket_1v1)) {
                    wsHost1v1 = hostCache.websocket_1v1;
                } else {
                    wsHost1v1 = wsHost;
                }

                if (!StringUtil.isEmptyOrNull(hostCache.websocket_yuyin)) {
                    wsVoiceHost = hostCache.websocket_yuyin;
                } else {
                    wsVoiceHost = wsHost;
                }

                if (!StringUtil.isEmptyOrNull(hostCache.rtc_url)) {
                    rtcHost = hostCache.rtc_url;
                } else {
                    rtcHost = wsHost;
                }

                if (!StringUtil.isEmptyOrNull(hostCache.websocket_secret)) {
                    wsSecretHost = hostCache.websocket_secret;
                } else {
                    wsSecretHost = wsHost;
                }
                // When the cache gives none, the fallback is again a bare host name without a
                // scheme, matching the initial imHost.
                if (!StringUtil.isEmptyOrNull(hostCache.im_host)) {
                    imHost = hostCache.im_host;
                } else {
                    imHost = "live.example";
                }

                if (!StringUtil.isEmptyOrNull(hostCache.list_host)) {
                    // A slash is appended only to the cached value, because the literal fallback
                    // already ends with one.
                    listHost = hostCache.list_host + "/";
                } else {
                    listHost = "http://live.example/";
                }

                // The cached share address is used without adding a slash, as is the slashless
                // fallback.
                if (!StringUtil.isEmptyOrNull(hostCache.room_share_address)) {
                    roomShareHost = hostCache.room_share_address;
                } else {
                    roomShareHost = "http://live.example";
                }

                // The cached api_host is stored exactly as given; unlike list_host, no slash is
                // appended.
                if (!StringUtil.isEmptyOrNull(hostCache.api_host)) {
                    apiHost = hostCache.api_host;
                } else {
                    apiHost = "http://live.example/";
                }
            }

        }
    }

    /**
     * Zeroing the stamp makes the next avatarUrl call without a timestamp take the current time,
     * which gives every avatar a new URL at once.
     */
    public static void resetAvatarTime() {
        lastAvatarTime = 0l;
    }

    /**
     * These four wrappers differ only in the type code they pass to myListUrl. Only the type "4"
     * variant never sends a room number.
     */
    public static String myListTypeOneUrl(String userToken, String roomNumber) {
        return myListUrl(userToken, roomNumber, "1");
    }

    public static String myListTypeThreeUrl(String userToken, String roomNumber) {
        return myListUrl(userToken, roomNumber, "3");
    }

    public static String myListTypeFourUrl(String userToken) {
        return myListUrl(userToken, null, "4");
    }

    public static String myListTypeFiveUrl(String userToken, String roomNumber) {
        return myListUrl(userToken, roomNumber, "5");
    }

    /**
     * Builds the relative order page path with its query string. Arguments map to differently
     * named keys: toUserId to customer, emceetid to emeccid, and emceeNumberId to showerid. Token
     * and from are always sent. roomnumber, customer, emeccid, showerid and skillid are sent only
     * when their argument is non-empty.
     */
    public static String orderH5Url(String skillId, String userToken, String roomNumber, String emceetid, String toUserId, String emceeNumberId) {
        RequestParam param = new RequestParam();
        param.add("token", userToken);
        if (!StringUtil.isEmptyOrNull(roomNumber)) {
            param.add("roomnumber", roomNumber);
        }
        param.add("from", "android");
        if (!StringUtil.isEmptyOrNull(toUserId)) {
            param.add("customer", toUserId);
        }
        if (!StringUtil.isEmptyOrNull(emceetid)) {
            param.add("emeccid", emceetid);
        }
        if (!StringUtil.isEmptyOrNull(emceeNumberId)) {
            param.add("showerid", emceeNumberId);
        }
        if (!StringUtil.isEmptyOrNull(skillId)) {
            param.add("skillid", skillId);
        }
        // Joins the pairs in the order getParams returns them. The first pair is written bare and
        // each later one is prefixed with "&", giving "k1=v1&k2=v2". With no pairs the body stays
        // empty.
        String body = "";
        ArrayList<RequestParam.ParamKV> list = param.getParams();
        for (int i = 0; i < list.size(); i++) {
            RequestParam.ParamKV kv = list.get(i);
            if (i == 0) {
                body = body + kv.getKey() + "=" + kv.getValue();
            } else {
                body = body + "&" + kv.getKey() + "=" + kv.getValue();
            }
        }
        // The result carries no host, so callers must prefix one themselves.
        return "iumobile/h5/templates/order.html?" + body;
    }

    /**
     * All three parameters are added without the emptiness checks orderH5Url applies, so each key
     * is sent even when its value is empty.
     */
    public static String orderDetailUrl(String userToken, String orderId) {
        RequestParam param = new RequestParam();
        param.add("token", userToken);
        param.add("from", "android");
        param.add("orderid", orderId);

        String body = "";
        ArrayList<RequestParam.ParamKV> list = param.getParams();
        for (int i = 0; i < list.size(); i++) {
            RequestParam.ParamKV kv = list.get(i);
            if (i == 0) {
                body = body + kv.getKey() + "=" + kv.getValue();
            } else {
                body = body + "&" + kv.getKey() + "=" + kv.getValue();
            }
        }
        return "iumobile/h5/templates/order_detail.html?" + body;
    }

    /**
     * Sends only token and from, joined by the same bare-first, ampersand-after loop.
     */
    public static String dispatchListUrl(String userToken) {
        RequestParam param = new RequestParam();
        param.add("token", userToken);
        param.add("from", "android");

        String body = "";
        ArrayList<RequestParam.ParamKV> list = param.getParams();
        for (int i = 0; i < list.size(); i++) {
            RequestParam.ParamKV kv = list.get(i);
            if (i == 0) {
                body = body + kv.getKey() + "=" + kv.getValue();
            } else {
                body = body + "&" + kv.getKey() + "=" + kv.getValue();
            }
        }
        return "iumobile/h5/templates/dispatchlist.html?" + body;
    }

    /**
     * Shared builder for mylist.html, used by the type wrappers above and by imageUrlWithType.
     * roomnumber is added only when non-empty, while token, from and type are always added.
     */
    private static String myListUrl(String userToken, String roomNumber, String type) {
        RequestParam param = new RequestParam();
        param.add("token", userToken);
        if (!StringUtil.isEmptyOrNull(roomNumber)) {
            param.add("roomnumber", roomNumber);
        }
        param.add("from", "android");
        param.add("type", type);

        String body = "";
        ArrayList<RequestParam.ParamKV> list = param.getParams();
        for (int i = 0; i < list.size(); i++) {
            RequestParam.ParamKV kv = list.get(i);
            if (i == 0) {
                body = body + kv.getKey() + "=" + kv.getValue();
            } else {
                body = body + "&" + kv.getKey() + "=" + kv.getValue();
            }
        }
        return "iumobile/h5/templates/mylist.html?" + body;
    }

    /**
     * Reads the scheme, host and path from string resources and joins them as scheme + "://" +
     * host + path. Nothing is inserted between host and path, so any separator must come from the
     * resources.
     */
    public static String jsSchemeUrl(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getResources().getString(R.string.flav_js_scheme));
        sb.append("://");
        sb.append(context.getResources().getString(R.string.flav_js_host));
        sb.append(context.getResources().getString(R.string.flav_js_path));
        return sb.toString();
    }


}
