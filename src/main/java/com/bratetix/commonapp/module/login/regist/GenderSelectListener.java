/*
 * Shows the gender picked in the gender dialog on the registration activity's gender label and
 * stores the picked code in its pending profile parameters.
 */
package com.bratetix.commonapp.module.login.regist;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.editinfo.dialog.GenderDialog;

class GenderSelectListener extends GenderDialog.GenderCallback {

    final RegistEditInfoActivity activity;

    GenderSelectListener(RegistEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGenderSelected(String code) {
        // Any code other than "1", null included, shows the girl label, yet the raw code is still
        // stored as is.
        if ("1".equals(code)) {
            activity.genderText.setText(activity.getResources().getString(R.string.gender_boy));//性别设定为男
        } else {
            activity.genderText.setText(activity.getResources().getString(R.string.gender_girl));//性别设定为女
        }
        activity.saveParams.gender = code;//打包到UserSaveParams
    }
}
