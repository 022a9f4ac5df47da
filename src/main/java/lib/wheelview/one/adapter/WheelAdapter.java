/*
 * Holds the item list a WheelView hands it and answers count, item and id queries from that list;
 * subclasses supply only the row views.
 */
package lib.wheelview.one.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a WheelView. The wheel hands its data in; a subclass makes the row view in getView.
 *
 * @param <T> item type
 */
public abstract class WheelAdapter<T> extends BaseAdapter {

    private final Context context;
    private List<T> list = new ArrayList<>();

    public WheelAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Called by the wheel when its data is set.
     */
    public void setData(List<T> data) {
        // The list is kept as given, not copied, so changes to it show after the next notify; null
        // becomes an empty list.
        list = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
