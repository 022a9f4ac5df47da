/*
 * Image view the user can drag inside its parent. After a drag, or after a tap away from a side
 * edge, it slides to the left or right edge chosen by where the finger lifts. Each move applies
 * the raw screen delta since the previous event, clamped to the parent size captured on touch
 * down. Events reach default handling, such as clicks, only while the view rests on an edge and no
 * drag is underway.
 */
package com.bratetix.commonapp.widget.view.chat;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class DraggableView extends AppCompatImageView {

    /**
     * Raw screen coordinates of the previous event, used to compute each move's delta.
     */
    private int lastRawX;
    private int lastRawY;
    private int parentWidth;
    private int parentHeight;
    /**
     * Cleared on down and set by the first non-zero move; while it is true, isAtEdge reports
     * false.
     */
    private boolean dragging;

    public DraggableView(Context context) {
        super(context);
    }

    public DraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isAtEdge() {
        // Exact comparison against the two x positions where the snap animation ends.
        boolean atEdge = getX() == 0 || getX() == parentWidth - getWidth();
        if (dragging) {
            return false;
        } else {
            return atEdge;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action;
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        action = event.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                dragging = false;
                //记录触摸点坐标
                lastRawX = rawX;
                lastRawY = rawY;
                //请求不拦截触摸事件
                getParent().requestDisallowInterceptTouchEvent(true);
                if (getParent() != null) {
                    ViewGroup parent = (ViewGroup) getParent();//获取父布局
                    // Parent size is captured once per gesture, and the move clamps rely on it.
                    parentHeight = parent.getHeight();//父布局的高度
                    parentWidth = parent.getWidth();//父布局的宽度
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // An unmeasured parent would clamp against zero, so moves are ignored until the
                // parent has a size.
                if (parentHeight <= 0 || parentWidth == 0) {
                    dragging = false;
                    break;
                }


                //计算移动过程中xy坐标改变
                int newX = rawX - lastRawX;
                int newY = rawY - lastRawY;

                // Used only to skip zero-length moves; a delta of 3 and 4 gives 5.
                int dis = (int) Math.sqrt(newX * newX + newY * newY);
                if (dis == 0) {
                    break;
                }
                dragging = true;

                float targetX = newX + getX();
                float targetY = newY + getY();


                // With a parent 1080 wide and a view 120 wide, x stays within 0 to 960.
                if (targetX < 0) {
                    targetX = 0;
                } else if (targetX > parentWidth - getWidth()) {
                    targetX = parentWidth - getWidth();
                }


                // The clamp tests targetY, so a move never steps past the bounds.
                if (targetY < 0) {
                    //设置下限
                    targetY = 0;
                } else if (targetY + getHeight() > parentHeight) {
                    //设置上限
                    targetY = parentHeight - getHeight();
                }

                setX(targetX);
                setY(targetY);
                //记录移动值的x,y
                lastRawX = rawX;
                lastRawY = rawY;
                break;

            case MotionEvent.ACTION_UP:
                if (!isAtEdge()) {
                    //松手后吸附到最近的左右边缘
                    setPressed(false);
                    // The side is chosen by the finger's raw x against half the parent width: at
                    // 1080 wide, a release at 540 or more slides right, to 1080 minus the view
                    // width.
                    if (rawX >= parentWidth / 2) {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), parentWidth - getWidth());
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.setDuration(500);
                        animator.start();
                    } else {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.setDuration(500);
                        animator.start();
                    }
                }
                break;

        }

        // Default handling runs only when the view sits on an edge and is not being dragged;
        // otherwise the event is consumed here.
        if (isAtEdge()) {
            return super.onTouchEvent(event);
        }
        return true;
    }


}
