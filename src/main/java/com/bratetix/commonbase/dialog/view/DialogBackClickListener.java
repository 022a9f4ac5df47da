/*
 * Click listener shared by the backdrop and the content view; only a click on the backdrop hides
 * the dialog.
 */
package com.bratetix.commonbase.dialog.view;

import android.view.View;

import com.bratetix.commonbase.R;

class DialogBackClickListener implements View.OnClickListener {

    final AbsDialogView dialogView;

    DialogBackClickListener(AbsDialogView dialogView) {
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.v_b_back) {    // click on blank dialog area to dismiss this dialog
            dialogView.hide();
        }
    }
}
