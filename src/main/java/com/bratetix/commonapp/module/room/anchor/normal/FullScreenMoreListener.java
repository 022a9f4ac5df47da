/*
 * Carries out the actions of the more-functions dialog on the full-screen push room. Toggle
 * actions change state on the activity or its views, then write the resulting state back into
 * moreFunctionDialog so the dialog shows what is actually in effect. onMarry, onTeamPk and
 * onPkLuanDou first return when hasAnyFlagSet is true. Otherwise they signal through RoomService
 * when it is running and through connectHelper when it is present.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Intent;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.RoomController;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonbase.config.UrlParams;

class FullScreenMoreListener extends MoreFunctionDialog.FunctionListener {
   private final FullScreenPushActivity activity;

   FullScreenMoreListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAnimate() {
      super.onAnimate();
      // Gift animation and gift sound are stored on luxGiftView; the toast and the dialog read its
      // state after the flip, so they show the new value.
      activity.luxGiftView.setAnimateOn(!activity.luxGiftView.isAnimateOn());
      if (activity.luxGiftView.isAnimateOn()) {
         activity.showToast(activity.getResources().getString(R.string.ROOM_tip_13));
      } else {
         activity.showToast(activity.getResources().getString(R.string.ROOM_tip_14));
      }
      activity.moreFunctionDialog.setAnimateOn(activity.luxGiftView.isAnimateOn());
   }

   @Override
   public void onBeautyAr() {
      super.onBeautyAr();
   }

   @Override
   public void onGiftMusic() {
      super.onGiftMusic();
      activity.luxGiftView.setMusicOn(!activity.luxGiftView.isMusicOn());
      if (activity.luxGiftView.isMusicOn()) {
         activity.showToast(activity.getResources().getString(R.string.ROOM_tip_11));
      } else {
         activity.showToast(activity.getResources().getString(R.string.ROOM_tip_12));
      }
      activity.moreFunctionDialog.setGiftMusicOn(activity.luxGiftView.isMusicOn());
   }

   @Override
   public void onLight() {
      super.onLight();
      activity.toggleTorch2();
      // The dialog receives both the torch and the light state, read after toggleTorch2 so both
      // reflect the change.
      activity.moreFunctionDialog.setLightState(activity.isTorchOn(), activity.isLightOn());
   }

   @Override
   public void onBeauty() {
      super.onBeauty();
      activity.toggleBeauty();
      activity.moreFunctionDialog.setBeautyOn(activity.isBeautyOn());
   }

   @Override
   public void onBeautyOp() {
      super.onBeautyOp();
      activity.showBeautyDialog();
   }

   @Override
   public void onPaster() {
      super.onPaster();
      Intent intent = new Intent();
      // Builds the paster page address from webHost plus the common parameters for the current
      // token and room, then opens it through the WEBACTIVITY route under the URL extra.
      intent.putExtra("URL", UrlParams.appendCommonParams(ApiUrl.webHost + "/iumobile/h5/templates/paster.html", UserCache.getInstance().getCache().token, activity.roomNumber));
      ActivityRouter.getRoute("WEBACTIVITY").startActivity(activity, intent);
   }

   @Override
   public void onCamera() {
      super.onCamera();
      activity.switchCamera2();
   }

   @Override
   public void onMirror() {
      super.onMirror();
      activity.toggleMirror();
      activity.moreFunctionDialog.setMirrorOn(activity.isMirror());
   }

   @Override
   public void onFlyMsg() {
      super.onFlyMsg();
      // INVISIBLE hides the fly-message view but keeps its layout space; the dialog flag is set to
      // match the branch taken.
      if (activity.normalFlyMsgView.getVisibility() == View.VISIBLE) {
         activity.normalFlyMsgView.setVisibility(View.INVISIBLE);
         activity.moreFunctionDialog.setFlyMsgOn(false);
      } else {
         activity.normalFlyMsgView.setVisibility(View.VISIBLE);
         activity.moreFunctionDialog.setFlyMsgOn(true);
      }
   }

   /**
    * The dialog passes in the wanted state, so onLxgb and onSysMsg set their flags rather than
    * flip them.
    */
   @Override
   public void onLxgb(boolean on) {
      super.onLxgb(on);
      activity.isLxgbOn = on;
      activity.applyLxgb();
   }

   @Override
   public void onSysMsg(boolean on) {
      super.onSysMsg(on);
      // Only the flag changes; this method refreshes no view.
      activity.chatEnabled = on;
   }

   @Override
   public void onGztj() {
      super.onGztj();
      activity.roomDataHelper.requestRecommend(activity, activity.roomNumber);
   }

   @Override
   public void onMsgHistory() {
      super.onMsgHistory();
      activity.showRoomMsgDialog();
   }

   @Override
   public void onGame() {
      super.onGame();
      activity.showGameDialog();
   }

   @Override
   public void onMarry() {
      super.onMarry();
      if (activity.hasAnyFlagSet()) {
         return;
      }
      if (RoomService.isRunning()) {
         RoomService.getInstance().startMarry();
      }
      if (activity.connectHelper != null) {
         activity.connectHelper.startMarry();
      }
   }

   @Override
   public void onTeamPk() {
      super.onTeamPk();
      if (activity.hasAnyFlagSet()) {
         return;
      }
      if (RoomService.isRunning()) {
         RoomService.getInstance().startTeamPk();
      }
      if (activity.connectHelper != null) {
         activity.connectHelper.startTeamPk();
      }
   }

   @Override
   public void onWish() {
      super.onWish();
      activity.showWebDialog();
   }

   @Override
   public void onPkLuanDou() {
      super.onPkLuanDou();
      if (activity.hasAnyFlagSet()) {
         return;
      }
      activity.pkMode = 1;
      activity.startPkLuanDou();
   }

   @Override
   public void onPk() {
      super.onPk();
      // Sets pkMode to 0 before startPk. Unlike onPkLuanDou, which uses 1, this path has no
      // hasAnyFlagSet check.
      activity.pkMode = 0;
      activity.startPk();
   }

   @Override
   public void onAnchorMic(boolean on) {
      super.onAnchorMic(on);
      if (on) {
         //如果涉及到mute，则2个位置都要处理一次
         activity.agoraHelper.setMute(false);
         activity.agoraHelper.getStreamer().setMuteAudio(false);
      } else {
         activity.agoraHelper.setMute(true);
         activity.agoraHelper.getStreamer().setMuteAudio(true);
      }
   }

   @Override
   public void onPassword() {
      super.onPassword();
      // After switchShowerCate the dialog's pay-mode switch is refreshed from payMode.
      activity.switchShowerCate();
      activity.moreFunctionDialog.setPayModeOn(activity.payMode);
   }

   @Override
   public void onRedPack() {
      super.onRedPack();
      activity.showRedPackDialog();
   }

   @Override
   public void onPayMode() {
      super.onPayMode();
      // With shoufei_type "2", a pay mode that is on cannot be switched off here: a toast is shown
      // and nothing changes. Every other case goes through toggleRoomService, and payMode is read
      // back afterward so the switch shows the result.
      if ("2".equals(activity.roomInfo.shoufei_type) && activity.payMode) {//暂不处理,不允许关掉
         activity.showToast(activity.getResources().getString(R.string.shoufei_mode_bunengguan));
         return;
      }
      activity.toggleRoomService();
      activity.moreFunctionDialog.setPayModeOn(activity.payMode);
   }

   @Override
   public void onZadan(GameItem mItem) {
      super.onZadan(mItem);
      activity.openGameUrl(mItem.http_address, mItem.getGameHW());
   }

   @Override
   public void onAdmin() {
      super.onAdmin();
      activity.showAdminUsers();
   }
}
