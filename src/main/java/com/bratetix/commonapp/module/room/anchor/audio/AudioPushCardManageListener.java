/*
 * On an option tap in a user's card, the base listener handles the event with its flags first,
 * then the activity opens its manage dialog for that user id; the up and down flags go no further.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.usercard.UserCardRL;

/**
 * The card's 管理: the host's manage sheet for the user shown.
 */
class AudioPushCardManageListener extends UserCardRL.Listener {
    final AudioPushActivity activity;

    AudioPushCardManageListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardOption(String userid, boolean up, boolean down) {
        super.onCardOption(userid, up, down);
        activity.showManageDialog(userid);
    }
}
