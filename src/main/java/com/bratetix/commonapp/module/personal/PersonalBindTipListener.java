/*
 * Handles the two buttons of the bind-mobile tip on the personal screen: bind starts the route
 * registered as BINDMOBILEACTIVITY, and close records through LaunchCheck that the tip is closed.
 */
package com.bratetix.commonapp.module.personal;

import com.bratetix.commonapp.cache.userlaunch.LaunchCheck;
import com.bratetix.commonapp.module.personalfunc.widget.BindMobileTipView;
import com.bratetix.commonapp.router.activity.ActivityRouter;

class PersonalBindTipListener extends BindMobileTipView.BindMobileListener {
    final PersonalActivity activity;

    PersonalBindTipListener(PersonalActivity owner) {
        activity = owner;
    }

    @Override
    public void onBindClick() {
        ActivityRouter.getRoute("BINDMOBILEACTIVITY").startActivity(activity, null);
    }

    @Override
    public void onCloseClick() {
        LaunchCheck.closeShowBindMobTip(activity.getApplication());
    }
}
