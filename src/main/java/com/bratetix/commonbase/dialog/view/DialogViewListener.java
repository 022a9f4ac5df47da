/*
 * Listener with empty show and hide callbacks; subclasses override only what they need.
 */
package com.bratetix.commonbase.dialog.view;

public class DialogViewListener {
    public void onHideStart() {
    }

    public void onHideEnd() {
    }

    public void onShowStart() {
    }

    public void onShowEnd() {
    }
}
