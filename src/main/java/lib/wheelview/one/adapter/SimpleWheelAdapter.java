/*
 * Renders each item as centred text, in a reused or a new WheelItemView, with the text taken from
 * itemText.
 */
package lib.wheelview.one.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import lib.wheelview.one.widget.WheelItemView;

/**
 * Wheel rows showing one line of text per item: itemText gives the text (the item's toString by
 * default); bindView may be overridden to make the row some other way.
 *
 * @param <T> item type
 */
public class SimpleWheelAdapter<T> extends WheelAdapter<T> {

    public SimpleWheelAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    public View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled view of any other class is replaced rather than cast.
        if (!(convertView instanceof WheelItemView)) {
            convertView = new WheelItemView(getContext());
        }
        ((WheelItemView) convertView).setText(itemText(getItem(position)));
        return convertView;
    }

    public String itemText(T item) {
        return String.valueOf(item);
    }
}
