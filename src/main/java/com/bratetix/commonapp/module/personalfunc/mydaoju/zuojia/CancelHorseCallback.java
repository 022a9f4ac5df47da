/*
 * Handles the reply to HorseRepository.cancelHorse. On api_code "200" it shows the message and
 * posts the shared activeData, which makes MyZuoJiaActivity set only that horse inactive. Other
 * codes show the message as an error; failures show a network or JSON error, parse errors are
 * reported, and progress is hidden last.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class CancelHorseCallback extends HttpCallback {

    final HorseRepository repository;

    CancelHorseCallback(HorseRepository repository) {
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
                // The flag tells the subscriber to clear just the named horse rather than make it
                // the sole active one.
                repository.activeData.isCancel=true;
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
