/*
 * Screen for submitting contact details with an SMS-style code and chosen tags. Text changes in
 * the five fields re-evaluate whether submit is enabled. CodeSender sends the code and reports
 * status through EventBus events handled in onCodeStatus. TagListLoader loads tags that arrive in
 * onPidenTags and fill a RecyclerView where at most two tags can be selected. Submitting posts
 * every field and the selected tag ids to the verify endpoint, with PIdentitySubmitCallback
 * handling the reply.
 */
package com.bratetix.commonapp.module.identy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.getcode.CodeSender;
import com.bratetix.commonapp.module.getcode.CodeStatusData;
import com.bratetix.commonapp.module.taglist.PIdenTagStatus;
import com.bratetix.commonapp.module.taglist.TagListLoader;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.RequestParam;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PIdentityActivity extends BaseTitleActivity implements TextWatcher {

    /**
     * Set from the TITLE extra in parseIntent and applied to titleView in initViews when it is
     * non-empty.
     */
    private String title;

    private ImageView backView;
    private TextView titleView;

    private EditText qqEdit;
    private EditText mobileEdit;
    private EditText codeEdit;
    private EditText wxEdit;
    private EditText emailEdit;
    private TextView sendCodeView;
    private TextView submitView;
    private MyRecyclerView tagRecyclerView;

    private TagAdapter tagAdapter;
    private ArrayList<TagItem> tagItems;
    /**
     * Ids of the selected tags, in selection order; the oldest entry sits at index 0 and is
     * dropped first.
     */
    private ArrayList<String> selectedTags;
    private TagListLoader tagManager;
    private CodeSender codeManager;
    /**
     * Cache of click listeners keyed by tag id, so rebinding a row reuses one listener per tag.
     */
    private HashMap<String, TagClickListener> tagListeners;
    private int unselectedTextColor;
    private int selectedTextColor;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        qqEdit = (EditText) findViewById(R.id.et_qq);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        codeEdit = (EditText) findViewById(R.id.et_code);
        wxEdit = (EditText) findViewById(R.id.et_wx);
        emailEdit = (EditText) findViewById(R.id.et_email);
        sendCodeView = (TextView) findViewById(R.id.tv_sendcode);
        submitView = (TextView) findViewById(R.id.tv_submit);
        tagRecyclerView = (MyRecyclerView) findViewById(R.id.rv_tags);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (!StringUtil.isEmptyOrNull(title) && titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pidentity);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        backView.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        submitView.setOnClickListener(this);

        // All five fields share this watcher, so any edit re-runs updateSubmitEnabled.
        codeEdit.addTextChangedListener(this);
        qqEdit.addTextChangedListener(this);
        wxEdit.addTextChangedListener(this);
        mobileEdit.addTextChangedListener(this);
        emailEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sendcode:
                requestVerifyCode();
                break;
            case R.id.tv_submit:
                submitVerify();
                break;

        }
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // A missing extra leaves title null, and initViews then keeps the layout's default title.
        title = intent.getStringExtra("TITLE");
    }

    /**
     * A caller's intent is reused with only its target class replaced, so extras such as TITLE
     * carry over.
     */
    public static void start(Context context, Intent data) {
        if (data == null) {
            data = new Intent(context, PIdentityActivity.class);
        } else {
            data.setClass(context, PIdentityActivity.class);
        }
        context.startActivity(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate, so events posted while the base class sets
        // the screen up already reach this activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The countdown is stopped and the subscription removed before destruction, so no
        // code-status events arrive after the views are gone.
        if (codeManager != null) {
            codeManager.stopCountdown();
        }
        EventBus.getDefault().unregister(this);
        clearTagListeners();
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (codeManager == null) {
            codeManager = new CodeSender(getApplication());
        }
        // restoreCountdown runs even on a freshly created sender; stopCountdown in onDestroy is
        // its counterpart.
        codeManager.restoreCountdown();

        initTagList();
        requestTags();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeStatus(CodeStatusData data) {
        // Statuses 0 and 1 show toasts, 2 shows data.time on the send-code button, 3 restores its
        // label, and 4 to 6 show network, API and parse errors. Other values do nothing.
        switch (data.status) {
            case 0:
                showToast(getResources().getString(R.string.Regist_tip_mobile));
                break;
            case 1:
                showToast(getResources().getString(R.string.Regist_tip_codeok));
                break;
            case 2:
                sendCodeView.setText(data.time);
                break;
            case 3:
                sendCodeView.setText(getResources().getString(R.string.Regist_txt_getcode));
                break;
            case 4:
                showNetError();
                break;
            case 5:
                showApiError(data.msg);
                break;
            case 6:
                showParseError();
                break;

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateSubmitEnabled();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPidenTags(PIdenTagStatus tagStatus) {
        // The list is replaced rather than appended to, so a null or empty tag list leaves the row
        // empty.
        tagItems.clear();
        if (!ListUtil.isEmptyOrNull(tagStatus.tags)) {
            tagItems.addAll(tagStatus.tags);
        }
        tagAdapter.notifyDataSetChanged();
    }

    private void updateSubmitEnabled() {
        // Submit starts disabled and is enabled only after every check passes. For example, qq
        // "123" with a mobile number but an empty code returns early and stays disabled.
        submitView.setEnabled(false);
        // One of qq or weixin is enough; email and tags are never required.
        boolean hasSocial = !TextUtils.isEmpty(qqEdit.getText().toString())
                || !TextUtils.isEmpty(wxEdit.getText().toString());
        if (!hasSocial) {
            return;
        }
        if (TextUtils.isEmpty(mobileEdit.getText().toString())) {
            return;
        }
        if (TextUtils.isEmpty(codeEdit.getText().toString())) {
            return;
        }
        submitView.setEnabled(true);
    }

    private void requestVerifyCode() {
        if (codeManager == null) {
            return;
        }
        // The mobile text is passed as typed, even when empty; its outcome returns through
        // onCodeStatus.
        String mobile = mobileEdit.getText().toString();
        codeManager.sendCode(mobile);
    }

    private void submitVerify() {
        showProgress(getResources().getString(R.string.Iden_tip_5));
        RequestParam params = new HttpHelper.RequestParams();
        params.add("qq", qqEdit.getText().toString());
        params.add("phone", mobileEdit.getText().toString());
        // The verification code is sent under the parameter name "token".
        params.add("token", codeEdit.getText().toString());
        params.add("email", emailEdit.getText().toString());
        params.add("weixin", wxEdit.getText().toString());
        if (!ListUtil.isEmptyOrNull(selectedTags)) {
            // Selected ids are sent as indexed parameters: [a, b] becomes tags[0]=a and tags[1]=b.
            int index = 0;
            for (String tagId : selectedTags) {
                params.add("tags[" + index + "]", tagId);
                index++;
            }
        }
        // The reply is handled by PIdentitySubmitCallback, which receives this activity.
        HttpHelper.getInstance(getApplication()).request(ApiUrl.webHost + "v4/beibeiVerify?", params, new PIdentitySubmitCallback(this));
    }

    private void clearTagListeners() {
        if (tagListeners != null) {
            tagListeners.clear();
        }
    }

    /**
     * Returns the cached listener for the id, creating and storing one on first use.
     */
    private TagClickListener createTagListener(String id) {
        if (tagListeners == null) {
            tagListeners = new HashMap<>();
        }
        TagClickListener clickListener = tagListeners.get(id);
        if (clickListener == null) {
            clickListener = new TagClickListener(id);
            tagListeners.put(id, clickListener);
        }
        return clickListener;
    }

    /**
     * Without an rv_tags view, tagItems, selectedTags and tagAdapter are never created.
     */
    private void initTagList() {
        if (tagRecyclerView == null) {
            return;
        }
        selectedTextColor = getResources().getColor(R.color.piden_tag_txt_on);
        unselectedTextColor = getResources().getColor(R.color.piden_tag_txt_no);
        tagItems = new ArrayList<>();
        selectedTags = new ArrayList<>();
        tagAdapter = new TagAdapter(this, tagItems);
        // Passes orientation 0 with no reverse layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 0, false);
        tagRecyclerView.setLayoutManager(layoutManager);
        tagRecyclerView.setAdapter(tagAdapter);
    }

    /**
     * Tags are requested only when the recycler exists, matching initTagList.
     */
    private void requestTags() {
        if (tagRecyclerView == null) {
            return;
        }
        if (tagManager == null) {
            tagManager = new TagListLoader(getApplication());
        }
        tagManager.loadIdenTags();
    }

    private class TagClickListener implements View.OnClickListener {
        /**
         * Holds the tag id given by afterBindViewHolder, despite the field's name.
         */
        private String tagName;

        public TagClickListener(String tagName) {
            this.tagName = tagName;
        }

        @Override
        public void onClick(View v) {
            // Clicking a selected tag deselects it.
            if (selectedTags.contains(tagName)) {
                selectedTags.remove(tagName);
            } else {
                // At most two tags stay selected; the oldest ones are dropped.
                while (selectedTags.size() >= 2) {
                    // With [a, b] selected, clicking c removes a and leaves [b, c].
                    selectedTags.remove(0);
                }
                selectedTags.add(tagName);
            }
            // Redrawing all rows recolours every tag after each toggle.
            tagAdapter.notifyDataSetChanged();
        }
    }

    private class TagAdapter extends BaseDataAdapter<TagViewHolder, TagItem> {
        public TagAdapter(Context mContext, ArrayList<TagItem> mDataList) {
            super(mContext, mDataList);
        }

        @Override
        protected void afterBindViewHolder(TagViewHolder holder, int position) {
            TagItem item = getItem(position);
            holder.nameView.setText(item.name);
            // Selection is matched by tag id, so rows keep their colour across list refreshes.
            if (selectedTags.contains(item.id)) {
                holder.nameView.setTextColor(selectedTextColor);
            } else {
                holder.nameView.setTextColor(unselectedTextColor);
            }
            // The listener comes from the cache, so a recycled row gets the listener for its
            // current tag id.
            holder.itemView.setOnClickListener(createTagListener(item.id));
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_piden_tag, parent, false);
        }

        @Override
        protected TagViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new TagViewHolder(itemView);
        }
    }

    private class TagViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public TagViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }
}
