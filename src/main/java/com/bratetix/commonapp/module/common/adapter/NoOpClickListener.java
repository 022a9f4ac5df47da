/*
 * Click listener whose onClick ignores every click it receives.
 */
package com.bratetix.commonapp.module.common.adapter;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {

    }
}
