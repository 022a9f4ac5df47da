/*
 * Lists the user's numbers and lets one be made current. initData calls loadList, whose
 * ListCallback parses MyLiangHaoResponse and refills the shared items list on the UI thread. Each
 * row's use button calls activate. Its ActivateCallback shows the server message and calls
 * loadList again, so the in-use marker is redrawn from server data. Both callbacks report Gson
 * failures through HttpHelper and show a network error when the request fails.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.shop.lianghao.MyLiangHaoItem;
import com.bratetix.commonapp.pojo.shop.lianghao.MyLiangHaoResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.google.gson.Gson;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * 我的靓号：列出拥有的靓号（v4/users/haoma）及到期时间，点“使用”设为当前靓号（v4/users/haoma/active/{id}）。
 */
public class MyLiangHaoActivity extends BaseTitleActivity {

    private TextView emptyView;
    private RecyclerView recyclerView;

    /**
     * Shared with LiangHaoAdapter; it is only changed on the UI thread inside ListCallback.
     */
    final ArrayList<MyLiangHaoItem> items = new ArrayList<>();
    private final LiangHaoAdapter adapter = new LiangHaoAdapter();

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_lianghao);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        emptyView = (TextView) findViewById(R.id.tv_empty);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadList();
    }

    void loadList() {
        HttpHelper.getInstance(getApplication()).request(ApiUrl.apiHost + "v4/" + ApiUrl.usersHaomaPath,
                new HttpHelper.RequestParams(), new ListCallback());
    }

    void activate(MyLiangHaoItem item) {
        // The id goes right after usersHaomaActivePath and is followed by "?". For example, id 12
        // gives that path plus "12?".
        HttpHelper.getInstance(getApplication()).request(ApiUrl.apiHost + "v4/" + ApiUrl.usersHaomaActivePath + item.id + "?",
                new HttpHelper.RequestParams(), new ActivateCallback());
    }

    private class ListCallback extends HttpCallback {
        @Override
        public void onSuccess(CallMessage callMessage, String response) {
            MyLiangHaoResponse result;
            try {
                // Parsing happens before posting to the UI thread. A parse failure is reported and
                // leaves the current list unchanged.
                result = new Gson().fromJson(response, MyLiangHaoResponse.class);
            } catch (Exception e) {
                HttpHelper.getInstance(getApplication()).reportParseError(callMessage, response);
                return;
            }
            runOnUiThread(() -> {
                // A non-200 code shows api_msg and keeps the rows already on screen.
                if (!"200".equals(result.getApi_code())) {
                    showApiError(result.getApi_msg());
                    return;
                }
                items.clear();
                // Null data yields an empty list, which shows the empty text.
                if (result.data != null) {
                    items.addAll(result.data);
                }
                emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            });
        }

        @Override
        public void onFailure(CallMessage callMessage, Throwable e) {
            runOnUiThread(() -> showNetException());
        }
    }

    private class ActivateCallback extends HttpCallback {
        @Override
        public void onSuccess(CallMessage callMessage, String response) {
            ResponseResult result;
            try {
                result = new Gson().fromJson(response, ResponseResult.class);
            } catch (Exception e) {
                HttpHelper.getInstance(getApplication()).reportParseError(callMessage, response);
                return;
            }
            runOnUiThread(() -> {
                if (!"200".equals(result.getApi_code())) {
                    showApiError(result.getApi_msg());
                    return;
                }
                showApiSuccess(result.getApi_msg());
                // Reloads instead of editing the local item, so which number is active always
                // comes from the server.
                loadList();
            });
        }

        @Override
        public void onFailure(CallMessage callMessage, Throwable e) {
            runOnUiThread(() -> showNetException());
        }
    }

    private class LiangHaoAdapter extends RecyclerView.Adapter<LiangHaoHolder> {

        @NonNull
        @Override
        public LiangHaoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LiangHaoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_lianghao, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LiangHaoHolder holder, int position) {
            MyLiangHaoItem item = items.get(position);
            holder.haomaView.setText(item.haoma);
            // Prefixes the expiration value with the validity label.
            holder.expirationView.setText(getString(R.string.my_daoju_indate) + item.expiration);
            // Active 1 marks the current number. Its button shows the in-use label and the
            // listener is cleared, because a recycled holder may still carry a listener from an
            // earlier row.
            if (item.active == 1) {
                holder.useView.setText(R.string.my_lianghao_using);
                holder.useView.setOnClickListener(null);
            } else {
                holder.useView.setText(R.string.my_lianghao_use);
                // The lambda captures this row's item, so a tap activates the number bound at that
                // moment.
                holder.useView.setOnClickListener(v -> activate(item));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    static class LiangHaoHolder extends RecyclerView.ViewHolder {
        final TextView haomaView;
        final TextView expirationView;
        final TextView useView;

        LiangHaoHolder(View itemView) {
            super(itemView);
            haomaView = (TextView) itemView.findViewById(R.id.tv_haoma);
            expirationView = (TextView) itemView.findViewById(R.id.tv_expiration);
            useView = (TextView) itemView.findViewById(R.id.tv_use);
        }
    }
}
