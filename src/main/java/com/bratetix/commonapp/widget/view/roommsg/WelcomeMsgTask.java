/*
 * Builds a WELCOME line for a user entering the room and adds it to the owner through addMsg.
 * Image, rich and star levels and user id are copied into a RoomMsgItem. Nothing is added when
 * ConfigCache rejects the rich level through canShowWelcome. A car marked hidden makes the item
 * lose image and levels, become unclickable and show a fixed text in room_message_1. Otherwise an
 * optional background color is parsed and WelcomeMessageBuilder produces the text, passed through
 * HtmlString when owner.isHtmlMode is set.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.flavors.WelcomeMessageBuilder;
import com.bratetix.htmlspanner.generater.HtmlString;
import com.bratetix.live.entity.WelcomInfo;

import lib.util.StringUtil;

class WelcomeMsgTask implements Runnable {
    final RoomMsgRL owner;
    final WelcomInfo welcomInfo;

    WelcomeMsgTask(RoomMsgRL owner, WelcomInfo welcomInfo) {
        this.owner = owner;
        this.welcomInfo = welcomInfo;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        String costumImg = "";
        float costumImgh = 0f;
        // The image height is parsed only when an image is present; Float.valueOf throws
        // NumberFormatException on non-numeric text, which ends run before anything is added.
        if (!StringUtil.isEmptyOrNull(welcomInfo.getImg())) {
            costumImg = welcomInfo.getImg();
            costumImgh = Float.valueOf(welcomInfo.getImgh());
        }
        String level = String.valueOf(welcomInfo.getUserinfo().getRichlevel());
        String levelanchor = String.valueOf(welcomInfo.getUserinfo().getStarlevel());
        // The level filter runs before the item and spans are built, so a rejected welcome does no
        // text work.
        if (!ConfigCache.getCache(App.getApp()).canShowWelcome(level)) {
            return;
        }
        welcomInfo.getUserinfo().getNickname();
        String userid = welcomInfo.getUserinfo().getUserid();
        RoomMsgItem msgItem = new RoomMsgItem();
        msgItem.type = RoomMsgItem.WELCOME;
        msgItem.costumImg = costumImg;
        msgItem.costumImgh = costumImgh;
        msgItem.level = level;
        msgItem.levelanchor = levelanchor;
        msgItem.userid = userid;
        // Without a car, carHide stays false and the user is shown normally.
        WelcomInfo.Car car = welcomInfo.getCar();
        boolean carHide = false;
        Spannable sp;
        if (car != null) {
            car.getGiftname();
            carHide = car.isHideUser();
        }
        if (carHide) {
            msgItem.ishide = true;
            msgItem.costumImg = "";
            msgItem.costumImgh = 0;
            msgItem.level = "";
            msgItem.levelanchor = "";
            // buildTeamTag is given the item only after the hidden fields are cleared.
            String startLable = owner.buildTeamTag(msgItem);
            String str = "咻的一下,有人窜进房间";
            sp = new SpannableString(startLable + str);
            // The color covers only the text after the tag: a tag of length 3 and text of length n
            // gives indexes 3 to 3 + n.
            sp.setSpan(new ForegroundColorSpan(owner.getContext().getResources().getColor(R.color.room_message_1)), startLable.length(), startLable.length() + str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            msgItem.ishide = false;
            if (!StringUtil.isEmptyOrNull(welcomInfo.chat_bg_color)) {
                try {
                    // An unparseable color string is ignored, leaving bg_color at 0.
                    msgItem.bg_color = Color.parseColor(welcomInfo.chat_bg_color);
                } catch (Exception e) {
                }
            }
            String startLable = owner.buildTeamTag(msgItem);

            if (owner.isHtmlMode) {
                HtmlString htmlString = new HtmlString();
                // In HTML mode the builder's Spanned is flattened with toString, which drops its
                // spans, and HtmlString parses the plain text again.
                Spanned html = WelcomeMessageBuilder.buildWelcomeMessage(startLable, welcomInfo, owner.getContext().getResources());
                htmlString.appendString(html.toString());
                sp = htmlString.toSpannable();
            } else {
                sp = WelcomeMessageBuilder.buildWelcomeMessage(startLable, welcomInfo, owner.getContext().getResources());
            }
        }
        // Only a hidden car entry makes the line unclickable.
        msgItem.canclick = carHide ? false : true;
        msgItem.content = sp;

        owner.addMsg(msgItem);
    }
}
