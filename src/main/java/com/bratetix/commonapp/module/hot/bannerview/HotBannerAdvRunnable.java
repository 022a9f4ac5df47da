/*
 * Runnable that, when run, passes the held banner's own advResponse field back to that banner's
 * setAdv.
 */
package com.bratetix.commonapp.module.hot.bannerview;

class HotBannerAdvRunnable implements Runnable {
    final HotBannerView banner;

    HotBannerAdvRunnable(HotBannerView view) {
        super();
        this.banner = view;
    }

    @Override
    public void run() {
        this.banner.setAdv(this.banner.advResponse);
    }
}
