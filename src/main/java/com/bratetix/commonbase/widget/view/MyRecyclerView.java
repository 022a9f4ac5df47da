/*
 * RecyclerView that answers a pull layout's canPullDown and canPullUp by checking whether its
 * content rests at the top or bottom edge. It can also jump to the newest item whether the layout
 * runs normally or reversed. A list with no adapter or no items allows pulling both ways.
 */
package com.bratetix.commonbase.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.pulllayout.pullable.Pullable;
import lib.recyclerview.LibRecyclerView;

public class MyRecyclerView extends LibRecyclerView implements Pullable {

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        try {
            if (getAdapter() == null) {
                return true;
            }

            if (getAdapter().getItemCount() == 0) {
                return true;
            }
            // The first item must be fully visible and the top child must not be scrolled above
            // the view's top. Example: position 0 with the child's top at 0 allows a pull; a top
            // at -12 does not. Any exception, such as no child at index 0, yields false.
            if (getFirstCompleteVisiblePosition() <= 0 && getChildAt(0).getTop() >= 0) {
                return true;
            }

        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public boolean canPullUp() {
        try {
            if (getAdapter() == null) {
                return true;
            }
            if (getAdapter().getItemCount() == 0) {
                return true;
            }
            // Only when the last item is fully visible does the check go on to the bottom edge;
            // otherwise the result is false.
            if (getLastCompleteVisiblePosition() == getAdapter().getItemCount() - 1) {//滑动到底部
                // The child index is the last visible position minus the first, so with items 10
                // to 14 visible it is 4. A bottom at or above the measured height means the last
                // item ends inside the view.
                if (getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null && getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight()) {// 如果最后一个的底部与RecyclerView底部对齐，说明不需要滑动就能显示最后一个
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 滑到消息底部 ，兼容逆序
     */
    public void scrollToLatest() {
        // A reversed layout puts item 0 at the bottom, so the newest end is position 0. Otherwise
        // it is itemCount - 1, so 20 items scroll to 19. Managers that are not linear are treated
        // as not reversed.
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        boolean reverseLayout = false;
        if (layoutManager instanceof LinearLayoutManager) {
            reverseLayout = ((LinearLayoutManager) layoutManager).getReverseLayout();
        }

        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        int itemCount = adapter.getItemCount();

        if (itemCount > 0) {
            if (reverseLayout) {
                scrollToPosition(0);
            } else {
                itemCount--;
                if (itemCount >= 0) {
                    scrollToPosition(itemCount);
                }
            }
        }
    }

}
