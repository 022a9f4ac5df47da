/*
 * Shows the role picked in the role dialog on the registration activity's role label and stores
 * the picked code in its pending profile parameters.
 */
package com.bratetix.commonapp.module.login.regist;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.editinfo.dialog.RoleDialog;

class RoleSelectListener extends RoleDialog.RoleCallback{

    final RegistEditInfoActivity activity;

    RoleSelectListener(RegistEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRoleSelected(String code) {
        // Only the codes "0", "0.5" and "1" change the label; any other code keeps the previous
        // text but is still stored in saveParams.role.
        switch (code) {
            case "0":
                activity.roleText.setText(activity.getResources().getString(R.string.filter_role_0));
                break;
            case "0.5":
                activity.roleText.setText(activity.getResources().getString(R.string.filter_role_0_5));
                break;
            case "1":
                activity.roleText.setText(activity.getResources().getString(R.string.filter_role_1));
                break;
        }
        activity.saveParams.role = code;
    }
}
