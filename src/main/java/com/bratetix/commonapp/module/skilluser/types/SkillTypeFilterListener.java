/*
 * Applies choices from SkillUsersParamView to SkillTypeUsersActivity. A changed filter copies the
 * sort and gender labels to the tab texts, resets all three tab arrows, shows progress, stores the
 * params and reloads users. A blank-area tap only resets the arrows.
 */
package com.bratetix.commonapp.module.skilluser.types;

import com.bratetix.commonapp.module.skilluser.types.view.SkillUsersParamView;

import lib.util.StringUtil;

class SkillTypeFilterListener extends SkillUsersParamView.FilterParamListener {
    final SkillTypeUsersActivity activity;

    SkillTypeFilterListener(SkillTypeUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBlankClick() {
        super.onBlankClick();
        activity.sortArrow.setRotation(0);
        activity.genderArrow.setRotation(0);
        activity.filterArrow.setRotation(0);
    }

    @Override
    public void onFilterChanged(SkillFilterParams filterParams, String sort, String gender) {
        super.onFilterChanged(filterParams, sort, gender);
        activity.sortText.setText(sort);
        activity.genderText.setText(gender);

        activity.sortArrow.setRotation(0);
        activity.genderArrow.setRotation(0);
        activity.filterArrow.setRotation(0);

        activity.showProgress();
        activity.filterParams = filterParams;

        // A city filter needs the current city; locate first if it is not known yet
        if (!StringUtil.isEmptyOrNull(activity.filterParams.city)) {
            if (StringUtil.isEmptyOrNull(activity.currentCity)) {

                activity.requestLocation();
            } else {
                if (activity.filterParams != null) {
                    // A non-empty city value acts as a marker, such as "-" from the second city
                    // option. It is replaced here with the real city name before the reload, and
                    // this writes into the same object that the filter view keeps.
                    activity.filterParams.city = activity.currentCity;
                }
                activity.reloadUsers();
            }
        } else {
            activity.reloadUsers();
        }
    }
}
