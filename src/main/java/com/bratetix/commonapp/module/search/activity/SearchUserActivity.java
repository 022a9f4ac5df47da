/*
 * Search form where the user picks gender, last-active time, city, age and star filters, then
 * either submits them or types a keyword. Each button click writes a code into the shared
 * SearchParams and sets the selected state across its button group. City and star choices come
 * back from routed screens as main-thread EventBus events. Submitting opens the result screen with
 * the params. Keyword messages with code 0 reach search, which shows SearchUserListFragment in the
 * frame. Only users the cache marks as search VIPs can open the age and star filters; everyone
 * else gets a hint dialog.
 */
package com.bratetix.commonapp.module.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.city.activity.ChooseCityData;
import com.bratetix.commonapp.module.search.SearchParams;
import com.bratetix.commonapp.module.search.activity.star.StarResultData;
import com.bratetix.commonapp.module.search.dialog.AgeDialog;
import com.bratetix.commonapp.module.search.dialog.VipHintDialog;
import com.bratetix.commonapp.module.search.userlist.SearchUserListFragment;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonbase.util.FragmentSwitcher;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchUserActivity extends BaseTitleActivity {

    private TextView tvBack;
    private ImageView ivBack;
    /**
     * Its text becomes the keyword passed to the fragment in search.
     */
    EditText searchInput;
    private TextView tvCity;

    private TextView tvTime15m;
    private TextView tvTime1h;
    private TextView tvTime1d;
    private TextView tvTime3d;
    private TextView tvTimeNow;

    private TextView tvGenderGirl;
    private TextView tvGenderBoy;
    private TextView tvGenderAll;
    /**
     * The result fragment is created on the first search and reused for later keywords.
     */
    private SearchUserListFragment searchRequest;

    private TextView tvSubmit;

    /**
     * Kept in step with params.city, and set to empty when the city screen reports no choice.
     */
    private String cityId;  //用来记录所在地
    private String cityName;  //用来记录所在地名称
    TextView tvAge;

    /**
     * Filter values collected from the form; openResult sends the whole object to the result
     * screen.
     */
    SearchParams params = new SearchParams();
    /**
     * Read once in initData from the user cache; it then decides whether the age and star filters
     * open.
     */
    private boolean isVip;
    private String starName;
    private String starId;

    private TextView tvStar;

    /**
     * A delay of 1000 milliseconds.
     */
    long searchDelay = 1 * 1000;
    /**
     * Delivers messages back to this activity through a weak reference.
     */
    SearchUserHandler handler = new SearchUserHandler(this);
    /**
     * Message code that dispatchMessage maps to search. Because it is a constant final field, it
     * can label a switch case.
     */
    private final int initialCode = 0;

    /**
     * Created in initData; search and cancelRequest both depend on it being set.
     */
    private FragmentSwitcher frameHelper;

    @Override
    protected void findViews(Bundle savedInstanceState) {

        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvStar = (TextView) findViewById(R.id.tv_star);

        tvAge = (TextView) findViewById(R.id.tv_age);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvTime3d = (TextView) findViewById(R.id.tv_time_3d);
        tvTime1d = (TextView) findViewById(R.id.tv_time_1d);
        tvTime1h = (TextView) findViewById(R.id.tv_time_1h);
        tvTime15m = (TextView) findViewById(R.id.tv_time_15m);
        tvTimeNow = (TextView) findViewById(R.id.tv_time_now);
        tvGenderGirl = (TextView) findViewById(R.id.tv_gender_girl);
        tvGenderBoy = (TextView) findViewById(R.id.tv_gender_boy);
        tvGenderAll = (TextView) findViewById(R.id.tv_gender_all);
        searchInput = (EditText) findViewById(R.id.et_search);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        TxtCache cache = TxtCache.getCache(getApplication());
        // The hint is a format string filled with the number label from the text cache.
        String tempStr = String.format(getResources().getString(R.string.SearchUser_search_hint), cache.usernumber_name);
        searchInput.setHint(tempStr);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_searchuser);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // The back controls are wired only if the layout contains them, so the layout may leave
        // out either one.
        if (ivBack != null) {
            ivBack.setOnClickListener(this);
        }
        if (tvBack != null) {
            tvBack.setOnClickListener(this);
        }
        tvCity.setOnClickListener(this);

        tvGenderAll.setOnClickListener(this);
        tvGenderBoy.setOnClickListener(this);
        tvGenderGirl.setOnClickListener(this);

        tvTimeNow.setOnClickListener(this);
        tvTime15m.setOnClickListener(this);
        tvTime1h.setOnClickListener(this);
        tvTime1d.setOnClickListener(this);
        tvTime3d.setOnClickListener(this);
        tvAge.setOnClickListener(this);
        tvStar.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        searchInput.setOnEditorActionListener(new SearchUserEditorActionListener(this));

        searchInput.addTextChangedListener(new SearchUserTextWatcher(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChooseResult(ChooseCityData chooseCityData) {
        // A choice stores the id and name and shows the name; no choice clears all three to empty
        // strings.
        if (chooseCityData.isChoosed) {
            cityId = chooseCityData.cityId;
            cityName = chooseCityData.cityName;
            tvCity.setText(cityName);
            params.city = cityId;
        } else {
            cityId = "";
            cityName = "";
            tvCity.setText(cityName);
            params.city = cityId;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vid = v.getId();
        switch (vid) {
            case R.id.tv_city:
                // The city picker opens as a separate screen, and its answer returns through
                // onCityChooseResult instead of an activity result.
                ActivityRouter.getRoute("CITYCHOOSEACTIVITY").startActivity(this, null);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_gender_all:
                // Each gender button selects itself, deselects the other two and writes its code:
                // all gives -1, boy gives 1 and girl gives 0.
                tvGenderAll.setSelected(true);
                tvGenderBoy.setSelected(false);
                tvGenderGirl.setSelected(false);
                params.gender = "-1";
                break;
            case R.id.tv_gender_boy:
                tvGenderAll.setSelected(false);
                tvGenderBoy.setSelected(true);
                tvGenderGirl.setSelected(false);
                params.gender = "1";
                break;
            case R.id.tv_gender_girl:
                tvGenderAll.setSelected(false);
                tvGenderBoy.setSelected(false);
                tvGenderGirl.setSelected(true);
                params.gender = "0";
                break;
            case R.id.tv_time_now:
                // The time buttons follow the same pattern over five options and write codes in
                // button order: now 1, 15m 2, 1h 3, 1d 4 and 3d 5.
                tvTimeNow.setSelected(true);
                tvTime15m.setSelected(false);
                tvTime1h.setSelected(false);
                tvTime1d.setSelected(false);
                tvTime3d.setSelected(false);
                params.time = "1";
                break;
            case R.id.tv_time_15m:
                tvTimeNow.setSelected(false);
                tvTime15m.setSelected(true);
                tvTime1h.setSelected(false);
                tvTime1d.setSelected(false);
                tvTime3d.setSelected(false);
                params.time = "2";
                break;
            case R.id.tv_time_1h:
                tvTimeNow.setSelected(false);
                tvTime15m.setSelected(false);
                tvTime1h.setSelected(true);
                tvTime1d.setSelected(false);
                tvTime3d.setSelected(false);
                params.time = "3";
                break;
            case R.id.tv_time_1d:
                tvTimeNow.setSelected(false);
                tvTime15m.setSelected(false);
                tvTime1h.setSelected(false);
                tvTime1d.setSelected(true);
                tvTime3d.setSelected(false);
                params.time = "4";
                break;
            case R.id.tv_time_3d:
                tvTimeNow.setSelected(false);
                tvTime15m.setSelected(false);
                tvTime1h.setSelected(false);
                tvTime1d.setSelected(false);
                tvTime3d.setSelected(true);
                params.time = "5";
                break;
            case R.id.tv_age:
                // The age filter needs the VIP flag; without it the VIP hint dialog appears
                // instead.
                if (isVip) {
                    showAgeDialog();
                } else {
                    showVipDialog();
                }
                break;
            case R.id.tv_star:
                // Star matching is gated by the same flag.
                if (isVip) {
                    openStarMatch();
                } else {
                    showVipDialog();
                }

                break;
            case R.id.tv_submit:
                // Submitting sends only the collected filters; the keyword box text is not part of
                // params.
                openResult();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means city and star events can arrive from the start
        // of setup.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops event delivery before the activity is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStarResult(StarResultData data) {
        // Works the same way as onCityChooseResult: a choice stores and shows the star, and no
        // choice clears the id, the name and params.star.
        if (data.isChoosed) {
            starId = data.starId;
            starName = data.starName;
            tvStar.setText(starName);
            params.star = starId;
        } else {
            starName = "";
            starId = "";
            tvStar.setText(starName);
            params.star = starId;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // frameHelper must exist before any search message is handled.
        frameHelper = new FragmentSwitcher(this, R.id.framelayout);

        // The default selected buttons match the default codes written just below.
        tvGenderAll.setSelected(true);
        tvTimeNow.setSelected(true);

        params.gender = "-1";
        params.time = "1";
        UserCache cache = UserCache.getInstance().getCache();
        // Without a valid cached user the VIP-only filters stay locked.
        if (cache.validUser()) {
            isVip = cache.isSearchVip();
        } else {
            isVip = false;
        }
    }

    /**
     * Forwards each message only while the activity can still be reached; after the activity has
     * been collected, messages are dropped.
     */
    class SearchUserHandler extends Handler {

        private WeakReference<SearchUserActivity> activityRef;

        public SearchUserHandler(SearchUserActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null) {
                SearchUserActivity activity = activityRef.get();
                if (activity != null) {
                    activity.dispatchMessage(msg);
                }
            }
        }
    }

    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            // Code 0 is the only message acted on; any other code is ignored.
            case initialCode:
                search();
                break;
        }
    }

    private void showAgeDialog() {
        // The dialog and its listener are built once and reused on later clicks.
        if (ageDialog == null) {
            ageDialog = new AgeDialog(this);
            ageDialog.setListener(new SearchUserAgeListener(this));
        }
        ageDialog.show();
    }

    private AgeDialog ageDialog;

    private void openStarMatch() {
        Intent intent = new Intent();
        // The current star id, which may be empty or unset, goes along under STARID.
        intent.putExtra("STARID", starId);
        ActivityRouter.getRoute("STARMATCHACTIVITY").startActivity(this, intent);
    }

    /**
     * One fragment is reused, and each call updates its keyword from the input before showing it
     * in the frame.
     */
    final void search() {
        if (searchRequest == null) {
            searchRequest = new SearchUserListFragment();
        }
        searchRequest.setKeyword(searchInput.getText().toString());
        frameHelper.showFragment(searchRequest, 0, 0);

    }

    /**
     * Hides the result fragment without discarding it, so the next search reuses the same
     * instance.
     */
    final void cancelRequest() {
        frameHelper.hideFragment(searchRequest);
    }

    private void showVipDialog() {
        // Built once with its confirm listener and reused on later clicks.
        if (vipDialog == null) {
            vipDialog = new VipHintDialog(this);
            vipDialog.setConfirmListener(new SearchUserVipListener(this));
        }
        vipDialog.show();
    }

    private VipHintDialog vipDialog;

    private void openResult() {
        Intent intent = new Intent();
        // This is the same key that SearchResultActivity reads in handleIntent.
        intent.putExtra("SEARCHKEY", params);
        ActivityRouter.getRoute("SEARCHRESULTACTIVITY").startActivity(this, intent);
    }
}
