/*
 * Joins a RichTxtInfo's list of image and text pieces, in order, into one HTML-built Spannable and
 * adds it to the room as a type-1 RoomMsgItem with zero badge height. Each entry can contribute an
 * image and then text; empty fields contribute nothing.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.os.Process;
import android.text.Spannable;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.htmlspanner.generater.HtmlImage;
import com.bratetix.htmlspanner.generater.HtmlString;
import com.bratetix.htmlspanner.generater.HtmlText;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.RichTxtInfo;

import lib.util.StringUtil;

class RichTxtMsgBuilder implements Runnable {
    final RoomMsgRL room;
    final RichTxtInfo info;

    RichTxtMsgBuilder(RoomMsgRL room, RichTxtInfo info) {
        this.room = room;
        this.info = info;
    }

    @Override
    public void run() {
        // Affects only the thread executing run.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        HtmlString htmlString = new HtmlString();
        for (CostumFlyMsgExtra.Content c : info.content) {
            if (!StringUtil.isEmptyOrNull(c.img_url)) {

                // Every image is a square of room.imgSize, and its path is made absolute through
                // ApiUrl before loading.
                HtmlImage image = new HtmlImage();
                image.width = room.imgSize + "";
                image.height = room.imgSize + "";
                image.type = "url";
                image.src = ApiUrl.absoluteUrl(c.img_url);
                htmlString.appendImg(image);
            }
            if (!StringUtil.isEmptyOrNull(c.text)) {
                HtmlText text = new HtmlText();
                text.text = c.text;
                // Without text_color the HtmlText keeps its default color.
                if (!StringUtil.isEmptyOrNull(c.text_color)) {
                    text.color = c.text_color;
                }
                htmlString.appendTxt(text);
            }
        }
        // An empty content list still produces an item, with empty content.
        Spannable spannableString = htmlString.toSpannable();
        RoomMsgItem item = new RoomMsgItem();
        item.type = 1;
        item.content = spannableString;
        item.costumImgh = 0;
        room.addMsg(item);
    }
}
