/*
 * Keeps InviteSettingActivity's save button above the soft keyboard. When the keyboard shows, the
 * button's bottom margin becomes the keyboard height plus 20dp; when it hides, the margin returns
 * to the invite_setting_btn_bottom_margin dimension.
 */
package com.bratetix.commonapp.module.identy.merge.assist;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.edit.EditListener;

import lib.util.DisplayUtil;

class InviteKeyboardListener extends EditListener {

    final InviteSettingActivity activity;

    InviteKeyboardListener(InviteSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown(int height) {
        super.onKeyboardShown(height);
        int defBottomMargin = DisplayUtil.dip2px(20.0F, activity);
        activity.setButtonBottomMargin(height + defBottomMargin);
    }

    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();
        int bottomMargin = (int) activity.getResources().getDimension(R.dimen.invite_setting_btn_bottom_margin);
        activity.setButtonBottomMargin(bottomMargin);
    }

}
