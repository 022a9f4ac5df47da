/*
 * Stores the gender chosen in the gender dialog in the edit screen's save parameters, then calls
 * updateInfo to apply the change.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.editinfo.dialog.GenderDialog;

class GenderPickCallback extends GenderDialog.GenderCallback {

    private final EditInfoActivity activity;

    public GenderPickCallback(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGenderSelected(String gender) {
        activity.saveParams.gender = gender;
        activity.updateInfo();
    }


}
