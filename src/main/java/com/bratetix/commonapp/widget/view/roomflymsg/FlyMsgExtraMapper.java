/*
 * Copies the display settings of a CostumFlyMsgExtra into a FlyMsgItem and turns its numeric
 * strings into ints, floats and longs. FlyMsgPrepareTask runs it off the main thread before the
 * item is queued.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.live.entity.CostumFlyMsgExtra;

import java.util.ArrayList;

import lib.util.StringUtil;

public class FlyMsgExtraMapper {
    public static void copyExtra(CostumFlyMsgExtra extra, FlyMsgItem flyMsgItem) {

        // Red-packet items with no text get the default text from resources; other types keep
        // their empty msg.
        if (flyMsgItem.type == FlyMsgItem.HONGBAO && StringUtil.isEmptyOrNull(flyMsgItem.msg)) {
            flyMsgItem.msg = App.getApp().getResources().getString(R.string.redpack_default_msg);
        }

        flyMsgItem.bg_url = ApiUrl.userIconUrl(extra.getBg());
        // The raw background name is kept as the key for NormalFlyMsgView's file paths and bitmap
        // cache.
        flyMsgItem.filename = extra.getBg();
        flyMsgItem.skiproomnumber = extra.getSkiproomnumber();

        ArrayList<CostumFlyMsgExtra.Colorz> colorList = extra.getColors();
        // Colors are replaced only when the extra has at least one; otherwise the item keeps
        // whatever colors it already holds.
        if (colorList != null && colorList.size() != 0) {
            ArrayList<MColor> colors = new ArrayList<>();
            for (CostumFlyMsgExtra.Colorz color : colorList) {
                MColor mColor = new MColor();
                mColor.color = color.getColor();
                // Offsets arrive as strings; a non-numeric one throws NumberFormatException out of
                // copyExtra.
                mColor.start = Integer.valueOf(color.getStart());
                mColor.end = Integer.valueOf(color.getEnd());
                colors.add(mColor);
            }
            flyMsgItem.colors = colors;
        }
        // Every value below is parsed from a string, so a malformed numeric field throws part-way
        // and leaves the item half filled.
        flyMsgItem.txtsize = Float.valueOf(extra.getSize());
        flyMsgItem.imgScale = extra.getImgScaleFloat();
        flyMsgItem.txtcolor = extra.getColor();
        flyMsgItem.paddingleft = Integer.valueOf(extra.getPl());
        flyMsgItem.paddingright = Integer.valueOf(extra.getPr());
        flyMsgItem.paddingtop = Integer.valueOf(extra.getSizeTop());
        flyMsgItem.staytime = Long.valueOf(extra.getStaytime());
        flyMsgItem.nl = Integer.valueOf(extra.getNl());
        flyMsgItem.nt = Integer.valueOf(extra.getNt());
        flyMsgItem.nr = Integer.valueOf(extra.getNr());
        flyMsgItem.nb = Integer.valueOf(extra.getNb());
        flyMsgItem.hor_ini_pos = extra.hor_ini_pos;
        flyMsgItem.positiony = Float.valueOf(extra.getPos());


        flyMsgItem.avatarsize = Integer.valueOf(extra.getAsize());
        flyMsgItem.avatar_marleft = Integer.valueOf(extra.getAleft());
        flyMsgItem.avatar_martop = Integer.valueOf(extra.getAtop());
        flyMsgItem.textscroll = extra.getTextscroll();
        flyMsgItem.version = extra.version;

        flyMsgItem.content = extra.content;
        flyMsgItem.content_left = extra.content_left;
        flyMsgItem.content_right = extra.content_right;

    }

}
