/*
 * Handles the view-once press on the large picture screen. The first ACTION_DOWN hides the overlay
 * and back button and shows the countdown bar. It then starts the countdown and posts a
 * ScreenShotRegistEvent with the review item's position. ACTION_UP hides the bar, stops the
 * countdown and finishes the activity.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import android.view.MotionEvent;
import android.view.View;

import com.bratetix.commonapp.module.message.chat.ScreenShotRegistEvent;

import org.greenrobot.eventbus.EventBus;

class ReviewTouchListener implements View.OnTouchListener {
    final LargePicActivity activity;

    ReviewTouchListener(LargePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Clearing the flag on the first press means later presses neither restart the
            // countdown nor post another registration event.
            if (activity.reviewReady) {
                activity.reviewReady = false;
                activity.reviewOnceLayout.setVisibility(View.GONE);
                activity.backLayout.setVisibility(View.GONE);
                activity.countProgressBar.setVisibility(View.VISIBLE);
                activity.startCounting();

                ScreenShotRegistEvent registEvent = new ScreenShotRegistEvent();
                registEvent.itemPosition = activity.reviewCountItem.itemPosition;
                EventBus.getDefault().post(registEvent);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            activity.countProgressBar.setVisibility(View.GONE);
            activity.reviewOnceLayout.setVisibility(View.VISIBLE);
            activity.stopCounting();
            activity.finish();
        }
        return false;
    }
}
