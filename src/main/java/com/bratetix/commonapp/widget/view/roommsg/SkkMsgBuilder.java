/*
 * Builds a type-3 RoomMsgItem from an SKKInfo showing the user's name, the ROOM_tip_23 text and a
 * heart icon, then adds it to the room. User data comes from getName, getUserid and the plain
 * level getters, and hidden users are blanked as in the other builders. In HTML mode the heart is
 * a resource image; otherwise a ResizedImageSpan is laid over placeholder text.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.os.Process;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.bratetix.commonapp.R;
import com.bratetix.htmlspanner.generater.HtmlImage;
import com.bratetix.htmlspanner.generater.HtmlString;
import com.bratetix.htmlspanner.generater.HtmlText;
import com.bratetix.live.entity.SKKInfo;

import lib.util.StringUtil;

class SkkMsgBuilder implements Runnable {
    final RoomMsgRL room;
    final SKKInfo info;

    SkkMsgBuilder(RoomMsgRL room, SKKInfo info) {
        this.room = room;
        this.info = info;
    }

    @Override
    public void run() {
        // Affects only the thread executing run.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        String costumImg = "";
        float costumImgh = 0;
        if (!StringUtil.isEmptyOrNull(info.getImg())) {
            costumImg = info.getImg();
            // A non-numeric imgh makes Float.valueOf throw NumberFormatException out of run.
            costumImgh = Float.valueOf(info.getImgh());
        }
        String name = info.getName();
        String userid = info.getUserid();
        String level = info.getLevel();
        String levelanchor = info.getLevelanchor();
        RoomMsgItem item = new RoomMsgItem();
        item.type = 3;
        item.costumImg = costumImg;
        item.costumImgh = costumImgh;
        item.level = level;
        item.levelanchor = levelanchor;
        item.userid = userid;

        // Hiding overwrites the identifying fields set above and swaps in a fixed placeholder
        // name, so it must follow those assignments.
        if (info.isHideUser()) {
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
        String msg = room.getResources().getString(R.string.ROOM_tip_23);
        Spannable spannableString = null;
        if (room.isHtmlMode) {
            int colorName = room.getContext().getResources().getColor(R.color.room_message_3);
            HtmlString htmlString = new HtmlString();
            HtmlText nameHtmlText = new HtmlText();
            nameHtmlText.text = TextUtils.htmlEncode(name == null ? "" : name);
            nameHtmlText.setColor(colorName);

            htmlString.appendString(price + nameHtmlText.toString() + msg);
            HtmlImage image = new HtmlImage();
            image.type = "res";
            image.width = room.imgSize + "";
            image.height = room.imgSize + "";
            // A "res" image takes the drawable's resource id written as a decimal string.
            image.src = String.valueOf(R.drawable.room_msg_heart);
            htmlString.appendImg(image);
            spannableString = htmlString.toSpannable();
        } else {
            // The literal "heart" only reserves five characters for the image span; being a
            // ReplacementSpan, the image is drawn in place of that text.
            spannableString = new SpannableString(price + name + msg + "heart");
            // The span covers exactly those five characters: with price of 2, name of 3 and msg of
            // 4 characters it runs from 9 to 14.
            spannableString.setSpan(new ResizedImageSpan(room.getContext(), R.drawable.room_msg_heart), price.length() + name.length() + msg.length(), price.length() + name.length() + msg.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Only the name is colored.
            spannableString.setSpan(new ForegroundColorSpan(room.getContext().getResources().getColor(R.color.room_message_3)), price.length(), price.length() + name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        item.canclick = !info.isHideUser();
        item.content = spannableString;
        room.addMsg(item);
    }
}
