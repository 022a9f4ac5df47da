/*
 * Requests the help question list and converts the reply into display items. requestQuestionList
 * prepares the shared result object and hands the reply to QuestionListCallback, which calls
 * buildQuestionItems and posts the result.
 */
package com.bratetix.commonapp.module.setting.help;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.setting.help.QuestionCate;
import com.bratetix.commonapp.pojo.setting.help.QuestionData;
import com.bratetix.commonapp.pojo.setting.help.QuestionItem;
import com.bratetix.commonapp.pojo.setting.help.QuestionListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

public class QuestionListLoader {

    Application application;
    QuestionListData listData;

    public QuestionListLoader(Application application) {
        this.application = application;
    }

    public void requestQuestionList() {
        // Created before the request since the callback writes into it without a null check.
        if (listData == null) {
            listData = new QuestionListData();
        }
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/help/list?", null, new QuestionListCallback(this));
    }

    /**
     * Returns an empty list, never null, when the response or its data list is null or empty.
     */
    final ArrayList<QuestionItem> buildQuestionItems(QuestionListResponse info) {
        ArrayList<QuestionItem> list = new ArrayList<>();
        if (info == null) {
            return list;
        }

        ArrayList<QuestionData> dlist = info.data;
        ArrayList<QuestionCate> clist = info.cate;

        if (dlist == null || dlist.size() == 0) {
            return list;
        }

        for (QuestionData questionData : dlist) {
            QuestionItem item = new QuestionItem();
            item.id = questionData.id;
            item.title = questionData.title;
            item.typeid = questionData.type;
            item.url = questionData.url;
            // Look up the category name for this question's type
            if (clist != null && clist.size() != 0) {
                for (QuestionCate questionCate : clist) {
                    if (questionData.type.equals(questionCate.cateid)) {
                        item.typename = questionCate.name;
                        break;
                    }
                }
            }
            list.add(item);
        }

        return list;
    }
}
