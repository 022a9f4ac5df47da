/*
 * Binds string keys to launchers through ActivityRouter.register, one call per key, all from
 * registerAll. Each launcher is a fresh instance. Most are Route classes in this package, each of
 * which starts one activity from launch, and the rest are Launcher classes imported from the
 * navigation package. Several launcher classes are bound to more than one key, so one screen can
 * be reached by different key texts. Key and class names often differ, so trace a screen by its
 * class rather than by its key.
 */
package com.bratetix.commonapp.router;

import com.bratetix.commonapp.navigation.StartShowLauncher;
import com.bratetix.commonapp.navigation.SkillTypesMoreLauncher;
import com.bratetix.commonapp.navigation.SkillDetailEditLauncher;
import com.bratetix.commonapp.navigation.UserContributionLauncher;
import com.bratetix.commonapp.navigation.AboutLauncher;
import com.bratetix.commonapp.navigation.DuiHuanRecordLauncher;
import com.bratetix.commonapp.navigation.MainUserInfoLauncher;
import com.bratetix.commonapp.navigation.MyDynamicLauncher;
import com.bratetix.commonapp.navigation.MyLevelLauncher;
import com.bratetix.commonapp.navigation.MyQRCodeLauncher;
import com.bratetix.commonapp.navigation.MyShouYiLauncher;
import com.bratetix.commonapp.navigation.StarMatchLauncher;
import com.bratetix.commonapp.router.activity.ActivityRouter;

public class ActivityRouteRegistry {

    /**
     * Runs register once per key in a fixed sequence with no branching, so every key below is
     * registered on each call.
     */
    public static void registerAll() {
        // LargeScreenMainRoute opens LargeScreenMainActivity from the dynamic module.
        ActivityRouter.register("MAINAACTIVITY", new LargeScreenMainRoute()); // 大屏
        ActivityRouter.register("MAINBACTIVITY", new HomeRoute()); // 主界面
        ActivityRouter.register("MAINCACTIVITY", new MessageMainRoute()); // 聊天列表
        // This is the only one of the first four keys bound to an imported navigation launcher
        // rather than a local Route class.
        ActivityRouter.register("MAINDACTIVITY", new MainUserInfoLauncher()); // 个人界面

        // HotSearchRoute and SearchUserRoute, two lines apart, both open
        // SearchUserWithHotActivity, so these two keys reach the same screen.
        ActivityRouter.register("HOMETOPRIGHTACTIVITY", new HotSearchRoute());
        // MessageSingleRoute is bound again under MESSAGESINGLEACTIVITY, giving one launcher class
        // two keys.
        ActivityRouter.register("HOMETOPLEFTACTIVITY", new MessageSingleRoute());
        ActivityRouter.register("SEARCHUSERACTIVITY", new SearchUserRoute());
        ActivityRouter.register("FRIENDLISTACTIVITY", new FriendListRoute());
        // FILTERUSERACTIVITY goes through SearchUserFilterRoute, which opens AmiSearchUserActivity
        // rather than the hot-search screen.
        ActivityRouter.register("FILTERUSERACTIVITY", new SearchUserFilterRoute());
        ActivityRouter.register("KAISHOUHUACTIVITY", new KaiShouHuHalfRoute());
        ActivityRouter.register("TAGLIVEACTIVITY", new TagLiveRoute());
        ActivityRouter.register("AMAPGETLOCATIONACTIVITY", new AmapGetLocationRoute());
        ActivityRouter.register("LANVAUTHACTIVITY", new LanVAuthRoute());
        ActivityRouter.register("BUYZUOJIAACTIVITY", new BuyZuoJiaRoute());
        ActivityRouter.register("BUYLIANGHAOACTIVITY", new BuyLiangHaoRoute());
        ActivityRouter.register("CHATSETTINGACTIVITY", new ChatSettingRoute());

        // Start, login and main entry.
        ActivityRouter.register("WELCOMEACTIVITY", new WelcomeRoute());
        // MAINACTIVITY uses MainRoute, a class separate from the four routes registered first.
        ActivityRouter.register("MAINACTIVITY", new MainRoute());
        ActivityRouter.register("UPDATEACTIVITY", new VersionUpdateRoute());
        ActivityRouter.register("REGISTACTIVITY", new RegistRoute());
        ActivityRouter.register("REGISTEDITACTIVITY", new RegistEditInfoRoute());
        ActivityRouter.register("FORGETACTIVITY", new ForgetRoute());
        ActivityRouter.register("SETPWDACTIVITY", new SetPwdRoute());
        // The key ACCOUNTVERIFYACTIVITY is served by AccountProtectRoute, because keys and class
        // names do not have to match.
        ActivityRouter.register("ACCOUNTVERIFYACTIVITY", new AccountProtectRoute());
        ActivityRouter.register("CYCZNEXTACTIVITY", new RoleCYCZNextRoute());
        ActivityRouter.register("XIAQUCHOOSEACTIVITY", new XiaQuChooseRoute());

        // Settings and help.
        ActivityRouter.register("SETTINGACTIVITY", new SettingRoute());
        // AboutLauncher comes from the navigation package, one of the imported launchers mixed in
        // with local routes.
        ActivityRouter.register("ABOUTACTIVITY", new AboutLauncher());
        ActivityRouter.register("ACCOUNTANQUANACTIVITY", new AccountAnQuanRoute());
        ActivityRouter.register("BINDMOBILEACTIVITY", new BindMobileRoute());
        ActivityRouter.register("BINDWXACTIVITY", new BindWxRoute());
        ActivityRouter.register("BLACKLISTACTIVITY", new BlackListRoute());
        ActivityRouter.register("CLEARCACHEACTIVITY", new ClearCacheRoute());
        ActivityRouter.register("HELPACTIVITY", new HelpRoute());
        ActivityRouter.register("FEEDBACKACTIVITY", new FeedBackRoute());

        // Personal functions.
        ActivityRouter.register("MYDYNAMICACTIVITY", new MyDynamicLauncher());
        ActivityRouter.register("MYLEVELACTIVITY", new MyLevelLauncher());
        ActivityRouter.register("MYSHOUYIACTIVITY", new MyShouYiLauncher());
        ActivityRouter.register("QRCODEACTIVITY", new MyQRCodeLauncher());
        ActivityRouter.register("DUIHUANRECORDACTIVITY", new DuiHuanRecordLauncher());
        ActivityRouter.register("EXCHANGEACTIVITY", new ExchangeRoute());
        ActivityRouter.register("USERTIXIANACTIVITY", new UserTiXianRoute());
        ActivityRouter.register("TUIGUANGRECORDACTIVITY", new TuiGuangShouyiRecordRoute());
        ActivityRouter.register("XINGTANRECORDACTIVITY", new XingTanShouyiRecordRoute());
        ActivityRouter.register("TIXIANRECORDACTIVITY", new TiXianRecordRoute());
        ActivityRouter.register("ROOMGAMESHOUYIRECORDACTIVITY", new GameShouyiRecordRoute());
        ActivityRouter.register("LIVETIMEACTIVITY", new MyLiveTimeRoute());
        ActivityRouter.register("LIVEHISTORYACTIVITY", new HistoryLiveTimeRoute());
        ActivityRouter.register("MYSIGNACTIVITY", new MySignRoute());
        ActivityRouter.register("MYTASKACTIVITY", new MyTaskRoute());
        ActivityRouter.register("BALANCERECORDACTIVITY", new BalanceRecordRoute());
        ActivityRouter.register("MYDAOJUACTIVITY", new MyDaoJuRoute());
        ActivityRouter.register("MYSKILLLISTACTIVITY", new MySkillListRoute());
        ActivityRouter.register("EDITRECOMMENDACTIVITY", new EditRecommendRoute());
        ActivityRouter.register("PIDENTITYACTIVITY", new PIdentityRoute());
        ActivityRouter.register("FAVVIDEOLISTACTIVITY", new FavVideoListRoute());

        // Search, lists and messages.
        ActivityRouter.register("STARMATCHACTIVITY", new StarMatchLauncher());
        ActivityRouter.register("SEARCHRESULTACTIVITY", new SearchResultRoute());
        ActivityRouter.register("CITYCHOOSEACTIVITY", new CityChooseRoute());
        ActivityRouter.register("NEWLIVEACTIVITY", new NewLiveRoute());
        ActivityRouter.register("RANKLISTACTIVITY", new RankSingleRoute());
        ActivityRouter.register("USERCHECKVISITORACTIVITY", new UserCheckVisitorRoute());
        // ROOMNOFRIENDMSGACTIVITY here and NOFRIENDMSGACTIVITY further down use different classes,
        // RoomNoFriendMessageRoute and NoFriendMessageRoute.
        ActivityRouter.register("ROOMNOFRIENDMSGACTIVITY", new RoomNoFriendMessageRoute());
        ActivityRouter.register("LABALISTACTIVITY", new LaBaMsgListRoute());
        ActivityRouter.register("CATESPRODUCTACTIVITY", new CatesProductRoute());

        // Room extras and recording.
        ActivityRouter.register("ROOMRANKACTIVITY", new RoomRankRoute());
        ActivityRouter.register("ROOMTXTEDITACTIVITY", new RoomTxtEditRoute());
        // From here on, keys point to differently named classes, such as RoomPwdShareRoute,
        // JoinFGHalfRoute, AddZhuBoTagRoute and CloudSearchRoute.
        ActivityRouter.register("PWDSHAREACTIVITY", new RoomPwdShareRoute());
        ActivityRouter.register("SHARECHOOSEACTIVITY", new ShareChooseRoute());
        ActivityRouter.register("JOINFGACTIVITY", new JoinFGHalfRoute());
        ActivityRouter.register("ADDYINXIANGACTIVITY", new AddZhuBoTagRoute());
        ActivityRouter.register("MUSICSCANACTIVITY", new MusicScanRoute());
        ActivityRouter.register("MUSICSEARCHACTIVITY", new CloudSearchRoute());
        ActivityRouter.register("RECORDVIDEOACTIVITY", new RecordVideoRoute());
        // Screens of the other parts.
        ActivityRouter.register("LOGINACTIVITY", new LoginRoute());
        ActivityRouter.register("YUSHANGNEXTACTIVITY", new RoleYuShangNextRoute());
        ActivityRouter.register("SKILLTYPEUSERSACTIVITY", new SkillTypeUsersRoute());
        ActivityRouter.register("CHATACTIVITY", new ChatRoute());
        ActivityRouter.register("MESSAGESINGLEACTIVITY", new MessageSingleRoute());
        ActivityRouter.register("NOFRIENDMSGACTIVITY", new NoFriendMessageRoute());
        // ROOMPRIVATEACTIVITY is served by RoomMessageRoute, while ROOMCHATACTIVITY further down
        // has RoomChatRoute.
        ActivityRouter.register("ROOMPRIVATEACTIVITY", new RoomMessageRoute());
        ActivityRouter.register("SYSLISTACTIVITY", new SysMsgListRoute());
        ActivityRouter.register("GROUPUSERSELECTACTIVITY", new GroupUserSelectRoute());
        ActivityRouter.register("ROOMCHATACTIVITY", new RoomChatRoute());
        ActivityRouter.register("DYNAMICDETAILACTIVITY", new DynamicDetailRoute());
        ActivityRouter.register("PUBLISHVIDEOACTIVITY", new PublishVideoRoute());
        // PLUSFUNCTIONACTIVITY maps to PublishChooseRoute and USERINFOACTIVITY to PersonalRoute,
        // again with key and class names apart.
        ActivityRouter.register("PLUSFUNCTIONACTIVITY", new PublishChooseRoute());
        ActivityRouter.register("USERINFOACTIVITY", new PersonalRoute());
        ActivityRouter.register("EDITINFOACTIVITY", new EditInfoRoute());
        ActivityRouter.register("IDENTITYACTIVITY", new IdentityRoute());
        // The identity ad opens the form while unverified, the status page once verifying or verified.
        ActivityRouter.register("IDVERIFYACTVITY", new IdentityRoute());
        ActivityRouter.register("IDVERIFINGACTVITY", new MergeAuthRoute());
        ActivityRouter.register("BALANCEACTIVITY", new MyBalanceRoute());
        // The pay-choose key goes to ChargeMainRoute and WEBACTIVITY goes to H5SingleRoute.
        ActivityRouter.register("PAYCHOOSEACTIVITY", new ChargeMainRoute());
        ActivityRouter.register("WEBACTIVITY", new H5SingleRoute());
        ActivityRouter.register("USERSKILLDETAILACTIVITY", new UserSkillDetailRoute());
        ActivityRouter.register("JIAZULISTACTIVITY", new JiaZuListRoute());
        ActivityRouter.register("USERCONTRIBUTIONACTIVITY", new UserContributionLauncher());
        // Two instances of SkillDetailEditLauncher are registered, one for this key and one for
        // SKILLPRICEACTIVITY.
        ActivityRouter.register("SKILLUPACTIVITY", new SkillDetailEditLauncher());
        ActivityRouter.register("SKILLPRICEACTIVITY", new SkillDetailEditLauncher());
        ActivityRouter.register("SKILLTYPESMOREACTIVITY", new SkillTypesMoreLauncher());
        // StartShowLauncher is likewise bound twice, here and under PERSONALMYROOMACTIVITY.
        ActivityRouter.register("STARTSHOWACTIVITY", new StartShowLauncher());
        ActivityRouter.register("PERSONALMYROOMACTIVITY", new StartShowLauncher());
        ActivityRouter.register("OTOUSERINFOACTIVITY", new OtoUserInfoRoute());
        ActivityRouter.register("OTORECORDACTIVITY", new OtoRecordRoute());
        // ShopRoute is registered under both SHOPSINGLEACTIVITY and GUIZUACTIVITY, the last two
        // keys.
        ActivityRouter.register("SHOPSINGLEACTIVITY", new ShopRoute());
        ActivityRouter.register("GUIZUACTIVITY", new ShopRoute());
    }
}
