/*
 * The same registration profile page, but getBarColor returns the transparent color resource.
 */
package com.bratetix.commonapp.module.login.regist;

import com.bratetix.commonapp.R;

public class RegistEditInfoNoBarActivity extends RegistEditInfoActivity {

    @Override
    protected int getBarColor() {
        return getResources().getColor(R.color.transparent);
    }
}
