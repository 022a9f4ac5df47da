package com.bratetix.commonapp.widget.view.roomshouhu;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.H;
import androidx.appcompat.widget.B;

/**
 * Adds no behaviour of its own; every constructor passes straight through to B so it can be
 * declared in layout XML.
 */
public class ShouHuIconView extends B {

    public ShouHuIconView(Context context) {
        super(context);
    }

    public ShouHuIconView(Context context, @H AttributeSet attrs) {
        super(context, attrs);
    }

    public ShouHuIconView(Context context, @H AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
