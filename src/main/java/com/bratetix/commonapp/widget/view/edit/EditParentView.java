/*
 * Frame layout that detects the soft keyboard by how far the window's visible bottom sits above a
 * reference height, and reports shown or hidden to an EditListener. setEditView hooks the
 * EditText's focus: gaining focus registers this view as a global layout listener. Once a shown
 * state is followed by a hidden one, stopListening clears the text's focus and unregisters, so
 * listening resumes only on the next focus. In mode 1 the reference is this view's own bottom
 * edge; otherwise, or when that comes out non-positive, it is the cached screen height.
 * checkKeyboard runs the same check on demand.
 */
package com.bratetix.commonapp.widget.view.edit;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.screen.ScreenCache;

import lib.util.DisplayUtil;

public class EditParentView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener, View.OnFocusChangeListener {

    private static final int STATE_IDLE = 0;
    private static final int STATE_LISTENING = 1;

    /**
     * Read from the first EditParentView attribute and 0 by default. The single-argument
     * constructor never reads attributes, so the mode stays 0 there.
     */
    private int mode;
    private ScreenCache screenCache;
    private EditText editText;
    private Rect visibleFrame = new Rect();
    private boolean keyboardShowing = false;
    /**
     * Holds STATE_IDLE or STATE_LISTENING, so the layout listener is added at most once and
     * removed only when it was added.
     */
    private int listenerState = 0;
    /**
     * Last measured gap. It starts at 0, so no callback fires until the gap first changes.
     */
    private int lastKeyboardHeight;
    public EditListener editListener;

    public EditParentView(@NonNull Context context) {
        super(context);
    }

    public EditParentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public EditParentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EditParentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditParentView, defStyleAttr, 0);
        mode = a.getInteger(0, 0);
        a.recycle();
    }


    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    @Override
    public void onGlobalLayout() {
        getWindowVisibleDisplayFrame(visibleFrame);
        int screenHeight = 0;
        if (mode == 1) {
            // Example: with the view's top at 100 px and a height of 1800 px, the reference bottom
            // is 1900 px.
            float parentY = DisplayUtil.getViewTopY(this);
            screenHeight = (int) (getHeight() + parentY);
        }
        if (screenHeight <= 0) {
            if (screenCache == null) {
                screenCache = ScreenCache.getCache(App.getApp());
            }
            screenHeight = screenCache.screenHeight;
        }
        // Example: with a 2000 px reference and a visible bottom of 1200 px, the gap is 800. That
        // is above 2000/5 = 400, so onKeyboardShown(800) is called. A visible bottom of 1950 px
        // gives 50, which counts as hidden.
        int diffHeight = screenHeight - visibleFrame.bottom;
        // Repeated equal gaps are dropped, so callbacks fire only on change. A change between two
        // small gaps still calls onKeyboardHidden again.
        if (diffHeight == lastKeyboardHeight) {
            return;
        }

        // a change of more than a fifth of the height counts as the keyboard showing
        if (Math.abs(diffHeight) > screenHeight / 5) {
            if (editListener != null) {
                editListener.onKeyboardShown(diffHeight);
            }
            keyboardShowing = true;
        } else {
            if (editListener != null) {
                editListener.onKeyboardHidden();
            }
            // Listening stops only after a shown state was seen. Small gaps before the keyboard
            // first appears keep the listener registered.
            if (keyboardShowing) {
                stopListening();
                keyboardShowing = false;
            }
        }
        lastKeyboardHeight = diffHeight;
    }

    public void setEditView(EditText editText) {
        this.editText = editText;
        // Replaces any focus listener the EditText already had.
        this.editText.setOnFocusChangeListener(this);
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            startListening();
        }
    }

    public void startListening() {
        if (listenerState == STATE_IDLE) {
            getViewTreeObserver().addOnGlobalLayoutListener(this);
            listenerState = STATE_LISTENING;
        }
    }

    public void stopListening() {
        if (editText != null) {
            // Focus is cleared first, so a later tap that gives focus back starts listening again
            // through onFocusChange.
            editText.clearFocus();
        }
        if (listenerState == STATE_LISTENING) {
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            listenerState = STATE_IDLE;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void checkKeyboard() {
        // Runs the check at once even when no layout listener is registered. It follows the same
        // duplicate-gap and stop rules.
        onGlobalLayout();
    }
}
