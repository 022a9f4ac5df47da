/*
 * Builds the chat line shown when a user enters a room, from a WelcomInfo and a caller-supplied
 * prefix. The text is built in order: the prefix, the optional source text, a rank label for top 1
 * to 3, the nickname, then either an "enter room" phrase or a phrase naming the vehicle. Each
 * colored part is an HtmlText whose color is a hex string made from a color resource.
 * StringBuilder.append(Object) adds each part through its toString(), and the final string is
 * wrapped in a SpannableString.
 */
package com.bratetix.commonapp.flavors;

import android.content.res.Resources;
import android.text.SpannableString;

import com.bratetix.commonapp.R;
import com.bratetix.htmlspanner.generater.HtmlText;
import com.bratetix.live.entity.TopInfo;
import com.bratetix.live.entity.WelcomInfo;

import lib.util.StringUtil;

public class WelcomeMessageBuilder {
    /**
     * @param contents 变化的部分  进入房间的消息
     */
    public static SpannableString buildWelcomeMessage(String contents, WelcomInfo welcominfo,Resources resources) {
        // A null top, or a top value other than "1", "2" or "3", leaves toptxt empty, so the rank
        // part adds no visible text.
        TopInfo top = welcominfo.getTopinfo();

        String toptxt = "";
        if(top!=null){
            if ("1".equals(top.top)) {
                toptxt += "榜一"+resources.getString(R.string.txt_halfspace_exact);
            } else if ("2".equals(top.top)) {
                toptxt += "榜二"+resources.getString(R.string.txt_halfspace_exact);
            } else if ("3".equals(top.top)) {
                toptxt += "榜三"+resources.getString(R.string.txt_halfspace_exact);
            }
        }

        String username = welcominfo.getUserinfo().getNickname();
        String carname = welcominfo.getCar().getGiftname();

        // A non-empty source gets a half-space appended as a separator. A null or empty source
        // becomes "", so nothing is printed for it.
        String family = welcominfo.source;
        if (StringUtil.isEmptyOrNull(family)) {
            family = "";
        } else {
            family += resources.getString(R.string.txt_halfspace_exact);
        }


        SpannableString spannableString;

        // The car name alone picks the layout: null or empty gives prefix, source, rank, name,
        // then " 进入房间"; otherwise the "乘坐", car name and " 进入房间" parts are added after the name.
        if (StringUtil.isEmptyOrNull(carname)) {//无座驾消息布局

            StringBuilder sb = new StringBuilder();
            sb.append(contents);
            sb.append(family);
            HtmlText ht1 = new HtmlText();
            ht1.text = toptxt;
            // Integer.toHexString drops leading zeros and keeps alpha first. An opaque red
            // 0xFFFF0000 gives "#ffff0000", but 0x00FF0000 gives "#ff0000".
            ht1.color = "#" + Integer.toHexString(resources.getColor(R.color.room_message_5));
            // append(Object) uses HtmlText.toString(), so the exact text added for each part comes
            // from that class.
            sb.append(ht1);
            HtmlText ht2 = new HtmlText();
            ht2.text = username;
            ht2.color = "#" + Integer.toHexString(resources.getColor(R.color.room_message_2));
            sb.append(ht2);
            // The half-space keeps "进入房间" from running into the nickname.
            String message = resources.getString(R.string.txt_halfspace_exact) + "进入房间";
            HtmlText ht3 = new HtmlText();
            ht3.text = message;
            ht3.color = "#" + Integer.toHexString(resources.getColor(R.color.room_message_1));
            sb.append(ht3);
            // No spans are attached here; the built string is passed as is.
            spannableString = new SpannableString(sb.toString());
        } else {//座驾消息布局
            StringBuilder sb = new StringBuilder();
            sb.append(contents);
            sb.append(family);

            HtmlText ht1 = new HtmlText();
            ht1.text = toptxt;
            ht1.color = "#" + Integer.toHexString(resources.getColor(R.color.room_message_5));
            sb.append(ht1);

            HtmlText ht2 = new HtmlText();
            ht2.text = username;
            ht2.color = "#" + Integer.toHexString(resources.getColor(R.color.room_message_2));
            sb.append(ht2);

            // Half-spaces on both sides separate "乘坐" from the nickname before it and the car name
            // after it.
            String mess1 = resources.getString(R.string.txt_halfspace_exact) + "乘坐" + resources.getString(R.string.txt_halfspace_exact);
            HtmlText ht3 = new HtmlText();
            ht3.text = mess1;
            ht3.color = "#" + Integer.toHexString(resources.getColor(R.color.room_message_1));
            sb.append(ht3);

            HtmlText ht4 = new HtmlText();
            ht4.text = carname;
            // The car name alone uses the room_message_3 color, so it stands out from the
            // room_message_1 phrases around it.
            ht4.color = "#" + Integer.toHexString(resources.getColor(R.color.room_message_3));
            sb.append(ht4);

            String mess2 = resources.getString(R.string.txt_halfspace_exact) + "进入房间";
            HtmlText ht5 = new HtmlText();
            ht5.text = mess2;
            ht5.color = "#" + Integer.toHexString(resources.getColor(R.color.room_message_1));
            sb.append(ht5);

            spannableString = new SpannableString(sb.toString());
        }

        return spannableString;
    }
}
