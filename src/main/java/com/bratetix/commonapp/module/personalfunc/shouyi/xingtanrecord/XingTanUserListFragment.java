/*
 * Pages through the users this scout referred, 15 at a time, under a pull layout. requestUsers
 * captures the page and sends page and num. On a 200 response it clears users for page 0 and
 * otherwise appends. Success, parse error and failure all post the shared XingTanUserListData, and
 * onUsersChanged then runs on the main thread to end the pull, decide whether another page may
 * load and redraw. Pull down resets to page 0, and pull up derives the page from how many users
 * are loaded.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.shouyi.TuiGuangUser;
import com.bratetix.commonapp.pojo.shouyi.TuiGuangUserListResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.ui.CallbackActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.pulllayout.PullLayout;

/**
 * 星探推广的用户：the users this scout brought in, with their sign-up time. Pull down reloads,
 * pull up loads the next page.
 */
public class XingTanUserListFragment extends CallbackActivity {
    /**
     * Rows per request; also divides users.size() for the next page and sets the whole-page check.
     */
    private final int pageSize = 15;
    private int pageIndex = 0;
    /**
     * The only list the adapter reads; only the HTTP callback changes it.
     */
    private final ArrayList<TuiGuangUser> users = new ArrayList<>();
    /**
     * Posted after every request; only its type routes it to onUsersChanged.
     */
    private final XingTanUserListData eventData = new XingTanUserListData();
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private UserAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate; EventBus needs the @Subscribe method onUsersChanged on
        // this class.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregisters so late replies no longer reach this fragment's views through the bus.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSetLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_xingtan_users);
    }

    @Override
    protected void onFindViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        adapter = new UserAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onInitListeners(Bundle savedInstanceState) {
        super.onInitListeners(savedInstanceState);
        pullLayout.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onRefresh(PullLayout pullLayout) {
                // Page 0 makes the callback clear users before adding.
                pageIndex = 0;
                requestUsers();
            }

            @Override
            public void onLoadMore(PullLayout pullLayout) {
                // Full pages so far give the next index, e.g. 30 users give page 2; onUsersChanged
                // enables pull up only for whole pages, so the index points past the last full
                // page.
                pageIndex = users.size() / pageSize;
                requestUsers();
            }
        });
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        // The first request uses pageIndex 0 and so replaces the list.
        requestUsers();
    }

    private void requestUsers() {
        // Copied so the callback decides between clearing and appending by the page this request
        // asked for, even if pageIndex changes before the reply.
        final int page = pageIndex;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(pageSize));
        HttpHelper.getInstance(getActivity().getApplication()).request(ApiUrl.webHost + "v4/" + ApiUrl.xingtanTuiguangPath, params, new HttpCallback() {
            @Override
            public void onSuccess(CallMessage message, String result) {
                try {
                    TuiGuangUserListResponse response = new Gson().fromJson(result, TuiGuangUserListResponse.class);
                    // Other api codes leave users unchanged, though the event still fires to end
                    // the pull.
                    if ("200".equals(response.getApi_code())) {
                        // Only a page-0 reply clears; later pages append, e.g. 15 users plus a
                        // page-1 reply of 15 give 30.
                        if (page == 0) {
                            users.clear();
                        }
                        if (response.data != null) {
                            users.addAll(response.data);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are reported and the list is kept; a null result from Gson also
                    // lands here through getApi_code.
                    HttpHelper.getInstance(getActivity().getApplication()).reportParseError(message, result);
                }
                // Outside the try so the pull indicator ends whether or not parsing succeeded.
                EventBus.getDefault().post(eventData);
            }

            @Override
            public void onFailure(CallMessage message, Throwable cause) {
                // A failure changes nothing but still posts so the pull gesture ends.
                EventBus.getDefault().post(eventData);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUsersChanged(XingTanUserListData data) {
        // Ends refresh and load more alike, then sets pull up: 30 users enable it, while 17 or 0
        // disable it.
        pullLayout.finishPull();
        // A whole, non-empty last page may have a next one.
        pullLayout.setCanPullFoot(!users.isEmpty() && users.size() % pageSize == 0);
        adapter.notifyDataSetChanged();
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView dateView;

        UserHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            dateView = itemView.findViewById(R.id.tv_date);
        }
    }

    private class UserAdapter extends RecyclerView.Adapter<UserHolder> {
        @Override
        public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UserHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xingtan_user, parent, false));
        }

        @Override
        public void onBindViewHolder(UserHolder holder, int position) {
            TuiGuangUser user = users.get(position);
            holder.nameView.setText(user.nickname);
            // regtime is shown exactly as the server sent it.
            holder.dateView.setText(user.regtime);
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }
}
