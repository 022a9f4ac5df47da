/*
 * Lets the user pick one of a fixed set of point amounts to exchange, showing for each the balance
 * it yields at the cached exchange rate. initData reads label texts and the rate from caches,
 * builds the list and shows the user's current points, which are shown again whenever a
 * NotifyUserData event arrives. Tapping a row sends that row's amount as a string to a lazily
 * created WithdrawPresenter. The record button opens the exchange history through the router. Row
 * click listeners are cached per position and cleared on destroy.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.duihuanrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.shouyi.WithdrawPresenter;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.recyclerview.AutoMeasureLinearLayoutManager;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeActivity extends BaseTitleActivity {

    private TextView pointNameText;
    private ImageView backButton;
    private TextView recordButton;
    private TextView pointText;
    /**
     * Point amounts offered, in display order; fixed after initValueList.
     */
    private ArrayList<Float> values;

    private MyRecyclerView recyclerView;
    private ExchangeActivity.ExchangeValueAdapter adapter;

    private String pointName;
    private String balanceName;
    /**
     * Multiplier from points to the balance shown per row. It stays 1 until initData overwrites it
     * from PriceCache, so at rate 0.01 a 500-point row shows 5.
     */
    private float exchangeRate=1;

    /**
     * One listener per adapter position, created on first bind and reused on later binds; the
     * stored amount stays correct only because `values` never changes after initValueList.
     */
    private HashMap<Integer, ExchangeActivity.ExchangeValueClickListener> clickListeners;


    private UserCache userCache;
    /**
     * Created on the first tap, not at startup.
     */
    private WithdrawPresenter exchanger;

    /**
     * The map is null if no row was ever bound, hence the check.
     */
    private void clearClickListeners() {
        if (clickListeners != null) {
            clickListeners.clear();
        }
    }

    /**
     * Nine amounts, from 100 up to 10000000 points.
     */
    private void initValueList() {
        values = new ArrayList<>();
        values.add(100f);
        values.add(200f);
        values.add(300f);
        values.add(500f);
        values.add(1000f);
        values.add(10000f);
        values.add(100000f);
        values.add(1000000f);
        values.add(10000000f);

        adapter = new ExchangeActivity.ExchangeValueAdapter(this, values);
        recyclerView.setLayoutManager(new AutoMeasureLinearLayoutManager(ExchangeActivity.this));
        recyclerView.setAdapter(adapter);

    }

    /**
     * Shows the cached point value as-is; userCache and pointText must both be set first.
     */
    private void showPoint() {
        pointText.setText(userCache.point);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        pointNameText = (TextView) findViewById(R.id.tv_pointname);
        backButton = (ImageView) findViewById(R.id.iv_back);
        recordButton = (TextView) findViewById(R.id.tv_exchangerecord);
        pointText = (TextView) findViewById(R.id.tv_point);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    /**
     * Sets the heading to the point name from TxtCache after the base class has run its own step.
     */
    @Override
    protected void initPointName(Bundle savedInstanceState) {
        super.initPointName(savedInstanceState);
        TxtCache txtCache = TxtCache.getCache(getApplication());
        pointNameText.setText(txtCache.point_name);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pointexchange);
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.tv_exchangerecord) {
            // Opens the record screen by its route key, passing no intent.
            ActivityRouter.getRoute("DUIHUANRECORDACTIVITY").startActivity(this, null);
        }
    }

    /**
     * Replaces the user snapshot with the event's copy and shows its points again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(NotifyUserData data) {
        userCache = data.userCache;
        showPoint();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so user-info events are
        // received only while this screen exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops the cached listeners, which hold references to this activity.
        clearClickListeners();
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        TxtCache txtCache = TxtCache.getCache(getApplication());
        pointName = txtCache.point_name;
        balanceName = txtCache.balance_name;
        PriceCache pricesCache = PriceCache.getCache(getApplication());
        // The rate comes from PriceCache's duihuan_bili field and must be set before the adapter
        // first binds rows.
        exchangeRate = pricesCache.duihuan_bili;
        initValueList();

        // Taken after the list is built; later updates arrive through onUserInfoChanged.
        userCache = UserCache.getInstance().getCache();
        showPoint();
    }

    /**
     * Same pattern as the record screen: a given intent is retargeted, and null gets a new
     * explicit intent.
     */
    public static void start(Context mContext, Intent extra) {
        if (extra == null) {
            extra = new Intent(mContext, ExchangeActivity.class);
        } else {
            extra.setClass(mContext, ExchangeActivity.class);
        }
        mContext.startActivity(extra);
    }

    // --- ViewHolder ---
    private class ExchangeViewHolder extends RecyclerView.ViewHolder {
        public TextView valueText;
        public TextView shellText;
        public TextView unitText;
        public TextView pointNameText;

        public ExchangeViewHolder(View root) {
            super(root);
            valueText = (TextView) root.findViewById(R.id.tv_point);
            shellText = (TextView) root.findViewById(R.id.tv_shell);
            unitText = (TextView) root.findViewById(R.id.tv_unit);
            pointNameText = (TextView) root.findViewById(R.id.tv_pointname);
        }
    }

    // --- Adapter ---
    private class ExchangeValueAdapter extends com.bratetix.commonbase.adapter.base.BaseDataAdapter<ExchangeActivity.ExchangeViewHolder, Float> {

        public ExchangeValueAdapter(Context mContext, ArrayList<Float> datas) {
            super(mContext, datas);
        }



        /**
         * Both the amount and exchangeRate × amount go through StringUtil.formatDecimal with
         * pattern "0"; with rate 1.5, the 300 row shows 450 before formatting.
         */
        @Override
        protected void afterBindViewHolder(ExchangeActivity.ExchangeViewHolder holder, int position) {
                float item = (Float) getItem(position);
                holder.valueText.setText(StringUtil.formatDecimal(item, "0"));
                holder.shellText.setText(StringUtil.formatDecimal(exchangeRate*item, "0"));
                holder.unitText.setText(balanceName);
                holder.pointNameText.setText(pointName);
                // Listener comes from the per-position cache instead of being rebuilt on each
                // bind.
                holder.itemView.setOnClickListener(getClickListener(position, item));
        }

        /**
         * Only one row layout exists, so viewType is ignored.
         */
        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View view;
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_exchange_value, parent, false);
            return view;
        }

        @Override
        protected ExchangeActivity.ExchangeViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {

            return new ExchangeActivity.ExchangeViewHolder(view);

        }
    }

    /**
     * Holds the row's amount so a tap submits exactly that value.
     */
    private class ExchangeValueClickListener implements View.OnClickListener {


        private float value;

        public ExchangeValueClickListener(float value) {
            this.value = value;
        }

        @Override
        public void onClick(View v) {
            // Uses the same formatting as the row text, so the submitted amount matches the one
            // displayed.
            submitExchange(StringUtil.formatDecimal(value, "0"));
        }
    }


    /**
     * The presenter is created once with the application context; each call passes this activity
     * and the point string.
     */
    private void submitExchange(String point) {
        if (exchanger == null) {
            exchanger = new WithdrawPresenter(getApplication());
        }
        exchanger.exchangePoint(this, point);
    }

    /**
     * Lazily creates the map, then returns the listener already stored for the position, or stores
     * a new one built from item.
     */
    private ExchangeActivity.ExchangeValueClickListener getClickListener(int position, float item) {
        if (clickListeners == null) {
            clickListeners = new HashMap<>();
        }
        ExchangeActivity.ExchangeValueClickListener clickListener = clickListeners.get(position);
        if (clickListener == null) {
            clickListener = new ExchangeActivity.ExchangeValueClickListener(item);
            clickListeners.put(position, clickListener);
        }
        return clickListener;
    }


}
