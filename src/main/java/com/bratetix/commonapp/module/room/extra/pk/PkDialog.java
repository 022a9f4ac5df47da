/*
 * Adds nothing to PkInputDialog beyond its own type: the layout, the input handling and the
 * results all come from the base dialog.
 */
package com.bratetix.commonapp.module.room.extra.pk;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The PK dialog opened from the room's PK entry: the same number/time/random input as
 * PkInputDialog, never with a preset number.
 */
public class PkDialog extends PkInputDialog {

    public PkDialog(@NonNull Context context) {
        super(context);
    }
}
