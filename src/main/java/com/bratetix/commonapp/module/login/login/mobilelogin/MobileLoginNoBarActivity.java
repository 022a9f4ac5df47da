/*
 * Same mobile login screen, but with a transparent status bar instead of the default color.
 */
package com.bratetix.commonapp.module.login.login.mobilelogin;

import com.bratetix.commonapp.R;

public class MobileLoginNoBarActivity extends MobileLoginActivity {

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.transparent);
    }
}
