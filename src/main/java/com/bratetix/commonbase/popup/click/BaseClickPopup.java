/*
 * Popup base that also acts as a click listener. Its onClick does nothing, so subclasses that
 * register it on their views must override it.
 */
package com.bratetix.commonbase.popup.click;

import android.content.Context;
import android.view.View;

import com.bratetix.commonbase.popup.base.BasePopup;

public abstract class BaseClickPopup extends BasePopup implements View.OnClickListener {
    public BaseClickPopup(Context ctx) {
        super(ctx);
    }

    @Override
    public void onClick(View v) {

    }
}
