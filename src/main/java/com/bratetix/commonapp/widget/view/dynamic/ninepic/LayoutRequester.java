/*
 * Runnable that asks the held DynamicNinePicView to run layout again when it runs.
 */
package com.bratetix.commonapp.widget.view.dynamic.ninepic;

class LayoutRequester implements Runnable {

    final DynamicNinePicView view;

    LayoutRequester(DynamicNinePicView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
