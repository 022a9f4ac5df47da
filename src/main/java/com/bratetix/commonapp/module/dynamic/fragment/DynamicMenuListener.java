/*
 * Takes the reason chosen in the report dialog and reports the fragment's current dynamicId
 * through the fragment's DynamicDataManager. That manager is created from the activity's
 * Application on first use and kept on the fragment for reuse.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.commonapp.module.dynamic.DynamicDataManager;
import com.bratetix.commonapp.module.room.viewer.video.dialog.ReportVideoDialog;
import com.bratetix.commonbase.activity.base.BaseActivity;

class DynamicMenuListener extends ReportVideoDialog.ReportCallback {

    final DynamicFragment owner;

    DynamicMenuListener(DynamicFragment ref) {
        this.owner = ref;
    }

    @Override
    public void onResult(String reason) {
        super.onResult(reason);
        if(owner.dynamicDataManager==null){
            owner.dynamicDataManager = new DynamicDataManager(owner.getActivity().getApplication());
        }
        // The host activity must be a BaseActivity, otherwise this cast throws ClassCastException.
        owner.dynamicDataManager.reportDynamic((BaseActivity) owner.getActivity(), owner.dynamicId, reason);
    }
}
