/*
 * Toggles the owner activity's end-side drawer on click: it closes all open drawers if the end
 * drawer is open, and otherwise opens the end drawer.
 */
package com.bratetix.commonapp.module.personal;

import android.view.Gravity;
import android.view.View;

class DrawerToggleClickListener implements View.OnClickListener {
    final MainUserInfoActivity activity;

    DrawerToggleClickListener(MainUserInfoActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        if (activity.drawerLayout.isDrawerOpen(Gravity.END)) {
            activity.drawerLayout.closeDrawers();
        } else {
            activity.drawerLayout.openDrawer(Gravity.END);
        }
    }
}
