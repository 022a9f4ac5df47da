/*
 * Handles the reply to HorseRepository.activateHorse and reports through the activity stored on
 * that repository. An api_code of "200" shows the server message and posts the shared activeData
 * on EventBus, so MyZuoJiaActivity makes that horse the only active one; any other code shows the
 * message as an error. Parse failures show a JSON error and are reported, and progress is hidden
 * on every path.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class ActivateHorseCallback extends HttpCallback {

    final HorseRepository repository;

    ActivateHorseCallback(HorseRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        repository.activity.hideProgress();
        repository.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String resString) {
        try {
            Gson gson = new Gson();
            ResponseResult rr = gson.fromJson(resString, ResponseResult.class);
            if (rr.getApi_code().equals("200")) {
                repository.activity.showSuccess(rr.getApi_msg());
                // The flag must be reset here because activeData is shared with cancelHorse, which
                // sets it to true.
                repository.activeData.isCancel=false;
                EventBus.getDefault().post(repository.activeData);
            } else {
                repository.activity.showError(rr.getApi_msg());
            }
        } catch (Exception e) {
            repository.activity.showJsonError();
            HttpHelper.getInstance(repository.application).reportParseError(callMessage, resString);
        }
        repository.activity.hideProgress();
    }
}
