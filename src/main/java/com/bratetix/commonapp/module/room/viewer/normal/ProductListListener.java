/*
 * Keeps the activity's productShowing flag in step with the product list's visibility. onShow sets
 * the flag and onHide clears it, and these two are its only writers here.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;

/**
 * While the product list is open the room does not switch on swipes.
 */
class ProductListListener extends RoomProductListView.VisibilityListener {
    final FullScreenPullActivity activity;

    ProductListListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        activity.productShowing = true;
    }

    @Override
    public void onHide() {
        activity.productShowing = false;
    }
}
