/*
 * Shows a room's tag list twice and sends the chosen tags back to the server. One view is rows of
 * styled buttons built by hand, the other a RecyclerView list with check marks. parseIntent
 * supplies the room and loadTags fetches the list. LoadTagCallback then fills tagItems and posts
 * TagListData, and onTagChange builds both views on the main thread. Both views toggle the same
 * YXItem.ischoose flags ("1" means chosen), and their listeners drop the oldest choice when a
 * fourth is added. Tags typed in the custom dialog join tagItems with id -1; submit posts ids and
 * custom names, then closes at once.
 */
package com.bratetix.commonapp.module.room.extra.yingxiang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.dialog.common.EditInfoDialog;
import com.bratetix.commonapp.module.setting.help.faq.ItemViewHolder;
import com.bratetix.commonapp.pojo.room.YXItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddZhuBoTagActivity extends BaseTitleActivity{

    /**
     * Id that marks a tag typed by the user; submitTags sends such tags by name, not by id.
     */
    private static final int CUSTOM_TAG_ID = -1;
    /**
     * Replaced from the intent in parseIntent and sent as roomnumber by both requests.
     */
    private String roomNumber = "";
    private ImageView backImage;
    private TextView submitView;
    private LinearLayout tagsLayout;
    private ConstraintLayout customLayout;
    /**
     * Row that renderTags is currently filling; each newly started row replaces it.
     */
    private LinearLayout currentRow;
    TagAdapter tagAdapter;
    /**
     * Shared by reference with tagAdapter and filled in place by LoadTagCallback, so the adapter
     * sees loaded and custom tags without a rebind.
     */
    ArrayList<YXItem> tagItems;
    private MyRecyclerView recyclerView;
    EditInfoDialog customTagDialog;
    /**
     * selectedItems, selectedViews and selectedStyles stay null until something is chosen;
     * TagClickListener adds to and trims all three at the same index, while the list view's
     * listener touches only selectedItems.
     */
    ArrayList<YXItem> selectedItems;
    ArrayList<TextView> selectedViews;
    ArrayList<String> selectedStyles;

    /**
     * Content-free event that LoadTagCallback posts purely as a signal to onTagChange.
     */
    TagListData tagListData = new TagListData();

    private void loadTags() {
        // A new empty list is in place before the request, so the callback's clear and addAll
        // always have a target.
        tagItems = new ArrayList<>();
        String url = ApiUrl.webHost + "v4/zhuboyingxiang?";
        HttpHelper.RequestParams requestParams = new HttpHelper.RequestParams();
        requestParams.add("roomnumber", roomNumber);
        HttpHelper.getInstance(getApplication()).request(url, requestParams, new LoadTagCallback(this));
    }

    private void submitTags() {
        String url = ApiUrl.webHost + "v4/zhuboyingxiang_set?";
        HttpHelper.RequestParams requestParams = new HttpHelper.RequestParams();
        requestParams.add("roomnumber", roomNumber);
        String yinxiang = "";
        String diy_name = "";
        if (selectedItems != null) {
            // Custom tags go into diy_name by name and server tags into yinxiang by id, each
            // followed by a comma; e.g. ids 5 and 7 plus a custom "abc" build "5,7," and "abc,".
            for (YXItem item : selectedItems) {
                if (item.id == CUSTOM_TAG_ID) {
                    diy_name += item.name + ",";
                } else {
                    yinxiang += item.id + ",";
                }
            }
            int length = yinxiang.length();
            if (length % 2 == 0 && length > 0) {
                yinxiang = yinxiang.substring(0, length - 1);
            }
        }
        requestParams.add("yinxiang", yinxiang);
        // yinxiang is always sent, even when empty; diy_name only when a custom tag is chosen.
        if (!StringUtil.isEmptyOrNull(diy_name)) {
            requestParams.add("diy_name", diy_name);
        }
        HttpHelper.getInstance(getApplication()).request(url, requestParams, new SaveTagCallback(this));
    }

    private void showCustomTagDialog() {
        // Built once and reused, so its title, hint and listener are set a single time.
        if (customTagDialog == null) {
            customTagDialog = new EditInfoDialog(AddZhuBoTagActivity.this);
            customTagDialog.setTitleText(getResources().getString(R.string.Dialog_edit_tag_title));
            customTagDialog.setHintText(getResources().getString(R.string.Dialog_edit_tag_et_hint));
            customTagDialog.setOnEditListener(new CustomTagInputListener(this));
        }
        customTagDialog.show();
    }

    /**
     * Lays tags out in rows that alternate three and two tags: indices 0-2, then 3-4, then 5-7,
     * 8-9 and so on, with a new row started when i % 5 is 0 or 3.
     */
    private void renderTags(){
        int size = tagItems.size();
        for (int i = 0; i < size; i++) {
            int modeNum = i % 5;
            boolean k = (i - 3) % 5 == 0;
            if (modeNum == 0 || k) {
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout.setPadding(10, 0, 10, 0);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(70, this));
                tagsLayout.addView(linearLayout, layoutParams);
                currentRow = linearLayout;
            }
            if (currentRow != null) {
                YXItem item = tagItems.get(i);
                TextView textView = new TextView(this);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                int dip2px = DisplayUtil.dip2px(50, this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dip2px);
                int padding = DisplayUtil.dip2px(25, this);
                textView.setPadding(padding, 0, padding, 0);
                // Three-tag rows put a weight-1 spacer before each tag and after the third,
                // spacing them evenly; two-tag rows use weights 4, 1 and 4 around their pair,
                // bunching it in the middle.
                if (modeNum == 0 || modeNum == 1 || modeNum == 2) {
                    View placeview = new View(this);
                    LinearLayout.LayoutParams placeParams = new LinearLayout.LayoutParams(0, 0, 1.0f);
                    currentRow.addView(placeview, placeParams);
                } else {
                    boolean k1 = (i - 3) % 5 == 0;
                    if (k1) {
                        View placeview1 = new View(this);
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, 0, 4.0f);
                        currentRow.addView(placeview1, layoutParams1);
                    } else {
                        boolean k2 = (i - 3) % 5 == 1;
                        if (k2) {
                            View placeview1 = new View(this);
                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, 0, 1.0f);
                            currentRow.addView(placeview1, layoutParams2);
                        }
                    }
                }
                currentRow.addView(textView, params);
                if (modeNum == 2) {
                    View placeview = new View(this);
                    LinearLayout.LayoutParams placeParams = new LinearLayout.LayoutParams(0, 0, 1.0f);
                    currentRow.addView(placeview, placeParams);
                } else {
                    boolean k3 = (i - 3) % 5 == 1;
                    if (k3) {
                        View placeview1 = new View(this);
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, 0, 4.0f);
                        currentRow.addView(placeview1, layoutParams2);
                    } else if (modeNum == 0 || modeNum == 1) {
                        // A row cut short by the last tag gets a closing spacer for balance:
                        // weight 1 in a three-tag row, weight 4 in a two-tag row. E.g. with 4
                        // tags, tag 3 sits alone between two weight-4 spacers, centred.
                        if (i == size - 1) {
                            View placeview = new View(this);
                            LinearLayout.LayoutParams placeParams = new LinearLayout.LayoutParams(0, 0, 1.0f);
                            currentRow.addView(placeview, placeParams);
                        }
                    } else {
                        if ((i - 3) % 5 == 0 && i == size - 1) {
                            View placeview = new View(this);
                            LinearLayout.LayoutParams placeParams = new LinearLayout.LayoutParams(0, 0, 4.0f);
                            currentRow.addView(placeview, placeParams);
                        }
                    }
                }
                textView.setText(item.name);
                // Style numbers cycle 1 to 12 with position, e.g. tag 13 gets "2", and select the
                // shape_tag_N colour and drawables.
                String style = String.valueOf(i % 12 + 1);
                // Tags the server returns as chosen are drawn in the on style and entered in the
                // selection lists, skipping duplicates; no limit of three is applied here.
                if ("1".equals(item.ischoose)) {
                    if (selectedViews == null) {
                        selectedViews = new ArrayList<>();
                    }
                    if (selectedItems == null) {
                        selectedItems = new ArrayList<>();
                    }
                    if (selectedStyles == null) {
                        selectedStyles = new ArrayList<>();
                    }
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    textView.setBackgroundResource(getResources().getIdentifier("shape_tag_" + style + "_on", "drawable", getPackageName()));
                    if (!selectedItems.contains(item)) {
                        selectedItems.add(item);
                    }
                    if (!selectedViews.contains(textView)) {
                        selectedViews.add(textView);
                    }
                    if (!selectedStyles.contains(style)) {
                        selectedStyles.add(style);
                    }
                } else {
                    textView.setTextColor(getResources().getColor(getResources().getIdentifier("shape_tag_" + style, "color", getPackageName())));
                    textView.setBackgroundResource(getResources().getIdentifier("shape_tag_" + style + "_no", "drawable", getPackageName()));
                }
                textView.setOnClickListener(new TagClickListener(this, item, textView, style));
            }
        }
    }

    /**
     * Adds every chosen tag to selectedItems and unchooses the oldest while it holds more than
     * three; e.g. with A to E chosen in order, A and B are removed and unmarked, leaving C, D and
     * E.
     */
    private void refreshSelectedList() {
        if (tagAdapter == null) {
            tagAdapter = new TagAdapter(this,tagItems);
        }
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        for (YXItem item : tagItems) {
            if ("1".equals(item.ischoose)){
                addSelected(item);
                if (selectedItems.size() > 3) {
                    YXItem removedItem = selectedItems.remove(0);
                    removedItem.ischoose = "0";
                }
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(tagAdapter);
    }

    @Override
    protected void initUI(Bundle savedInstanState) {
        backImage = findViewById(R.id.iv_back);
        submitView = findViewById(R.id.tv_submit);
        tagsLayout = findViewById(R.id.tagsLL);
        customLayout = findViewById(R.id.cl_add_tag_custom);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    protected void initViewData(Bundle savedInstanState) {
        // initUI's findViewById calls find nothing until this layout is set, so this hook has to
        // run first.
        setContentView(R.layout.activity_add_zhubo_tag);
    }

    @Override
    protected void initContentView(Bundle savedInstanState) {
        // The load is asynchronous; the views are built later, in onTagChange.
        loadTags();
    }

    @Override
    protected void onInitSave(Bundle savedInstanState) {
        super.onInitSave(savedInstanState);
        backImage.setOnClickListener(this);
        submitView.setOnClickListener(this);
        // The custom-tag entry is optional in the layout.
        if (this.customLayout != null) {
            customLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_submit) {
            // Finishes right after sending, without waiting for SaveTagCallback.
            submitTags();
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.cl_add_tag_custom) {
            showCustomTagDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before the base setup and unregistered in onDestroy, so TagListData posts
        // reach onTagChange only while the activity exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagChange(TagListData data) {
        // Each view is built only if its container was found in the layout.
        if (tagsLayout != null) {
            renderTags();
        }
        if (recyclerView != null) {
            refreshSelectedList();
        }
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // getStringExtra gives null when the extra is absent, replacing the empty default.
        roomNumber = intent.getStringExtra("ROOMNUMBER");
    }

    private void removeSelected(YXItem item) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        }
    }

    private void addSelected(YXItem item) {
        if (!selectedItems.contains(item)) {
            selectedItems.add(item);
        }
    }
    
    /**
     * Toggles a tag from the RecyclerView list; only selectedItems changes here, not the row
     * grid's views or styles.
     */
    private class TagItemClickListener implements View.OnClickListener {

        private YXItem item;
        private int position;

        public TagItemClickListener(YXItem content,int position) {
            this.item = content;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            v.getId();
            if (item.ischoose.equals("1")) {
                this.item.ischoose = "0";
                removeSelected(this.item);
            } else {
                this.item.ischoose = "1";
                addSelected(this.item);

                // Choosing a fourth tag drops the oldest from selectedItems, clears its flag and
                // redraws its row, found by its index in tagItems.
                if (selectedItems.size() > 3) {
                    YXItem removedItem = selectedItems.remove(0);
                    int deIndex = tagItems.indexOf(removedItem);
                    YXItem deItem = tagItems.get(deIndex);
                    deItem.ischoose = "0";
                    tagAdapter.notifyItemChanged(deIndex);
                }
            }
            // position is the one captured when this row was bound.
            tagAdapter.notifyItemChanged(position);
        }
    }

    private class TagViewHolder extends ItemViewHolder {

        public TextView nameView;
        public ImageView checkView;//选中状态标志

        public TagViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            checkView = itemView.findViewById(R.id.iv_check);
        }
    }

    class TagAdapter extends BaseDataAdapter<TagViewHolder, YXItem> {

        public TagAdapter(Context context, ArrayList<YXItem> list) {
            super(context, list);
        }

        @Override
        protected void afterBindViewHolder(TagViewHolder holder, int position) {
            YXItem item = getItem(position);
            TagViewHolder tagViewHolder = holder;
            tagViewHolder.nameView.setText(item.name);
            // The check mark view may be missing from the item layout; its selected state mirrors
            // ischoose.
            if (tagViewHolder.checkView != null) {
                if ("1".equals(item.ischoose)) {
                    tagViewHolder.checkView.setSelected(true);
                } else {
                    tagViewHolder.checkView.setSelected(false);
                }
            }
            tagViewHolder.itemView.setOnClickListener(new TagItemClickListener(item,position));
        }

        @Override
        public View createItemView(ViewGroup viewGroup, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_add_zhubo_tag_list, viewGroup, false);
        }

        @Override
        protected TagViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new TagViewHolder(itemView);
        }

    }

    // ASCII characters count as 1, others as 2
    boolean isOverLength(String str, int maxLength){
        // Counts UTF-16 units, so a character outside the BMP costs 4, and returns as soon as the
        // count passes maxLength. E.g. "ab" plus 7 CJK characters with maxLength 15 reaches 16 and
        // returns true; an empty string returns false.
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) < 128){
                count++;
            }else{
                count += 2;
            }
            if (count > maxLength){
                return true;
            }
        }
        return false;
    }
}
