/*
 * Same password-recovery screen, but with a transparent status bar instead of the default color.
 */
package com.bratetix.commonapp.module.login.password.forget;

import com.bratetix.commonapp.R;

public class ForgetNoBarActivity extends ForgetActivity {
    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.transparent);
    }
}
