/*
 * Builds a gift-style room message from an SGGInfo: it first resolves the gift's display name from
 * the room's gift list, then fills a type-4 RoomMsgItem with sender, recipient, gift id and the
 * current time, and formats sender, recipient, count and gift either as HTML or as colored spans.
 * room.gifts is loaded from GiftCache on first use and reused by later runs on the same room. The
 * finished item is passed to addShaiziMsg and then to addMsg.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.os.Process;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.gift.GiftCache;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.htmlspanner.generater.HtmlImage;
import com.bratetix.htmlspanner.generater.HtmlString;
import com.bratetix.htmlspanner.generater.HtmlText;
import com.bratetix.live.entity.SGGInfo;

import java.util.List;

import lib.util.DateUtil;
import lib.util.StringUtil;

class SggMsgBuilder implements Runnable {
    final RoomMsgRL room;
    final SGGInfo info;

    SggMsgBuilder(RoomMsgRL room, SGGInfo info) {
        this.room = room;
        this.info = info;
    }

    @Override
    public void run() {
        // Affects only the thread executing run.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // The list is shared on the room, so only the first builder reads the cache; later ones
        // reuse it.
        if (room.gifts == null) {
            room.gifts = GiftCache.getGiftCache(App.getApp());
        }

        List<Gift> list = room.gifts;
        // Linear search stops at the first gift with a matching id and writes its name into info;
        // with no match, the giftname already on info is kept and used below.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id.equals(info.getGiftid())) {
                info.setGiftname(list.get(i).name);
                break;
            }
        }
        String costumImg = "";
        float costumImgh = 0;
        if (!StringUtil.isEmptyOrNull(info.getImg())) {
            costumImg = info.getImg();
            // A non-numeric imgh makes Float.valueOf throw NumberFormatException out of run.
            costumImgh = Float.valueOf(info.getImgh());
        }
        SGGInfo sggInfo = info;
        String name = sggInfo.getFromname();
        String userid = sggInfo.getFromid();
        String level = sggInfo.getFromlevel();
        String levelanchor = sggInfo.getFromlevelanchor();
        RoomMsgItem item = new RoomMsgItem();
        item.showtime = DateUtil.getCurrentMS();
        item.type = 4;
        item.costumImg = costumImg;
        item.costumImgh = costumImgh;
        item.level = level;
        item.levelanchor = levelanchor;
        item.userid = userid;
        item.touserid = info.getToid();
        item.giftid = info.getGiftid();

        // Hiding overwrites the identifying fields set above and swaps in a fixed placeholder
        // name, so it must follow those assignments.
        if (this.info.isHideUser()) {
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
        Spannable messageSpan = null;
        if (room.isHtmlMode) {
            // The count is shown as "x" plus getGiftcount, e.g. "x3".
            String count = "x" + info.getGiftcount();
            HtmlString htmlString = new HtmlString();
            HtmlText nameHtmlText = new HtmlText();
            nameHtmlText.text = TextUtils.htmlEncode(name == null ? "" : name);
            nameHtmlText.setColor(room.getContext().getResources().getColor(R.color.room_message_1));
            HtmlText toNameHtmlText = new HtmlText();
            toNameHtmlText.text = TextUtils.htmlEncode(info.getToname() == null ? "" : info.getToname());
            toNameHtmlText.setColor(room.getContext().getResources().getColor(R.color.room_message_1));
            // Name and recipient are escaped and colored; the gift name follows only when
            // room.showGiftName is set, and then come the gift image and the count, in that order.
            htmlString.appendString(price + nameHtmlText.toString() + "送了" + toNameHtmlText.toString());
            if (room.showGiftName) {
                htmlString.appendString(info.getGiftname());
            }

            HtmlImage image = new HtmlImage();
            image.type = "url";
            image.width = room.imgSize + "";
            image.height = room.imgSize + "";
            image.src = ApiUrl.giftImageUrl(this.info.getGiftimg());
            htmlString.appendImg(image);
            htmlString.appendString(count);
            messageSpan = htmlString.toSpannable();
        } else {
            // The plain text is price, name, the two-character connector, recipient, count, a
            // one-character unit and gift name; every span offset below depends on exactly this
            // order and these lengths.
            SpannableString spannableString = new SpannableString(price + name + "送了" + info.getToname() + info.getGiftcount() + "个" + info.getGiftname());
            if (room.colorMode==1){
                // In colorMode 1 the summed lengths reach the end of the string, so everything
                // after price takes room_message_9.
                spannableString.setSpan(new ForegroundColorSpan(room.getContext().getResources().getColor(R.color.room_message_9)), price.length(), price.length() + name.length() + 2 + info.getToname().length() + info.getGiftcount().length() + 1 + info.getGiftname().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }else {
                // Otherwise name and recipient take room_message_1 and the gift name
                // room_message_2; with price "ab", name "Tom", recipient "Ann" and count "3" these
                // cover 2 to 5, 7 to 10 and 12 to the end, leaving the connector, count and unit
                // uncolored.
                spannableString.setSpan(new ForegroundColorSpan(room.getContext().getResources().getColor(R.color.room_message_1)), price.length(), price.length() + name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(room.getContext().getResources().getColor(R.color.room_message_1)), price.length() + name.length() + 2, price.length() + name.length() + 2 + info.getToname().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(room.getContext().getResources().getColor(R.color.room_message_2)), price.length() + name.length() + 2 + info.getToname().length() + info.getGiftcount().length() + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            messageSpan = spannableString;
        }
        item.canclick = !info.isHideUser();
        item.content = messageSpan;
        // The same item instance goes to addShaiziMsg first and then to addMsg.
        room.addShaiziMsg(item);
        room.addMsg(item);
    }
}
