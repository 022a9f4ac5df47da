/*
 * Handles the two buttons of the bind-mobile tip for PersonalSingleActivity: binding starts the
 * BINDMOBILEACTIVITY route with no extras, and closing hands the application context to
 * LaunchCheck.closeShowBindMobTip.
 */
package com.bratetix.commonapp.module.personal;

import com.bratetix.commonapp.cache.userlaunch.LaunchCheck;
import com.bratetix.commonapp.module.personalfunc.widget.BindMobileTipView;
import com.bratetix.commonapp.router.activity.ActivityRouter;

class PersonalBindMobileListener extends BindMobileTipView.BindMobileListener {
    /**
     * Serves both as the context that starts the route and as the source of the Application.
     */
    private final PersonalSingleActivity activity;

    PersonalBindMobileListener(PersonalSingleActivity activity) {
        this.activity = activity;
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
