/*
 * Carries the mode chosen in ModeDialog back into ShouFeiEditActivity, stores it in the activity's
 * mode field and refreshes the layouts so the next submit sends it.
 */
package com.bratetix.commonapp.module.setting.shoufei;

class ModeSelectCallback extends ModeDialog.ModeListener {

    final ShouFeiEditActivity activity;

    ModeSelectCallback(ShouFeiEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onModeSelected(String m) {
        activity.mode = m;
        activity.updateModeViews(activity.mode);
    }
}
