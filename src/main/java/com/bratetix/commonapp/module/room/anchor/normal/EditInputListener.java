/*
 * Keeps the room input above the soft keyboard by shifting it up, and closes the input when the
 * keyboard goes away.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.edit.EditListener;

/**
 * The keyboard lifts the room input over it; when it hides the input closes.
 */
class EditInputListener extends EditListener {
   private final FullScreenPushActivity activity;

   EditInputListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onKeyboardShown(int keyboardHeight) {
      // A negative translation moves the view up: a 600 px keyboard gives translationY -600.
      activity.roomEditView.setTranslationY(-keyboardHeight);
   }

   @Override
   public void onKeyboardHidden() {
      // Reset first, so the input is back at rest before it is hidden.
      activity.roomEditView.setTranslationY(0);
      activity.hideRoomEdit();
   }
}
