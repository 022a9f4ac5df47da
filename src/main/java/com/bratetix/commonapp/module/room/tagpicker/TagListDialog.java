/*
 * Dialog that lists start-show tags and reports the one picked. Creation sets the layout, finds
 * the recycler view, sizes the window and builds an empty list and adapter. Each time the dialog
 * is shown it subscribes to EventBus and asks TagListLoader for the tags of tagCateId; dismissal
 * unsubscribes it. A StartShowTagStatus event on the main thread replaces the list, and a tap on a
 * row sends its name and id to the TagSelectListener and dismisses the dialog.
 */
package com.bratetix.commonapp.module.room.tagpicker;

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
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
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

public class TagListDialog extends BaseDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    private MyRecyclerView tagListView;
    private ArrayList<TagItem> tags;
    private TagAdapter adapter;
    /**
     * Category passed to the loader. It is read at each show, so it must be set before showing to
     * take effect.
     */
    private String tagCateId;
    private TagListLoader tagPresenter;
    private TagSelectListener selectListener;

    public TagListDialog(@NonNull Context context) {
        super(context);
    }

    public TagListDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected TagListDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Adapter whose rows show the tag name and carry a TagItemClickListener bound to their
     * position.
     */
    class TagAdapter extends BaseDataAdapter<TagViewHolder, TagItem> {

        public TagAdapter(Context context, ArrayList<TagItem> list) {
            super(context, list);
        }

        // Gives item click listeners access to the enclosing dialog
        TagListDialog getDialog() {
            return TagListDialog.this;
        }

        @Override
        protected void afterBindViewHolder(TagViewHolder holder, int position) {
            TagItem tagItem = getItem(position);
            holder.title.setText(tagItem.name);
            // A new listener is attached on every bind, so a recycled view always reports its
            // current position.
            holder.itemView.setOnClickListener(new TagItemClickListener(this, position));
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_startshow_taglist, parent, false);
        }

        @Override
        protected TagViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new TagViewHolder(convertView);
        }
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TagViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_topic);
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tagListView = findViewById(R.id.rv_taglist);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_startshow_taglist);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.75f, 0.45f, Gravity.CENTER);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The dialog listens to its own show and dismiss events, so its EventBus registration
        // lasts exactly as long as it is visible.
        this.setOnShowListener(this);
        this.setOnDismissListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initTagList();
    }

    private void initTagList() {
        tags = new ArrayList<>();
        adapter = new TagAdapter(getActivity(), tags);
        tagListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tagListView.setAdapter(adapter);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Registering before loading lets the result event reach this dialog. Events posted while
        // the dialog is dismissed are not received.
        EventBus.getDefault().register(this);
        loadTags();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().unregister(this);
    }

    private void loadTags() {
        // The loader is created once with the application and reused on later shows.
        if (tagPresenter == null) {
            tagPresenter = new TagListLoader(getActivity().getApplication());
        }
        tagPresenter.loadStartShowTags(tagCateId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListChanged(StartShowTagStatus status) {
        // The list is cleared first, so a null or empty result shows no rows rather than the old
        // ones.
        tags.clear();
        if (!ListUtil.isEmptyOrNull(status.tags)) {
            tags.addAll(status.tags);
        }
        adapter.notifyDataSetChanged();
    }

    public void setTagCateId(String tagCateId) {
        this.tagCateId = tagCateId;
    }

    final void onTagClicked(int position) {
        if (selectListener != null) {
            // The position indexes the same list the adapter shows. Without a listener, a tap only
            // dismisses the dialog.
            TagItem tag = tags.get(position);
            selectListener.onTagSelected(tag.name, tag.id);
        }
        this.dismiss();
    }

    public void setSelectListener(TagSelectListener listener) {
        this.selectListener = listener;
    }
}
