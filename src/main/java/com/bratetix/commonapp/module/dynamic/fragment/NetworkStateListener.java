/*
 * Handles the WifiTipDialog buttons for DynamicFragment. Confirming records the tip time in the
 * user cache through notify4GTipTime. Cancelling calls the fragment's onNetworkTipCancelled.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.network.WifiTipDialog;

class NetworkStateListener extends WifiTipDialog.WifiTipListener {

    final DynamicFragment owner;

    NetworkStateListener(DynamicFragment ref) {
        this.owner = ref;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        UserCache.getInstance().getCache().notify4GTipTime();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        owner.onNetworkTipCancelled();
    }
}
