/*
 * A floating window that shows a room's cover and name and can be dragged around the screen. Drags
 * move it by writing the screen delta into its WindowManager layout params, while a short, nearly
 * still press counts as a tap and reopens the room. Tap and close go to RoomService when it is
 * running, otherwise to AudioRoomManager. setParams must be given the window's params before any
 * drag, since moves change them in place.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.util.ImageLoader;

import lib.util.DateUtil;
import lib.util.StringUtil;

public class FloatWindowView
extends FrameLayout
implements View.OnTouchListener, View.OnClickListener {

    private Context context;
    private final WindowManager windowManager;
    /**
     * Layout params of this window as added to the WindowManager; set through setParams and
     * changed in place on each move.
     */
    private WindowManager.LayoutParams layoutParams;
    /**
     * Last raw screen position seen, so each move applies only the delta since the previous event.
     */
    private int lastRawX;
    private int lastRawY;
    private ImageView coverView;
    private ImageView closeView;
    private TextView nameView;

    private int downX;
    private int downY;
    private int upX;
    private int upY;
    private boolean moved;

    /**
     * Time of the previous tap, used to ignore taps that come within 2000 ms of it.
     */
    private long lastClickTime = 0;
    private int clickCount = 0;

    private long downTime;
    private int rawX;
    private int rawY;

    public FloatWindowView(Context context) {
        super(context);
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_audioroom_float, this,true);
        coverView = view.findViewById(R.id.iv_cover_floatv);
        closeView = view.findViewById(R.id.iv_float_close);
        nameView = view.findViewById(R.id.tv_name_float);
        this.setOnTouchListener(this);
        closeView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Closing releases whichever controller owns the room: the service if it is running, else
        // the manager.
        if (v.getId() == R.id.iv_float_close) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().release();
            } else {
                AudioRoomManager.getInstance().release();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                downTime = DateUtil.getCurrentMS();
                // The last and down positions start equal; the last position follows the drag
                // while the down position stays fixed for the tap test.
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: //移动
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();
                int dx = rawX - lastRawX;
                int dy = rawY - lastRawY;
                // Example: a move from (100, 200) to (112, 195) shifts the window 12 px right and
                // 5 px up.
                layoutParams.x += dx;
                layoutParams.y += dy;
                windowManager.updateViewLayout(this, layoutParams);
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_UP: //抬起
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();
                // Up within 5px of down, in screen coordinates, counts as a tap. Anything further
                // counts as a move.
                if (Math.abs(downX - upX) < 5 && Math.abs(downY - upY) < 5) {
                    long current = DateUtil.getCurrentMS();
                    if (current - downTime < 500) {//点击弹窗
                        // A tap within 2000 ms of the previous one does nothing but still resets
                        // lastClickTime, so rapid taps keep being ignored.
                        if (current - lastClickTime > 2000) {
                            if (RoomService.isRunning()) {
                                RoomService.getInstance().hideFloatView();
                                RoomService.getInstance().openRoomActivity(getContext());
                            } else {
                                AudioRoomManager.getInstance().hideFloatView();
                                AudioRoomManager.getInstance().backToRoom(getContext());

                            }
                        }

                        lastClickTime = current;
                    }
                } else {
                    moved = true;
                }
                // A drag returns true and consumes the release; a tap returns false, as do down
                // and move events since ACTION_DOWN clears moved.
                return moved;
        }
        return moved;
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.layoutParams = params;
    }

    public void setPicUrl(String url) {
        // A null or empty url or name leaves the current image or text unchanged.
        if (!StringUtil.isEmptyOrNull(url)) {
            ImageLoader.loadImage(getContext(), coverView, url);
        }
    }

    public void setTxtName(String name) {
        if (!StringUtil.isEmptyOrNull(name)) {
            nameView.setText(name);
        }
    }
}
