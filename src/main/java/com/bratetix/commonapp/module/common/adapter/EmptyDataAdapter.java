/*
 * Adapter whose rows are loading or empty-state placeholders, picked from each EmptyData's status.
 * getItemViewType maps the status to a view type. createItemView inflates a layout for that type
 * and for the configured emptyType. afterBindViewHolder then sizes the row to sizeView or to the
 * screen, sizes the bottom spacer from bottomView, and attaches click handlers. The setters take
 * effect only for rows created or bound afterwards. The exception is setBgBitmap, which also
 * updates the background of the last bound row.
 */
package com.bratetix.commonapp.module.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class EmptyDataAdapter extends BaseDataAdapter<EmptyViewHolder, EmptyData> {

    private static final int TYPE_LOADING = 0;
    private static final int TYPE_FINISH = 1;

    /**
     * Package-visible so ItemClickDelegate can read it on each click; a listener set after binding
     * therefore still receives clicks.
     */
    NoOpClickListener clickListener;
    private View bottomView;
    private View sizeView;
    /**
     * Image view from the most recently bound holder that had an iv_bg view; it is kept so
     * setBgBitmap can update it after binding.
     */
    private ImageView bgImageView;
    private Bitmap bgBitmap;
    /**
     * Selects the empty layout for finished rows; 0 and any value without its own branch fall back
     * to item_common_list_empty.
     */
    private int emptyType = 0;

    public EmptyDataAdapter(Context context, ArrayList<EmptyData> data) {
        super(context, data);
    }

    public void setSizeView(View sizeView) {
        this.sizeView = sizeView;
    }


    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // The layout is fixed when the view is inflated, so changing emptyType later does not
        // alter rows that are already inflated.
        if (viewType == TYPE_LOADING) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading, parent, false);
        } else if (viewType == TYPE_FINISH) {
            if (emptyType == 3) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_attentionlive_list_empty, parent, false);
            } else if (emptyType == 20) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_room_onlinelist_empty, parent, false);
            } else if (emptyType == 32) { //相亲房广告位
                return LayoutInflater.from(getContext()).inflate(R.layout.item_lqadv_room_empty, parent, false);
            } else if (emptyType == 25) { //守护
                return LayoutInflater.from(getContext()).inflate(R.layout.item_shouhu_list_empty, parent, false);
            } else if (emptyType == 24) { //贵族
                return LayoutInflater.from(getContext()).inflate(R.layout.item_roomguizu_list_empty, parent, false);
            } else if (emptyType == 46) { //坐骑
                return LayoutInflater.from(getContext()).inflate(R.layout.item_my_car_list_empty, parent, false);
            } else if (emptyType == 73) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_empty_mychengwei, parent, false);
            } else if (emptyType == 74) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_empty_myavatar, parent, false);
            } else if (emptyType == 47) { //靓号
                return LayoutInflater.from(getContext()).inflate(R.layout.item_my_lianghao_list_empty, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
            }
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        EmptyData emptyData = getItem(position);
        // Status 0 maps to the loading type and status 1 to the finished type; any other status
        // falls through to the base adapter's view type.
        if (emptyData.status == EmptyData.STATUS_LOADING) {
            return TYPE_LOADING;
        } else if (emptyData.status == EmptyData.STATUS_FINISH) {
            return TYPE_FINISH;
        }
        return super.getItemViewType(position);
    }

    public void setEmptyType(int emptyType) {
        this.emptyType = emptyType;
    }

    @Override
    protected EmptyViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new EmptyViewHolder(view);
    }

    public void setClickListener(NoOpClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    public void setBgBitmap(Bitmap bitmap) {
        this.bgBitmap = bitmap;
        // If a row is already bound, the bitmap shows at once; otherwise afterBindViewHolder
        // applies it later, but only when emptyType is 3.
        if (this.bgImageView != null) {
            this.bgImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void afterBindViewHolder(EmptyViewHolder holder, int position) {
        // Stretches each row to match sizeView, so a 1080x1500 sizeView gives a 1080x1500 row; an
        // Android view reports 0 for its width and height until it has been laid out.
        if (sizeView != null) {
            holder.itemView.getLayoutParams().width = sizeView.getWidth();
            holder.itemView.getLayoutParams().height = sizeView.getHeight();
        } else {
            // Without sizeView, the row takes the full display width and height in pixels.
            holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            holder.itemView.getLayoutParams().height = DisplayUtil.getDisplayMetrics(getContext()).heightPixels;
        }

        // The spacer copies bottomView's height, or collapses to 0 when no bottomView is set;
        // layouts without v_realbottom are skipped.
        if (holder.realBottomView != null) {
            if (bottomView != null) {
                holder.realBottomView.getLayoutParams().height = bottomView.getHeight();
            } else {
                holder.realBottomView.getLayoutParams().height = 0;
            }
        }

        if (holder.bgImageView != null) {
            // Remembered even when emptyType is not 3, so a later setBgBitmap call still draws
            // into this view.
            bgImageView = holder.bgImageView;
            if (bgBitmap != null && emptyType == 3) {
                holder.bgImageView.setImageBitmap(bgBitmap);
            }
        }
        View view = holder.itemView;
        // A fresh delegate is attached on every bind, and it looks up clickListener at click time
        // instead of capturing it here.
        view.setOnClickListener(new ItemClickDelegate(this));
        // Only layouts that contain btn_buy_zuojia get the purchase-event handler.
        if (holder.buyButton != null) {
            holder.buyButton.setOnClickListener(new BuyZuojiaClickListener(this));
        }
    }


}
