/*
 * Builds a PUB chat line from a PublicMsg and passes it to the owner, first through
 * addNeedRemoveMsg and then through addMsg. Sender image, levels, id and admin flag are copied
 * into a RoomMsgItem. They are blanked when the sender is hidden; otherwise an optional background
 * color is parsed. The text is the owner's team tag, the sender name, a full-width colon, an
 * optional "@name " prefix and the content. It is rendered either as escaped HTML through
 * HtmlString or as a plain SpannableString with a color span over the name, colored by team when
 * owner.nameColorMode is 1 and by a fixed resource otherwise.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.bratetix.commonapp.R;
import com.bratetix.htmlspanner.generater.HtmlString;
import com.bratetix.htmlspanner.generater.HtmlText;
import com.bratetix.live.entity.PublicMsg;

import lib.util.StringUtil;

class PublicMsgTask implements Runnable {
    final RoomMsgRL owner;
    final PublicMsg publicMsg;

    PublicMsgTask(RoomMsgRL owner, PublicMsg publicMsg) {
        this.owner = owner;
        this.publicMsg = publicMsg;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        String costumImg = "";
        float costumImgh = 0f;
        // The image height is parsed only when an image is present; Float.valueOf throws
        // NumberFormatException on non-numeric text, which ends run before anything is added.
        if (!StringUtil.isEmptyOrNull(publicMsg.getImg())) {
            costumImg = publicMsg.getImg();
            costumImgh = Float.valueOf(publicMsg.getImgh());
        }
        String fromname = publicMsg.getFromname();
        String fromid = publicMsg.getFromid();
        String level = publicMsg.getFromlevel();
        String levelanchor = publicMsg.getFromlevelanchor();
        RoomMsgItem msgItem = new RoomMsgItem();
        msgItem.type = RoomMsgItem.PUB;
        msgItem.costumImg = costumImg;
        msgItem.costumImgh = costumImgh;
        msgItem.level = level;
        msgItem.levelanchor = levelanchor;
        msgItem.userid = fromid;
        msgItem.isadmin = publicMsg.isadmin;
        // A hidden sender loses image, levels and admin flag and is shown under a fixed substitute
        // name; canclick is also turned off further down.
        if (publicMsg.isHideUser()) {
            msgItem.ishide = true;
            msgItem.costumImg = "";
            msgItem.costumImgh = 0;
            msgItem.level = "";
            msgItem.levelanchor = "";
            msgItem.isadmin = false;
            fromname = "神秘人";
        } else {
            msgItem.ishide = false;
            if (!StringUtil.isEmptyOrNull(publicMsg.chat_bg_color)) {
                try {
                    // An unparseable color string is ignored, leaving bg_color at its default 0.
                    msgItem.bg_color = Color.parseColor(publicMsg.chat_bg_color);
                } catch (Exception e) {
                }
            }
        }

        String content;
        // A recipient of "ALL" adds no prefix; any other name, such as Bob, puts "@Bob " before
        // the content.
        String toname = "ALL".equals(publicMsg.getToname()) ? "" : "@" + publicMsg.getToname() + " ";
        // buildTeamTag is given the item only after the hidden or visible fields above are set.
        String startLable = owner.buildTeamTag(msgItem);

        Spannable sp;
        if (owner.isHtmlMode) {
            HtmlString htmlString = new HtmlString();
            HtmlText htmlTeamText = new HtmlText();
            // The name is HTML-escaped so characters such as < stay literal inside the generated
            // markup; a null name becomes empty.
            htmlTeamText.text = TextUtils.htmlEncode(fromname == null ? "" : fromname);
            if (owner.nameColorMode == 1) {
                int guizhu = owner.getTeamColor(Integer.valueOf(publicMsg.getGuizhu()));
                htmlTeamText.setColor(guizhu);
            } else {
                htmlTeamText.setColor(owner.getContext().getResources().getColor(R.color.room_message_3));
            }
            String msgText = publicMsg.getContent();
            // A null content is written as the literal text "null", the same result string
            // concatenation gives in the plain branch.
            content = startLable + htmlTeamText.toString() + "：" + TextUtils.htmlEncode(toname) + TextUtils.htmlEncode(msgText == null ? "null" : msgText);
            htmlString.appendString(content);
            sp = htmlString.toSpannable();
        } else {
            content = startLable + fromname + "：" + toname + publicMsg.getContent();
            sp = new SpannableString(content);
            if (owner.nameColorMode == 1) {
                int guizhu = owner.getTeamColor(Integer.valueOf(publicMsg.getGuizhu()));
                // The span covers the name plus the colon, from the tag length to tag length +
                // name length + 1: with a tag of length 4 and name "Ann", indexes 4 to 8 cover
                // "Ann：".
                sp.setSpan(new ForegroundColorSpan(guizhu), startLable.length(), startLable.length() + fromname.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                sp.setSpan(new ForegroundColorSpan(owner.getContext().getResources().getColor(R.color.room_message_10)), startLable.length(), startLable.length() + fromname.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        msgItem.canclick = publicMsg.isHideUser() ? false : true;
        msgItem.content = sp;
        // Of the message tasks shown, only PUB items are registered with addNeedRemoveMsg, and
        // this happens before addMsg.
        owner.addNeedRemoveMsg(msgItem);
        owner.addMsg(msgItem);
    }
}
