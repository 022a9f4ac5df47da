/*
 * Forwards the pull layout's refresh and load-more callbacks to the activity's package-private
 * hooks, which are empty.
 */
package com.bratetix.commonapp.module.message.activity.labahall;

import lib.pulllayout.PullLayout;

class LaBaPullListener extends PullLayout.PullListener {

        final LaBaMsgListActivity activity;

        LaBaPullListener(LaBaMsgListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullLayout pullRefreshLayout) {
            activity.onRefresh();
        }

        @Override
        public void onLoadMore(PullLayout pullRefreshLayout) {
            activity.onLoadMore();
        }
    }
