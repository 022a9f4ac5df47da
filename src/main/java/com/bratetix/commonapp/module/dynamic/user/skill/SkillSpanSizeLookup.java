/*
 * Gives the loading row (a null entry) all spanCount columns and each skill item one column,
 * reading the controller's list on every call. With spanCount 2, five items use three rows and the
 * loading row sits alone below them.
 */
package com.bratetix.commonapp.module.dynamic.user.skill;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;

import lib.util.ListUtil;

class SkillSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SkillListController controller;

    SkillSpanSizeLookup(SkillListController skillListController) {
        controller = skillListController;
    }

    @Override
    public int getSpanSize(int position) {
        if (ListUtil.isEmptyOrNull( controller.items)) {
            return 1;
        }
        SkillEditItem item = controller.items.get(position);
        if (item == null) {
            return controller.spanCount;
        }
        return 1;
    }
}
