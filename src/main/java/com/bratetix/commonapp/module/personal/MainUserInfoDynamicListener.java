/*
 * Forwards dynamic-feed events to the owner activity. Finishing hides the loading indicator, a
 * load-more request calls loadMoreDynamic, and a title change is pushed to whichever of the two
 * title views exists.
 */
package com.bratetix.commonapp.module.personal;

import com.bratetix.commonapp.module.dynamic.listener.DynamicListener;

class MainUserInfoDynamicListener extends DynamicListener {
    final MainUserInfoActivity activity;

    MainUserInfoDynamicListener(MainUserInfoActivity owner) {
        activity = owner;
    }

    @Override
    public void onFinish() {
        activity.showLoading(false);
    }

    @Override
    public void onLoadMore() {
        activity.loadMoreDynamic();
    }

    @Override
    public void onTitleChanged(String title) {
        if (activity.titleView != null) {
            activity.titleView.setTitle(title);
        }
        if (activity.floatTitleView != null) {
            activity.floatTitleView.setTitle(title);
        }
    }
}
