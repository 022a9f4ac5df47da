/*
 * Shows the call log in a list. initData binds the adapter to the records field and sends one HTTP
 * request. Both callbacks go through showRecords, which changes records on the main thread and
 * refreshes the list. records is changed only there, so the adapter always reads it on the main
 * thread. A failed request or parse leaves records as it was, and the empty hint appears when
 * nothing has been loaded.
 */
package com.bratetix.commonapp.module.oto.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.pojo.oto.OtoLogListResponse;
import com.bratetix.commonapp.pojo.oto.OtoLogListResponse.OtoLogItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;
import lib.util.StringUtil;

/**
 * 通话记录：the caller's one-to-one calls (v4/onetoone/loglist), newest first, each with the other
 * side, when it rang and how long it lasted or that it was not answered.
 */
public class OtoRecordActivity extends BaseTitleActivity {

    private String title;
    private ImageView backView;
    private TextView titleText;
    private MyRecyclerView recyclerView;
    private TextView emptyView;
    private OtoRecordAdapter adapter;

    /**
     * Handed to the adapter in initData and filled only in showRecords; final, so the instance the
     * adapter was given is never replaced.
     */
    final ArrayList<OtoLogItem> records = new ArrayList<>();

    @Override
    protected void readIntent(Intent intent) {
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_oto_record);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_record);
        emptyView = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        // The back arrow is routed through this activity's onClick.
        backView.setOnClickListener(this);
        super.initListeners(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; here only the back arrow is handled, by closing the
        // screen.
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The function list passes the item name; without it the layout's title stays.
        if (!StringUtil.isEmptyOrNull(title)) {
            titleText.setText(title);
        }
        // The adapter is built on the same records instance that showRecords fills.
        adapter = new OtoRecordAdapter(this, records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // showRecords runs on both outcomes and hides the loading view there.
        showProgress();
        // No request parameters. Neither callback touches views itself; both hand off to
        // showRecords, which moves to the main thread.
        HttpHelper.getInstance(getApplication()).request(ApiUrl.apiHost + "v4/" + ApiUrl.onetooneLogListPath, null, new HttpCallback() {
            @Override
            public void onFailure(CallMessage message, Throwable ex) {
                // null tells showRecords to keep whatever records already held.
                showRecords(null);
            }

            @Override
            public void onSuccess(CallMessage message, String response) {
                // Stays null unless the code is 200; null keeps the current records rather than
                // clearing them.
                ArrayList<OtoLogItem> list = null;
                try {
                    // Gson returns null for an empty body, so the next line throws and lands in
                    // the catch like any malformed reply.
                    OtoLogListResponse res = new Gson().fromJson(response, OtoLogListResponse.class);
                    // Only api_code "200" fills the list; other codes show it empty.
                    if ("200".equals(res.getApi_code())) {
                        // data may itself be null, which showRecords treats the same as a failure.
                        list = res.data;
                    }
                } catch (Exception e) {
                    // The raw reply is passed to reportParseError with the call; list stays null.
                    HttpHelper.getInstance(getApplication()).reportParseError(message, response);
                }
                showRecords(list);
            }
        });
    }

    /**
     * Runs after the request, success (list) or failure (null); the list is swapped on the main
     * thread and an empty list shows the empty hint.
     */
    final void showRecords(final ArrayList<OtoLogItem> list) {
        // Views and records are only touched on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A non-null empty list does clear records, so a successful reply with no calls
                // shows the hint.
                if (list != null) {
                    records.clear();
                    records.addAll(list);
                }
                dismissLoading();
                // Example: a first load that fails leaves records empty, so the hint shows; a
                // failure after 5 rows keeps the 5 and hides the hint.
                emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                // The whole list is redrawn, since records may have been replaced entirely.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Caches the four views of one item_oto_record row so binding does not look them up again.
     */
    private class OtoRecordViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView nameText;
        public TextView timeText;
        public TextView talkText;

        public OtoRecordViewHolder(View root) {
            super(root);
            avatarView = (ImageView) root.findViewById(R.id.iv_avatar);
            nameText = (TextView) root.findViewById(R.id.tv_name);
            timeText = (TextView) root.findViewById(R.id.tv_time);
            talkText = (TextView) root.findViewById(R.id.tv_talk);
        }
    }

    /**
     * Binds OtoLogItem rows from the list passed to the constructor; BaseDataAdapter supplies
     * getItem and calls the three overrides.
     */
    private class OtoRecordAdapter extends BaseDataAdapter<OtoRecordViewHolder, OtoLogItem> {

        public OtoRecordAdapter(Context context, ArrayList<OtoLogItem> datas) {
            super(context, datas);
        }

        @Override
        protected void afterBindViewHolder(OtoRecordViewHolder holder, int position) {
            OtoLogItem item = getItem(position);
            // The avatar URL is built from userid plus update_avatar_time.
            ImageLoader.loadAvatar(getContext(), holder.avatarView, ApiUrl.avatarUrl(item.userid, item.update_avatar_time));
            holder.nameText.setText(item.nickname);
            // The pattern gives the date and the time to the minute on a 24-hour clock, without
            // seconds.
            holder.timeText.setText(DateUtil.formatDate(item.getCallTime(), "yyyy-MM-dd HH:mm"));
            // isJieTong chooses between the duration text, whose placeholder is filled by
            // getTalkTimeM, and the missed-call text.
            if (item.isJieTong()) {
                holder.talkText.setText(getString(R.string.oto_record_talk_format, item.getTalkTimeM()));
            } else {
                holder.talkText.setText(R.string.oto_record_missed);
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself; parent is passed
            // only for its layout params.
            return LayoutInflater.from(getContext()).inflate(R.layout.item_oto_record, parent, false);
        }

        @Override
        protected OtoRecordViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new OtoRecordViewHolder(view);
        }
    }
}
