/*
 * Validates a nickname typed in the edit dialog before storing it in the save parameters and
 * applying it.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.dialog.common.EditInfoDialog;
import com.bratetix.commonapp.util.NickNameChecker;

class NicknameCallback extends EditInfoDialog.EditListener {

    private final EditInfoActivity activity;

    public NicknameCallback(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String nickname) {
        super.onConfirm(nickname);
        boolean isTrue = NickNameChecker.isValid(activity, nickname);
        if (isTrue) {
            activity.saveParams.nickname = nickname;
            activity.updateInfo();
            // The dialog is closed only for a valid name; an invalid one leaves it open so the
            // user can correct it.
            activity.nicknameDialog.cancel();
        }
    }

}
