/*
 * Shows a user's guards under a title in a horizontal RecyclerView, with a button to buy or renew
 * guarding. The mode comes from an XML attribute. Grid mode derives the item size from the given
 * width and fixed mode reads it from dimension resources. Any other mode value, such as compact,
 * leaves the heights unchanged and only refills the list. setIsGuard chooses the button text and
 * setIsSelf its visibility. A click does nothing unless setTartetUser and setActivity have both
 * been called.
 */
package com.bratetix.commonapp.module.user.guard;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.user.guard.adapter.GuardListAdapter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class InfoGuardListView extends LinearLayout implements View.OnClickListener {

    private static final int MODE_GRID = 1;//固定的宫格
    private static final int MODE_FIXED = 2;//绝对
    private static final int MODE_COMPACT = 3;//紧凑
    /**
     * Read from attribute index 0, defaulting to grid when the attribute is absent or no
     * attributes were given.
     */
    private int guardMode = MODE_GRID;

    private MyRecyclerView recyclerView;
    /**
     * Item width and height in pixels, passed to the adapter on every setData. They keep their
     * last values, or 0, when the mode has no sizing branch.
     */
    private int itemWidth;
    private int itemHeight;
    private GuardListAdapter adapter;
    private ArrayList<RoomUser> guards;
    private Activity activity;

    private TextView buyButton;
    /**
     * Only its haoma is read, as the extra sent when the buy button is clicked.
     */
    private User targetUser;

    private boolean isGuard;


    public InfoGuardListView(Context context) {
        super(context);
        initView();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.InfoGuardListView, defStyleAttr, 0);
        guardMode = array.getInteger(0, MODE_GRID);
        array.recycle();
    }

    /**
     * Builds the adapter only once. The item size is handed over on every setData, so later size
     * changes reach the adapter.
     */
    private void ensureAdapter() {
        if (guards == null) {
            guards = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new GuardListAdapter(getContext(), guards);
            adapter.setActivity(activity);
            // The manager is linear in every mode; the mode only changes the sizes.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
            recyclerView.setAdapter(adapter);
        }
        adapter.setItemSize(itemWidth, itemHeight);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ugv_buyguard:
                // Both are needed, because the intent carries the user's number and the route is
                // started from the activity.
                if (targetUser != null && activity != null) {
                    Intent intent = new Intent();
                    // The extra key and the route name are plain strings that must match what the
                    // started screen and ActivityRouter use.
                    intent.putExtra("ROOMNUMBER", targetUser.haoma);
                    ActivityRouter.getRoute("KAISHOUHUACTIVITY").startActivity(activity, intent);
                }
                break;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setIsGuard(boolean isMyGuard) {
        // The flag is stored even when the layout has no button, but it only affects the button
        // text.
        this.isGuard = isMyGuard;
        if (buyButton != null) {
            if (isGuard) {
                buyButton.setText(getContext().getResources().getString(R.string.userinfo_guard_list_xufei));
            } else {
                buyButton.setText(getContext().getResources().getString(R.string.userinfo_guard_list_buy));
            }
        }
    }

    public void setIsSelf(boolean isMyself) {
        if (buyButton != null) {
            if (isMyself) {
                // INVISIBLE keeps the button's space, so the title row's layout does not shift
                // between own and other profiles.
                buyButton.setVisibility(View.INVISIBLE);
            } else {
                buyButton.setVisibility(View.VISIBLE);
            }
        }

    }

    public void setTartetUser(User user) {
        this.targetUser = user;
    }

    public InfoGuardListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initView();

    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_userinfo_guardlist, this, true);
        buyButton = (TextView) view.findViewById(R.id.tv_ugv_buyguard);
        recyclerView = (MyRecyclerView) view.findViewById(R.id.rv_ugvlist);
        if (buyButton != null) {
            buyButton.setOnClickListener(this);
            // The button starts hidden and only appears after setIsSelf(false).
            buyButton.setVisibility(INVISIBLE);
        }
    }

    public InfoGuardListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initView();
    }

    /**
     * Unlike the gift panel, this method does not retry when the width is zero, so a zero width in
     * grid mode gives zero-sized items.
     */
    public void setData(ArrayList<RoomUser> ul, int width) {
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        if (guardMode == MODE_GRID) {
            if (ListUtil.isEmptyOrNull(ul)) {
                lp.height = this.getContext().getResources().getDimensionPixelSize(R.dimen.userinfo_guardlist_title_h);
                recyclerView.setVisibility(GONE);
            } else {
                // Divides the width by 3.2, so three items fit fully and a fourth shows in part.
                // For 1080 px, the width is 337 and the height is (int)(337 × 1.25) = 421.
                itemWidth = (int) (width / 3.2);
                itemHeight = (int) (itemWidth * 1.25f);
                ViewGroup.LayoutParams rlp = recyclerView.getLayoutParams();
                rlp.height = itemHeight;
                recyclerView.setLayoutParams(rlp);
                lp.height = this.getContext().getResources().getDimensionPixelSize(R.dimen.userinfo_guardlist_title_h) + itemHeight;
                recyclerView.setVisibility(VISIBLE);
            }
        } else if (guardMode == MODE_FIXED) {
            if (ListUtil.isEmptyOrNull(ul)) {
                // An empty list in fixed mode collapses the whole panel, title included, to height
                // 0. The recycler's visibility is left as it was.
                lp.height = 0;
            } else {
                itemWidth = this.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_userdetail_infoguard_w);
                itemHeight = this.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_userdetail_infoguard_h);
                ViewGroup.LayoutParams rlp = recyclerView.getLayoutParams();
                rlp.height = itemHeight;
                recyclerView.setLayoutParams(rlp);
                // In fixed mode, no title height is added, so the panel is only as tall as one
                // item.
                lp.height = itemHeight;
                recyclerView.setVisibility(VISIBLE);
            }
        }

        ensureAdapter();
        // Clears and refills the adapter's own list, so an empty or null input also removes old
        // guards.
        guards.clear();
        if (!ListUtil.isEmptyOrNull(ul)) {
            guards.addAll(ul);
        }
        adapter.notifyDataSetChanged();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InfoGuardListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
}
