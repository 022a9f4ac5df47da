/*
 * Plain value holder for one touch point, its x, y and time, handed in lists to the game
 * listener's touch callbacks.
 */
package com.bratetix.commonapp.widget.view.roomgame;

/**
 * 一次触摸记录：位置与时间（毫秒）
 */
public class Touch {
    public float x;
    public float y;
    public long time;

    public Touch(float x, float y, long time) {
        this.x = x;
        this.y = y;
        this.time = time;
    }
}
