package com.bratetix.commonapp.module.login.role;

import android.view.View;

import com.bratetix.commonapp.module.login.role.shenfen.IdentityDialog;

class RoleOptionPickListener extends IdentityDialog.ChooseListener {
    private final RoleYuShangNextActivity activity;

    RoleOptionPickListener(RoleYuShangNextActivity activity) {
        this.activity = activity;
    }

    /**
     * id must not be null or equals throws; only "0" hides the two extra views, and other ids
     * show them.
     */
    @Override
    public void onChoose(String result, String id) {
        activity.identityId = id;
        activity.identityView.setText(result);
        if (id.equals("0")) {//选择的是0；隐藏第二个
            activity.extraView.setVisibility(View.GONE);
            activity.extraView2.setVisibility(View.GONE);
        } else {
            activity.extraView.setVisibility(View.VISIBLE);
            activity.extraView2.setVisibility(View.VISIBLE);
        }
    }
}
