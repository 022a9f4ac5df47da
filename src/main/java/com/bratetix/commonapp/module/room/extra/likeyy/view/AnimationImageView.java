/*
 * An image view that holds an AnimationDrawable, either passed in directly or loaded from a
 * drawable resource id, and shows it as its image. Exceptions thrown while drawing are caught and
 * logged instead of reaching the caller. resetImage removes the shown image first and then stops
 * and detaches the held drawable.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;

import lib.shapeview.autosize.AutoSizeImageView;

public class AnimationImageView extends AutoSizeImageView {

    private AnimationDrawable animationDrawable;
    /**
     * Stays -1 until setAnimationResId stores an id.
     */
    private int resId = -1;


    public AnimationImageView(Context context) {
        super(context);
    }

    /**
     * Stops the animation, removes its callback and drops the reference; does nothing when no
     * drawable is held.
     */
    private void clearDrawable() {
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable.setCallback(null);
            animationDrawable = null;
        }
    }

    public void resetImage() {
        setImageDrawable(null);
        clearDrawable();
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An exception from the superclass drawing is logged and swallowed, so that frame is
        // skipped instead of the app crashing.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {

            Log.e("AnimationDrawable", "onDraw: " + e.toString(), e);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Same guard as onDraw, for the whole draw pass including background and children.
        try {
            super.draw(canvas);
        } catch (Exception e) {

            Log.e("AnimationDrawable", "draw: " + e.toString(), e);
        }
    }

    public AnimationDrawable getAnimationDrawable() {
        return animationDrawable;
    }

    /**
     * Keeps the field and the shown image pointing at the same drawable, so getAnimationDrawable
     * returns what is on screen.
     */
    public void setAnimationDrawable(AnimationDrawable animationDrawable) {
        this.animationDrawable = animationDrawable;
        this.setImageDrawable(animationDrawable);
    }

    public void setAnimationResId(int resId) {
        this.resId = resId;
        // The cast throws ClassCastException when the resource does not load as an
        // AnimationDrawable.
        animationDrawable = (AnimationDrawable) getContext().getDrawable(resId);
        setAnimationDrawable(animationDrawable);
    }
}
