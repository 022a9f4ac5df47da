/*
 * setData reads the room item: a null item, or one that is not living, hides the badge. Otherwise
 * one of two string resources is shown, chosen by whether the item is an audio room.
 */
package com.bratetix.commonapp.widget.view.live;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

/**
 * Corner badge of a live cover: "live" while the room broadcasts, "voice" for a voice room that is
 * open; hidden for a room that has ended.
 */
public class StatusView extends AppCompatTextView {

    public StatusView(Context context) {
        super(context);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(LiveItem item) {
        if (item == null || !item.isLiving()) {
            setVisibility(GONE);
            return;
        }
        // Checked only after isLiving, so an audio room that has ended is hidden rather than
        // labeled.
        setText(item.isAudioItem() ? R.string.live_status_voice : R.string.live_status_living);
        setVisibility(VISIBLE);
    }
}
