/*
 * Shows a wheel of TagItems anchored to the bottom of the screen and reports the highlighted tag
 * and the closing of the dialog to a TagPickerListener. setTags must be called before the dialog
 * is created, because afterOnCreate fills the wheel and picks the first item. Wheel moves flow
 * through TagWheelItemListener, which updates selectedTag and calls onSelect. Dismissal flows
 * through TagDialogDismissListener to onDismiss, so hosts can read the final choice when the
 * dialog closes.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import java.util.ArrayList;

import lib.wheelview.one.adapter.WheelAdapter;
import lib.wheelview.one.widget.WheelTextView;
import lib.wheelview.one.widget.WheelView;

public class TagPickerDialog extends BaseDialog {
    private ArrayList<TagItem> tags;
    private WheelView wheelView;
    TagItem selectedTag;//当前选中的标签，默认第一个
    /**
     * Package-private so that TagWheelItemListener and TagDialogDismissListener can reach it. When
     * it is null, their events are dropped.
     */
    TagPickerListener listener;

    public TagPickerDialog(@NonNull Context context) {
        super(context);
    }

    public TagPickerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected TagPickerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        wheelView.setWheelSize(5);
        wheelView.setWheelAdapter(new TagWheelAdapter(getActivity()));
        wheelView.setWheelData(tags);

        // A null or empty tag list throws here, so callers must supply at least one tag. This
        // assignment does not call onSelect.
        selectedTag = tags.get(0);

        wheelView.setSelection(0);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        // Colors come from app resources: a transparent background, with separate colors for the
        // selected row and the other rows.
        style.backgroundColor = getContext().getResources().getColor(R.color.transparent);
        style.selectedTextColor = getContext().getResources().getColor(R.color.common_dialog_selector_txt);
        style.textColor = getContext().getResources().getColor(R.color.common_txt_2);
        wheelView.setStyle(style);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        wheelView = (WheelView) findViewById(R.id.wv_tag);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1.0f, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_publish_tag);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Must run after onFindView, because it uses wheelView.
        wheelView.setOnWheelItemSelectedListener(new TagWheelItemListener(this));

        setOnDismissListener(new TagDialogDismissListener(this));
    }

    public void setTags(ArrayList<TagItem> tags) {
        this.tags = tags;
    }

    /**
     * Reuses a recycled row when one is given, otherwise builds a WheelTextView, then writes the
     * tag's name into it. Recycled rows must be WheelTextViews for the cast to succeed.
     */
    private class TagWheelAdapter extends WheelAdapter<TagItem> {


        private Context context;

        public TagWheelAdapter(Context ctx) {
            super(ctx);
            this.context = ctx;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = new WheelTextView(context);
            }

            WheelTextView holder = (WheelTextView) convertView;
            holder.setText(getItem(position).name);
            return convertView;
        }
    }

    public void setListener(TagPickerListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks do nothing here, so hosts override only the ones they need.
     */
    public static class TagPickerListener {
        public void onSelect(TagItem tagItem) {

        }

        public void onDismiss() {

        }
    }
}
