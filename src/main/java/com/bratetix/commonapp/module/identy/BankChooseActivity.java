/*
 * Lets the user pick a bank, either from seventeen fixed text-view options or from a list loaded
 * through IdentityVerifier, and returns the choice as CODE and NAME extras. initData calls
 * loadBanks, which creates the adapter over bankItems and asks the loader for the list. A
 * BankListData event delivered on the main thread replaces bankItems in place and redraws. Fixed
 * options are handled in onClick, which maps each view to the numeric string of its index. The
 * activity registers on EventBus before super.onCreate and unregisters in onDestroy.
 */
package com.bratetix.commonapp.module.identy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.setting.help.faq.ItemViewHolder;
import com.bratetix.commonapp.pojo.iden.BankItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankChooseActivity extends BaseTitleActivity {
    private MyRecyclerView bankList;
    private BankItemAdapter adapter;

    /**
     * This is the adapter's backing list, so it is cleared and refilled rather than reassigned.
     */
    private ArrayList<BankItem> bankItems;
    private ImageView backButton;
    private TextView bankOption0;
    private TextView bankOption1;
    private TextView bankOption2;
    private TextView bankOption3;
    private TextView bankOption4;
    private TextView bankOption5;
    private TextView bankOption6;
    private TextView bankOption7;
    private TextView bankOption8;
    private TextView bankOption9;
    private TextView bankOption10;
    private TextView bankOption11;
    private TextView bankOption12;
    private TextView bankOption13;
    private TextView bankOption14;
    private TextView bankOption15;
    private TextView bankOption16;

    /**
     * Created on the first load and kept for later loads.
     */
    private IdentityVerifier loader;

    /**
     * Creates the list and adapter and attaches them to the RecyclerView the first time; later
     * calls change nothing. It must run before any BankListData event, because the handler uses
     * both.
     */
    private void ensureAdapter() {
        if (bankItems == null) {
            bankItems = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new BankItemAdapter(this, bankItems);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            bankList.setLayoutManager(layoutManager);
            bankList.setAdapter(adapter);
        }
    }

    private void loadBanks(){
        // Without the list view there is nowhere to show results, so nothing is loaded and the
        // adapter stays null.
        if (bankList == null){
            return;
        }
        ensureAdapter();
        if (loader == null){
            loader = new IdentityVerifier(getApplication());
        }

        loader.loadBankList();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadBanks();
    }

    @Override
    protected void findViews(Bundle bundle) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        bankList = (MyRecyclerView) findViewById(R.id.rv_list);

        bankOption0 = (TextView) findViewById(R.id.tv_0);
        bankOption1 = (TextView) findViewById(R.id.tv_1);
        bankOption2 = (TextView) findViewById(R.id.tv_2);
        bankOption3 = (TextView) findViewById(R.id.tv_3);
        bankOption4 = (TextView) findViewById(R.id.tv_4);
        bankOption5 = (TextView) findViewById(R.id.tv_5);
        bankOption6 = (TextView) findViewById(R.id.tv_6);
        bankOption7 = (TextView) findViewById(R.id.tv_7);
        bankOption8 = (TextView) findViewById(R.id.tv_8);
        bankOption9 = (TextView) findViewById(R.id.tv_9);
        bankOption10 = (TextView) findViewById(R.id.tv_10);

        bankOption11 = (TextView) findViewById(R.id.tv_11);
        bankOption12 = (TextView) findViewById(R.id.tv_12);
        bankOption13 = (TextView) findViewById(R.id.tv_13);
        bankOption14 = (TextView) findViewById(R.id.tv_14);
        bankOption15 = (TextView) findViewById(R.id.tv_15);
        bankOption16 = (TextView) findViewById(R.id.tv_16);
    }

    @Override
    protected void setLayout(Bundle bundle) {
        setContentView(R.layout.activity_bankchoose);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        backButton.setOnClickListener(this);
        // All seventeen option views are wired together, but only the first is checked, so the
        // layout has to hold all of them or none.
        if (bankOption0 != null) {
            bankOption0.setOnClickListener(this);
            bankOption1.setOnClickListener(this);
            bankOption2.setOnClickListener(this);
            bankOption3.setOnClickListener(this);
            bankOption4.setOnClickListener(this);
            bankOption5.setOnClickListener(this);
            bankOption6.setOnClickListener(this);
            bankOption7.setOnClickListener(this);
            bankOption8.setOnClickListener(this);
            bankOption9.setOnClickListener(this);
            bankOption10.setOnClickListener(this);

            bankOption11.setOnClickListener(this);
            bankOption12.setOnClickListener(this);
            bankOption13.setOnClickListener(this);
            bankOption14.setOnClickListener(this);
            bankOption15.setOnClickListener(this);
            bankOption16.setOnClickListener(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBankListResult(BankListData data) {
        if (!ListUtil.isEmptyOrNull(data.list)) {
            bankItems.clear();
            bankItems.addAll(data.list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Every click ends the screen with RESULT_OK. A fixed option sends its label as NAME and its
     * index as CODE; for example, tapping tv_3 sends CODE "3" with that view's text. The back
     * button falls through with both values empty.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        // These defaults are sent when the clicked view matches no option.
        String code = "";
        String name = "";
        switch (id) {
            case R.id.iv_back:
                break;
            case R.id.tv_0:
                name = bankOption0.getText().toString();
                code = "0";
                break;
            case R.id.tv_1:
                name =  bankOption1.getText().toString();
                code = "1";
                break;
            case R.id.tv_2:
                name =  bankOption2.getText().toString();
                code = "2";
                break;
            case R.id.tv_3:
                name =  bankOption3.getText().toString();
                code = "3";
                break;
            case R.id.tv_4:
                name =  bankOption4.getText().toString();
                code = "4";
                break;
            case R.id.tv_5:
                name =  bankOption5.getText().toString();
                code = "5";
                break;

            case R.id.tv_6:
                name =  bankOption6.getText().toString();
                code = "6";
                break;
            case R.id.tv_7:
                name =  bankOption7.getText().toString();
                code = "7";
                break;
            case R.id.tv_8:
                name =  bankOption8.getText().toString();
                code = "8";
                break;

            case R.id.tv_9:
                name =  bankOption9.getText().toString();
                code = "9";
                break;

            case R.id.tv_10:
                name =  bankOption10.getText().toString();
                code = "10";
                break;

            case R.id.tv_11:
                name =  bankOption11.getText().toString();
                code = "11";
                break;

            case R.id.tv_12:
                name =  bankOption12.getText().toString();
                code = "12";
                break;

            case R.id.tv_13:
                name =  bankOption13.getText().toString();
                code = "13";
                break;

            case R.id.tv_14:
                name =  bankOption14.getText().toString();
                code = "14";
                break;

            case R.id.tv_15:
                name =  bankOption15.getText().toString();
                code = "15";
                break;

            case R.id.tv_16:
                name =  bankOption16.getText().toString();
                code = "16";
                break;

        }
        Intent intent = new Intent();
        intent.putExtra("CODE", code);
        intent.putExtra("NAME", name);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        EventBus.getDefault().register(this);
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    class BankItemAdapter extends BaseDataAdapter<BankViewHolder, BankItem> {

        public BankItemAdapter(Context context, ArrayList<BankItem> list) {
            super(context, list);
        }

        @Override
        protected void afterBindViewHolder(BankViewHolder holder, int position) {
            BankItem data = getItem(position);
            holder.nameView.setText(data.name);

            holder.itemView.setOnClickListener(new BankItemClickListener(this, data));
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_bank_list, parent, false);
        }

        @Override
        protected BankViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new BankViewHolder(view);
        }

    }

    /**
     * Extends the shared FAQ item holder and adds the bank name view.
     */
    class BankViewHolder extends ItemViewHolder {
        public TextView nameView;

        public BankViewHolder(View inflate) {
            super(inflate);
            nameView = (TextView) inflate.findViewById(R.id.tv_name);

        }
    }

}
