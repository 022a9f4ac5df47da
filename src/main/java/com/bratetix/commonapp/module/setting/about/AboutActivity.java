/*
 * Shows the about screen with the version name, the company name from TxtCache, fixed rows for
 * terms, contact and update, and a list of extra entries from the server. onInitData shows the
 * version, builds the empty list and its adapter, then starts AboutDetailLoader. Its callback
 * posts an AboutDetailData on EventBus, and onAboutDetailResult copies that into the list the
 * adapter holds. The update row starts AppUpdater, whose VersionCheckStatus result also arrives
 * over EventBus. The activity registers in onCreate ahead of super.onCreate and unregisters in
 * onDestroy, so these results reach it only while it exists.
 */
package com.bratetix.commonapp.module.setting.about;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.setting.about.adapter.AboutListAdapter;
import com.bratetix.commonapp.module.versioncheck.AppUpdater;
import com.bratetix.commonapp.module.versioncheck.VersionCheckStatus;
import com.bratetix.commonapp.pojo.setting.about.AboutItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureLinearLayoutManager;
import lib.util.ListUtil;
import lib.util.PackageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutActivity extends BaseTitleActivity implements View.OnTouchListener {

    private ImageView backImage;
    private ImageView logoImage;
    private TextView versionText;
    private TextView companyText;
    private LinearLayout termsLayout;
    private LinearLayout updateLayout;
    private LinearLayout contactLayout;
    private TextView titleText;
    /**
     * Tap counters that only grow, one per ACTION_DOWN, and are never reset. Because the checks in
     * onTouch compare with ==, each action fires only at its exact count.
     */
    private int logoTapCount=0;
    private int versionTapCount=0;
    private int titleTapCount=0;

    /**
     * The outcome is not returned here; it comes back later through onVersionUpdateStatus.
     */
    private void checkUpdate() {
        AppUpdater.startCheck();
    }

    /**
     * Reads FLAG_DEBUGGABLE from the installed app's info, so the hidden touch actions in onTouch
     * do nothing on non-debuggable builds.
     */
    private boolean isDebugBuild() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private MyRecyclerView recyclerView;

    /**
     * This same list instance is given to the adapter, and onAboutDetailResult changes it in place
     * rather than replacing it, so the adapter sees every update.
     */
    private ArrayList<AboutItem> aboutItems;

    /**
     * Must run before loadDetail, because onAboutDetailResult uses aboutItems and adapter without
     * null checks.
     */
    private void initList() {
        aboutItems = new ArrayList<>();
        adapter = new AboutListAdapter(this, aboutItems);
        adapter.setActivity(this);
        recyclerView.setLayoutManager(new AutoMeasureLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private AboutDetailLoader detailLoader;

    /**
     * Builds the loader once and reuses it; every call still sends a new request.
     */
    private void loadDetail() {
        if (detailLoader == null) {
            detailLoader = new AboutDetailLoader(getApplication());
        }
        detailLoader.loadData();
    }

    private AboutListAdapter adapter;

    /**
     * Keeps only the text before the first underscore, so "2.3.1_beta" shows as "2.3.1"; a name
     * with no underscore is shown whole.
     */
    private void showVersion() {
        String s= PackageUtil.getVersionName(this);
        String verName=s.split("_")[0];
        versionText.setText(verName);
    }

    // 打开联系我们页面
    private void openContact() {
        // Opens help page id=6 through the "WEBACTIVITY" route, passing URL and TITLE extras; the
        // debug gesture in onTouch reuses this.
        Intent intent = new Intent();
        intent.putExtra("URL", ApiUrl.webHost + "iumobile_beibei/apis/help_page.php?id=6&type=new");
        intent.putExtra("TITLE", getResources().getString(R.string.about_lianxi_us));
        ActivityRouter.getRoute("WEBACTIVITY").startActivity(this,intent);
    }

    /**
     * Order matters: the list and adapter must exist before loadDetail can lead to
     * onAboutDetailResult.
     */
    @Override
    protected void onInitData(Bundle savedInstanceState) {
        showVersion();
        initList();
        loadDetail();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        backImage = (ImageView) findViewById(R.id.iv_back);
        logoImage = (ImageView) findViewById(R.id.iv_logo);
        versionText = (TextView) findViewById(R.id.tv_version);
        companyText = (TextView) findViewById(R.id.tv_company);
        termsLayout = (LinearLayout) findViewById(R.id.tiaokuanLL);
        updateLayout = (LinearLayout) findViewById(R.id.updateLL);
        contactLayout = (LinearLayout) findViewById(R.id.lianxiLL);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_item);
        titleText = (TextView) findViewById(R.id.tv_title);
    }

    /**
     * findViewById gives null when the layout lacks an id, so the company text, terms, contact and
     * logo views are optional here and in onSetListener. The other views are used unchecked and
     * must be in the layout.
     */
    @Override
    protected void onInitViews(@Nullable Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (companyText != null) {
            TxtCache cache = TxtCache.getCache(getApplication());
            companyText.setText(cache.company_name);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void onSetListener(@Nullable Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        backImage.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        if (termsLayout != null) {
            termsLayout.setOnClickListener(this);
        }
        if (contactLayout != null) {
            contactLayout.setOnClickListener(this);
        }
        titleText.setOnTouchListener(this);
        if (logoImage!=null){
            logoImage.setOnTouchListener(this);
        }
        versionText.setOnTouchListener(this);

    }

    /**
     * Clears first, so a failed load (list null) empties the list instead of leaving old items.
     * Runs on the main thread because it touches the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAboutDetailResult(AboutDetailData data) {
        aboutItems.clear();
        if (!ListUtil.isEmptyOrNull(data.list)) {
            aboutItems.addAll(data.list);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * The ids here match the views given this listener in onSetListener; the terms row opens help
     * page id=4 the same way openContact opens id=6.
     */
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.updateLL:
                checkUpdate();
                break;
            case R.id.tiaokuanLL:
                Intent intent = new Intent();
                intent.putExtra("URL", ApiUrl.webHost + "iumobile_beibei/apis/help_page.php?id=4&type=new");
                intent.putExtra("TITLE", getResources().getString(R.string.about_fuwu_tiaokuan));
                ActivityRouter.getRoute("WEBACTIVITY").startActivity(this,intent);
                break;
            case R.id.lianxiLL:
                openContact();
                break;

        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    // 隐藏入口：按点击次数关闭实名验证或切换调试状态
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.iv_logo) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                logoTapCount = logoTapCount+1;
            }

        }else if (v.getId() == R.id.tv_version) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                versionTapCount = versionTapCount+1;
            }
        }
        else if (v.getId() == R.id.tv_title) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                titleTapCount = titleTapCount+1;
            }
        }

        if (isDebugBuild() && logoTapCount == 20 && versionTapCount == 5){
            ConfigCache cache = ConfigCache.getCache(getApplication());
            cache.need_person_verify = false;
            ConfigCache.saveCache(getApplication(),cache);
            openContact();

        }

        // At exactly 5 title downs, sets UrlConfig.serverFlag and calls ApiUrl.refreshHosts, which
        // rebuilds the hosts that the URLs above are built from.
        if (isDebugBuild() && titleTapCount == 5){
            UrlConfig.serverFlag = true;
            ApiUrl.refreshHosts();
            showToast("已切换Debug状态");
        }
        return false;
    }

    /**
     * Status 1 shows a "not found" toast, 3 is ignored, 2 opens the update screen with the status,
     * and any other value does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionUpdateStatus(VersionCheckStatus status) {
        if (status.status == 1) {
            showToast(getResources().getString(R.string.Update_txt_unfind));
            return;
        }
        if (status.status == 3) {
            return;
        }
        if (status.status == 2) {
            AppUpdater.openUpdateActivity(this, status);
        }
    }
}
