/*
 * Runnable that startPreview schedules with a 3000 ms delay; it re-enables the preview button and
 * car image.
 */
package com.bratetix.commonapp.module.shop.fragment.zuojia.buy;

class ResetButtonsTask implements Runnable {
    final BuyZuoJiaActivity activity;

    ResetButtonsTask(BuyZuoJiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.previewView.setEnabled(true);
        activity.carView.setEnabled(true);
    }
}
