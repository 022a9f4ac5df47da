/*
 * Copies the avatar switch state into AmiSearchUserActivity.searchParams.hasavatar on every
 * toggle; no view changes as a result.
 */
package com.bratetix.commonapp.module.search.activity;

import android.widget.CompoundButton;

class AmiSearchAvatarSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final AmiSearchUserActivity activity;

    AmiSearchAvatarSwitchListener(AmiSearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean hasavatar) {
        activity.searchParams.hasavatar = hasavatar;
    }
}
