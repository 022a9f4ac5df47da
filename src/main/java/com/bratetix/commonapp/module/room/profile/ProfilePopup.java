/*
 * Popup showing one text in tv_room_pofile, sized by a width resource id or by a width ratio,
 * depending on the constructor used. Text set before the view exists is kept in text and applied
 * in onPopupCreated.
 */
package com.bratetix.commonapp.module.room.profile;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.popup.click.BaseClickPopup;

import lib.util.StringUtil;

public class ProfilePopup extends BaseClickPopup {

    private TextView profileView;
    private String text;
    /**
     * -1 means unset; onConfigure passes textResId to setWidth when it is positive, otherwise uses
     * ratio when positive, otherwise leaves the width alone.
     */
    private int textResId = -1;

    private float ratio = -1;


    public ProfilePopup(Context context, int textResId) {
        super(context);
        this.textResId = textResId;
    }

    public ProfilePopup(Context context, float ratio) {
        super(context);
        this.ratio = ratio;
    }

    @Override
    protected void onInitView(View parent) {
        profileView = parent.findViewById(R.id.tv_room_pofile);
    }

    public void setText(String text) {
        this.text = text;
        // Null or empty text is stored but not shown, so the view keeps whatever it showed before.
        if (profileView != null && !StringUtil.isEmptyOrNull(this.text)) {
            profileView.setText(this.text);
        }
    }

    @Override
    public void onConfigure() {
        super.onConfigure();
        if (textResId > 0) {
            setWidth(textResId);
        } else if (ratio > 0) {
            setWidthRatio(ratio);
        }

    }

    @Override
    protected void initViews() {
        setLayoutResId(R.layout.layout_room_profile_pop);
    }

    @Override
    protected void onPopupCreated() {
        setText(text);
    }
}
