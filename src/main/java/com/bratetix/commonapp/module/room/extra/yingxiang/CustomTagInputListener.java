/*
 * Checks a name typed in the custom tag dialog. Empty names, or names over 15 width units by
 * isOverLength, show an alert and keep the dialog open. An accepted name is appended to tagItems
 * as an unchosen tag with id -1, the value of CUSTOM_TAG_ID, and the dialog is then closed.
 */
package com.bratetix.commonapp.module.room.extra.yingxiang;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.dialog.common.EditInfoDialog;
import com.bratetix.commonapp.pojo.room.YXItem;

import lib.util.StringUtil;

class CustomTagInputListener extends EditInfoDialog.EditListener {
    final AddZhuBoTagActivity activity;

    CustomTagInputListener(AddZhuBoTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String name) {
        super.onConfirm(name);
        if (StringUtil.isEmptyOrNull(name)) {
            this.activity.showAlert(this.activity.getResources().getString(R.string.Dialog_edit_tag_null_hint));
        } else if (this.activity.isOverLength(name, 15)) {
            this.activity.showAlert(this.activity.getResources().getString(R.string.Dialog_edit_tag_et_hint));
        } else {
            YXItem item = new YXItem();
            item.name = name;
            item.ischoose = "0";
            item.id = -1;
            // Only the adapter's list is refreshed; renderTags's rows are not rebuilt here.
            this.activity.tagItems.add(item);
            this.activity.tagAdapter.notifyDataSetChanged();
            this.activity.customTagDialog.cancel();
        }

    }
}
