/*
 * Central table of string keys: OssCache, SHAREKEYCACHE and LOCATIONCACHE name both a
 * SharedPreferences file and the single entry inside it in the cache classes, and the rest are
 * shared name strings for lookups across the program. Every member is a public static final String
 * set from a literal, so each is a compile-time constant that Java copies into the classes that
 * use it. A changed value reaches another class only after that class is recompiled, and it
 * changes which entry every reader and writer uses.
 */
package com.bratetix.commonbase.config;

/**
 * Holds only constants and the implicit public constructor, so nothing here keeps state.
 */
public class CacheKeys {

    /**
     * MODE, mode1Key and mode2Key are three separate keys whose values differ only by a trailing
     * digit.
     */
    public static final String MODE = "MODE";

    /**
     * USERINFO and userInfoLowerKey differ only in letter case; string keys compare
     * case-sensitively, so they address different entries.
     */
    public static final String USERINFO = "USERINFO";
    public static final String USERCACHE = "USERCACHE";
    /**
     * LocationCache passes this value both as the preferences file name and as the key of its JSON
     * entry.
     */
    public static final String LOCATIONCACHE = "LOCATIONCACHE";//定位缓存
    public static final String AGORACACHE = "AGORACACHE";//声网缓存
    public static final String GIFTCACHE = "GIFTCACHE";//礼物缓存
    public static final String SCREENCACHE = "SCREENCACHE";//屏幕缓存
    public static final String SEARCHPARAMCACHE = "SEARCHPARAMCACHE";
    public static final String IS_GRID = "is_grid";
    public static final String BALANCE_DEFAULT_INDEX = "BALANCE_DEFAULT_INDEX";
    /**
     * Mixed case unlike its neighbours; OssCache uses this value as both file name and entry key,
     * so its JSON sits under the key OssCache in the file OssCache.
     */
    public static final String OssCache = "OssCache";
    public static final String PRICECACHE = "PRICECACHE";
    public static final String TIPCACHE = "TIPCACHE";
    /**
     * ShareCache uses this value as both its preferences file name and its entry key.
     */
    public static final String SHAREKEYCACHE = "SHAREKEYCACHE";
    public static final String  NEED_STARTSHOW_VIEW="NEED_STARTSHOW_VIEW";
    public static final String GIFTCATECACHE = "GIFTCATECACHE";
    public static final String LEVELCACHE = "LEVELCACHE";
    public static final String LEVELCACHEANCHOR = "LEVELCACHEANCHOR";
    public static final String LABALISTCACHE = "LABALISTCACHE";
    public static final String CHANNELCAHCE = "CHANNELCAHCE";
    public static final String ZIMARESULT = "ZIMARESULT";
    public static final String CODETIMECACHE = "CODETIMECACHE";
    public static final String PERSONALFUNCACHE = "PERSONALFUNCACHE";
    /**
     * From here the constant names stop matching their values: configCacheKey holds CONFIGCACHE,
     * so a search of stored data has to use the value, not the constant name.
     */
    public static final String configCacheKey = "CONFIGCACHE";
    public static final String AUTHSTATUS = "AUTHSTATUS";
    public static final String CACHE_UPTIME = "CACHE_UPTIME";
    public static final String LAUNCHCHEKC = "LAUNCHCHEKC";
    public static final String NOTIFYCHECK = "NOTIFYCHECK";
    public static final String GUIDECHECK = "GUIDECHECK";

    public static final String GUIZUPAYINFO = "GUIZUPAYINFO";
    public static final String VIPPAYINFO = "VIPPAYINFO";
    public static final String LQADVPAYINFO = "LQADVPAYINFO";
    public static final String FGPAYINFO ="FGPAYINFO";
    public static final String CHARGEPAYINFO = "CHARGEPAYINFO";
    public static final String SHOUHUPAYINFO = "SHOUHUPAYINFO";
    public static final String LIANGHAOINFO = "LIANGHAOINFO";
    public static final String DAOJUCHECK = "DAOJUCHECK";
    public static final String AVATARFRAMECACHE = "AVATARFRAMECACHE";

    public static final String HOSTCACHE = "HOSTCACHE";
    public static final String PUSHPARAMCACHE = "PUSHPARAMCACHE";

    public static final String TIAOKUANCHECK = "TIAOKUANCHECK";
    public static final String VIDEOTOPPAYINFO = "VIDEOTOPPAYINFO";
    public static final String NORMALPAYINFO = "NORMALPAYINFO";
    public static final String TXTCACHE = "TXTCACHE";
    /**
     * urlKey holds URL; most lower-camel names with a Key suffix map to upper-case values, with
     * exceptions such as from, who and mine and the lower-case underscore keys further down.
     */
    public static final String urlKey = "URL";
    public static final String userInfoLowerKey = "userinfo";
    public static final String roomHasPwdKey = "ROOM_HAS_PWD";
    public static final String lanVKey = "lanV";
    public static final String skillNameKey = "skill_name";
    public static final String passwordKey = "PASSWORD";
    public static final String isFromFloatKey = "ISFROMFLOAT";
    public static final String nickNameKey = "NICKNAME";
    public static final String jobKey = "JOB";
    public static final String hideTotalRankKey = "HIDETOTALRANK";
    public static final String rankIndexKey = "RANKINDEX";
    public static final String friendIndexKey = "FRIENDINDEX";
    /**
     * fromKey holds from, the same word appendPlatformParams in UrlParams looks for in URLs, but
     * that method uses its own literal rather than this constant.
     */
    public static final String fromKey = "from";
    public static final String tuiGuangInfoKey = "tuiguanginfo";
    public static final String skillCoverBgKey = "skill_cover_bg";
    public static final String videoCoverKey = "VIDEOCOVER";
    /**
     * skillTypeTagKey (skill_type), skillTypeKey (SKILLTYPE) and skillTypesKey (SKILLTYPES) are
     * three distinct keys, and picking the wrong one reads a different entry.
     */
    public static final String skillTypeTagKey = "skill_type";
    public static final String messageKey = "MESSAGE";
    public static final String startShowNowKey = "STARTSHOWNOW";
    public static final String choosePayTypeKey = "CHOOSEPAYTYPE";
    public static final String typeKey = "TYPE";
    public static final String taskIdKey = "TASKID";
    public static final String thisCoverKey = "THISCOVER";
    public static final String isFromRoomKey = "ISFROMROOM";
    public static final String isAudioRoomKey = "ISAUDIOROOM";
    public static final String roomPwdKey = "ROOMPWD";
    public static final String avatarItemKey = "AVATARITEM";
    /**
     * welcomeImgsKey (WELCOMIMGS) and welcomeImgKey (WELCOMIMG) differ by one letter and name
     * separate entries.
     */
    public static final String welcomeImgsKey = "WELCOMIMGS";
    public static final String userIdKey = "USERID";
    public static final String commentSettingKey = "COMMENTSETTING";
    public static final String shopIndexKey = "SHOPINDEX";
    public static final String roomProfileKey = "ROOMPROFILE";
    public static final String dynamicIdKey = "DYNAMICID";
    public static final String isCanPayNowKey = "ISCANPAYNOW";
    public static final String kaiboTimeLongKey = "KAIBO_TIMELONG";
    public static final String countKey = "COUNT";
    public static final String kaiboViewTagKey = "KAIBO_VIEW_TAG";
    public static final String codeKey = "CODE";
    public static final String starNameKey = "STARNAME";
    public static final String pwdEntryKey = "PWDENTRY";
    public static final String titleKey = "TITLE";
    public static final String searchKeyKey = "SEARCHKEY";
    public static final String balanceKey = "BALANCE";
    public static final String videoPathKey = "VIDEOPATH";
    public static final String chooseVideoNowKey = "CHOOSEVIDEONOW";
    public static final String contentKey = "CONTENT";
    public static final String shareDesKey = "SHAREDES";
    public static final String chatGroupTypeKey = "CHATGROUPTYPE";
    public static final String musicPlayingKey = "MUSICPLAYING";
    public static final String sharePicKey = "SHAREPIC";
    public static final String groupIdKey = "GROUPID";
    public static final String showGuideKey = "SHOWGUIDE";
    public static final String summaryKey = "SUMMARY";
    public static final String videosKey = "VIDEOS";
    public static final String musicsKey = "MUSICS";
    public static final String audioMixVolumnKey = "AUDIOMIXVOLUMN";
    public static final String priceKey = "PRICE";
    public static final String isVerifyKey = "isverify";
    public static final String isOwnerKey = "ISOWNER";
    public static final String recordReceiveIndexKey = "RECORDRECEIVEINDEX";
    public static final String reviewCountKey = "reviewcount";
    public static final String isReviewOnceKey = "isreviewonce";
    public static final String musicPlayListKey = "MUSICPLAYLIST";
    public static final String isCallKey = "ISCALL";
    public static final String roleKey = "ROLE";
    public static final String heightKey = "HEIGHT";
    public static final String musicPlayModeKey = "MUSICPLAYMODE";
    public static final String onlyVoiceKey = "ONLYVOICE";
    public static final String shareTitleKey = "SHARETITLE";
    public static final String cityIdKey = "CITYID";
    public static final String positionKey = "POSITION";
    public static final String timeLongKey = "TIMELONG";
    public static final String starIdKey = "STARID";
    /**
     * cityCodeKey and cityNameKey are separate from LocationCache's cityCode and cityName fields,
     * which Gson stores under the field names inside one JSON entry.
     */
    public static final String cityCodeKey = "CITYCODE";
    public static final String shareUrlKey = "SHAREURL";
    public static final String isFromChatKey = "ISFROMCHAT";
    public static final String signKey = "SIGN";
    public static final String fansCountKey = "FANSCOUNT";
    public static final String chatMessageKey = "CHATMESSAGE";
    public static final String cityNameKey = "CITYNAME";
    public static final String sysTypeKey = "SYSTYPE";
    public static final String zuoJiaKey = "ZUOJIA";
    public static final String nameKey = "NAME";
    public static final String remoteNickKey = "REMOTENICK";
    public static final String isOnMaiKey = "ISONMAI";
    public static final String tagKey = "TAG";
    public static final String updateStatusKey = "UPDATESTATUS";
    public static final String remoteUserKey = "REMOTEUSER";
    public static final String pointKey = "POINT";
    public static final String chengWeiKey = "CHENGWEI";
    public static final String zuoJiaCacheKey = "ZUOJIACACHE";
    public static final String aliPayTypeKey = "ALIPAYTYPE";
    public static final String listKey = "LIST";
    public static final String mode2Key = "MODE2";
    public static final String maxRmbKey = "MAXRMB";
    public static final String mode1Key = "MODE1";
    public static final String courseIdKey = "COURSEID";
    /**
     * roomNumberKey (ROOMNUMBER) and reverRoomNumberKey (REVERROOMNUMBER) are separate keys even
     * though one value contains the other.
     */
    public static final String roomNumberKey = "ROOMNUMBER";
    /**
     * floatWindowXKey, floatWindowYKey and floatWindowXyKey hold lower-case underscore values,
     * unlike the upper-case style of most surrounding keys.
     */
    public static final String floatWindowXKey = "float_window_x";
    public static final String wxPayTypeKey = "WXPAYTYPE";
    public static final String publishVideoModeKey = "PUBLISHVIDEOMODE";
    public static final String floatWindowYKey = "float_window_y";
    public static final String floatWindowXyKey = "float_window_xy";
    public static final String tiXianRateKey = "TIXIANRATE";
    /**
     * The three BEAUTYCONFIG keys and beautyConfigSentimeKey share a prefix but hold distinct
     * values, so each names its own entry.
     */
    public static final String BEAUTYCONFIG_BASE = "BEAUTYCONFIG_BASE";
    public static final String BEAUTYCONFIG_FACEU_5_0 = "BEAUTYCONFIG_FACEU_5_0";
    public static final String BEAUTYCONFIG_FACEU_5_3 = "BEAUTYCONFIG_FACEU_5_3";
    public static final String picPathKey = "PICPATH";
    public static final String dynamicKey = "DYNAMIC";
    public static final String whoKey = "who";
    public static final String minRmbKey = "MINRMB";
    public static final String lianghaoKey = "LIANGHAO";
    public static final String followSourceKey = "FOLLOWSOURCE";
    public static final String cateIdKey = "CATEID";
    public static final String enableLocationKey = "ENABLELOCATION";
    public static final String shareCallbackKey = "SHARECALLBACK";
    public static final String xingGeKey = "XINGGE";
    public static final String PICS = "PICS";
    public static final String profileKey = "PROFILE";
    public static final String TUIJIANQUANZI = "TUIJIANQUANZI";
    public static final String showCateKey = "SHOWCATE";
    public static final String reverRoomNumberKey = "REVERROOMNUMBER";
    public static final String isSelfDynamicKey = "ISSELFDYNAMIC";
    public static final String TIZHONG = "TIZHONG";
    public static final String lsLqAdvKey = "LQADV";
    public static final String roomTypeKey = "ROOMTYPE";
    public static final String roomTxtEditKey = "ROOMTXTEDIT";
    public static final String isReceiveKey = "ISRECEIVE";
    /**
     * location_lngKey holds LOCATION_LNG and locationLatKey holds LOCATION_LAT; the constant names
     * follow different styles while the values follow the same one.
     */
    public static final String location_lngKey = "LOCATION_LNG";
    public static final String isFromUserInfoKey = "ISFROMUSERINFO";
    public static final String YINGXIANGS = "YINGXIANGS";
    public static final String locationLatKey = "LOCATION_LAT";
    public static final String VIP = "VIP";
    public static final String STEPINDEX = "STEPINDEX";
    public static final String payTypeKey = "PAYTYPE";
    public static final String skillTypesKey = "SKILLTYPES";
    public static final String skillTypeKey = "SKILLTYPE";
    public static final String OTO_WORDSKey = "OTO_WORDS";
    public static final String isOnlyPicVideoKey = "is_only_pic_video";
    public static final String gameIdKey = "GAMEID";
    public static final String viewerCountKey = "VIEWERCOUNT";
    public static final String isFromSpecTagSkillMoreKey = "is_from_spec_tag_skill_more";
    public static final String mineKey = "mine";
    public static final String courseDetailKey = "COURSEDETAIL";
    public static final String productIdKey = "PRODUCTID";
    public static final String XMPPEVENTKey = "XMPPEVENT";
    public static final String tagIdKey = "TAGID";
    public static final String beautyConfigSentimeKey = "BEAUTYCONFIG_SENTIME";
    public static final String tagListKey = "TAGLIST";
    public static final String choosePicNowKey = "CHOOSEPICNOW";
    /**
     * HASHCODEKey holds HASHCODE; as with the other Key-suffixed names, the suffix is not part of
     * the value.
     */
    public static final String HASHCODEKey = "HASHCODE";

    public static final String clanIdKey = "CLANID";

    /**
     * emojiHashMapKey and emojiArrayListKey hold all-lower-case values, unlike most keys nearby.
     */
    public static final String emojiHashMapKey = "emojihashmap";

    public static final String emojiArrayListKey = "emojiarraylist";

    public static final String payModeSureKey = "PAYMODESURE";
    public static final String roomInfoKey = "ROOMINFO";
    public static final String isPayModeKey = "ISPAYMODE";
    /**
     * payFromGameKey's value keeps underscores (PAY_FROM_GAME), so it cannot be retyped from the
     * constant name alone.
     */
    public static final String payFromGameKey = "PAY_FROM_GAME";
    public static final String kickOutInfoKey = "KICKOUTINFO";
    public static final String befriendMoreKey = "befriend_more";
    public static final String roomQuickSkipKey = "ROOMQUICKSKIP";
    public static final String changeListModeKey = "change_list_mode";
    public static final String viewerSourceKey = "VIEWERSOURCE";
    public static final String picUriKey = "PICURI";
    public static final String welcomeImgKey = "WELCOMIMG";
    public static final String pass3Key = "pass3";
    public static final String ticketIdKey = "TICKETID";
    public static final String isLandscapeKey = "ISLANDSCAPE";
    public static final String userNumberKey = "USERNUMBER";
    public static final String versionKey = "VERSION";
    public static final String showTitleKey = "SHOWTITLE";
    public static final String skillInfoKey = "SKILLINFO";
    public static final String totalPointKey = "TOTALPOINT";
    public static final String tipTxtKey = "TIPTXT";
    public static final String inviteInfoTextKey = "invite_info_text";
    public static final String shareTypeKey = "SHARETYPE";
    public static final String shareActivityNameKey = "SHARE_ACTIVITY_NAME";

}
