/*
 * When the VIP hint dialog is confirmed, this finishes SearchUserActivity and then posts a
 * SearchToVip(0) event on the default EventBus for any subscriber of that type.
 */
package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.module.search.SearchToVip;
import com.bratetix.commonapp.module.search.dialog.VipHintDialog;

import org.greenrobot.eventbus.EventBus;

class SearchUserVipListener extends VipHintDialog.ConfirmListener {
    final SearchUserActivity activity;

    SearchUserVipListener(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm() {
        activity.finish();
        EventBus.getDefault().post(new SearchToVip(0));
    }
}
