/*
 * Toggles an animated living indicator. setIsLiving(true) shows the view and loads the gif through
 * ImageLoader. false clears the Glide load, drops the bitmap and hides the view.
 */
package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bratetix.commonapp.util.ImageLoader;

import lib.glide.util.GlideUtil;

public class LivingGifView extends AppCompatImageView {
    
    public LivingGifView(Context context) {
        super(context);
    }

    public void setIsLiving(boolean isLiving) {
        
        if (isLiving) {
            setVisibility(VISIBLE);
            // The gif is loaded again on every true call, even if it is already showing.
            ImageLoader.loadGif(getContext(), this, "icons/icon_gif_living.gif");
            
        } else {
            GlideUtil.clear(this);
            setImageBitmap(null);
            setVisibility(GONE);
        }
    }

    public LivingGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivingGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
