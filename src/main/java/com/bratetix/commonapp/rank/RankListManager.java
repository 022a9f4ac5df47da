/*
 * Requests paged ranking lists from the web API and hands each reply to EventBus subscribers as a
 * typed holder object. Every load method creates the holder field for its result type when that
 * field is empty, fills page, num and type plus, for some lists, an id, gameid, gid or roomnumber
 * parameter, and then calls requestRank. requestRank moves every holder onto a new instance bound
 * to a RankCallback and clears them here, so concurrent loads never share a holder. parseRankList
 * turns a JSON reply into at most 100 items, and dispatchRankList sets a list on each holder an
 * instance owns and posts it. Four total-list loads copy rankType into their holder, so
 * setRankType has to run before those loads.
 */
package com.bratetix.commonapp.rank;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.rank.data.DayRankData;
import com.bratetix.commonapp.module.rank.data.GameRankData;
import com.bratetix.commonapp.module.rank.data.GiftRankData;
import com.bratetix.commonapp.module.rank.data.MeiLiRankData;
import com.bratetix.commonapp.module.rank.data.MonthRankData;
import com.bratetix.commonapp.module.rank.data.OnlineRankData;
import com.bratetix.commonapp.module.rank.data.TotalRankData;
import com.bratetix.commonapp.module.rank.data.TuHaoRankData;
import com.bratetix.commonapp.module.rank.data.UserContributionData;
import com.bratetix.commonapp.module.rank.data.WeekRankData;
import com.bratetix.commonapp.module.rank.data.ZhuBoRankData;
import com.bratetix.commonapp.module.rank.data.ZhuBoTotalContribution;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.rank.list.RankListResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds ranking requests and, for every response, posts the parsed list through EventBus on the
 * holder its load method created. That holder decides which event type subscribers receive.
 */
public class RankListManager {

    /**
     * Holder fields, one per event class. Each is non-null only between the load method that
     * creates it and the requestRank call that moves it to the callback's copy; on a copy, the
     * non-null fields decide what dispatchRankList posts. Several load methods share one field, so
     * the event class alone does not tell a subscriber which list arrived.
     */
    private DayRankData dayRank;
    private WeekRankData weekRank;
    private MonthRankData monthRank;
    private TotalRankData totalRank;
    private OnlineRankData onlineRank;
    private ZhuBoRankData zhuBoRank;
    private TuHaoRankData tuHaoRank;
    /**
     * Holds the GameRankData that the four hero loads post; the field name and class name differ,
     * so search by class when tracing subscribers.
     */
    private GameRankData heroRank;
    private GiftRankData giftRank;
    /**
     * Used only by loadZhuBoTotalContribution, which sends the same request as
     * loadUserTotalContribution but posts this class instead.
     */
    private ZhuBoTotalContribution zhuBoContribution;
    /**
     * Shared by the person-contribution loads and the room-contribution loads, so a
     * UserContributionData subscriber receives both kinds.
     */
    private UserContributionData userContribution;
    /**
     * Holds the MeiLiRankData posted by the four charm loads.
     */
    private MeiLiRankData charmRank;
    /**
     * Used to reach the shared HttpHelper and passed to every copy that requestRank creates.
     */
    private Application application;
    /**
     * Set only through setRankType and read only when a total load stamps it into a holder; it
     * defaults to 0, and copies made by requestRank keep that 0 because stamping happens before
     * the copy.
     */
    private int rankType;


    /**
     * The application is the only state needed at construction; all holders start null and are
     * created lazily by the load methods.
     */
    public RankListManager(Application application) {
        this.application = application;
    }

    /**
     * Requests the total person ranking for one user id and posts it as UserContributionData. It
     * is the person-contribution load that stamps rankType, letting a subscriber tell it apart
     * from the day, week and month variants, which post the same class.
     */
    public void loadUserTotalContribution(int page, int num, String userid) {
        // requestRank clears every holder, so this check normally finds null and each load gets
        // its own new holder.
        if (userContribution == null) {
            userContribution = new UserContributionData();
        }
        // rankType is read now, at load time, so a later setRankType call does not change what
        // this pending request reports.
        userContribution.hashCode = rankType;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("id", userid);
        params.put("type", "total");
        String url = ApiUrl.webHost + "v4/rankinglist/person?";
        requestRank(url, params);
    }

    /**
     * Sends the same request as the total variant with type week, but does not stamp rankType into
     * the holder.
     */
    public void loadUserWeekContribution(int page, int num, String userid) {
        if (userContribution == null) {
            userContribution = new UserContributionData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("id", userid);
        params.put("type", "week");
        String url = ApiUrl.webHost + "v4/rankinglist/person?";
        requestRank(url, params);
    }

    /**
     * 主播总贡献榜
     */
    public void loadZhuBoTotalContribution(int page, int num, String userid) {
        // Same endpoint and parameters as loadUserTotalContribution; only the holder class
        // differs, so the reply goes to ZhuBoTotalContribution subscribers, and rankType is not
        // stamped.
        if (zhuBoContribution == null) {
            zhuBoContribution = new ZhuBoTotalContribution();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("id", userid);
        params.put("type", "total");
        String url = ApiUrl.webHost + "v4/rankinglist/person?";
        requestRank(url, params);
    }


    /**
     * 公会周土豪榜
     */
    public void loadWeekTycoon(int page, int num, String userid) {
        // Weekly clan fuhao list for one id, posted as WeekRankData; loadWeekTuHaoTycoon sends the
        // identical request but posts TuHaoRankData.
        if (weekRank == null) {
            weekRank = new WeekRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "week");
        params.put("id", userid);
        String url = ApiUrl.webHost + "v4/clan_top_fuhao?";
        requestRank(url, params);
    }


    /**
     * 公会主播周人气榜
     */
    public void loadWeekPopularity(int page, int num, String userid) {
        // Weekly clan minxing list; loadZhuBoWeekPopularity sends the identical request but posts
        // ZhuBoRankData instead of WeekRankData.
        if (weekRank == null) {
            weekRank = new WeekRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "week");
        params.put("id", userid);
        String url = ApiUrl.webHost + "v4/clan_top_minxing?";
        requestRank(url, params);
    }


    /**
     * 公会主播日人气榜
     */
    public void loadZhuBoDayPopularity(int page, int num, String userid) {
        // Same request as loadDayPopularity; the two differ only in posting ZhuBoRankData versus
        // DayRankData.
        if (zhuBoRank == null) {
            zhuBoRank = new ZhuBoRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "day");
        params.put("id", userid);
        String url = ApiUrl.webHost + "v4/clan_top_minxing?";
        requestRank(url, params);
    }


    /**
     * 公会主播上月人气榜
     */
    public void loadZhuBoLastMonthPopularity(int page, int num, String userid) {
        if (zhuBoRank == null) {
            zhuBoRank = new ZhuBoRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        // The endpoint accepts last_month as a type value, distinct from month and this_month used
        // by the neighbouring loads.
        params.put("type", "last_month");
        params.put("id", userid);
        String url = ApiUrl.webHost + "v4/clan_top_minxing?";
        requestRank(url, params);
    }


    /**
     * 公会主播月人气榜
     */
    public void loadZhuBoMonthPopularity(int page, int num, String userid) {
        // Same request as loadClanPopularityMonth, which posts MonthRankData rather than
        // ZhuBoRankData.
        if (zhuBoRank == null) {
            zhuBoRank = new ZhuBoRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "month");
        params.put("id", userid);
        String url = ApiUrl.webHost + "v4/clan_top_minxing?";
        requestRank(url, params);
    }

    /**
     * 公会主播本月人气榜
     */
    public void loadZhuBoThisMonthPopularity(int page, int num, String userid) {
        if (zhuBoRank == null) {
            zhuBoRank = new ZhuBoRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        // this_month is sent as its own type value, so the server, not this class, decides how it
        // differs from month.
        params.put("type", "this_month");
        params.put("id", userid);
        String url = ApiUrl.webHost + "v4/clan_top_minxing?";
        requestRank(url, params);
    }

    /**
     * 公会主播总人气榜
     */
    public void loadZhuBoTotalPopularity(int page, int num, String userid) {
        // Same request as loadTotalPopularity; this one posts ZhuBoRankData and neither stamps
        // rankType.
        if (zhuBoRank == null) {
            zhuBoRank = new ZhuBoRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "total");
        params.put("id", userid);
        String url = ApiUrl.webHost + "v4/clan_top_minxing?";
        requestRank(url, params);
    }

    /**
     * 公会主播周人气榜
     */
    public void loadZhuBoWeekPopularity(int page, int num, String userid) {
        if (zhuBoRank == null) {
            zhuBoRank = new ZhuBoRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "week");
        params.put("id", userid);
        String url = ApiUrl.webHost + "v4/clan_top_minxing?";
        requestRank(url, params);
    }


    /**
     * 公会主播日人气榜
     */
    public void loadDayPopularity(int page, int num, String userid) {
        // Posts DayRankData, the same class used by loadDayTycoon, loadReceivedDay and
        // loadPlatformDay, so those four replies reach the same subscribers.
        if (dayRank == null) {
            dayRank = new DayRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "day");
        params.put("id", userid);
        String url = ApiUrl.webHost + "v4/clan_top_minxing?";
        requestRank(url, params);
    }

    /**
     * 月土豪榜
     */
    public void loadPlatformMonth(int page, int num) {
        // Platform list with no id parameter; loadPlatformTuHaoMonth sends the identical request
        // but posts TuHaoRankData.
        if (monthRank == null) {
            monthRank = new MonthRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "month");
        String url = ApiUrl.webHost + "v4/rankinglist/platform?";
        requestRank(url, params);
    }

    /**
     * 月主播榜
     */
    public void loadReceivedMonth(int page, int num) {
        // Same request as loadReceivedZhuBoMonth; this one posts MonthRankData.
        if (monthRank == null) {
            monthRank = new MonthRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "month");
        String url = ApiUrl.webHost + "v4/rankinglist/plateformreceive?";
        requestRank(url, params);
    }


    /**
     * 主播在线时长日榜
     */
    public void loadOnlineDay(int page, int num) {
        // The four online loads send no id and share OnlineRankData, differing only in the type
        // value: day, month, total or week.
        if (onlineRank == null) {
            onlineRank = new OnlineRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "day");
        String url = ApiUrl.webHost + "v4/rankinglist/online?";
        requestRank(url, params);
    }

    /**
     * 主播在线时长月榜
     */
    public void loadOnlineMonth(int page, int num) {
        if (onlineRank == null) {
            onlineRank = new OnlineRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "month");
        String url = ApiUrl.webHost + "v4/rankinglist/online?";
        requestRank(url, params);
    }

    /**
     *主播在线时长总榜
     */
    public void loadOnlineTotal(int page, int num) {
        if (onlineRank == null) {
            onlineRank = new OnlineRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "total");
        String url = ApiUrl.webHost + "v4/rankinglist/online?";
        requestRank(url, params);
    }

    /**
     *主播在线时长周榜
     */
    public void loadOnlineWeek(int page, int num) {
        if (onlineRank == null) {
            onlineRank = new OnlineRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "week");
        String url = ApiUrl.webHost + "v4/rankinglist/online?";
        requestRank(url, params);
    }

    /**
     * 总土豪榜
     */
    public void loadPlatformTotal(int page, int num) {
        // Same request as loadPlatformTuHaoTotal, which posts TuHaoRankData and does not stamp
        // rankType.
        if (totalRank == null) {
            totalRank = new TotalRankData();
        }
        // Stamps rankType so subscribers can tell which total list this is.
        totalRank.hashCode = rankType;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "total");
        String url = ApiUrl.webHost + "v4/rankinglist/platform?";
        requestRank(url, params);
    }

    /**
     * 总主播榜
     */
    public void loadReceivedTotal(int page, int num) {
        // Same request as loadReceivedZhuBoTotal; this one posts TotalRankData and stamps
        // rankType.
        if (totalRank == null) {
            totalRank = new TotalRankData();
        }
        // Stamped for the same reason as in loadPlatformTotal, since both post TotalRankData and
        // need telling apart.
        totalRank.hashCode = rankType;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "total");
        String url = ApiUrl.webHost + "v4/rankinglist/plateformreceive?";
        requestRank(url, params);
    }


    /**
     * 平台土豪日榜
     */
    public void loadPlatformTuHaoDay(int page, int num) {
        if (tuHaoRank == null) {
            tuHaoRank = new TuHaoRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "day");
        String url = ApiUrl.webHost + "v4/rankinglist/platform?";
        requestRank(url, params);
    }

    /**
     * 平台土豪月榜
     */
    public void loadPlatformTuHaoMonth(int page, int num) {
        if (tuHaoRank == null) {
            tuHaoRank = new TuHaoRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "month");
        String url = ApiUrl.webHost + "v4/rankinglist/platform?";
        requestRank(url, params);
    }

    /**
     * 公会土豪月榜
     */
    public void loadClanTycoonMonth(int page, int num, String clanid) {
        // Same request as loadMonthTuHaoTycoon; this one posts MonthRankData.
        if (monthRank == null) {
            monthRank = new MonthRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "month");
        // The id parameter carries a clan id here, while other clan loads name the same argument
        // userid.
        params.put("id", clanid);
        String url = ApiUrl.webHost + "v4/clan_top_fuhao?";
        requestRank(url, params);
    }

    /**
     * 公会月人气榜
     *
     * @param clanid 公会id
     */
    public void loadClanPopularityMonth(int page, int num, String clanid) {
        // Clan popularity for one month, sent under the same id key as the tycoon list but to the
        // minxing endpoint.
        if (monthRank == null) {
            monthRank = new MonthRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "month");
        params.put("id", clanid);
        String url = ApiUrl.webHost + "v4/clan_top_minxing?";
        requestRank(url, params);
    }

    /**
     * 周土豪榜
     */
    public void loadPlatformWeek(int page, int num) {
        // Same request as loadPlatformTuHaoWeek; this one posts WeekRankData.
        if (weekRank == null) {
            weekRank = new WeekRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "week");
        String url = ApiUrl.webHost + "v4/rankinglist/platform?";
        requestRank(url, params);
    }


    /**
     * 周主播榜
     */
    public void loadReceivedWeek(int page, int num) {
        // Same request as loadReceivedZhuBoWeek; this one posts WeekRankData.
        if (weekRank == null) {
            weekRank = new WeekRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "week");
        String url = ApiUrl.webHost + "v4/rankinglist/plateformreceive?";
        requestRank(url, params);
    }


    /**
     * 主播日榜
     */
    public void loadReceivedZhuBoDay(int page, int num) {
        // Same request as loadReceivedDay, which posts DayRankData instead of ZhuBoRankData.
        if (zhuBoRank == null) {
            zhuBoRank = new ZhuBoRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "day");
        String url = ApiUrl.webHost + "v4/rankinglist/plateformreceive?";
        requestRank(url, params);
    }


    /**
     * 主播上月榜
     */
    public void loadReceivedZhuBoLastMonth(int page, int num) {
        // Platform received list for last_month; it has no id because the list is platform-wide.
        if (zhuBoRank == null) {
            zhuBoRank = new ZhuBoRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "last_month");
        String url = ApiUrl.webHost + "v4/rankinglist/plateformreceive?";
        requestRank(url, params);
    }


    /**
     * 公会总土豪榜
     */
    public void loadTotalTycoon(int page, int num, String userid) {
        // Same request as loadTotalTuHaoTycoon; this one posts TotalRankData without stamping
        // rankType, so its events cannot be told apart from loadTotalPopularity by hashCode.
        if (totalRank == null) {
            totalRank = new TotalRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "total");
        params.put("id", userid);
        String url = ApiUrl.webHost + "v4/clan_top_fuhao?";
        requestRank(url, params);
    }


    /**
     * 公会总人气榜
     */
    public void loadTotalPopularity(int page, int num, String userid) {
        // Posts TotalRankData with no rankType stamp, like loadTotalTycoon.
        if (totalRank == null) {
            totalRank = new TotalRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "total");
        params.put("id", userid);
        String url = ApiUrl.webHost + "v4/clan_top_minxing?";
        requestRank(url, params);
    }


    /**
     * 公会日土豪榜
     */
    public void loadDayTuHaoTycoon(int page, int num, String userid) {
        // Same request as loadDayTycoon, which posts DayRankData instead of TuHaoRankData.
        if (tuHaoRank == null) {
            tuHaoRank = new TuHaoRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "day");
        params.put("id", userid);
        String url = ApiUrl.webHost + "v4/clan_top_fuhao?";
        requestRank(url, params);
    }


    /**
     * 周主播榜
     */
    public void loadReceivedZhuBoWeek(int page, int num) {
        // Same request as loadReceivedWeek; only the holder class differs.
        if (zhuBoRank == null) {
            zhuBoRank = new ZhuBoRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "week");
        String url = ApiUrl.webHost + "v4/rankinglist/plateformreceive?";
        requestRank(url, params);
    }


    /**
     * 公会月土豪榜
     */
    public void loadMonthTuHaoTycoon(int page, int num, String userid) {
        // Posts TuHaoRankData for the monthly clan fuhao list; loadClanTycoonMonth sends the same
        // request as MonthRankData.
        if (tuHaoRank == null) {
            tuHaoRank = new TuHaoRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "month");
        params.put("id", userid);
        String url = ApiUrl.webHost + "v4/clan_top_fuhao?";
        requestRank(url, params);
    }


    /**
     * 公会总土豪榜
     */
    public void loadTotalTuHaoTycoon(int page, int num, String userid) {
        // The total clan fuhao list, posted as TuHaoRankData; the request matches loadTotalTycoon.
        if (tuHaoRank == null) {
            tuHaoRank = new TuHaoRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "total");
        params.put("id", userid);
        String url = ApiUrl.webHost + "v4/clan_top_fuhao?";
        requestRank(url, params);
    }

    /**
     * 公会周土豪榜
     */
    public void loadWeekTuHaoTycoon(int page, int num, String userid) {
        // The weekly clan fuhao list, posted as TuHaoRankData; the request matches loadWeekTycoon.
        if (tuHaoRank == null) {
            tuHaoRank = new TuHaoRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "week");
        params.put("id", userid);
        String url = ApiUrl.webHost + "v4/clan_top_fuhao?";
        requestRank(url, params);
    }


    /**
     * 私人日贡献榜
     */
    public void loadUserDayContribution(int page, int num, String userid) {
        // Day person ranking, posted as UserContributionData without a rankType stamp.
        if (userContribution == null) {
            userContribution = new UserContributionData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("id", userid);
        params.put("type", "day");
        String url = ApiUrl.webHost + "v4/rankinglist/person?";
        requestRank(url, params);
    }

    /**
     * 私人月贡献榜
     */
    public void loadUserMonthContribution(int page, int num, String userid) {
        // Month person ranking, posted as UserContributionData without a rankType stamp.
        if (userContribution == null) {
            userContribution = new UserContributionData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("id", userid);
        params.put("type", "month");
        String url = ApiUrl.webHost + "v4/rankinglist/person?";
        requestRank(url, params);
    }

    /**
     * The value persists until changed, so every later call to one of the four stamping total
     * loads reuses it; loads that do not stamp ignore it.
     */
    public void setRankType(int type) {
        this.rankType = type;
    }

    /**
     * 公会日土豪榜
     */
    public void loadDayTycoon(int page, int num, String userid) {
        // Daily clan fuhao list for one id, posted as DayRankData.
        if (dayRank == null) {
            dayRank = new DayRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "day");
        params.put("id", userid);
        String url = ApiUrl.webHost + "v4/clan_top_fuhao?";
        requestRank(url, params);
    }

    /**
     * 英雄日榜
     */
    public void loadHeroDay(int page, int num, String gameid) {
        // Hero lists send gameid rather than id and share GameRankData across day, month, all and
        // week.
        if (heroRank == null) {
            heroRank = new GameRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "day");
        params.put("gameid", gameid);
        String url = ApiUrl.webHost + "v4/rankinglist/yingxiong?";
        requestRank(url, params);
    }

    /**
     * 英雄月榜
     */
    public void loadHeroMonth(int page, int num, String gameid) {
        if (heroRank == null) {
            heroRank = new GameRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "month");
        params.put("gameid", gameid);
        String url = ApiUrl.webHost + "v4/rankinglist/yingxiong?";
        requestRank(url, params);
    }

    /**
     * 英雄总榜
     */
    public void loadHeroAll(int page, int num, String gameid) {
        if (heroRank == null) {
            heroRank = new GameRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        // The hero endpoint is asked for all, not total, for its overall list.
        params.put("type", "all");
        params.put("gameid", gameid);
        String url = ApiUrl.webHost + "v4/rankinglist/yingxiong?";
        requestRank(url, params);
    }

    /**
     * 英雄榜周榜
     */
    public void loadHeroWeek(int page, int num, String gameid) {
        if (heroRank == null) {
            heroRank = new GameRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "week");
        params.put("gameid", gameid);
        String url = ApiUrl.webHost + "v4/rankinglist/yingxiong?";
        requestRank(url, params);
    }

    /**
     * 某礼物送礼榜
     */
    public void loadGiftSender(int page, int num, String giftid) {
        // Gift lists send the gift id under gid; sender and receiver share GiftRankData, so
        // subscribers receive both on one event class.
        if (giftRank == null) {
            giftRank = new GiftRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "sender");
        params.put("gid", giftid);
        String url = ApiUrl.webHost + "v4/rankinglist/giftstarrank?";
        requestRank(url, params);
    }

    /**
     * 某礼物收礼榜
     */
    public void loadGiftReceiver(int page, int num, String giftid) {
        if (giftRank == null) {
            giftRank = new GiftRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "receiver");
        params.put("gid", giftid);
        String url = ApiUrl.webHost + "v4/rankinglist/giftstarrank?";
        requestRank(url, params);
    }

    /**
     * 魅力总榜
     */
    public void loadCharmTotal(int page, int num, String userid) {
        // Charm lists send the user id under id and share MeiLiRankData across total, week, day
        // and month.
        if (charmRank == null) {
            charmRank = new MeiLiRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("id", userid);
        params.put("type", "total");
        String url = ApiUrl.webHost + "v4/rankinglist/charm?";
        requestRank(url, params);
    }

    /**
     * 魅力周榜
     */
    public void loadCharmWeek(int page, int num, String userid) {
        if (charmRank == null) {
            charmRank = new MeiLiRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("id", userid);
        params.put("type", "week");
        String url = ApiUrl.webHost + "v4/rankinglist/charm?";
        requestRank(url, params);
    }

    /**
     * 个人房间贡献（日）榜
     */
    public void loadRoomDay(int page, int num, String roomnumber) {
        // Room lists send roomnumber instead of id and post UserContributionData, the class that
        // the person lists also use.
        if (userContribution == null) {
            userContribution = new UserContributionData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("roomnumber", roomnumber);
        params.put("type", "day");
        String url = ApiUrl.webHost + "v4/rankinglist/roomperson?";
        requestRank(url, params);
    }

    /**
     * 个人房间贡献（月）榜
     */
    public void loadRoomMonth(int page, int num, String roomnumber) {
        if (userContribution == null) {
            userContribution = new UserContributionData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("roomnumber", roomnumber);
        params.put("type", "month");
        String url = ApiUrl.webHost + "v4/rankinglist/roomperson?";
        requestRank(url, params);
    }

    /**
     * 个人房间贡献（总）榜
     */
    public void loadRoomTotal(int page, int num, String roomnumber) {
        if (userContribution == null) {
            userContribution = new UserContributionData();
        }
        // Same tagging as loadUserTotalContribution.
        userContribution.hashCode = rankType;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("roomnumber", roomnumber);
        params.put("type", "total");
        String url = ApiUrl.webHost + "v4/rankinglist/roomperson?";
        requestRank(url, params);
    }

    /**
     * 个人房间贡献（周）榜
     */
    public void loadRoomWeek(int page, int num, String roomnumber) {
        // Weekly room list; like the day and month room loads it does not stamp rankType.
        if (userContribution == null) {
            userContribution = new UserContributionData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("roomnumber", roomnumber);
        params.put("type", "week");
        String url = ApiUrl.webHost + "v4/rankinglist/roomperson?";
        requestRank(url, params);
    }

    /**
     * 平台主播（日）榜
     */
    public void loadReceivedDay(int page, int num) {
        // Platform received list for one day, posted as DayRankData; loadReceivedZhuBoDay sends
        // the same request.
        if (dayRank == null) {
            dayRank = new DayRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "day");
        String url = ApiUrl.webHost + "v4/rankinglist/plateformreceive?";
        requestRank(url, params);
    }

    /**
     * 魅力（日）榜
     */
    public void loadCharmDay(int page, int num, String userid) {
        // Daily charm list for one user id.
        if (charmRank == null) {
            charmRank = new MeiLiRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("id", userid);
        params.put("type", "day");
        String url = ApiUrl.webHost + "v4/rankinglist/charm?";
        requestRank(url, params);
    }

    /**
     * 魅力（月）榜
     */
    public void loadCharmMonth(int page, int num, String userid) {
        if (charmRank == null) {
            charmRank = new MeiLiRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("id", userid);
        params.put("type", "month");
        String url = ApiUrl.webHost + "v4/rankinglist/charm?";
        requestRank(url, params);
    }

    /**
     * 平台土豪总榜
     */
    public void loadPlatformTuHaoTotal(int page, int num) {
        // Platform fuhao total list, posted as TuHaoRankData; loadPlatformTotal sends the same
        // request as TotalRankData.
        if (tuHaoRank == null) {
            tuHaoRank = new TuHaoRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "total");
        String url = ApiUrl.webHost + "v4/rankinglist/platform?";
        requestRank(url, params);
    }

    /**
     * 平台土豪周榜
     */
    public void loadPlatformTuHaoWeek(int page, int num) {
        if (tuHaoRank == null) {
            tuHaoRank = new TuHaoRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "week");
        String url = ApiUrl.webHost + "v4/rankinglist/platform?";
        requestRank(url, params);
    }

    /**
     * 平台主播（月）榜
     */
    public void loadReceivedZhuBoMonth(int page, int num) {
        // Platform received month list, posted as ZhuBoRankData; loadReceivedMonth sends the same
        // request as MonthRankData.
        if (zhuBoRank == null) {
            zhuBoRank = new ZhuBoRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "month");
        String url = ApiUrl.webHost + "v4/rankinglist/plateformreceive?";
        requestRank(url, params);
    }

    /**
     * 平台主播（本月）榜
     */
    public void loadReceivedZhuBoThisMonth(int page, int num) {
        // Platform received list for this_month, a type value no MonthRankData load uses.
        if (zhuBoRank == null) {
            zhuBoRank = new ZhuBoRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "this_month");
        String url = ApiUrl.webHost + "v4/rankinglist/plateformreceive?";
        requestRank(url, params);
    }

    /**
     * 平台主播（总）榜
     */
    public void loadReceivedZhuBoTotal(int page, int num) {
        // Platform received total list, posted as ZhuBoRankData and not stamped with rankType.
        if (zhuBoRank == null) {
            zhuBoRank = new ZhuBoRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "total");
        String url = ApiUrl.webHost + "v4/rankinglist/plateformreceive?";
        requestRank(url, params);
    }

    /**
     * 平台日榜
     */
    public void loadPlatformDay(int page, int num) {
        // Platform day list, posted as DayRankData; loadPlatformTuHaoDay sends the same request as
        // TuHaoRankData.
        if (dayRank == null) {
            dayRank = new DayRankData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", "day");
        String url = ApiUrl.webHost + "v4/rankinglist/platform?";
        requestRank(url, params);
    }

    /**
     * 是否还有更多，目前始终返回false
     *
     * @param list    返回的结果
     * @param maxSize 页的Size
     */
    public static boolean hasMore(ArrayList<RankItem> list, int maxSize) {
        return false;
    }

    /**
     * 获取页数
     *
     * @param list 全部数据
     */
    public static int getPageCount(ArrayList<RankItem> list, int maxSize) {
        // A null or empty list counts as zero pages before maxSize is used.
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        // Integer division counts only full pages: 45 items with maxSize 20 gives 2, and 19 items
        // gives 0. A zero maxSize with a non-empty list throws ArithmeticException.
        return list.size() / maxSize;
    }

    /**
     * Each request gets its own callback bound to a copy that holds only the holder its load
     * method just made, so the reply goes to that holder alone.
     */
    private void requestRank(String url, HttpHelper.RequestParams params) {
        // The helper comes from the application, so every manager built on the same application
        // sends through it.
        HttpHelper httpHelper = HttpHelper.getInstance(this.application);
        // The holders move to the copy, so the next load makes its own and overlapping loads each
        // keep theirs.
        RankListManager target = new RankListManager(application);
        // Each field is copied and then cleared as a pair. A field left out here would stay on
        // this manager, so the next load of that class would reuse and restamp an object a pending
        // request still owns; a new holder field must be added both here and in dispatchRankList.
        target.dayRank = dayRank;
        dayRank = null;
        target.weekRank = weekRank;
        weekRank = null;
        target.monthRank = monthRank;
        monthRank = null;
        target.totalRank = totalRank;
        totalRank = null;
        target.tuHaoRank = tuHaoRank;
        tuHaoRank = null;
        target.zhuBoRank = zhuBoRank;
        zhuBoRank = null;
        target.heroRank = heroRank;
        heroRank = null;
        target.giftRank = giftRank;
        giftRank = null;
        target.zhuBoContribution = zhuBoContribution;
        zhuBoContribution = null;
        target.userContribution = userContribution;
        userContribution = null;
        target.onlineRank = onlineRank;
        onlineRank = null;
        target.charmRank = charmRank;
        charmRank = null;
        // The callback gets the copy, not this manager, so the reply is dispatched only to holders
        // moved above.
        RankCallback rankListCallback = new RankCallback(target);
        // All fields are already cleared when the request starts, so this manager can begin
        // another load at once without touching this one's holder.
        httpHelper.request(url, params, rankListCallback);
    }

    /**
     * Posts one response on the holders of the copy made for its request, which is the one holder
     * its load method made.
     */
    void dispatchRankList(ArrayList<RankItem> list) {
        // The list is stored as given, with no copy and including null, then the holder object is
        // posted; EventBus delivers it by the holder's class.
        if (dayRank != null) {
            dayRank.list = list;
            EventBus.getDefault().post(dayRank);
        }

        // The checks run in a fixed order. A copy holding several holders would post one event per
        // holder, all carrying the same list reference.
        if (weekRank != null) {
            weekRank.list = list;
            EventBus.getDefault().post(weekRank);
        }

        if (monthRank != null) {
            monthRank.list = list;
            EventBus.getDefault().post(monthRank);
        }

        if (totalRank != null) {
            totalRank.list = list;
            EventBus.getDefault().post(totalRank);
        }
        if (tuHaoRank != null) {
            tuHaoRank.list = list;
            EventBus.getDefault().post(tuHaoRank);
        }
        if (zhuBoRank != null) {
            zhuBoRank.list = list;
            EventBus.getDefault().post(zhuBoRank);
        }
        if (heroRank != null) {
            heroRank.list = list;
            EventBus.getDefault().post(heroRank);
        }
        if (giftRank != null) {
            giftRank.list = list;
            EventBus.getDefault().post(giftRank);
        }
        if (zhuBoContribution != null) {
            zhuBoContribution.list = list;
            EventBus.getDefault().post(zhuBoContribution);
        }
        if (userContribution != null) {
            userContribution.list = list;
            EventBus.getDefault().post(userContribution);
        }
        if (onlineRank != null) {
            onlineRank.list = list;
            EventBus.getDefault().post(onlineRank);
        }
        if (charmRank != null) {
            charmRank.list = list;
            EventBus.getDefault().post(charmRank);
        }
    }

    /**
     * 解析排行榜列表，最多保留100条
     */
    ArrayList<RankItem> parseRankList(CallMessage cm, String jsonStr) {
        // An empty or null body returns null without reporting a parse error.
        if (StringUtil.isEmptyOrNull(jsonStr)) {
            return null;
        }

        ArrayList<RankItem> list = null;

        try {
            // A fresh Gson instance parses each reply into RankListResponse; malformed JSON throws
            // and is reported below.
            RankListResponse response = new Gson().fromJson(jsonStr, RankListResponse.class);

            // Any api_code other than "200" returns null quietly. A null response or null api_code
            // throws a NullPointerException, which the catch turns into a parse-error report.
            if (!response.getApi_code().equals("200")) {
                return list;
            }

            // data is returned as is, so a missing data field gives null.
            list = response.data;
            if (!ListUtil.isEmptyOrNull(list)) {
                int beforeSize = list.size();
                // Removes from the end so nothing shifts: with 130 items, i runs from 130 down to
                // 101 and removes indices 129 to 100, leaving the first 100. Lists of 100 or fewer
                // skip the loop.
                for (int i = beforeSize; i > 100; i--) {
                    list.remove(i - 1);
                }
            }
        } catch (Exception e) {
            // The failing call and raw body go to the helper's report; the method still returns
            // list, which is null unless the failure came after data was assigned.
            HttpHelper.getInstance(this.application).reportParseError(cm, jsonStr);
        }
        return list;
    }


    /**
     * 跳转至个人信息界面
     */
    public static void openUserInfo(Activity activity, User targetUser) {
        // A null user opens nothing, so callers may pass an unchecked item.
        if (targetUser == null) {
            return;
        }

        Intent intent = new Intent();
        // The target activity reads the user id from the USERID extra; the key must match what it
        // expects.
        intent.putExtra("USERID", targetUser.id);
        // The route is looked up by name at call time, so the intent names no activity class and
        // this class does not depend on the user screen.
        ActivityRouter.getRoute("USERINFOACTIVITY").startActivity(activity, intent);
    }


}
