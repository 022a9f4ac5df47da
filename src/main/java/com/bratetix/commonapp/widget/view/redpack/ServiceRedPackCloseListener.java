/*
 * Close handler that removes one pack view and calls layoutPacks. Unlike the animation-end path,
 * it does not notify the layout's listener.
 */
package com.bratetix.commonapp.widget.view.redpack;

import android.view.View;

class ServiceRedPackCloseListener implements View.OnClickListener {

    final ServiceRedPackFramLayout mLayout;
    final View view;

    ServiceRedPackCloseListener(ServiceRedPackFramLayout layout, View view) {
        this.mLayout = layout;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        mLayout.removeView(view);
        mLayout.layoutPacks();
    }
}
