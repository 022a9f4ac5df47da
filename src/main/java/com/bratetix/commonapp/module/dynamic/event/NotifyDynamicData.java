/*
 * Event whose change each holder applies to its own list with applyTo. DynamicItem keeps its
 * counts as strings, so applying a change parses, sums and writes them back.
 */
package com.bratetix.commonapp.module.dynamic.event;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import java.io.Serializable;
import java.util.List;

import lib.util.StringUtil;

/**
 * A change to one dynamic: like_num and comment_num are deltas to add to the counts held; the
 * flags ("1"/"0") replace the held ones when not empty.
 */
public class NotifyDynamicData implements Serializable {
    public String dynamicId;
    public int like_num;
    public int comment_num;
    public String islike;
    public String iscollect;
    public String isbuy;

    /**
     * Applies the change to the first item of list with this id; false when none has it.
     */
    public boolean applyTo(List<DynamicItem> list) {
        // Counts are parsed, summed and written back as text, e.g. like_num "10" with a delta of 1
        // becomes "11"; a negative delta lowers it.
        for (DynamicItem item : list) {
            // A failure on one item, such as a null id or a count that is not a number, is
            // swallowed and the search moves on to the next item.
            try {
                if (item.id.equals(dynamicId)) {
                    item.like_num = String.valueOf(Integer.valueOf(item.like_num) + like_num);
                    item.comment_num = String.valueOf(Integer.valueOf(item.comment_num) + comment_num);
                    if (!StringUtil.isEmptyOrNull(islike)) {
                        item.iszan = islike;
                    }
                    if (!StringUtil.isEmptyOrNull(iscollect)) {
                        item.is_collect = iscollect;
                    }
                    if (!StringUtil.isEmptyOrNull(isbuy)) {
                        item.is_buy = isbuy;
                    }
                    // Stops at the first match, so later items with the same id are left
                    // unchanged.
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }
}
