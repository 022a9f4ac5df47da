/*
 * Orders tiers by ascending numeric level. As a side effect, it saves the level-6 tier's
 * recommendation text into TxtCache whenever that tier takes part in a comparison.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyItem;

import java.util.Comparator;

import lib.util.StringUtil;

public class GuiZuLevelComparator implements Comparator<GuiZuBuyItem> {
    @Override
    public int compare(GuiZuBuyItem o1, GuiZuBuyItem o2) {
        try {
            // A level that is not a number throws, and the pair is treated as equal: "3" against
            // "x" returns 0. "3" against "6" returns -1 and caches the second item's text.
            int l1 = Integer.valueOf(o1.level);
            int l2 = Integer.valueOf(o2.level);

            //比较时顺便把等级6的推荐内容写入缓存
            String dihuang_recommend = "";
            if (l1 == 6) {
                dihuang_recommend = o1.dihuang_recommend;
            } else if (l2 == 6) {
                dihuang_recommend = o2.dihuang_recommend;
            }
            if (!StringUtil.isEmptyOrNull(dihuang_recommend)) {
                TxtCache txtCache = TxtCache.getCache(App.getApp());
                txtCache.gz_tj_count = dihuang_recommend;
                TxtCache.saveCache(App.getApp(), txtCache);
            }

            if (l1 > l2) {
                return 1;
            } else if (l1 < l2) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception e) {
        }
        return 0;
    }
}
