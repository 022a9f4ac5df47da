/*
 * Centred list dialog in which the user picks a tag, or no tag. Each time it is shown, it
 * registers with EventBus and asks a TagListLoader to reload. The loaded tags arrive as a
 * StartShowTagStatus event on the main thread and refill the list in place. A row click goes
 * through TagClickListener to onTagSelected, which reports the choice to the TagSelectListener and
 * dismisses the dialog. The dismissal then unregisters from EventBus.
 */
package com.bratetix.commonapp.module.room.dialog.action;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.tagpicker.TagSelectListener;
import com.bratetix.commonapp.module.taglist.StartShowTagStatus;
import com.bratetix.commonapp.module.taglist.TagListLoader;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.dialog.base.BaseDialog;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StartShowTagDialog extends BaseDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    private MyRecyclerView tagList;
    /**
     * The same list instance the adapter was given, so it is changed in place and not reassigned
     * after setupList.
     */
    private ArrayList<TagItem> tags;
    private TagAdapter adapter;
    private TagSelectListener resultListener;

    /**
     * Created on the first show and reused for later shows.
     */
    private TagListLoader tagLoader;

    public StartShowTagDialog(@NonNull Context context) {
        super(context);
    }

    // lets TagClickListener reach the private selection handler
    static void selectTag(StartShowTagDialog dialog, int position) {
        dialog.onTagSelected(position);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        setupList();
    }

    private void setupList() {
        // Must run before any StartShowTagStatus arrives, because onTagListChanged clears this
        // list without a null check.
        tags = new ArrayList<>();
        adapter = new TagAdapter(getActivity(), tags);
        tagList.setLayoutManager(new LinearLayoutManager(getActivity()));
        tagList.setAdapter(adapter);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Pairs with the register in onShow, so each showing holds one EventBus registration;
        // EventBus rejects a second register of a subscriber that is still registered.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tagList = findViewById(R.id.rv_taglist);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        this.initWindow(0.75f, 0.45f, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_startshow_taglist);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        EventBus.getDefault().register(this);
        loadTags();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListChanged(StartShowTagStatus status) {
        // Clearing first means an empty or null result leaves the list empty, without even the
        // no-tag row.
        tags.clear();
        if (!ListUtil.isEmptyOrNull(status.tags)) {
            // leading "no tag" entry
            TagItem item = new TagItem();
            item.name = getContext().getResources().getString(R.string.roomsetting_cate_no);
            item.isEmpty = true;
            tags.add(item);
            // Example: status.tags [A, B] gives rows [no tag, A, B], so position 0 is the no-tag
            // choice and A is at 1.
            tags.addAll(status.tags);
        }
        // Full refresh; visible rows are bound again and get listeners with their new positions.
        adapter.notifyDataSetChanged();
    }

    public StartShowTagDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected StartShowTagDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    private void loadTags() {
        if (tagLoader == null) {
            tagLoader = new TagListLoader(getActivity().getApplication());
        }
        tagLoader.reloadStartShowTags();
    }

    private void onTagSelected(int position) {
        if (resultListener != null) {
            // position comes from the last binding, so it indexes the current list as long as the
            // list has not changed since that row was bound.
            TagItem selectedTag = tags.get(position);
            if (selectedTag.isEmpty) {
                // The no-tag row is reported as empty strings for both the name and the id.
                resultListener.onTagSelected("", "");
            } else {
                resultListener.onTagSelected(selectedTag.name, selectedTag.id);
            }

        }
        // Dismisses even with no listener; this triggers onDismiss and the EventBus unregister.
        this.dismiss();
    }

    public void setResultListener(TagSelectListener resultListener) {
        this.resultListener = resultListener;
    }

    class TagViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;

        public TagViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_topic);
        }
    }

    class TagAdapter extends BaseDataAdapter<TagViewHolder, TagItem> {

        // owning dialog, used by TagClickListener
        final StartShowTagDialog dialog = StartShowTagDialog.this;

        public TagAdapter(Context context, ArrayList<TagItem> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_startshow_taglist, parent, false);
        }

        @Override
        protected TagViewHolder createViewHolder(ViewGroup parent, View v, int type) {
            return new TagViewHolder(v);
        }

        @Override
        protected void afterBindViewHolder(TagViewHolder vh, int position) {
            TagItem tagItem = getItem(position);
            vh.nameText.setText(tagItem.name);
            // A new listener on each bind ties the click to this row's current position.
            vh.itemView.setOnClickListener(new TagClickListener(this, position));
        }

    }
}
