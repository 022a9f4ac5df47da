/*
 * OK loads the DaoJuCheck cache, records a check, sets the today flag from the checkbox, saves the
 * cache back and closes the screen.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.userlaunch.DaoJuCheck;

/**
 * 道具到期提醒：勾选“今天不再提醒”后，当天不再检查道具（DaoJuCheck）。
 */
public class DaoJuTipActivity extends BaseTitleActivity {

    CheckBox noTipView;
    private TextView okView;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_daoju_tip);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        noTipView = (CheckBox) findViewById(R.id.cb_no_tip);
        okView = (TextView) findViewById(R.id.tv_ok);
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        okView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_ok) {
            DaoJuCheck check = DaoJuCheck.getCache(getApplication());
            check.onCheck();
            // Passes the inverse of the box: ticking the no-more-tips box passes false, and
            // leaving it clear passes true.
            check.checkToday(!noTipView.isChecked());
            // Saved before finish, so the next expiry check reads the updated cache.
            DaoJuCheck.saveCache(getApplication(), check);
            finish();
        }
    }
}
