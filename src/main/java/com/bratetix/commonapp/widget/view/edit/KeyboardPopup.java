/*
 * Invisible popup window, zero pixels wide and as tall as its parent, that uses adjust-resize soft
 * input so its layout is redone when the keyboard appears. On each layout of its own view it
 * compares the visible frame's bottom with the cached screen height and reports shown or hidden to
 * an EditListener. attachEditText shows the popup over the activity content and hooks the
 * EditText's focus, and gaining focus registers the layout listener. After a shown state turns
 * into a hidden one, reset clears focus and unregisters. dismissPopup does the same reset and then
 * closes the window.
 */
package com.bratetix.commonapp.widget.view.edit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.screen.ScreenCache;

public class KeyboardPopup extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener, View.OnFocusChangeListener {

    private ScreenCache screenCache;
    private EditText editText;
    private Rect visibleFrame = new Rect();
    private boolean keyboardShowing = false;
    private int lastHeight;
    private int listenerState = 0;
    public EditListener listener;
    private Activity activity;
    private View contentRoot;
    private View popupView;

    public KeyboardPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        popupView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.keyboardpop, null, false);
        setContentView(popupView);
        // Adjust-resize lets the popup window shrink for the keyboard, which is what moves the
        // measured visible bottom.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        contentRoot = activity.findViewById(android.R.id.content);
        // A width of zero keeps the popup from covering or taking touches from the content, while
        // the full height still spans the screen.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void showPopup() {
        // Shows nothing while the popup is already open or the content view is not yet attached to
        // a window. Without a window token, showAtLocation would fail.
        if (!isShowing() && contentRoot.getWindowToken() != null) {
            // Colour 0 is fully transparent, so the popup's background is never seen.
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(contentRoot, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void setListener(EditListener listener) {
        this.listener = listener;
    }


    public void startListening() {
        if (popupView == null) {
            return;
        }
        // Uses 0 for idle and 1 for listening. This guards against adding the listener twice.
        if (listenerState == 0) {
            popupView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            listenerState = 1;
        }
    }

    public void dismissPopup() {
        reset();
        dismiss();
    }

    public void reset() {
        if (editText != null) {
            editText.clearFocus();
        }
        if (popupView == null) {
            return;
        }
        if (listenerState == 1) {
            popupView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            listenerState = 0;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            startListening();
        }
    }

    @Override
    public void onGlobalLayout() {
        if (activity == null) {
            return;
        }
        if (contentRoot == null) {
            return;
        }
        if (popupView == null) {
            return;
        }
        popupView.getWindowVisibleDisplayFrame(visibleFrame);


        // The screen height is looked up once and then reused for every later layout pass.
        if (screenCache == null) {
            screenCache = ScreenCache.getCache(App.getApp());
        }
        int screenHeight = screenCache.screenHeight;

        // Example: a 2000 px screen with a visible bottom of 1100 px gives 900. That is above 400,
        // so onKeyboardShown(900) is called. An equal gap on the next pass returns early.
        int diffHeight = screenHeight - visibleFrame.bottom;
        if (diffHeight == lastHeight) {
            return;
        }

        // a change of more than a fifth of the screen counts as the keyboard showing
        if (Math.abs(diffHeight) > screenHeight / 5) {
            if (listener != null) {
                listener.onKeyboardShown(diffHeight);
            }
            keyboardShowing = true;
        } else {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
            // Unregisters only after a shown state was seen, so small gaps before the keyboard
            // opens keep the listener active.
            if (keyboardShowing) {
                reset();
                keyboardShowing = false;
            }
        }
        lastHeight = diffHeight;

    }

    public void attachEditText(EditText editText) {
        // The popup is shown before focus is hooked. If the content has no window token yet, only
        // the focus hook takes effect here.
        showPopup();
        this.editText = editText;
        // Replaces any focus listener the EditText already had.
        this.editText.setOnFocusChangeListener(this);
    }
}
