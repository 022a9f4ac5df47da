/*
 * Turns any dismissal of the picker dialog into a call to its TagPickerListener.onDismiss. The
 * call is skipped when no listener is set.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.content.DialogInterface;

class TagDialogDismissListener implements DialogInterface.OnDismissListener {
    final TagPickerDialog picker;

    TagDialogDismissListener(TagPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (picker.listener != null) {
            picker.listener.onDismiss();
        }
    }
}
