/*
 * Builds a picker on ListView by feeding it rows from an inner RowAdapter that wraps the caller's
 * WheelAdapter. The rows are blank padding around the items, or the items repeated LOOP_TURNS
 * times when looping. currentPosition is the item index of the middle row. Setters change it or
 * the data, then call scrollToCurrent, which puts the matching row at the top of the list. When
 * scrolling stops, SnapScrollListener aligns a row with the top edge and calls onRest. onRest maps
 * the middle row back to an item and, if it changed, tells the listener and refills any joined
 * wheel.
 */
package lib.wheelview.one.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.wheelview.one.adapter.WheelAdapter;

/**
 * Picker wheel: wheelSize rows are shown, the middle one is the selection. A scroll or fling
 * always comes to rest with a row in the middle; that row becomes the selection and the listener
 * is told. With loop on, the last item is followed by the first again.
 * <p>
 * A wheel joined to another drives it: when this wheel's selection changes, the other shows the
 * list joinData holds for the selected item, from its first entry.
 *
 * @param <T> item type
 */
public class WheelView<T> extends ListView {

    /**
     * Colours of a wheel.
     */
    public static class WheelViewStyle {
        public int backgroundColor = Color.TRANSPARENT;
        /**
         * The two lines above and below the selected row.
         */
        public int lineColor = Color.LTGRAY;
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.BLACK;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    /**
     * Rows a looping wheel has per item, so it can be turned a long way either side.
     */
    private static final int LOOP_TURNS = 1000;
    private static final int ROW_HEIGHT_DP = 40;

    private final Paint linePaint = new Paint();
    private final int itemHeight;
    private final RowAdapter rowAdapter = new RowAdapter();
    private WheelAdapter<T> wheelAdapter;
    private List<T> data = new ArrayList<>();
    private WheelViewStyle style = new WheelViewStyle();
    private int wheelSize = 3;
    private boolean loop;
    /**
     * An item index, not a list row. With empty data it may be out of range until setWheelData
     * clamps it.
     */
    private int currentPosition;
    private OnWheelItemSelectedListener<T> listener;
    /**
     * Held as WheelView<Object> so that join can take a wheel of any item type; onSelectionChanged
     * feeds it lists of Object.
     */
    private WheelView<Object> joinedWheel;
    private Map<?, ? extends List<?>> joinMap;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rounded to whole pixels: at density 2.0, 40 * 2 + 0.5 = 80.5 gives 80.
        itemHeight = (int) (ROW_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setDivider(null);
        setDividerHeight(0);
        setSelector(android.R.color.transparent);
        setWillNotDraw(false);
        // super is used because these are the wheel's own scroll listener and row adapter; callers
        // supply theirs through setOnWheelItemSelectedListener and setWheelAdapter.
        super.setOnScrollListener(new SnapScrollListener());
        super.setAdapter(rowAdapter);
    }

    public void setWheelAdapter(WheelAdapter<T> adapter) {
        wheelAdapter = adapter;
        // RowAdapter reports no rows until an adapter is set, so the rows are refreshed and
        // scrolled here.
        adapter.setData(data);
        rowAdapter.notifyDataSetChanged();
        scrollToCurrent();
    }

    public void setWheelData(List<T> list) {
        data = list == null ? new ArrayList<T>() : list;
        if (wheelAdapter != null) {
            wheelAdapter.setData(data);
        }
        // Example: at position 7, new data of 5 items moves the selection to 4; empty data gives
        // 0.
        if (currentPosition >= data.size()) {
            currentPosition = Math.max(0, data.size() - 1);
        }
        rowAdapter.notifyDataSetChanged();
        scrollToCurrent();
    }

    /**
     * Rows shown at once, made odd so one is in the middle.
     */
    public void setWheelSize(int wheelSize) {
        // Even sizes are raised by one, so 4 becomes 5; zero and negative sizes end up as 1.
        this.wheelSize = Math.max(1, wheelSize % 2 == 0 ? wheelSize + 1 : wheelSize);
        rowAdapter.notifyDataSetChanged();
        requestLayout();
        scrollToCurrent();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        rowAdapter.notifyDataSetChanged();
        scrollToCurrent();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style == null ? new WheelViewStyle() : style;
        setBackgroundColor(this.style.backgroundColor);
        rowAdapter.notifyDataSetChanged();
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Turns the wheel to item position without telling the listener. May be called before the
     * data is set; it then applies when the data comes.
     */
    @Override
    public void setSelection(int position) {
        currentPosition = Math.max(0, position);
        // With no data the position is kept unclamped; setWheelData clamps it when the data
        // arrives.
        if (!data.isEmpty() && currentPosition >= data.size()) {
            currentPosition = data.size() - 1;
        }
        rowAdapter.notifyDataSetChanged();
        scrollToCurrent();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * The item in the middle row; null when the wheel is empty.
     */
    public T getSelectionItem() {
        if (data.isEmpty()) {
            return null;
        }
        return data.get(currentPosition);
    }

    /**
     * Makes wheel follow this one's selection, with the lists given to joinData.
     */
    @SuppressWarnings("unchecked")
    public void join(WheelView<?> wheel) {
        joinedWheel = (WheelView<Object>) wheel;
    }

    /**
     * For each item of this wheel, the list the joined wheel shows while it is selected.
     */
    public void joinData(Map<?, ? extends List<?>> map) {
        joinMap = map;
    }

    private int half() {
        return wheelSize / 2;
    }

    /**
     * Row index (in the list of rows) of item position when it is in the middle, as the top
     * row shown.
     */
    private int topRowFor(int position) {
        if (loop && !data.isEmpty()) {
            // Looping starts in the middle copy of the data, so the wheel can turn 500 copies
            // either way. Example: 12 items, size 5, position 3 gives top row 6000 + 3 - 2 = 6001
            // and middle row 6003, and 6003 % 12 = 3.
            int middle = data.size() * (LOOP_TURNS / 2);
            return middle + position - half();
        }
        // Without looping, the half blank rows above the first item make the top row's index equal
        // the item's index.
        return position;
    }

    private int itemAtRow(int row) {
        if (data.isEmpty()) {
            return -1;
        }
        if (loop) {
            return row % data.size();
        }
        // The first half rows and the half rows after the last item are blank padding, and both
        // map to -1.
        int index = row - half();
        return index >= 0 && index < data.size() ? index : -1;
    }

    private void scrollToCurrent() {
        if (!data.isEmpty()) {
            // ListView's own setSelection puts that row at the top, which leaves the item in the
            // middle row.
            super.setSelection(topRowFor(currentPosition));
        }
    }

    /**
     * The wheel came to rest with row topRow at the top.
     */
    private void onRest(int topRow) {
        int index = itemAtRow(topRow + half());
        // A blank row, or a snap that lands on the current item, changes nothing and sends no
        // callback.
        if (index < 0 || index == currentPosition) {
            return;
        }
        currentPosition = index;
        rowAdapter.notifyDataSetChanged();
        onSelectionChanged();
    }

    private void onSelectionChanged() {
        T item = getSelectionItem();
        if (listener != null) {
            listener.onItemSelected(currentPosition, item);
        }
        if (joinedWheel != null && joinMap != null) {
            @SuppressWarnings("unchecked")
            List<Object> next = (List<Object>) joinMap.get(item);
            joinedWheel.setWheelData(next);
            // The joined wheel is reset to its first item and announces that itself, so a chain of
            // joined wheels updates down the line.
            joinedWheel.setSelection(0);
            joinedWheel.onSelectionChanged();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly wheelSize rows whatever the parent asks, e.g. 5 rows of
        // 80 pixels make 400; the width is measured as usual.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        linePaint.setColor(style.lineColor);
        // One density-independent pixel wide, and never less than one pixel.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        // Drawn after the children so they lie on top. For size 5 and 80-pixel rows the lines are
        // at y = 160 and y = 240.
        float top = half() * itemHeight;
        float bottom = top + itemHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }

    /**
     * Depth-first search for the first TextView in a row, so custom rows can still be coloured;
     * returns null when a row has none.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = findText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Snaps a scroll that came to rest between rows to the nearest row.
     */
    private class SnapScrollListener implements OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState != SCROLL_STATE_IDLE || getChildCount() == 0) {
                return;
            }
            // a row scrolled just out of sight may still be the first child
            int i = 0;
            // Skips children whose bottom is at or above the top edge, stopping at the last child
            // so the index is always valid.
            while (i < getChildCount() - 1 && getChildAt(i).getBottom() <= 0) {
                i++;
            }
            int top = getChildAt(i).getTop();
            // top is zero or negative here. With 80-pixel rows, top -50 hides more than half, so
            // the list scrolls by 30 to bring the next row up. Top -20 scrolls by -20, back to the
            // partly hidden row. Either scroll ends idle with top 0, which then reaches onRest.
            if (top == 0) {
                // The aligned child's list position is the top row, from which onRest finds the
                // middle one.
                onRest(getFirstVisiblePosition() + i);
            } else if (-top > itemHeight / 2) {
                smoothScrollBy(itemHeight + top, 100);
            } else {
                smoothScrollBy(top, 100);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    /**
     * The rows the list shows: blank rows above and below the items so the first and last can
     * reach the middle, or the items over and over when looping.
     */
    private class RowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (wheelAdapter == null || data.isEmpty()) {
                return 0;
            }
            // Example: 3 items with wheelSize 5 give 3 + 4 = 7 rows, or 3000 when looping.
            return loop ? data.size() * LOOP_TURNS : data.size() + half() * 2;
        }

        @Override
        public Object getItem(int row) {
            int index = itemAtRow(row);
            return index < 0 ? null : data.get(index);
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @Override
        public int getViewTypeCount() {
            // Blank rows and item rows are separate view types, so ListView never hands a blank
            // View to the item adapter or an item row to a blank slot.
            return 2;
        }

        @Override
        public int getItemViewType(int row) {
            return itemAtRow(row) < 0 ? 1 : 0;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            int index = itemAtRow(row);
            View view;
            if (index < 0) {
                view = convertView != null ? convertView : new View(getContext());
            } else {
                view = wheelAdapter.getView(index, convertView, parent);
                TextView text = findText(view);
                if (text != null) {
                    // Set on every bind because recycled rows keep their last colour. Only the
                    // currentPosition item gets selectedTextColor, which is why onRest and
                    // setSelection notify the adapter.
                    text.setTextColor(index == currentPosition ? style.selectedTextColor : style.textColor);
                }
            }
            // Every row, blank or not, is forced to itemHeight so the row maths and the snap stay
            // in step with onMeasure.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
            return view;
        }
    }
}
