/*
 * Compact rank card that shows the top three avatars of one of two rankings, chosen by rankType,
 * and opens the full rank list when tapped. The type is read from XML before initView runs,
 * because initView picks the title and background from it. After bindActivity registers the view
 * on the EventBus, refresh asks a RankListManager for the ranking. The answer arrives as a
 * TotalRankData event, and onRankListResult maps it onto the three avatar slots; unregister drops
 * the registration.
 */
package com.bratetix.commonapp.widget.view.rank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.rank.data.TotalRankData;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.rank.RankListManager;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MiniRankView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Set only by bindActivity; onClick does nothing while it is null.
     */
    private Activity activity;
    private ImageView avatar1View;
    private ImageView avatar2View;
    private ImageView avatar3View;
    private static final int RANK_MEILI = 1;
    private static final int RANK_GONGXIAN = 2;
    /**
     * A value of 1 selects the RANK_MEILI branch everywhere. Any other value, including the 0 left
     * by the one-argument constructor (which reads no attributes), takes the other branch.
     */
    private int rankType;
    /**
     * Created lazily on the first load and reused by both load methods on later refreshes.
     */
    private RankListManager rankLoader;

    public MiniRankView(Context context) {
        super(context);
        initView();
    }

    public MiniRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initView();
    }

    public MiniRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initView();
    }

    public MiniRankView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int deafStyleAttr) {
        // Only index 0 of the MiniRankView styleable is read, defaulting to RANK_MEILI when the
        // XML omits it.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MiniRankView, defStyleAttr, 0);
        rankType = array.getInteger(0, RANK_MEILI);
        array.recycle();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_meili_rank_mini, this, true);
        TextView rankNameView = view.findViewById(R.id.tv_rank);
        ImageView ivBg = view.findViewById(R.id.iv_bg);
        if (rankType == RANK_MEILI) {
            rankNameView.setText(getResources().getString(R.string.mini_rank_name_meili));
            ImageLoader.loadImage(getContext(), ivBg, R.drawable.rank_mini_bg_1);
        } else {
            rankNameView.setText(getResources().getString(R.string.mini_rank_name_gongxian));
            ImageLoader.loadImage(getContext(), ivBg, R.drawable.rank_mini_bg_2);
        }
        avatar1View = view.findViewById(R.id.iv_avatar1);
        avatar2View = view.findViewById(R.id.iv_avatar2);
        avatar3View = view.findViewById(R.id.iv_avatar3);
        setOnClickListener(this);
    }

    /**
     * Registration exceptions are swallowed, so a second call, which EventBus rejects for an
     * already registered subscriber, does not propagate.
     */
    public void bindActivity(Activity activity) {
        this.activity = activity;
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    private void loadContribution() {
        if (rankLoader == null) {
            rankLoader = new RankListManager(App.getApp());
        }
        // Passes this view's hash code, which onRankListResult compares against data.hashCode to
        // keep only its own results.
        rankLoader.setRankType(hashCode());
        rankLoader.loadPlatformTotal(0, 3);
    }

    private void loadCharm() {
        if (rankLoader == null) {
            rankLoader = new RankListManager(App.getApp());
        }
        rankLoader.setRankType(hashCode());
        rankLoader.loadReceivedTotal(0, 3);
    }

    /**
     * RANK_MEILI cards load the received totals (loadCharm); all others load the platform totals
     * (loadContribution).
     */
    public void refresh() {
        if (rankType == RANK_MEILI) {
            loadCharm();
        } else {
            loadContribution();
        }
    }

    public void unregister() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        // Both branches open the same route; only the RANKINDEX extra differs, 1 for RANK_MEILI
        // and 2 otherwise.
        if (rankType == RANK_MEILI) {
            intent.putExtra("RANKINDEX", 1);
            ActivityRouter.getRoute("RANKLISTACTIVITY").startActivity(activity, intent);
        } else {
            intent.putExtra("RANKINDEX", 2);
            ActivityRouter.getRoute("RANKLISTACTIVITY").startActivity(activity, intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(TotalRankData data) {
        // Every registered MiniRankView receives each TotalRankData event, so results tagged with
        // another view's hash code are dropped here.
        if (hashCode() != data.hashCode) {
            return;
        }
        ArrayList<RankItem> list = data.list;
        // A null list counts as empty, so all three slots show the placeholder.
        int total = list == null ? 0 : list.size();

        // Fills exactly three slots: slot i gets the avatar of entry i if it exists, else the
        // loading placeholder. For example, two entries fill slots 0 and 1, slot 2 shows the
        // placeholder, and entries past the third are ignored.
        for (int i = 0; i < 3; i++) {
            ImageView iv = null;
            if (i == 0) {
                iv = avatar1View;
            } else if (i == 1) {
                iv = avatar2View;

            } else if (i == 2) {
                iv = avatar3View;
            }
            if (i < total) {
                User u = list.get(i).getUser();
                if (iv != null) {
                    ImageLoader.loadImage(getContext(), iv, ApiUrl.avatarUrl(u.id, u.update_avatar_time));
                }
            } else {
                if (iv != null) {
                    ImageLoader.loadImage(getContext(), iv, R.drawable.place_loading);
                }
            }
        }
    }
}
