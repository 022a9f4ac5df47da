/*
 * Sends the phone's contacts to the server and publishes the matched users on the EventBus. sync
 * cleans the numbers and posts them as JSON together with a list type; SyncCallback turns the
 * answer into a list, and post wraps it in the event class that the page for the requested type
 * listens for. Every path ends in exactly one post, so a waiting page always gets an answer, with
 * an empty list when there is nothing to send or the request fails.
 */
package com.bratetix.commonapp.module.message.contacts;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.message.contacts.fragment.contacts.ContactsListData;
import com.bratetix.commonapp.module.message.contacts.fragment.tuijian.TuiJianListData;
import com.bratetix.commonapp.pojo.contacts.ContactsItem;
import com.bratetix.commonapp.pojo.contacts.ContactsListResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;
import lib.util.contacts.entity.ContactUser;

import org.greenrobot.eventbus.EventBus;

/**
 * 通讯录同步：把手机联系人（姓名、号码）交给服务器（v4/contacts/sync），服务器答出其中已注册的用户。
 * 通讯录页列出全部（ContactsListData），推荐页只列还没关注的（TuiJianListData）。
 * 没有联系人或请求失败时发出空列表。
 */
public class ContactUserSyncHelper {
    /**
     * Sent to the server as the type, and also used by post to pick the event class.
     */
    private static final String TYPE_CONTACTS = "contacts";
    private static final String TYPE_TUIJIAN = "tuijian";

    private final Application application;

    public ContactUserSyncHelper(Application application) {
        this.application = application;
    }

    public void syncContactsUsers(ArrayList<ContactUser> users) {
        sync(TYPE_CONTACTS, users);
    }

    public void syncTuiJianUsers(ArrayList<ContactUser> users) {
        sync(TYPE_TUIJIAN, users);
    }

    public void syncContacts(ArrayList<ContactUser> users) {
        sync(TYPE_TUIJIAN, users);
    }

    private void sync(String type, ArrayList<ContactUser> users) {
        // Null or empty input skips the request and posts an empty list at once.
        if (ListUtil.isEmptyOrNull(users)) {
            post(type, new ArrayList<ContactsItem>());
            return;
        }
        ArrayList<ContactUser> list = new ArrayList<>();
        for (ContactUser user : users) {
            // Contacts without a number are left out. The number keeps only digits and plus signs,
            // so +1 (555) 010-2030 becomes +15550102030.
            if (user != null && user.mobile != null) {
                list.add(new ContactUser(user.name, user.mobile.replaceAll("[^0-9+]", "")));
            }
        }
        RequestParam params = new HttpHelper.RequestParams();
        params.add("type", type);
        params.add("contacts", new Gson().toJson(list));
        HttpHelper.getInstance(application).request(ApiUrl.apiHost + "v4/contacts/sync?", params, new SyncCallback(type));
    }

    private static void post(String type, ArrayList<ContactsItem> items) {
        Serializable data;
        // Any type other than contacts is published as TuiJianListData.
        if (TYPE_CONTACTS.equals(type)) {
            ContactsListData listData = new ContactsListData();
            listData.list = items;
            data = listData;
        } else {
            TuiJianListData listData = new TuiJianListData();
            listData.list = items;
            data = listData;
        }
        EventBus.getDefault().post(data);
    }

    private class SyncCallback extends HttpCallback {
        private final String type;

        SyncCallback(String type) {
            this.type = type;
        }

        @Override
        public void onSuccess(CallMessage callMessage, String response) {
            ArrayList<ContactsItem> items = new ArrayList<>();
            try {
                ContactsListResponse result = new Gson().fromJson(response, ContactsListResponse.class);
                // A non-200 code or missing data leaves the list empty.
                if ("200".equals(result.getApi_code()) && result.data != null) {
                    items = result.data;
                }
            } catch (Exception e) {
                // A malformed answer is reported and published as an empty list.
                HttpHelper.getInstance(application).reportParseError(callMessage, response);
            }
            post(type, items);
        }

        @Override
        public void onFailure(CallMessage callMessage, Throwable e) {
            post(type, new ArrayList<ContactsItem>());
        }
    }
}
