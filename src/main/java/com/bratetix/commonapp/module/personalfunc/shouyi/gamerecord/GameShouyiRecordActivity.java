/*
 * Shows the caller's per-game earnings in one list with no paging. initData reads the point name,
 * binds the shared records list to the inner adapter, shows the progress dialog and fires a single
 * request. Both outcomes of the callback go through showRecords, which swaps the rows on the main
 * thread, hides the dialog and toggles the empty hint. Each row prints the game name and the
 * amount followed by the point name, and the back icon finishes the activity.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.gamerecord;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.pojo.shouyi.GameShouyiRecordItem;
import com.bratetix.commonapp.pojo.shouyi.GameShouyiRecordResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.recyclerview.LinearLayoutManager;

/**
 * 游戏收益记录：the caller's earnings per game (v4/game/shouyi_jilu), opened from the points
 * page's record button.
 */
public class GameShouyiRecordActivity extends BaseTitleActivity {

    private ImageView backView;
    private MyRecyclerView recyclerView;
    private TextView emptyView;
    private GameShouyiRecordAdapter adapter;
    /**
     * Read once in initData; every row bound later appends it to the amount.
     */
    private String pointName;

    /**
     * Handed to the adapter once and only ever cleared and refilled, never replaced, so the
     * adapter keeps seeing the current rows.
     */
    final ArrayList<GameShouyiRecordItem> records = new ArrayList<>();

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_game_shouyi_record);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_record);
        emptyView = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        backView.setOnClickListener(this);
        super.initListeners(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; only the back icon is handled here.
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Game earnings are counted in points, so each amount is shown with the point name.
        pointName = TxtCache.getCache(getApplication()).point_name;
        // The adapter must exist before showRecords can run, since that method calls
        // notifyDataSetChanged on it.
        adapter = new GameShouyiRecordAdapter(this, records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The dialog stays up until showRecords calls dismissLoading, which happens on success and
        // on failure.
        showProgress();
        // No parameters are sent, so there is no page or range; the list is loaded once and never
        // extended.
        HttpHelper.getInstance(getApplication()).request(ApiUrl.apiHost + "v4/" + ApiUrl.gameShouyiLogPath, null, new HttpCallback() {
            @Override
            public void onFailure(CallMessage message, Throwable ex) {
                // A failed request keeps the current rows (empty on first load) and still clears
                // the dialog.
                showRecords(null);
            }

            @Override
            public void onSuccess(CallMessage message, String response) {
                ArrayList<GameShouyiRecordItem> list = null;
                try {
                    // A null or malformed body makes parsing or getApi_code throw; that is
                    // reported and list stays null.
                    GameShouyiRecordResponse res = new Gson().fromJson(response, GameShouyiRecordResponse.class);
                    // Only api_code "200" fills the list; other codes show it empty.
                    if ("200".equals(res.getApi_code())) {
                        list = res.data;
                    }
                } catch (Exception e) {
                    HttpHelper.getInstance(getApplication()).reportParseError(message, response);
                }
                // Called outside the try so the dialog is dismissed even when parsing fails.
                showRecords(list);
            }
        });
    }

    /**
     * Runs after the request, success (list) or failure (null); the list is swapped on the main
     * thread and an empty list shows the empty hint.
     */
    final void showRecords(final ArrayList<GameShouyiRecordItem> list) {
        // The HTTP callback may run off the main thread, so the list and view changes are posted
        // to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null keeps the previous rows; an empty list from the server clears them and
                // brings up the empty hint.
                if (list != null) {
                    records.clear();
                    records.addAll(list);
                }
                dismissLoading();
                emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private class GameShouyiRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView moneyText;

        public GameShouyiRecordViewHolder(View root) {
            super(root);
            nameText = (TextView) root.findViewById(R.id.tv_name);
            moneyText = (TextView) root.findViewById(R.id.tv_money);
        }
    }

    private class GameShouyiRecordAdapter extends BaseDataAdapter<GameShouyiRecordViewHolder, GameShouyiRecordItem> {

        public GameShouyiRecordAdapter(Context context, ArrayList<GameShouyiRecordItem> datas) {
            super(context, datas);
        }

        @Override
        protected void afterBindViewHolder(GameShouyiRecordViewHolder holder, int position) {
            GameShouyiRecordItem item = getItem(position);
            holder.nameText.setText(item.name);
            // Plain concatenation with no separator: a money of 12 shows "12" followed directly by
            // the point name.
            holder.moneyText.setText(item.money + pointName);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_game_shouyi_record, parent, false);
        }

        @Override
        protected GameShouyiRecordViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new GameShouyiRecordViewHolder(view);
        }
    }
}
