/*
 * Turns one PublicMsg into a type-10 RoomMsgItem whose content is the sender's name, a full-width
 * colon and an optional "@recipient " suffix, then hands it to the room through addMsg. All
 * formatting choices (isHtmlMode, colors, getQianName) come from the shared RoomMsgRL passed in.
 * When the message hides its sender, the badge image, levels and name are blanked and the item is
 * made unclickable.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.os.Process;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.bratetix.commonapp.R;
import com.bratetix.htmlspanner.generater.HtmlString;
import com.bratetix.htmlspanner.generater.HtmlText;
import com.bratetix.live.entity.PublicMsg;

import lib.util.StringUtil;

class PublicMsgBuilder implements Runnable {
    final RoomMsgRL room;
    final PublicMsg msg;

    PublicMsgBuilder(RoomMsgRL room, PublicMsg msg) {
        this.room = room;
        this.msg = msg;
    }

    @Override
    public void run() {
        // Lowers only the priority of the thread executing run, so building spans competes less
        // with foreground work.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        String costumImg = "";
        float costumImgh = 0;
        if (!StringUtil.isEmptyOrNull(msg.getImg())) {
            costumImg = msg.getImg();
            // Read only when an image is present; a non-numeric imgh makes Float.valueOf throw
            // NumberFormatException out of run.
            costumImgh = Float.valueOf(msg.getImgh());
        }
        String name = msg.getFromname();
        String userid = msg.getFromid();
        String level = msg.getFromlevel();
        String levelanchor = msg.getFromlevelanchor();
        RoomMsgItem item = new RoomMsgItem();
        item.type = 10;
        item.costumImg = costumImg;
        item.costumImgh = costumImgh;
        item.level = level;
        item.levelanchor = levelanchor;
        item.userid = userid;

        item.svga_assets_path = msg.svga_assets_path;
        item.svga_assets_png = msg.svga_assets_png;
        // Looping is turned off only for messages flagged by isShaiziSvga.
        item.svga_loop = !msg.isShaiziSvga();

        // Hiding overwrites every identifying field set above and swaps the name for a fixed
        // placeholder, so this block must stay after those assignments.
        if (msg.isHideUser()) {
            item.ishide = true;
            item.costumImg = "";
            item.costumImgh = 0;
            item.level = "";
            item.levelanchor = "";
            name = "神秘人";
        } else {
            item.ishide = false;
        }

        // Called after the hide branch, so it receives the item with any cleared fields.
        String price = room.getQianName(item);
        String toname = msg.getToname();
        // "ALL" means no single addressee and yields an empty suffix; any other name becomes
        // "@name " with a trailing space, e.g. "Amy" gives "@Amy ".
        if (!"ALL".equals(toname)) {
            toname = "@" + toname + " ";
        } else {
            toname = "";
        }


        Spannable messageSpan = null;
        if (room.isHtmlMode) {
            int colorName = room.getContext().getResources().getColor(R.color.room_message_3);
            HtmlString htmlString = new HtmlString();
            HtmlText nameHtmlText = new HtmlText();
            nameHtmlText.text = TextUtils.htmlEncode(name == null ? "" : name);
            nameHtmlText.setColor(colorName);
            // Name and recipient are HTML-escaped before joining; price is inserted as returned.
            htmlString.appendString(price + nameHtmlText.toString() + "：" + TextUtils.htmlEncode(toname));
            messageSpan = htmlString.toSpannable();
        } else {
            SpannableString spannableString = new SpannableString(price + name + "：" + toname);
            // The span starts after price and runs name.length()+1 characters so the colon is
            // colored too; with price "ab" and name "Tom" it covers 2 to 6.
            spannableString.setSpan(new ForegroundColorSpan(room.getContext().getResources().getColor(R.color.room_message_3)), price.length(), price.length() + name.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            messageSpan = spannableString;
        }
        // Hidden senders cannot be clicked.
        item.canclick = !msg.isHideUser();
        item.content = messageSpan;
        room.addMsg(item);
    }
}
