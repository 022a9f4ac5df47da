/*
 * Holds the views of either grid layout; each is looked up by id once, so any view missing from
 * the inflated layout stays null.
 */
package com.bratetix.commonapp.module.game.gameroom;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;

public class GameRoomViewHolder extends RecyclerView.ViewHolder {

    public HotBannerView advBanner;
    public ImageView gameIcon;
    public ImageView rankIcon;
    public ImageView startIcon;

    public GameRoomViewHolder(@NonNull View itemView) {
        super(itemView);
        gameIcon = (ImageView) itemView.findViewById(R.id.iv_game);
        startIcon = (ImageView) itemView.findViewById(R.id.iv_start);
        rankIcon = (ImageView) itemView.findViewById(R.id.iv_rank);
        // Only the banner layout sets this; the adapter checks it for null and uses the icons only
        // on normal tiles.
        advBanner = (HotBannerView) itemView.findViewById(R.id.advbanner);
    }
}
