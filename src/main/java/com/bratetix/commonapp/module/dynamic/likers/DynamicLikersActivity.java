/*
 * Loads one page of up to 50 likers for the dynamic id read from the intent, then lists their
 * avatars and names. initData sends the request, and LikersCallback parses the reply and hops to
 * the UI thread. showLikers then refills the shared likers list, which LikersAdapter reads by
 * position. The empty label shows whenever the list ends up empty.
 */
package com.bratetix.commonapp.module.dynamic.likers;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.google.gson.Gson;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * 给一条动态（DYNAMICID）点赞的用户列表。
 */
public class DynamicLikersActivity extends BaseTitleActivity {

    private TextView emptyView;
    private RecyclerView recyclerView;

    private String dynamicId;
    /**
     * Shared between showLikers, which refills it, and the adapter, which reads it; both touch it
     * only on the UI thread.
     */
    final ArrayList<User> likers = new ArrayList<>();
    private final LikersAdapter adapter = new LikersAdapter();

    @Override
    protected void readIntent(Intent intent) {
        dynamicId = intent.getStringExtra("DYNAMICID");
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dynamic_likers);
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
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        // Only page 0 with 50 entries is ever asked for, so at most the first 50 likers can
        // appear.
        params.add("page", "0");
        params.add("num", "50");
        // The path is the v4 prefix, then the like-list path, then the id, and the URL ends with a
        // question mark before the params are passed.
        String url = ApiUrl.webHost + "v4/" + ApiUrl.postLikeListPath + dynamicId + "?";
        HttpHelper.getInstance(getApplication()).request(url, params, new LikersCallback());
    }

    void showLikers(DynamicLikersResponse response) {
        likers.clear();
        if (response.data != null) {
            for (DynamicLikersResponse.Liker liker : response.data) {
                // Entries without a user are dropped, so fewer rows can show than the reply
                // returned.
                if (liker.user != null) {
                    likers.add(liker.user);
                }
            }
        }
        // The empty label follows the filtered list, so a reply holding only user-less entries
        // also shows it.
        emptyView.setVisibility(likers.isEmpty() ? View.VISIBLE : View.GONE);
        // The whole list is redrawn because its contents were replaced.
        adapter.notifyDataSetChanged();
    }

    private class LikersCallback extends HttpCallback {
        @Override
        public void onSuccess(CallMessage callMessage, String response) {
            DynamicLikersResponse result;
            try {
                // Parsing runs in the callback itself; a reply that does not parse into the
                // response type is reported through HttpHelper, and nothing is shown.
                result = new Gson().fromJson(response, DynamicLikersResponse.class);
            } catch (Exception e) {
                HttpHelper.getInstance(getApplication()).reportParseError(callMessage, response);
                return;
            }
            runOnUiThread(() -> {
                // The API code is compared as the string "200"; any other code shows the API
                // message and leaves the list as it was.
                if (!"200".equals(result.getApi_code())) {
                    showApiError(result.getApi_msg());
                    return;
                }
                showLikers(result);
            });
        }

        @Override
        public void onFailure(CallMessage callMessage, Throwable e) {
            // A network failure only shows the shared network error on the UI thread; the list is
            // not touched.
            runOnUiThread(() -> showNetException());
        }
    }

    /**
     * Inner rather than static, so it can read likers and use the activity as the image loader's
     * context.
     */
    private class LikersAdapter extends RecyclerView.Adapter<LikerHolder> {

        @NonNull
        @Override
        public LikerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LikerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_liker, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LikerHolder holder, int position) {
            User user = likers.get(position);
            holder.nameView.setText(user.nickname);
            ImageLoader.loadAvatar(DynamicLikersActivity.this, holder.avatarView, ApiUrl.avatarUrl(user.userid, user.update_avatar_time));
        }

        @Override
        public int getItemCount() {
            return likers.size();
        }
    }

    static class LikerHolder extends RecyclerView.ViewHolder {
        final ImageView avatarView;
        final TextView nameView;

        LikerHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
