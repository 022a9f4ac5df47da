/*
 * Guide listener that removes the hot guide view from the activity's guide container once the
 * guide finishes.
 */
package com.bratetix.commonapp.module.home;

import com.bratetix.commonapp.module.livelist.hot.guide.HotGuideView;

class HomeGuideCallback extends HotGuideView.GuideListener {
    final HomeActivity activity;

    HomeGuideCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Skipped when the container is null, such as before it exists.
        if (activity.guideContainer != null) {
            activity.guideContainer.removeView(activity.hotGuideView);
        }
    }
}
