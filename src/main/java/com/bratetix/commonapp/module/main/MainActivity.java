/*
 * Entry shell activity that, on creation and again on every onNewIntent, forwards to the route
 * named MAINAACTIVITY and starts background data loading. That loading covers the follow list,
 * gift, ZuoJia and user queries, a MainInitTask on a cached thread pool, and a CheckDaoJuEvent on
 * the default EventBus. Because both paths call initMainData, each new intent repeats all of these
 * requests.
 */
package com.bratetix.commonapp.module.main;

import android.content.Intent;
import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.gift.GiftManager;
import com.bratetix.commonapp.module.personalfunc.mydaoju.CheckDaoJuEvent;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.module.user.friend.FollowListService;
import com.bratetix.commonapp.module.zuojia.ZuoJiaManager;
import com.bratetix.commonapp.router.activity.ActivityRouter;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends BaseRouterActivity {

	private FollowListService friendService;
	/**
	 * Created on first use and reused across repeated initMainData calls, so later intents submit
	 * to the same pool.
	 */
	private ExecutorService executor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onSetContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
	}

	@Override
	protected void onFindView(Bundle savedInstanceState) {

	}

	@Override
	protected void afterOnCreate(Bundle savedInstanceState) {
		initMainData();
	}


	private void initMainData() {
		ActivityRouter.getRoute("MAINAACTIVITY").startActivity(this, null);

		loadFollowList();
		GiftManager.postGiftQuery();
		ZuoJiaManager.postQueryData();
		UserInfoManager.postUserQuery();

		if(executor==null){
			executor = Executors.newCachedThreadPool();
		}
		executor.submit(new MainInitTask(this));
		EventBus.getDefault().post(new CheckDaoJuEvent());

	}


	private void loadFollowList() {
		// Gated by the flav_cache_followlist boolean resource; when false, no service is created
		// and no query is sent. The query passes 0, 1000 and the userid of the cached user.
		if (getResources().getBoolean(R.bool.flav_cache_followlist)) {
			if (friendService == null) {
				friendService = new FollowListService(this.getApplication());
			}
			friendService.queryFollowList(0, 1000, UserCache.getInstance().getCache().userid);
		}
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		initMainData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
