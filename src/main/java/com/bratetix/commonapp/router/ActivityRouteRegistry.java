package com.bratetix.commonapp.router;

import com.bratetix.commonapp.navigation.MainUserInfoLauncher;
import com.bratetix.commonapp.router.registry.ActivityRouter;

public class ActivityRouteRegistry {

    /**
     * Registers route keys with ActivityRouter; SEARCHUSER and HOMETOPRIGHT both open the same
     * search screen.
     */
    public static void registerAll() {
        // The MAINA to MAIND keys map to the large screen, home, chat list and personal pages.
        ActivityRouter.register("MAINAACTIVITY", new LargeScreenMainRoute()); // 大屏
        ActivityRouter.register("MAINBACTIVITY", new HomeRoute()); // 主界面
        ActivityRouter.register("MAINCACTIVITY", new MessageMainRoute()); // 聊天列表
        ActivityRouter.register("MAINDACTIVITY", new MainUserInfoLauncher()); // 个人界面

        ActivityRouter.register("HOMETOPRIGHTACTIVITY", new HotSearchRoute());
        ActivityRouter.register("HOMETOPLEFTACTIVITY", new MessageSingleRoute());
        ActivityRouter.register("SEARCHUSERACTIVITY", new SearchUserRoute());
        ActivityRouter.register("FRIENDLISTACTIVITY", new FriendListRoute());
        ActivityRouter.register("FILTERUSERACTIVITY", new SearchUserFilterRoute());
        ActivityRouter.register("KAISHOUHUACTIVITY", new KaiShouHuHalfRoute());
        ActivityRouter.register("TAGLIVEACTIVITY", new TagLiveRoute());
        ActivityRouter.register("AMAPGETLOCATIONACTIVITY", new AmapGetLocationRoute());
        ActivityRouter.register("LANVAUTHACTIVITY", new LanVAuthRoute());
        ActivityRouter.register("BUYZUOJIAACTIVITY", new BuyZuoJiaRoute());
        ActivityRouter.register("BUYLIANGHAOACTIVITY", new BuyLiangHaoRoute());
        ActivityRouter.register("CHATSETTINGACTIVITY", new ChatSettingRoute());
    }
}
