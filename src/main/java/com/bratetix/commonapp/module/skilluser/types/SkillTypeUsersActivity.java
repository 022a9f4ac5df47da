/*
 * Lists the users of one skill type page by page, filtered by sort, gender, price and city.
 * reloadUsers, refreshData and loadMoreData all end in requestUsers, which reads filterParams and
 * page for every request. Replies reach onUsersLoaded through SkillUsersCallback. The city filter
 * "-" is held back until a location event supplies the real city.
 */
package com.bratetix.commonapp.module.skilluser.types;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.search.SearchUserList;
import com.bratetix.commonapp.module.skilluser.types.view.SkillUsersParamView;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 某一技能分类下的用户：头图、排序/性别/筛选栏和用户列表（v4/skill/showlist）。
 * <p>
 * Opened with the skill as "SKILLINFO" (a SkillEditItem, from the skill types grid) or, from the
 * hot tab's skill row, as "skill_type" with "skill_name" and "skill_cover_bg".
 */
public class SkillTypeUsersActivity extends BaseTitleActivity {

    View headerView;
    private ImageView headerImage;
    private TextView titleText;
    TextView sortText;
    TextView genderText;
    ImageView sortArrow;
    ImageView genderArrow;
    ImageView filterArrow;
    private SkillUsersParamView paramView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    /**
     * Smallest header height seen, the base of the stretch while pulling.
     */
    int headerHeight;
    /**
     * Changed in place and read again by every request; nothing is sent until reloadUsers or
     * loadMoreData runs.
     */
    SkillFilterParams filterParams = new SkillFilterParams();
    /**
     * City of the last location result, for the "my city" filter.
     */
    String currentCity;

    /**
     * Set only in parseIntent, from either of two extra layouts.
     */
    private String skillType;
    private String skillName;
    private String coverBg;

    /**
     * The one list userList shows, handed over once in initViews.
     */
    private final ArrayList<User> users = new ArrayList<>();
    private SearchUserList userList;
    private final int pageStart = 0;
    private final int pageSize = 20;
    /**
     * The page about to be requested or last requested, starting at pageStart, which is 0.
     */
    private int page = pageStart;
    private RxPermissions permissions;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        SkillEditItem item = (SkillEditItem) intent.getSerializableExtra("SKILLINFO");
        // SKILLINFO wins when present. With neither extra, all three stay null, which leaves the
        // title blank, loads no header image and sends a null skill_type.
        if (item != null) {
            skillType = item.skill_type;
            skillName = item.skill_name;
            coverBg = item.cover_bg;
        } else {
            skillType = intent.getStringExtra("skill_type");
            skillName = intent.getStringExtra("skill_name");
            coverBg = intent.getStringExtra("skill_cover_bg");
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_skilltype_users);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        headerView = findViewById(R.id.headerRL);
        headerImage = (ImageView) findViewById(R.id.iv_header);
        titleText = (TextView) findViewById(R.id.tv_title);
        sortText = (TextView) findViewById(R.id.tv_sort);
        genderText = (TextView) findViewById(R.id.tv_gender);
        sortArrow = (ImageView) findViewById(R.id.iv_sort_arrow);
        genderArrow = (ImageView) findViewById(R.id.iv_gender_arrow);
        filterArrow = (ImageView) findViewById(R.id.iv_filter_arrow);
        paramView = (SkillUsersParamView) findViewById(R.id.paramView);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        titleText.setText(skillName);
        if (!StringUtil.isEmptyOrNull(coverBg)) {
            ImageLoader.loadImage(this, headerImage, ApiUrl.absoluteUrl(coverBg));
        }
        pullLayout.setPullableView(recyclerView);
        userList = new SearchUserList(this);
        userList.setRecyclerView(recyclerView);
        userList.setUsers(users);
        userList.setFooterHelper(new SkillTypeAdapterListener(this));
        userList.setViewMode(5);
        userList.initAdapters();
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.sortLL).setOnClickListener(this);
        findViewById(R.id.genderLL).setOnClickListener(this);
        findViewById(R.id.filterLL).setOnClickListener(this);
        paramView.setListener(new SkillTypeFilterListener(this));
        pullLayout.setPullListener(new SkillTypePullListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registered here, before the first request, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Dismissed in onUsersLoaded whether the request succeeds or fails.
        showProgress();
        reloadUsers();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The open panel's arrow points up; opening one panel closes the others.
        if (id == R.id.sortLL) {
            // A toggle that returns true has opened its panel, so its arrow turns 180 degrees; the
            // other two arrows always reset to 0.
            sortArrow.setRotation(paramView.toggleSortPanel() ? 180 : 0);
            genderArrow.setRotation(0);
            filterArrow.setRotation(0);
        } else if (id == R.id.genderLL) {
            genderArrow.setRotation(paramView.toggleGenderPanel() ? 180 : 0);
            sortArrow.setRotation(0);
            filterArrow.setRotation(0);
        } else if (id == R.id.filterLL) {
            filterArrow.setRotation(paramView.toggleSxPanel() ? 180 : 0);
            sortArrow.setRotation(0);
            genderArrow.setRotation(0);
        }
    }

    /**
     * The filter changed: the first page again, with the new filter.
     */
    final void reloadUsers() {
        // Back to pageStart, so the reply arrives with page 0.
        page = pageStart;
        requestUsers();
    }

    final void refreshData() {
        // A refresh does the same as a filter change: page 0 with the current filter.
        reloadUsers();
    }

    final void loadMoreData() {
        // Advanced before the request; onUsersLoaded steps it back on failure. So if page 2 fails,
        // page is left at 1 and the next load-more asks for 2 again.
        page++;
        requestUsers();
    }

    private void requestUsers() {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("skill_type", skillType);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(pageSize));
        // Empty filter fields are still sent, as empty strings.
        params.add("ordertype", filterParams.ordertype);
        params.add("gender", filterParams.gender);
        params.add("price_min", filterParams.price_min);
        params.add("price_max", filterParams.price_max);
        // "-" (my city) is sent only once the city is known.
        if (!"-".equals(filterParams.city)) {
            params.add("city", filterParams.city);
        }
        HttpHelper.getInstance(getApplication()).request(ApiUrl.webHost + "v4/skill/showlist?", params,
                new SkillUsersCallback(this));
    }

    /**
     * A page of users, or null when the request failed.
     */
    final void onUsersLoaded(ArrayList<User> result) {
        dismissProgress();
        // On failure only the pull is ended and page rolled back; users and the list stay as they
        // were.
        if (result == null) {
            pullLayout.finishPull();
            // Never goes below pageStart, so a failed first page keeps page at 0.
            if (page > pageStart) {
                page--;
            }
            return;
        }
        // applyPage receives the shared users list together with page and pageStart, so page must
        // still be the one that was requested.
        userList.applyPage(pullLayout, users, page, pageSize, pageStart, result);
    }

    /**
     * The "my city" filter needs the current city: asks for the location permission, and the
     * location result then reloads the list.
     */
    final void requestLocation() {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        // Asks for both fine and coarse location; LocationPermissionObserver handles the answer.
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new LocationPermissionObserver(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {
        // Failed or cityless results change nothing, so a pending "-" stays pending.
        if (!result.isSuccess || StringUtil.isEmptyOrNull(result.cityName)) {
            return;
        }
        // Kept even when the filter is not "-", for a later choice of the user's own city.
        currentCity = result.cityName;
        // Only a pending "-" is replaced and reloaded; a filter that already holds a city is left
        // alone, so later location results do not reload.
        if ("-".equals(filterParams.city)) {
            filterParams.city = currentCity;
            reloadUsers();
        }
    }

    public void showToastShort(String message) {
        showToast(message);
    }
}
