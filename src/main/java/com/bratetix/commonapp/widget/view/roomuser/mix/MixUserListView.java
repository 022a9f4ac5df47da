/*
 * Shows a slide-over panel that lists a live room's viewers, guards or nobles in three tabs, with
 * each tab's count drawn in its label. The show methods store the room number and the tab, make
 * the view visible and call refreshList. refreshList picks the request path and parameters from
 * the tab and fetches the first 50 entries. The reply is parsed in the callback and handed to the
 * main thread with post, where it replaces users only if the same tab is still selected. Tab
 * clicks reuse the stored room number, while the background view, hide, handleBack and release
 * close the panel by clearing shown.
 */
package com.bratetix.commonapp.widget.view.roomuser.mix;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUserList;
import com.bratetix.commonapp.util.HttpHelper;
import com.google.gson.Gson;

import java.util.ArrayList;

import lib.glide.util.GlideUtil;
import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

/**
 * 直播间用户列表面板：人气（在线观众）、守护、贵族三个页签
 * Slides in over the room; each tab loads its list of the room (v4/live/{room}/user/list for the
 * viewers, with type=guizu for the nobles, v4/live/{room}/guard/list for the guards) and shows the
 * counts the room passes in. The activity may be null.
 */
public class MixUserListView extends RelativeLayout implements View.OnClickListener {

    /**
     * Tab ids stored in tab: they choose the selected label, the title, the request path and
     * whether type=guizu is sent.
     */
    private static final int TAB_RENQI = 0;
    private static final int TAB_SHOUHU = 1;
    private static final int TAB_GUIZU = 2;

    private TextView renqiTv;
    private TextView shouhuTv;
    private TextView guizuTv;
    private TextView titleTv;
    private UserAdapter adapter;
    /**
     * Rows of the adapter; changed only inside the runnable posted from refreshList, so always on
     * the main thread.
     */
    private final ArrayList<RoomUser> users = new ArrayList<>();

    private Listener listener;
    private Activity activity;
    private boolean isAnchor;
    private String roomNumber;
    private int tab = TAB_RENQI;
    /**
     * Counts are kept as the text the room passes in and default to "0"; null given to a setter
     * also becomes "0".
     */
    private String userNum = "0";
    private String shouHuNum = "0";
    private String guiZuNum = "0";
    /**
     * True between show and hide; refreshList does nothing while it is false, and handleBack reads
     * it to decide whether Back was consumed.
     */
    private boolean shown;

    public MixUserListView(Context context) {
        super(context);
        initView();
    }

    public MixUserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_mix_user_list, this, true);
        renqiTv = (TextView) findViewById(R.id.tv_mix_renqi);
        shouhuTv = (TextView) findViewById(R.id.tv_mix_shouhu);
        guizuTv = (TextView) findViewById(R.id.tv_mix_guizu);
        titleTv = (TextView) findViewById(R.id.tv_mix_title);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_mix_user);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new UserAdapter();
        recyclerView.setAdapter(adapter);
        renqiTv.setOnClickListener(this);
        shouhuTv.setOnClickListener(this);
        guizuTv.setOnClickListener(this);
        findViewById(R.id.mixBgView).setOnClickListener(this);
        // Starts hidden until one of the show methods runs.
        setVisibility(GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
    }

    public void setUserNum(String num) {
        userNum = num == null ? "0" : num;
        refreshViewNum();
    }

    public void setShouHuNum(String num) {
        shouHuNum = num == null ? "0" : num;
        refreshViewNum();
    }

    public void setGuiZuNum(String num) {
        guiZuNum = num == null ? "0" : num;
        refreshViewNum();
    }

    /**
     * Each label is its format resource filled with the stored count, so calling this after any
     * setter redraws all three labels at once.
     */
    public void refreshViewNum() {
        renqiTv.setText(String.format(getResources().getString(R.string.mixuser_renqi_format), userNum));
        shouhuTv.setText(String.format(getResources().getString(R.string.mixuser_shouhu_format), shouHuNum));
        guizuTv.setText(String.format(getResources().getString(R.string.mixuser_guizu_format), guiZuNum));
    }

    public void showRenQiList(String roomNumber) {
        show(roomNumber, TAB_RENQI);
    }

    public void showShouHuList(String roomNumber) {
        show(roomNumber, TAB_SHOUHU);
    }

    /**
     * The room's fans group is shown on the noble (guizu) tab.
     */
    public void showFansGroupList(String roomNumber) {
        show(roomNumber, TAB_GUIZU);
    }

    /**
     * Order matters: tab and roomNumber are set before refreshList, which reads both and returns
     * early when roomNumber is empty, leaving the panel visible with its old rows.
     */
    private void show(String roomNumber, int tab) {
        this.roomNumber = roomNumber;
        this.tab = tab;
        shown = true;
        setVisibility(VISIBLE);
        refreshViewNum();
        refreshList();
    }

    /**
     * Loads the shown tab again.
     */
    public void refreshList() {
        if (!shown || StringUtil.isEmptyOrNull(roomNumber)) {
            return;
        }
        renqiTv.setSelected(tab == TAB_RENQI);
        shouhuTv.setSelected(tab == TAB_SHOUHU);
        guizuTv.setSelected(tab == TAB_GUIZU);
        // Only the guard tab has its own title; the viewer and noble tabs share the viewer title.
        titleTv.setText(tab == TAB_SHOUHU ? R.string.mixuser_title_shouhu : R.string.mixuser_title_renqi);
        // Nobles come from the viewer list path with type=guizu added below, so only the guard tab
        // changes the path.
        String path = tab == TAB_SHOUHU ? "/guard/list?" : "/user/list?";
        RequestParam params = new HttpHelper.RequestParams();
        // Only the first page of 50 is requested; the panel does no further paging.
        params.add("page", "1");
        params.add("num", "50");
        if (tab == TAB_GUIZU) {
            params.add("type", "guizu");
        }
        // The tab this request was made for. Example: the viewer tab (0) is open, and guards (1)
        // is tapped before the reply; the viewer reply then arrives with forTab 0 while tab is 1
        // and is dropped, so it cannot overwrite the guard rows.
        final int forTab = tab;
        HttpHelper.getInstance(App.getApp()).request(ApiUrl.apiHost + "v4/live/" + roomNumber + path, params, new HttpCallback() {
            @Override
            public void onSuccess(CallMessage call, String result) {
                try {
                    // Parsed on the callback's thread; only the list swap is posted to the main
                    // thread.
                    final RoomUserList list = new Gson().fromJson(result, RoomUserList.class);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (forTab == tab) {
                                users.clear();
                                // A reply without data still clears the rows and shows an empty
                                // list.
                                if (list.getData() != null) {
                                    users.addAll(list.getData());
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                } catch (Exception e) {
                    // On a parse failure users is not touched, so the rows from the previous load
                    // stay on screen.
                    HttpHelper.getInstance(App.getApp()).reportParseError(call, result);
                }
            }
        });
    }

    public void hide() {
        shown = false;
        setVisibility(GONE);
    }

    /**
     * Back closes a shown panel: returns false then, true when there was none.
     */
    public boolean handleBack() {
        if (shown) {
            hide();
            return false;
        }
        return true;
    }

    public void release() {
        hide();
        // After this, refreshList returns early until a show method runs again; a reply already in
        // flight can still replace the rows.
        activity = null;
    }

    @Override
    public void onClick(View v) {
        // Tab labels call show with the stored roomNumber, so tapping even the current tab loads
        // it again; tapping the background only hides.
        int id = v.getId();
        if (id == R.id.mixBgView) {
            hide();
        } else if (id == R.id.tv_mix_renqi) {
            show(roomNumber, TAB_RENQI);
        } else if (id == R.id.tv_mix_shouhu) {
            show(roomNumber, TAB_SHOUHU);
        } else if (id == R.id.tv_mix_guizu) {
            show(roomNumber, TAB_GUIZU);
        }
    }

    // 主播推流页使用的名称

    public void showUserList(String roomNumber) {
        // Each alias in this group only forwards to its counterpart above.
        showRenQiList(roomNumber);
    }

    public void showFansGroup(String roomNumber) {
        showFansGroupList(roomNumber);
    }

    public void refresh() {
        refreshList();
    }

    public void refreshUsers() {
        refreshList();
    }

    /**
     * Has an empty default, so a caller overrides only the callback it needs.
     */
    public static class Listener {

        public void onUserClick(String userid) {
        }
    }

    class UserAdapter extends RecyclerView.Adapter<UserHolder> {

        @NonNull
        @Override
        public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new UserHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mix_user, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull UserHolder holder, int position) {
            // Rows come from users, which the posted runnable replaces just before
            // notifyDataSetChanged, so position stays in range.
            final RoomUser user = users.get(position);
            holder.nameTv.setText(user.nickname);
            GlideUtil.with(getContext()).load(ApiUrl.avatarUrl(user.userid, user.update_avatar_time)).into(holder.avatarIv);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding is still used.
                    if (listener != null) {
                        listener.onUserClick(user.userid);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final ImageView avatarIv;
        final TextView nameTv;

        UserHolder(View itemView) {
            super(itemView);
            avatarIv = (ImageView) itemView.findViewById(R.id.iv_mix_avatar);
            nameTv = (TextView) itemView.findViewById(R.id.tv_mix_name);
        }
    }
}
