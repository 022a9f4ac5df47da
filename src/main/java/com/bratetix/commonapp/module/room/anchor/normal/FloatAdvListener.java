/*
 * Turns floating-ad actions into activity calls: the game dialog, the guard or noble page,
 * starting a game, or a random emoji.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;

/**
 * Actions of the floating ads: games, guard and noble pages, emoji.
 */
class FloatAdvListener extends FloatAdvFL.AdvActionListener {
   private final FullScreenPushActivity activity;

   FloatAdvListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onOpenGame() {
      activity.showGameDialog();
   }

   @Override
   public void onOpenShouhu() {
      activity.openShouHuPage();
   }

   @Override
   public void onOpenGuizu() {
      activity.openGuiZuPage();
   }

   @Override
   public void onGameStart(FloatAdvFL.GameInfo gameInfo) {
      // Only the url tag opens a game from its link and size.
      if ("url".equals(gameInfo.game_tag)) {
         activity.openGameUrl(gameInfo.game_url, gameInfo.getGameHW());
      } else {
         activity.showGameWeb();
      }
   }

   @Override
   public void onEmojiSvgaClick() {
      // No emoji is chosen here; the activity picks one.
      activity.sendRandomEmoji();
   }
}
