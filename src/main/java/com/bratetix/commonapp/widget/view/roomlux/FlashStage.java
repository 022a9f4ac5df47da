/*
 * Hosts the flash gifts of LuxGiftView as full-size children. Each view is stored under the
 * DisplayObject it was added with, so a later removeChild with that same key takes exactly that
 * view off the stage.
 */
package com.bratetix.commonapp.widget.view.roomlux;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

import lib.flashsupport.DisplayObject;

/**
 * The flash stage of LuxGiftView: each playing flash gift is one child, known by its
 * DisplayObject, and removed when its animation ends.
 */
class FlashStage extends FrameLayout {
    private final HashMap<DisplayObject, View> children = new HashMap<>();

    FlashStage(Context context) {
        super(context);
    }

    void addChild(DisplayObject child, View view) {
        // A second add with the same key replaces the map entry. The earlier view stays attached
        // to the stage.
        children.put(child, view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void removeChild(DisplayObject child) {
        View view = children.remove(child);
        // If the key is unknown or was already removed, nothing happens.
        if (view != null) {
            removeView(view);
        }
    }
}
