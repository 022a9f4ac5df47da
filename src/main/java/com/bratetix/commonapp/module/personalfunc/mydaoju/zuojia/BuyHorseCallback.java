/*
 * Handles the reply to HorseRepository.buyHorse. On api_code "200" it shows the server message and
 * calls loadHorses, whose fresh list reaches the activity as a MyZuoJiaListData event; other codes
 * show the message as an error. Network failures show a network error, parse failures show a JSON
 * error and are reported, and the progress indicator is hidden afterward in each case.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class BuyHorseCallback extends HttpCallback {

    final HorseRepository repository;

    BuyHorseCallback(HorseRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        repository.activity.showNetError();
        repository.activity.hideProgress();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String resString) {
        try {
            Gson gson = new Gson();
            ResponseResult rr = gson.fromJson(resString, ResponseResult.class);
            if (rr.getApi_code().equals("200")) {
                repository.activity.showSuccess(rr.getApi_msg());
                repository.loadHorses();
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
