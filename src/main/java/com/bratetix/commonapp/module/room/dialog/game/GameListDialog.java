/*
 * Bottom dialog that lists games in a horizontally paged grid of two rows by four columns, with
 * one indicator dot per page. afterOnCreate binds the adapter to gameItems. onShow registers on
 * EventBus and requests the list for roomNumber, and GameListCallback fills gameItems and posts
 * listEvent. onGameListChanged, on the main thread, redraws the grid and rebuilds the dots, and
 * PageChangeListener moves the lit dot as pages scroll. Picking a game notifies the select
 * listener and dismisses, and dismissing unregisters from EventBus.
 */
package com.bratetix.commonapp.module.room.dialog.game;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.dialog.base.BaseDialog;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.RequestParam;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.helper.PagingScrollHelper;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameListDialog extends BaseDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    private MyRecyclerView recyclerView;
    private LinearLayout indicatorLayout;
    private String roomNumber;

    /**
     * Shared with GameListCallback, which clears and refills it, and the adapter reads this same
     * list object.
     */
    ArrayList<GameItem> gameItems;
    private GameAdapter adapter;
    /**
     * Created once by loadGameList and reused. The callback posts this same instance.
     */
    GameListEvent listEvent;
    private GameSelectListener selectListener;
    private int itemWidth;
    private int itemHeight;
    private PagingScrollHelper pagingHelper;
    private View[] indicators;
    /**
     * Holds the index of the lit dot, with -1 meaning no dot is lit.
     */
    private int currentPage = -1;
    /**
     * One click listener per gameid, reused across binds. Each listener keeps the item it was
     * first created with.
     */
    private HashMap<String, GameItemClickListener> clickListeners;

    public GameListDialog(@NonNull Context context) {
        super(context);
    }

    public GameListDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected GameListDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initRecycler();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Pairs with the register in onShow. EventBus throws if an object is registered twice, so
        // each show needs a dismiss between.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.rv_gamelist);
        indicatorLayout = findViewById(R.id.indeLL);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameListChanged(GameListEvent event) {
        // Guards against an event arriving before initRecycler has created the list and adapter.
        if (gameItems == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        int size = gameItems.size();
        // The callback pads gameItems to a multiple of 8, so this counts whole pages. For example,
        // 10 items become 16, which gives 2 dots. An empty list gives no dots.
        int pageSize = size / 8;


        // The paging helper is attached to the RecyclerView only once. Later refreshes reuse it
        // and replace only its page listener.
        if (pagingHelper == null) {
            pagingHelper = new PagingScrollHelper();
            pagingHelper.setUpRecycleView(recyclerView);
        }
        indicators = new View[pageSize];
        indicatorLayout.removeAllViews();
        int ims = DisplayUtil.dip2px(8, getContext());
        // Each dot is 8 dp square, with 5 raw pixels of margin on each side.
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(ims, ims);
        ps.leftMargin = 5;
        ps.rightMargin = 5;
        for (int i = 0; i < pageSize; i++) {
            View v = new View(getContext());
            v.setBackgroundResource(R.drawable.shape_indicator_no);
            indicatorLayout.addView(v, ps);
            indicators[i] = v;
        }
        pagingHelper.setOnPageChangeListener(new PageChangeListener(this));

        // The old dots are gone, so no dot is lit until the first page is marked.
        currentPage = -1;
        updateIndicator(0);
    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        float ratio = 1f;

        // Four columns fill the screen width, and cells are 1.2 times as tall as they are wide.
        itemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 4;
        itemHeight = (int) (itemWidth * 1.2f);

        // The window is full width. Its height fits two rows plus 20 dp, given as a fraction of
        // screen height. For example, on a 1080 px wide screen cells are 270 by 324 px, so the
        // window is 648 px plus 20 dp.
        float v = (float) (itemHeight * 2 + DisplayUtil.dip2px(20, getContext())) / DisplayUtil.getScreenHeight(getContext());
        initWindow(ratio, v, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_startshow_gamelist);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        setOnShowListener(this);
        setOnDismissListener(this);
    }


    @Override
    public void onShow(DialogInterface dialog) {
        EventBus.getDefault().register(this);
        loadGameList();
    }

    /**
     * roomNumber must be set with setRoomNumber before the dialog is shown, since it is sent as
     * the roomnumber2 parameter.
     */
    private void loadGameList() {
        if (listEvent == null) {
            listEvent = new GameListEvent();
        }
        RequestParam params = new HttpHelper.RequestParams();
        params.put("roomnumber2", roomNumber);
        HttpHelper.getInstance(getActivity().getApplication()).request(ApiUrl.webHost + "v4/game?", params, new GameListCallback(this));
    }

    private void initRecycler() {
        gameItems = new ArrayList<>();
        adapter = new GameAdapter(getContext(), gameItems);
        final int spanCount = 2;
        // Span count 2 with orientation 0 (horizontal) gives two rows that scroll sideways, which
        // is the layout the callback's reordering expects.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount, 0, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private class GameAdapter extends BaseDataAdapter<GameViewHolder, GameItem> {
        public GameAdapter(Context context, ArrayList<GameItem> arrayList) {
            super(context, arrayList);
        }

        @Override
        protected void afterBindViewHolder(GameViewHolder holder, int position) {
            GameItem item = getItem(position);

            // The cell size is set on every bind, so recycled views always match the computed
            // grid.
            holder.itemView.getLayoutParams().width = itemWidth;
            holder.itemView.getLayoutParams().height = itemHeight;
            // Null padding slots become invisible and not gone, so they still take a cell and keep
            // the grid aligned. Their click listener is removed so a recycled view does not keep
            // an earlier game's handler.
            if (item == null) {
                holder.iconView.setVisibility(View.INVISIBLE);
                holder.titleView.setVisibility(View.INVISIBLE);
                holder.itemView.setOnClickListener(null);
                return;
            }
            holder.iconView.setVisibility(View.VISIBLE);
            holder.titleView.setVisibility(View.VISIBLE);

            // The icon is square at 65% of cell width, for example 175 px for a 270 px cell.
            int icoWidth = (int) (itemWidth * 0.65f);
            holder.iconView.getLayoutParams().width = icoWidth;
            holder.iconView.getLayoutParams().height = icoWidth;
            holder.titleView.setText(item.name);
            ImageLoader.loadImage(getContext(), holder.iconView, item.icon);
            GameItemClickListener clickListener = getClickListener(item.gameid, item);
            if (clickListener != null) {
                holder.itemView.setOnClickListener(clickListener);
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_startshow_gamelist, parent, false);

        }

        @Override
        protected GameViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new GameViewHolder(view);
        }
    }

    private class GameViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;

        public GameViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_ico);
        }
    }

    private class GameItemClickListener implements View.OnClickListener {
        private GameItem item;

        public GameItemClickListener(GameItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            onGameSelected(item);
        }
    }

    /**
     * Dismissing here also triggers onDismiss, which unregisters from EventBus.
     */
    private void onGameSelected(GameItem item) {
        if (selectListener != null) {
            selectListener.onGameSelected(item);
        }
        dismiss();
    }

    public void setRoomNumber(String roomnumber) {
        this.roomNumber = roomnumber;
    }

    public void setSelectListener(GameSelectListener l) {
        this.selectListener = l;
    }


    /**
     * Marks the dot for page index as lit and turns off the earlier one. It returns without change
     * before the first list arrives or when index is past the last dot, which includes any index
     * when there are no pages.
     */
    void updateIndicator(int index) {
        if (indicators == null) {
            return;
        }
        if (indicators.length <= index) {
            return;
        }
        if (currentPage != -1) {
            indicators[currentPage].setBackgroundResource(R.drawable.shape_indicator_no);
        }
        if (indicators.length != 0) {
            indicators[index].setBackgroundResource(R.drawable.shape_indicator_on);
        }
        currentPage = index;
    }

    /**
     * Returns the cached listener for gameid, or creates and caches one for this item on first
     * sight.
     */
    private GameItemClickListener getClickListener(String gameid, GameItem item) {
        if (clickListeners == null) {
            clickListeners = new HashMap<>();
        }
        GameItemClickListener listener = clickListeners.get(gameid);
        if (listener == null) {
            listener = new GameItemClickListener(item);
            clickListeners.put(gameid, listener);
        }
        return listener;
    }

    private void clearClickListeners() {
        if (clickListeners != null) {
            clickListeners.clear();
        }
    }
}
