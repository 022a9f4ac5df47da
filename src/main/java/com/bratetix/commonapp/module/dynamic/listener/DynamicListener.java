package com.bratetix.commonapp.module.dynamic.listener;

/**
 * Callbacks of a screen's dynamic list section; each does nothing unless overridden.
 */
public class DynamicListener {
    /**
     * A page of the list has arrived (or failed): loading is over.
     */
    public void onFinish() {
    }

    /**
     * The end of the list was reached: the next page is wanted.
     */
    public void onLoadMore() {
    }

    /**
     * The section title changed, e.g. with the number of dynamics.
     */
    public void onTitleChanged(String title) {
    }
}
