/*
 * Makes the main content of a DrawerLayout move with its sliding drawer; the open, close and
 * state-change callbacks do nothing.
 */
package com.bratetix.commonapp.module.personal;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

class DrawerStateListener implements DrawerLayout.DrawerListener {
    final MainUserInfoActivity activity;

    DrawerStateListener(MainUserInfoActivity owner) {
        activity = owner;
    }

    /**
     * The layout's first child moves left by the drawer width times the slide fraction, so a 600
     * px drawer at offset 0.5 puts the content at -300 px.
     */
    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        activity.drawerLayout.getChildAt(0).setTranslationX(-drawerView.getMeasuredWidth() * slideOffset); // Shift the content along with the drawer.
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
