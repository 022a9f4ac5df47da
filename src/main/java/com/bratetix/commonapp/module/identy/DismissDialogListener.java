/*
 * Closes the dialog whose button was tapped, whichever button the which argument names.
 */
package com.bratetix.commonapp.module.identy;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final IdentityVerifier presenter;

    DismissDialogListener(IdentityVerifier presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
