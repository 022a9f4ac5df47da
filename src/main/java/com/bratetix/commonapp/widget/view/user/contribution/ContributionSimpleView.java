/*
 * Shows the top contributors twice over: as three fixed avatar views and as a horizontal list
 * backed by ContributionAdapter. Every constructor inflates layout_simple_contribution into this
 * view through initViews, which also fills the tip text and builds the adapter over the rankItems
 * list. setData copies at most the first three items into rankItems, binds each one to the
 * matching fixed avatar, and then notifies the adapter so the list redraws.
 */
package com.bratetix.commonapp.widget.view.user.contribution;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureLinearLayoutManager;
import lib.util.ListUtil;

public class ContributionSimpleView extends LinearLayout {

    private MyRecyclerView recyclerView;
    private AvatarView avatar1;
    private AvatarView avatar2;
    private AvatarView avatar3;
    private TextView tipText;

    private ArrayList<RankItem> rankItems;
    private ContributionAdapter adapter;

    public ContributionSimpleView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.layout_simple_contribution, this, true);

        recyclerView = (MyRecyclerView) root.findViewById(R.id.rv_simplelist);

        avatar1 = (AvatarView) root.findViewById(R.id.avatarView1);
        avatar2 = (AvatarView) root.findViewById(R.id.avatarView2);
        avatar3 = (AvatarView) root.findViewById(R.id.avatarView3);

        tipText = (TextView) root.findViewById(R.id.tv_txt);

        // The string resource is a format pattern whose placeholder is filled with point_name,
        // read from TxtCache for the App instance.
        String tip = getResources().getString(R.string.user_contribution_txt);
        String point = TxtCache.getCache(App.getApp()).point_name;
        tip = String.format(tip, point);
        tipText.setText(tip);

        rankItems = new ArrayList<>();
        // The list and adapter are only set up if the layout has rv_simplelist; otherwise adapter
        // stays null and setData skips the refresh.
        if (recyclerView != null) {
            adapter = new ContributionAdapter(getContext(), rankItems);
            // Horizontal and not reversed, so cells run left to right in list order.
            AutoMeasureLinearLayoutManager linearLayoutManager = new AutoMeasureLinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    public void setData(ArrayList<RankItem> data) {

        // Null or empty input leaves rankItems and the fixed avatars unchanged, but the adapter is
        // still notified below.
        if (!ListUtil.isEmptyOrNull(data)) {
            rankItems.clear();
            int size = data.size();
            // Caps the copy at three items. With five items only indexes 0 to 2 are added and
            // bound to avatar1 to avatar3; with two items avatar3 keeps whatever it showed before.
            if (size >= 3) {
                size = 3;
            }
            for (int i = 0; i < size; i++) {
                RankItem item = data.get(i);
                rankItems.add(item);
                if (i == 0) {
                    bindAvatar(avatar1, item);
                } else if (i == 1) {
                    bindAvatar(avatar2, item);
                } else if (i == 2) {
                    bindAvatar(avatar3, item);
                }
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A null avatarView, meaning the layout lacks that id, is skipped; the rank item is read only
     * for its consumer.
     */
    private void bindAvatar(AvatarView avatarView, RankItem item) {
        if (avatarView != null) {
            User consumer = item.getConsumer();
            avatarView.setAvatarUrl(ApiUrl.avatarUrl(consumer.id, consumer.update_avatar_time));
            avatarView.setGuiZuLevel(consumer.guizhu);
            avatarView.setVipInfo(consumer.vip_util, consumer.viplevel);
        }
    }


    public ContributionSimpleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ContributionSimpleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ContributionSimpleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
}
