/*
 * Image view that shows a level badge chosen from a numeric string. The public setter parses the
 * text and hands the number to the private int overload, which hides the view for levels of 0 or
 * below. Levels 1 to 6 load the matching guibin drawable through BitmapLoader, and any higher
 * level falls back to the first drawable.
 */
package com.bratetix.commonapp.widget.view.roomguizu;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.BitmapLoader;

public class GuiZuImgView extends AppCompatImageView {

    public GuiZuImgView(Context context) {
        super(context);
    }

    public GuiZuImgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GuiZuImgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGuiZuLevel(String levelNumber) {
        try {
            // Integer.valueOf throws NumberFormatException for null, empty, spaced or non-numeric
            // text; for example, "abc" becomes -1, so the view is hidden.
            int level = Integer.valueOf(levelNumber);
            setGuiZuLevel(level);
        } catch (NumberFormatException e) {
            setGuiZuLevel(-1);
        }
    }

    private void setGuiZuLevel(int level) {
        // GONE rather than INVISIBLE, so a hidden badge also takes no layout space.
        if (level <= 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (level == 1) {
                setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.guibin1));
            } else if (level == 2) {
                setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.guibin2));
            } else if (level == 3) {
                setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.guibin3));
            } else if (level == 4) {
                setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.guibin4));
            } else if (level == 5) {
                setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.guibin5));
            } else if (level == 6) {
                setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.guibin6));
            } else {
                setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.guibin1));
            }
        }
    }
}
