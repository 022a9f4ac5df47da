/*
 * Shows one order inside a chat as a banner with skill icon, formatted details, a status badge and
 * an action button. setOrderInfo fills the views and checks whether the current user from
 * UserCache is the order's showerid. That user gets the first action while the order needs JieDan;
 * any other user gets the second action while it needs Done. Clicks on the action go to the
 * OrderOpListener, if one is set. hide clears the badge and removes the view from layout, and the
 * next setOrderInfo makes it visible again.
 */
package com.bratetix.commonapp.module.message.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.paidan.OrderInfo;
import com.bratetix.commonapp.util.ImageLoader;

public class ChatOrderStatusView extends RelativeLayout implements View.OnClickListener {
    private ImageView iconView;
    private TextView infoView;
    private TextView opView;
    private ImageView statusView;

    public ChatOrderStatusView(Context context) {
        super(context);
        initView();
    }

    public ChatOrderStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatOrderStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ChatOrderStatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Every constructor calls this, so the four child views exist before any setter runs.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_order, this, true);
        opView = (TextView) view.findViewById(R.id.tv_order_op);
        infoView = (TextView) view.findViewById(R.id.tv_order_info);
        iconView = (ImageView) view.findViewById(R.id.iv_order_icon);
        statusView = (ImageView) view.findViewById(R.id.iv_order_status);

        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // it appears.
        opView.setVisibility(View.INVISIBLE);
        opView.setOnClickListener(this);

    }

    public void hide() {
        statusView.setImageBitmap(null);
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the action button registers this listener; the id check still ignores clicks from
        // any other view.
        if (v.getId() == R.id.tv_order_op) {
            if (listener != null) {
                listener.onOrderOp();
            }
        }
    }

    /**
     * Receives action clicks; while null, clicks do nothing.
     */
    private OrderOpListener listener;

    public void setListener(OrderOpListener listener) {
        this.listener = listener;
    }

    /**
     * A class, not an interface: callers subclass it and override onOrderOp, whose default does
     * nothing.
     */
    public static class OrderOpListener {
        public void onOrderOp() {

        }
    }

    /**
     * True when the current user is the order's showerid; recomputed on each setOrderInfo.
     */
    private boolean mine = false;

    /**
     * orderInfo and its showerid must be non-null, since equals is called on showerid.
     */
    public void setOrderInfo(OrderInfo orderInfo) {
        UserCache uc = UserCache.getInstance().getCache();
        ImageLoader.loadImage(getContext(), iconView, ApiUrl.absoluteUrl(orderInfo.skill_icon));
        String orderFormat = getResources().getString(R.string.chat_order_info_format);
        // The format resource must take its arguments in this order: skill, display start time,
        // num, unit_num, unit.
        infoView.setText(String.format(orderFormat, orderInfo.skill, orderInfo.getFixedStartTime(getResources()), orderInfo.num, orderInfo.unit_num, orderInfo.unit));

        if (orderInfo.showerid.equals(uc.userid)) {
            mine = true;
        } else {
            mine = false;
        }

        // Example: the showerid viewer with an order needing JieDan sees op_1; any other viewer
        // with an order needing Done sees op_2; every other case hides the button.
        if (mine && orderInfo.isNeedJieDan()) {
            opView.setText(getResources().getString(R.string.chat_order_op_1));
            opView.setVisibility(VISIBLE);
        } else if (!mine && orderInfo.isNeedDone()) {
            opView.setText(getResources().getString(R.string.chat_order_op_2));
            opView.setVisibility(VISIBLE);
        } else {
            opView.setVisibility(View.INVISIBLE);
        }

        // Only status "2" or "3" sets a badge; any other status keeps the current image, which is
        // empty only after hide.
        if ("2".equals(orderInfo.status)) {
            statusView.setImageResource(R.drawable.chat_order_status_1);
        } else if ("3".equals(orderInfo.status)) {
            statusView.setImageResource(R.drawable.chat_order_status_2);
        }

        setVisibility(VISIBLE);
    }
}
