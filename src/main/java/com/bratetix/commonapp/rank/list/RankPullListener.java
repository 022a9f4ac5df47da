/*
 * Forwards a pull-down refresh from the PullLayout to the fragment, which resets the offset and
 * reloads the first ranking page.
 */
package com.bratetix.commonapp.rank.list;

import lib.pulllayout.PullLayout;

class RankPullListener extends PullLayout.PullListener {

    final RankListFragment fragment;

        RankPullListener(RankListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh(PullLayout pullToRefreshLayout) {
            fragment.resetAndLoad();

        }
    }
