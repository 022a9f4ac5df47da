/*
 * Shows a kick-out notice with a confirm and a dismiss button, built from a KickOutInfo passed in
 * the launch intent. onGetIntent reads the intent extra, and onInitViews fills in the text.
 * onClick routes by the info's tag: tag 1 opens the shop route, tag 2 opens the balance route, and
 * any other tag opens nothing. The activity finishes after every confirm or dismiss click.
 */
package com.bratetix.commonapp.module.room.extra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.live.entity.KickOutInfo;

public class KickOutTipActivity extends BaseTransActivity {

    private TextView yesView;
    private TextView noView;
    private TextView tipView;
    private KickOutInfo kickOutInfo;

    /**
     * Reuses the caller's intent so its extras, such as KICKOUTINFO, reach the activity. A null
     * intent yields an intent with no info, and onInitViews then closes the screen.
     */
    public static void start(Activity activity, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, KickOutTipActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        kickOutInfo = (KickOutInfo) intent.getSerializableExtra("KICKOUTINFO");
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesView = (TextView) findViewById(R.id.tv_yes);
        noView = (TextView) findViewById(R.id.tv_no);
        tipView = (TextView) findViewById(R.id.tv_tip);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_kickout_tip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        yesView.setOnClickListener(this);
        noView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_no) {
            finish();
        } else if (id == R.id.tv_yes) {
            // A tag other than 1 or 2 starts no route and only closes the tip.
            if (kickOutInfo.getTag() == 1) {
                Intent intent = new Intent();
                intent.putExtra("SHOPINDEX", 0);
                ActivityRouter.getRoute("SHOPSINGLEACTIVITY").startActivity(KickOutTipActivity.this, intent);
            } else if (kickOutInfo.getTag() == 2) {
                ActivityRouter.getRoute("BALANCEACTIVITY").startActivity(KickOutTipActivity.this, null);
            }
            finish();
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // Without info there is nothing to show, so the screen closes before any view is touched.
        if(kickOutInfo==null){
            finish();
            return;
        }
        tipView.setText(kickOutInfo.getMsg());
        if (kickOutInfo.getTag() == 1) {//购买VIP
            yesView.setText(getResources().getString(R.string.kickout_go_buyvip));
        } else if (kickOutInfo.getTag() == 2) {//在线充值
            yesView.setText(getResources().getString(R.string.kickout_go_charge));

        }
    }


}
