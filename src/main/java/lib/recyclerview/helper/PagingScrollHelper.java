/*
 * Snaps a RecyclerView to whole pages, each sized by the list's own width or height. It tracks the
 * scroll offset itself by summing onScrolled deltas and records the offset where each drag began.
 * On a fling it picks the next or previous page from that starting offset. When scrolling goes
 * idle it either smooth-scrolls to the nearest page boundary or, once aligned, reports a new
 * current page. setUpRecycleView must be called first, because every helper reads the stored
 * recyclerView.
 */
package lib.recyclerview.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a RecyclerView turn whole pages, one list-width (or list-height) at a time, like a pager:
 * a fling or a drag past half a page turns to the next page, a shorter drag springs back.
 */
public class PagingScrollHelper {

    private RecyclerView recyclerView;
    private onPageChangeListener pageChangeListener;
    /**
     * These are running totals of dx and dy since setup. Page maths treats 0 as the list's start,
     * so the list should be at its start when setUpRecycleView runs.
     */
    private int offsetX;
    private int offsetY;
    private int startOffset;
    private int currentPage;

    public void setUpRecycleView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                int velocity = isVertical() ? velocityY : velocityX;
                // Integer division floors, so a drag that began mid-page already counts as the
                // lower page. Only a drag that began exactly on a boundary needs page-- for a
                // backward fling. Example: with pages of 1000, a start of 1500 gives page 1, while
                // a start of 1000 gives page 0.
                int page = startOffset / pageSize();
                if (velocity > 0) {
                    page++;
                } else if (velocity < 0 && startOffset % pageSize() == 0) {
                    page--;
                }
                scrollToPage(page);
                // Returning true consumes the fling, so RecyclerView does not run its own fling
                // scroll.
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    startOffset = offset();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int size = pageSize();
                    // the list's end holds the last page, which may be part filled
                    boolean atEnd = isVertical() ? !rv.canScrollVertically(1) : !rv.canScrollHorizontally(1);
                    // Away from the end, the offset rounds to the nearest page: with pages of
                    // 1000, an offset of 1499 settles on page 1 and 1500 on page 2. At the end it
                    // rounds up, so a short last page still counts as a page of its own.
                    int page = atEnd ? (offset() + size - 1) / size : (offset() + size / 2) / size;
                    // The snapping scroll ends in another IDLE state, which then finds the offset
                    // aligned and reports the page.
                    if (!atEnd && page * size != offset()) {
                        scrollToPage(page);
                    } else if (page != currentPage) {
                        currentPage = page;
                        if (pageChangeListener != null) {
                            pageChangeListener.onPageChange(page);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                offsetX += dx;
                offsetY += dy;
            }
        });
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    private boolean isVertical() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        return lm != null && lm.canScrollVertically();
    }

    private int pageSize() {
        int size = isVertical() ? recyclerView.getHeight() : recyclerView.getWidth();
        return Math.max(size, 1);
    }

    private int offset() {
        return isVertical() ? offsetY : offsetX;
    }

    private void scrollToPage(int page) {
        // past the end the list stops at its end
        int target = Math.max(0, page * pageSize());
        int delta = target - offset();
        if (isVertical()) {
            recyclerView.smoothScrollBy(0, delta);
        } else {
            recyclerView.smoothScrollBy(delta, 0);
        }
    }

    /**
     * Told the index of the page that came to rest, from 0.
     */
    public interface onPageChangeListener {
        void onPageChange(int index);
    }
}
