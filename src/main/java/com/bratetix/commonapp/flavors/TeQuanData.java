/*
 * Builds the list of eleven privilege entries for the shop page, with hardcoded text and icons.
 * Each entry gets a level string from "1" to "6", a name, two-line text and an on/off drawable
 * pair. Entries are added in ascending level order: three at level 1, two each at 2, 3 and 5, and
 * one each at 4 and 6. A new list is made on every call, and the last entry's text reads a count
 * from TxtCache at that moment.
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.pojo.shop.guizu.TeQuanItem;

import java.util.ArrayList;

public class TeQuanData {
    public static ArrayList<TeQuanItem> teQuanList() {
        ArrayList<TeQuanItem> list = new ArrayList<>();

        TeQuanItem tongzhi = new TeQuanItem();
        // Levels are strings, so a caller comparing them as numbers must parse them first.
        tongzhi.level = "1";
        tongzhi.name = "开通通知";
        tongzhi.txt = "开通时\n全站广播";
        // The on/off pair lets the UI show a lit or greyed icon depending on whether the user's
        // level reaches this entry.
        tongzhi.imgResIdOn = R.drawable.tongzhi_on;
        tongzhi.imgResIdNo = R.drawable.tongzhi_no;

        TeQuanItem xunzhang = new TeQuanItem();
        xunzhang.level = "1";
        xunzhang.name = "贵族勋章";
        xunzhang.txt = "贵族勋章\n专属身份勋章";
        xunzhang.imgResIdOn = R.drawable.xunzhang_on;
        xunzhang.imgResIdNo = R.drawable.xunzhang_no;

        TeQuanItem jinchang = new TeQuanItem();
        jinchang.level = "1";
        jinchang.name = "欢迎进场";
        jinchang.txt = "进场显示\n贵族炫酷特效";
        jinchang.imgResIdOn = R.drawable.jinchang_on;
        jinchang.imgResIdNo = R.drawable.jinchang_no;

        TeQuanItem zuojia = new TeQuanItem();
        zuojia.level = "2";
        zuojia.name = "专属座驾";
        zuojia.txt = "专属座驾\n专属身份座驾";
        zuojia.imgResIdOn = R.drawable.zuojia_on;
        zuojia.imgResIdNo = R.drawable.zuojia_no;

        TeQuanItem jiasu = new TeQuanItem();
        jiasu.level = "2";
        jiasu.name = "加速升级";
        jiasu.txt = "消费额外增加\n20%的经验值";
        jiasu.imgResIdOn = R.drawable.jiasu_on;
        jiasu.imgResIdNo = R.drawable.jiasu_no;

        TeQuanItem danmu = new TeQuanItem();
        danmu.level = "3";
        danmu.name = "贵族弹幕";
        danmu.txt = "与众不同的贵族\n头像弹幕";
        danmu.imgResIdOn = R.drawable.danmu_on;
        danmu.imgResIdNo = R.drawable.danmu_no;

        TeQuanItem zslw = new TeQuanItem();
        zslw.level = "3";
        zslw.name = "专属礼物";
        zslw.txt = "贵族专属\n豪华特效礼物";
        zslw.imgResIdOn = R.drawable.zslw_on;
        zslw.imgResIdNo = R.drawable.zslw_no;

        TeQuanItem yinshen = new TeQuanItem();
        yinshen.level = "4";
        yinshen.name = "隐身进场";
        yinshen.txt = "隐身进房\n低调看直播";
        yinshen.imgResIdOn = R.drawable.yinsheg_on;
        yinshen.imgResIdNo = R.drawable.yinsheg_no;

        TeQuanItem jinyan = new TeQuanItem();
        jinyan.level = "5";
        jinyan.name = "防禁言";
        jinyan.txt = "贵族用户将无法\n被房管禁言";
        jinyan.imgResIdOn = R.drawable.jinyan_on;
        jinyan.imgResIdNo = R.drawable.jinyan_no;

        TeQuanItem csm = new TeQuanItem();
        csm.level = "5";
        csm.name = "传送门";
        csm.txt = "公爵每月2次\n帝皇每月4次";
        csm.imgResIdOn = R.drawable.csm_on;
        csm.imgResIdNo = R.drawable.csm_no;

        TeQuanItem tuijian = new TeQuanItem();
        tuijian.level = "6";
        tuijian.name = "帝皇推荐";
        // Reads gz_tj_count through App.getApp() at build time, so the app object must already
        // exist, and a later change to the cache only appears on the next call.
        tuijian.txt = "每日可推荐\n主播上推荐" + TxtCache.getCache(App.getApp()).gz_tj_count + "次";
        tuijian.imgResIdOn = R.drawable.tuijian_on;
        tuijian.imgResIdNo = R.drawable.tuijian_no;

        // The order of adds is the display order, grouped by rising level.
        list.add(tongzhi);
        list.add(xunzhang);
        list.add(jinchang);
        list.add(zuojia);
        list.add(jiasu);
        list.add(danmu);
        list.add(zslw);
        list.add(yinshen);
        list.add(jinyan);
        list.add(csm);
        list.add(tuijian);

        return list;
    }
}
