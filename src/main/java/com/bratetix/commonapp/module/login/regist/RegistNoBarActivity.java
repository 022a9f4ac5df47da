/*
 * A variant of RegistActivity whose getBarColor returns the transparent color resource.
 */
package com.bratetix.commonapp.module.login.regist;

import com.bratetix.commonapp.R;

public class RegistNoBarActivity extends RegistActivity {

    @Override
    protected int getBarColor() {
        return getResources().getColor(R.color.transparent);
    }
}
