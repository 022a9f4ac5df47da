/*
 * Shows the anchor's end-of-broadcast summary: profile details from UserCache, viewer count and
 * duration from the launch intent, and points and fans gained during the show. The gains are the
 * current UserCache totals minus the starting totals passed in the intent, and they are recomputed
 * whenever a NotifyUserData event delivers a newer cache. The background image is decoded on an
 * executor by FinishBitmapLoader and comes back through EventBus. For that reason the activity
 * registers on EventBus during onCreate, and on destroy it stops the executor, recycles the bitmap
 * and unregisters.
 */
package com.bratetix.commonapp.module.room.anchor.finish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinishShowActivity extends BaseRouterActivity {

   private ImageView bgView;
   private TextView backHomeView;
   private TextView fansView;
   private TextView pointView;
   private TextView viewerCountView;
   private TextView nameView;
   private GenderView genderView;
   private LevelView levelView;
   private LevelView anchorLevelView;
   private AvatarView avatarView;
   private TextView pointAlignView;
   private TextView timelongView;

   private UserCache userCache;
   private ExecutorService executor;
   /**
    * Package-visible so FinishBitmapLoader can create and fill it from its worker thread;
    * onDestroy recycles its bitmap and clears it.
    */
   BitmapData bitmapData;

   /**
    * Raw extras read in readIntentExtras; each one is null when the caller did not supply it.
    */
   private String viewerCount;
   private String point;
   private String fansCount;
   private String liveTimeLong;

   @Override
   protected void onInitData(Bundle savedInstanceState) {
      userCache = UserCache.getInstance().getCache();
      loadBitmapAsync();
      bindUserViews();
      refreshPointStats();
      // Requests fresh user data; the stats are refreshed again whenever a NotifyUserData event
      // arrives.
      initUserData();
   }

   private void initUserData() {
      UserInfoManager.postUserQuery();
   }

   private void loadBitmapAsync() {
      if (executor == null) {
         executor = Executors.newCachedThreadPool();
      }

      executor.submit(new FinishBitmapLoader(this));
   }

   private void bindUserViews() {
      avatarView.setAvatarUrl(ApiUrl.avatarUrl(userCache.userid, userCache.update_avatar_time));
      avatarView.setGuiZuLevel(userCache.guizhu);
      avatarView.setVipInfo(userCache.vip_util, userCache.viplevel);

      nameView.setText(userCache.nickname);
      genderView.setGender(userCache.gender);
      levelView.setLevel(userCache.rank_id);
      // Checked because the layout may lack levelViewAnchor, in which case findViewById left the
      // field null.
      if (anchorLevelView != null) {
         anchorLevelView.setLevel(userCache.anchor_rank_id);
      }


      viewerCountView.setText(viewerCount == null ? "0" : viewerCount);
      timelongView.setText(liveTimeLong);
   }

   /**
    * Shows the gains since the show started as the current total minus the starting value, clamped
    * at zero. Long.valueOf throws on null or non-numeric text, and the empty catches then leave
    * that value at 0. Example: POINT "1200" and totalpoint "1500" give 300; if totalpoint fails to
    * parse, 0 - 1200 is clamped to 0 rather than shown as negative.
    */
   private void refreshPointStats() {
      long old = 0;
      try {
         old = Long.valueOf(point);
      } catch (Exception e) {
      }
      long newer = 0;
      try {
         newer = Long.valueOf(userCache.totalpoint);
      } catch (Exception e) {
      }
      long oldfan = 0;
      try {
         oldfan = Long.valueOf(fansCount);
      } catch (Exception e) {
      }
      long newfan = 0;
      try {
         newfan = Long.valueOf(userCache.fans_num);
      } catch (Exception e) {
      }
      long need = newer - old;
      long needfan = newfan - oldfan;

      if (need < 0) {
         need = 0;
      }
      if (needfan < 0) {
         needfan = 0;
      }

      fansView.setText(String.valueOf(needfan));
      pointView.setText(String.valueOf(need));

   }

   @Override
   protected void readIntentExtras(Intent intent) {
      super.readIntentExtras(intent);
      // The launcher must put these keys on the intent given to start; getStringExtra returns null
      // for a value that was stored as a number.
      viewerCount = intent.getStringExtra("VIEWERCOUNT");
      point = intent.getStringExtra("POINT");
      fansCount = intent.getStringExtra("FANSCOUNT");
      liveTimeLong = intent.getStringExtra("KAIBO_TIMELONG");
   }

   @Override
   protected void bindViews(Bundle savedInstanceState) {
      bgView = (ImageView) findViewById(R.id.iv_bg);
      backHomeView = (TextView) findViewById(R.id.tv_backhome);
      fansView = (TextView) findViewById(R.id.tv_fans);
      pointView = (TextView) findViewById(R.id.tv_point);
      pointAlignView = (TextView) findViewById(R.id.tv_point_align);
      viewerCountView = (TextView) findViewById(R.id.tv_viewercount);
      nameView = (TextView) findViewById(R.id.tv_name);
      genderView = (GenderView) findViewById(R.id.iv_gender);
      levelView = (LevelView) findViewById(R.id.levelView);
      anchorLevelView = (LevelView) findViewById(R.id.levelViewAnchor);
      avatarView = (AvatarView) findViewById(R.id.avatarView);
      timelongView = (TextView) findViewById(R.id.tv_timelong);

   }

   @Override
   protected void initPointHint(Bundle savedInstanceState) {
      super.initPointHint(savedInstanceState);
      TxtCache cache = TxtCache.getCache(this.getApplication());
      // Inserts the configurable point_name from TxtCache into the room_finish_newpoingtxt format
      // string.
      pointAlignView.setText(String.format(this.getResources().getString(R.string.room_finish_newpoingtxt), cache.point_name));
   }

   @Override
   protected void initContentView(Bundle savedInstanceState) {
      this.setContentView(R.layout.activity_anchor_finish);
   }

   @Override
   protected void initListeners(Bundle savedInstanceState) {
      super.initListeners(savedInstanceState);
      backHomeView.setOnClickListener(this);
   }

   @Override
   public void onClick(View v) {
      super.onClick(v);
      if (v.getId() == R.id.tv_backhome) {
         finish();
      }
   }

   /**
    * A null intent starts the screen with no extras. Otherwise the caller's intent is retargeted
    * to this class and keeps the extras that readIntentExtras reads.
    */
   public static void start(Context context, Intent intent) {
      if (intent == null) {
         intent = new Intent(context, FinishShowActivity.class);
      } else {
         intent.setClass(context, FinishShowActivity.class);
      }
      context.startActivity(intent);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // Registered before super.onCreate so this activity is already subscribed before any
      // creation step of the base class runs.
      EventBus.getDefault().register(this);
      super.onCreate(savedInstanceState);
   }

   @Override
   protected void onDestroy() {
      if (executor != null) {
         // shutdownNow also interrupts a loader that is still running; the bitmap is then recycled
         // and the holder dropped so the decoded image is released.
         executor.shutdown();
         executor.shutdownNow();
      }
      if (bitmapData != null) {
         if (bitmapData.bitmap != null && !bitmapData.bitmap.isRecycled()) {
            bitmapData.bitmap.recycle();
         }
         bitmapData = null;
      }
      // Matches the registration in onCreate, so no further events reach the destroyed activity.
      EventBus.getDefault().unregister(this);
      super.onDestroy();
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onLoadBitmap(BitmapData bitmapData) {
      if (bitmapData == null) {
         return;
      }
      if (bitmapData.bitmap == null || bitmapData.bitmap.isRecycled()) {
         return;
      }
      bgView.setImageBitmap(bitmapData.bitmap);
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onUserInfoChange(NotifyUserData data) {
      // Only the point and fan gains are recomputed; name, avatar and levels keep the values bound
      // at start.
      userCache = data.userCache;
      refreshPointStats();
   }

}
