/*
 * Stacks three children in a FrameLayout: the avatar image filling it, a frame image over it, and
 * a small badge text at the bottom end. Each level setter stores its value and calls showBadge,
 * which shows the first level that is not "0", taking VIP, then noble, then wealth. A frame goes
 * from id to url through the avatar frame cache, then from url to a file in the room folder. When
 * the cache or the file is missing, a helper is started and the view stays frameless meanwhile.
 */
package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.avatarframe.AvatarFrameCache;
import com.bratetix.commonapp.pojo.shop.avatar.AvatarItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.config.AppPaths;

import java.io.File;
import java.util.ArrayList;

import lib.util.StringUtil;

/**
 * 头像控件：头像图片，外加头像框（lotId 指定，文件下载到房间目录后显示）；右下角的标记显示 VIP
 * 等级，不是 VIP 时显示贵族等级
 */
public class AvatarView extends FrameLayout {
    private ImageView avatarImage;
    private ImageView frameImage;
    private TextView badgeText;

    // 头像框 id，框的下载地址和本地文件名
    public String lotId;
    public String lotUrl;
    public String lotName;

    /**
     * Levels are kept as text, where "0" means none; the setters turn empty input into "0".
     */
    private String guizuLevel = "0";
    private String vipLevel = "0";
    private String rankLevel = "0";

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarImage = new ImageView(context);
        avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(avatarImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        frameImage = new ImageView(context);
        frameImage.setScaleType(ImageView.ScaleType.FIT_XY);
        frameImage.setVisibility(GONE);
        addView(frameImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        badgeText = new TextView(context);
        badgeText.setTextSize(8);
        badgeText.setVisibility(GONE);
        addView(badgeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
    }

    public void setAvatarUrl(String url) {
        ImageLoader.loadImage(getContext(), avatarImage, url);
    }

    /**
     * 贵族等级，"0" 或空表示不是贵族
     */
    public void setGuiZuLevel(String level) {
        guizuLevel = StringUtil.isEmptyOrNull(level) ? "0" : level;
        showBadge();
    }

    /**
     * VIP 有效期和等级；有效期为空的等级不显示
     */
    public void setVipInfo(String validDate, String level) {
        // If either the date or the level is empty, the VIP level becomes "0" and the badge falls
        // back to the noble level.
        vipLevel = StringUtil.isEmptyOrNull(validDate) || StringUtil.isEmptyOrNull(level) ? "0" : level;
        showBadge();
    }

    /**
     * 财富等级和主播等级；财富等级在没有 VIP 和贵族标记时显示，"0" 表示不显示
     */
    public void setLevelInfo(String rankLevel, String anchorLevel) {
        this.rankLevel = StringUtil.isEmptyOrNull(rankLevel) ? "0" : rankLevel;
        showBadge();
    }

    private void showBadge() {
        // The order sets priority: vip "2" with guizu "5" shows "V2"; vip "0" with guizu "5" shows
        // "G5"; all "0" hides the badge.
        if (!"0".equals(vipLevel)) {
            badgeText.setText("V" + vipLevel);
            badgeText.setVisibility(VISIBLE);
        } else if (!"0".equals(guizuLevel)) {
            badgeText.setText("G" + guizuLevel);
            badgeText.setVisibility(VISIBLE);
        } else if (!"0".equals(rankLevel)) {
            badgeText.setText("Lv" + rankLevel);
            badgeText.setVisibility(VISIBLE);
        } else {
            badgeText.setVisibility(GONE);
        }
    }

    /**
     * Looks the frame up in the avatar frame cache; with no cache yet, AvatarFrameLoader fills it
     * and calls this again. An empty id removes the frame.
     */
    public void setLotId(String id) {
        lotId = id;
        // Both empty and "0" mean no frame, and url and name are cleared so that fields read later
        // agree.
        if (StringUtil.isEmptyOrNull(id) || "0".equals(id)) {
            lotUrl = null;
            lotName = null;
            frameImage.setVisibility(GONE);
            return;
        }
        // A null list means the cache is not filled yet; a filled list without this id hides the
        // frame.
        ArrayList<AvatarItem> frames = AvatarFrameCache.getInstance().getCache(App.getApp());
        if (frames == null) {
            new Thread(new AvatarFrameLoader(this)).start();
            return;
        }
        for (AvatarItem item : frames) {
            if (id.equals(item.id)) {
                // The cached images path goes through ApiUrl.absoluteUrl before it is used as the
                // download url.
                setLotUrl(ApiUrl.absoluteUrl(item.images));
                return;
            }
        }
        frameImage.setVisibility(GONE);
    }

    /**
     * Shows the frame file of the url once it is in the room folder, downloading it first
     * (AvatarLotDownloader calls this again when it is there).
     */
    public void setLotUrl(String url) {
        lotUrl = url;
        if (StringUtil.isEmptyOrNull(url)) {
            lotName = null;
            frameImage.setVisibility(GONE);
            return;
        }
        // The file name is everything after the last '/', so ".../frames/a1.png" gives "a1.png"; a
        // url with no '/' is used whole, because lastIndexOf returns -1.
        lotName = url.substring(url.lastIndexOf('/') + 1);
        File file = new File(AppPaths.roomDir + lotName);
        if (file.exists()) {
            frameImage.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            frameImage.setVisibility(VISIBLE);
        } else {
            // Hiding while the download runs keeps a previous frame from staying on screen.
            frameImage.setVisibility(GONE);
            new AvatarLotDownloader(this, lotName).start();
        }
    }
}
