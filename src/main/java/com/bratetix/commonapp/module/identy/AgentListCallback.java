/*
 * Refreshes the agent-choosing screen from a server list response. On success it replaces the
 * activity's allAgents and shownAgents with the returned list. Whatever the outcome, it dismisses
 * the progress dialog and posts activity.listData on the EventBus so subscribers redraw from the
 * activity's current lists.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.iden.Agent;
import com.bratetix.commonapp.pojo.iden.AgentListResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class AgentListCallback extends HttpCallback {

    final AgentChooseActivity activity;

    AgentListCallback(AgentChooseActivity activity) {
        this.activity = activity;
    }

    /**
     * Failure leaves both lists untouched but still posts listData, so the screen redraws with the
     * agents it already had.
     */
    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        activity.dismissProgress();
        EventBus.getDefault().post(activity.listData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String response) {
        try {
            AgentListResponse listResponse = new Gson().fromJson(response, AgentListResponse.class);
            // Only a result of "200" replaces the lists. Any other result, or a parse exception,
            // keeps the previous contents.
            if (listResponse.result.equals("200")) {
                ArrayList<Agent> list = listResponse.content;
                activity.allAgents.clear();
                activity.shownAgents.clear();
                // Both lists are emptied before refilling, so an empty or null content list leaves
                // the screen with no agents rather than the old ones.
                activity.clearListeners();
                if (list != null && list.size() != 0) {
                    activity.allAgents.addAll(list);
                    // shownAgents starts as a full copy of allAgents.
                    activity.shownAgents.addAll(activity.allAgents);
                }
            }
        } catch (Exception e) {
        }
        activity.dismissProgress();
        EventBus.getDefault().post(activity.listData);
    }
}
