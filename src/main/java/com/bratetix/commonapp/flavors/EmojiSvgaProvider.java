/*
 * Builds lists of EmojiSvgaItem by listing file names in asset folders, and looks items up in
 * those lists by tag. getEmojiItems starts with at most one fixed entry: the shaizi_svga one, or
 * the zhadan_lot one if shaizi_svga lists nothing. It then adds one entry per dtbq_ file in
 * emoji_svga, or in emoji_lot when emoji_svga lists nothing. getDiceAndBombItems adds one entry
 * per file in shaizi_svga, falling back to zhadan_lot in the same way. Each tag is a family prefix
 * plus the file name with its prefix and extension stripped, and the png and animation paths are
 * rebuilt from that stripped part. The finder methods rebuild the lists on every call and keep no
 * state between calls.
 */
package com.bratetix.commonapp.flavors;

import android.content.res.Resources;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;

import java.io.IOException;
import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;

public class EmojiSvgaProvider {

    /**
     * @description 表情包默认的表情
     */
    public static ArrayList<EmojiSvgaItem> getEmojiItems(Resources resources) {
        // The two try blocks are independent. An IOException while listing the first pair of
        // folders is swallowed and the emoji folders are still listed. A failure in the second
        // block returns whatever was added before it.
        ArrayList<EmojiSvgaItem> items = new ArrayList<>();
        try {
            // Only whether shaizi_svga lists anything matters here, not its file names. A
            // non-empty folder skips the zhadan_lot check, so the list starts with one fixed entry
            // or none.
            String[] files = resources.getAssets().list("shaizi_svga");
            if (files != null && files.length > 0) {
                addDiceItem(items);
            } else {
                files = resources.getAssets().list("zhadan_lot");
                if (files != null && files.length > 0) {
                    addBombItem(items);
                }
            }
        } catch (IOException e) {

        }

        try {
            String[] files = resources.getAssets().list("emoji_svga");
            if (files != null && files.length > 0) {
                for (String file : files) {
                    // Files without both the dtbq_ prefix and the .svga suffix, such as .png
                    // files, are skipped, so each emoji comes from its animation file alone. For
                    // example, dtbq_kuku.svga gives the stripped name kuku, paths
                    // emoji_svga/dtbq_kuku.png and emoji_svga/dtbq_kuku.svga, and the tag
                    // em_svga_kuku.
                    if (file.startsWith("dtbq_") && file.endsWith(".svga")) {
                        // String.replace removes every occurrence of the text, not only the
                        // leading one.
                        String name = file.replace("dtbq_", "");
                        name = name.replace(".svga", "");
                        // Passing an empty display name makes addEmojiSvgaItem resolve the name
                        // from the stripped name, which also serves as the tag.
                        addEmojiSvgaItem(items, name, "", name);
                    }
                }
            } else {
                // emoji_lot is consulted only when emoji_svga lists nothing or returns null, so
                // one call never mixes the two emoji families.
                files = resources.getAssets().list("emoji_lot");
                if (files != null && files.length > 0) {
                    for (String file : files) {
                        if (file.startsWith("dtbq_") && file.endsWith(".json")) {
                            String name = file.replace("dtbq_", "");
                            name = name.replace(".json", "");
                            addEmojiLotItem(items, name, "", name);
                        }
                    }
                }
            }
        } catch (IOException e) {

        }

        // The fixed entry comes first if present, followed by the emojis in the order
        // AssetManager.list returned their files.
        return items;
    }


    /**
     * When name is empty, the tag is mapped to a localized string from the application's
     * resources. Tags missing from the switch keep the empty name but are still added. bdazh and
     * gdazh both resolve to dtbq_name_dazh. Paths point into emoji_lot with .png and .json
     * extensions, and the tag gets the em_lot_ prefix, so caimi becomes em_lot_caimi.
     */
    private static void addEmojiLotItem(ArrayList<EmojiSvgaItem> items, String indexName, String name, String tag) {
        if (StringUtil.isEmptyOrNull(name)) {
            // Strings come from App.getApp() rather than from the Resources passed to
            // getEmojiItems.
            Resources resources = App.getApp().getResources();
            switch (tag) {
                case "baodeng": {
                    name = resources.getString(R.string.dtbq_name_baodeng);
                    break;
                }
                case "bdazh": {
                    name = resources.getString(R.string.dtbq_name_dazh);
                    break;
                }
                case "baolq": {
                    name = resources.getString(R.string.dtbq_name_baolq);
                    break;
                }
                case "tiaowu": {
                    name = resources.getString(R.string.dtbq_name_tiaowu);
                    break;
                }
                case "fadou": {
                    name = resources.getString(R.string.dtbq_name_fadou);
                    break;
                }
                case "jiangshi": {
                    name = resources.getString(R.string.dtbq_name_jiangshi);
                    break;
                }
                case "manniu": {
                    name = resources.getString(R.string.dtbq_name_manniu);
                    break;
                }
                case "exin": {
                    name = resources.getString(R.string.dtbq_name_exin);
                    break;
                }
                case "qifen": {
                    name = resources.getString(R.string.dtbq_name_qifen);
                    break;
                }
                case "xwen": {
                    name = resources.getString(R.string.dtbq_name_xwen);
                    break;
                }
                case "caimi": {
                    name = resources.getString(R.string.dtbq_name_caimi);
                    break;
                }
                case "gdazh": {
                    name = resources.getString(R.string.dtbq_name_dazh);
                    break;
                }
                case "huoshan": {
                    name = resources.getString(R.string.dtbq_name_huoshan);
                    break;
                }

                case "dujs": {
                    name = resources.getString(R.string.dtbq_name_dujs);
                    break;
                }

                case "wuzui": {
                    name = resources.getString(R.string.dtbq_name_wuzui);
                    break;
                }


                case "milian": {
                    name = resources.getString(R.string.dtbq_name_milian);
                    break;
                }

                case "bizui": {
                    name = resources.getString(R.string.dtbq_name_bizui);
                    break;
                }


                case "kun": {
                    name = resources.getString(R.string.dtbq_name_kun);
                    break;
                }

                case "wanpi": {
                    name = resources.getString(R.string.dtbq_name_wanpi);
                    break;
                }

            }
        }


        EmojiSvgaItem item = new EmojiSvgaItem();
        item.name = name;
        item.pngassetspath = "emoji_lot/dtbq_" + indexName + ".png";
        item.svgaassetspath = "emoji_lot/dtbq_" + indexName + ".json";
        item.tag = "em_lot_" + tag;
        items.add(item);

    }


    /**
     * Works like addEmojiLotItem but for emoji_svga. The name table differs (it has dazh but not
     * bdazh or gdazh), paths end in .png and .svga, and tags get the em_svga_ prefix, so kuku
     * becomes em_svga_kuku. A tag missing from the switch leaves the name empty.
     */
    private static void addEmojiSvgaItem(ArrayList<EmojiSvgaItem> items, String indexName, String name, String tag) {
        if (StringUtil.isEmptyOrNull(name)) {
            Resources resources = App.getApp().getResources();
            switch (tag) {
                case "baodeng": {
                    name = resources.getString(R.string.dtbq_name_baodeng);
                    break;
                }
                case "dazh": {
                    name = resources.getString(R.string.dtbq_name_dazh);
                    break;
                }
                case "daxiao": {
                    name = resources.getString(R.string.dtbq_name_daxiao);
                    break;
                }
                case "diantou": {
                    name = resources.getString(R.string.dtbq_name_diantou);
                    break;
                }
                case "fahuo": {
                    name = resources.getString(R.string.dtbq_name_fahuo);
                    break;
                }
                case "guzhang": {
                    name = resources.getString(R.string.dtbq_name_guzhang);
                    break;
                }
                case "huaixiao": {
                    name = resources.getString(R.string.dtbq_name_huaixiao);
                    break;
                }
                case "keai": {
                    name = resources.getString(R.string.dtbq_name_keai);
                    break;
                }
                case "koubs": {
                    name = resources.getString(R.string.dtbq_name_koubs);
                    break;
                }
                case "kuku": {
                    name = resources.getString(R.string.dtbq_name_kuku);
                    break;
                }
                case "leihh": {
                    name = resources.getString(R.string.dtbq_name_leihh);
                    break;
                }
                case "milian": {
                    name = resources.getString(R.string.dtbq_name_milian);
                    break;
                }
                case "wuyu1": {
                    name = resources.getString(R.string.dtbq_name_wuyu1);
                    break;
                }
                case "xihuan": {
                    name = resources.getString(R.string.dtbq_name_xihuan);
                    break;
                }
                case "youqq": {
                    name = resources.getString(R.string.dtbq_name_youqq);
                    break;
                }
                case "zuoqq": {
                    name = resources.getString(R.string.dtbq_name_zuoqq);
                    break;
                }
            }
        }


        EmojiSvgaItem item = new EmojiSvgaItem();
        item.name = name;
        item.pngassetspath = "emoji_svga/dtbq_" + indexName + ".png";
        item.svgaassetspath = "emoji_svga/dtbq_" + indexName + ".svga";
        item.tag = "em_svga_" + tag;
        items.add(item);

    }

    /**
     * @description 骰子和炸弹
     */

    public static ArrayList<EmojiSvgaItem> getDiceAndBombItems(Resources resources) {
        // Unlike getEmojiItems, every matching file becomes an entry. zhadan_lot is listed only
        // when shaizi_svga lists nothing, so the result holds one family or none. An IOException
        // leaves the entries added so far.
        ArrayList<EmojiSvgaItem> items = new ArrayList<>();
        try {
            String[] files = resources.getAssets().list("shaizi_svga");
            if (files != null && files.length > 0) {
                for (String file : files) {
                    // For example, shaizi_3.svga gives the suffix 3, the tag sz_svga_3, and paths
                    // shaizi_svga/shaizi_3.png and shaizi_svga/shaizi_3.svga. Files of any other
                    // shape are skipped.
                    if (file.startsWith("shaizi_") && file.endsWith(".svga")) {
                        String name = file.replace("shaizi_", "");
                        name = name.replace(".svga", "");
                        addShaiziItem(items, name, "", name);
                    }
                }
            } else {
                files = resources.getAssets().list("zhadan_lot");
                if (files != null && files.length > 0) {
                    for (String file : files) {
                        if (file.startsWith("zhadan_") && file.endsWith(".json")) {
                            String name = file.replace("zhadan_", "");
                            name = name.replace(".json", "");
                            // For example, zhadan_2.json becomes the tag zd_lot_2 with paths
                            // zhadan_lot/zhadan_2.png and zhadan_lot/zhadan_2.json.
                            addBombLotItem(items, name, "", name);
                        }
                    }
                }
            }
        } catch (IOException e) {

        }

        return items;
    }

    /**
     * The name is stored exactly as passed, and the caller here always passes an empty string.
     */
    private static void addBombLotItem(ArrayList<EmojiSvgaItem> items, String indexName, String name, String tag) {
        EmojiSvgaItem item = new EmojiSvgaItem();
        item.name = name;
        item.pngassetspath = "zhadan_lot/zhadan_" + indexName + ".png";
        item.svgaassetspath = "zhadan_lot/zhadan_" + indexName + ".json";
        item.tag = "zd_lot_" + tag;
        items.add(item);
    }

    /**
     * The assets are re-listed on every call. The tag must be non-null because equals is called on
     * it. Returns the first entry with a matching tag, or null if none matches.
     */
    public static EmojiSvgaItem findDiceBombItemByTag(Resources resources, String tag) {
        ArrayList<EmojiSvgaItem> items = getDiceAndBombItems(resources);
        if (!ListUtil.isEmptyOrNull(items)) {
            for (EmojiSvgaItem item : items) {
                if (tag.equals(item.tag)) {
                    return item;
                }
            }
        }
        return null;
    }

    private static void addShaiziItem(ArrayList<EmojiSvgaItem> items, String indexName, String name, String tag) {
        EmojiSvgaItem item = new EmojiSvgaItem();
        item.name = name;
        item.pngassetspath = "shaizi_svga/shaizi_" + indexName + ".png";
        item.svgaassetspath = "shaizi_svga/shaizi_" + indexName + ".svga";
        item.tag = "sz_svga_" + tag;
        items.add(item);
    }


    /**
     * Searches the same combined list as getBombSvgaPath. While shaizi_svga lists anything, only
     * sz_svga_ tags can match. Returns an empty string when nothing matches, and throws
     * NullPointerException for a null tag.
     */
    public static String getDiceSvgaPath(Resources resources, String tag) {

        ArrayList<EmojiSvgaItem> items = getDiceAndBombItems(resources);
        if (!ListUtil.isEmptyOrNull(items)) {
            for (EmojiSvgaItem item : items) {
                if (tag.equals(item.tag)) {
                    return item.svgaassetspath;
                }
            }
        }
        return "";
    }

    /**
     * zd_lot_ tags exist in the searched list only when shaizi_svga lists nothing. For such a tag
     * the result is a .json path; otherwise it is an empty string.
     */
    public static String getBombSvgaPath(Resources resources, String tag) {
        ArrayList<EmojiSvgaItem> items = getDiceAndBombItems(resources);
        if (!ListUtil.isEmptyOrNull(items)) {
            for (EmojiSvgaItem item : items) {
                if (tag.equals(item.tag)) {
                    return item.svgaassetspath;
                }
            }
        }
        return "";
    }


    /**
     * The paths use index 0 while the tag is sz_svga_1, so lookups for this entry must use
     * sz_svga_1.
     */
    private static void addDiceItem(ArrayList<EmojiSvgaItem> items) {
        EmojiSvgaItem item = new EmojiSvgaItem();
        item.name = App.getApp().getResources().getString(R.string.dtbq_shaizi);
        item.pngassetspath = "shaizi_svga/shaizi_0.png";
        item.svgaassetspath = "shaizi_svga/shaizi_0.svga";
        item.tag = "sz_svga_" + 1;
        items.add(item);
    }

    /**
     * The paths use index 0 while the tag is zd_lot_1, so lookups for this entry must use
     * zd_lot_1.
     */
    private static void addBombItem(ArrayList<EmojiSvgaItem> items) {
        EmojiSvgaItem item = new EmojiSvgaItem();
        item.name = App.getApp().getResources().getString(R.string.dtbq_zhadan);
        item.pngassetspath = "zhadan_lot/zhadan_" + 0 + ".png";
        item.svgaassetspath = "zhadan_lot/zhadan_" + 0 + ".json";
        item.tag = "zd_lot_" + 1;
        items.add(item);
    }


    /**
     * getEmojiItems prepends the fixed entry, so sz_svga_1 or zd_lot_1 can be found here along
     * with em_svga_ and em_lot_ tags. Returns null when no tag matches.
     */
    public static EmojiSvgaItem findEmojiItemByTag(Resources resources, String tag) {
        ArrayList<EmojiSvgaItem> items = getEmojiItems(resources);
        if (!ListUtil.isEmptyOrNull(items)) {
            for (EmojiSvgaItem item : items) {
                if (tag.equals(item.tag)) {
                    return item;
                }
            }
        }
        return null;
    }


}
