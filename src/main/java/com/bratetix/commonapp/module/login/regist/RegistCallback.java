/*
 * Handles the server reply to a request sent by RegistManager, turning it into a status code on
 * the manager's shared RegistData object and posting that object on the EventBus. A reply with
 * api_code "200" also saves the login through a LoginManager that is created on first use. Both
 * the failure and the success path set canRequest back to true, so the manager accepts the next
 * register call.
 */
package com.bratetix.commonapp.module.login.regist;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.login.login.LoginManager;
import com.bratetix.commonapp.pojo.user.login.LoginResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class RegistCallback extends HttpCallback {

    final RegistManager manager;

    RegistCallback(RegistManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        // A network failure posts status 1 and unblocks the manager at once.
        manager.canRequest = true;
        manager.registData.status = 1;
        EventBus.getDefault().post(manager.registData);
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        try {
            LoginResponse response = new Gson().fromJson(result, LoginResponse.class);
            // Status codes set here: 4 means registered and logged in, 2 means registered but the
            // login data was not saved, and 3 means the server rejected the request, with its
            // message in msg.
            if (response.getApi_code().equals("200")) {//注册成功
                if (manager.loginHelper == null) {
                    manager.loginHelper = new LoginManager(manager.app);
                }
                manager.loginHelper.setLoginType("1");//登陆方式
                if (manager.loginHelper.saveLoginResponse(response, false)) {//保存登录信息
                    manager.registData.status = 4;//注册并登陆成功
                    EventBus.getDefault().post(manager.registData);
                } else {
                    manager.registData.status = 2;//注册了，登陆失败
                    EventBus.getDefault().post(manager.registData);
                }
            } else {
                manager.registData.status = 3;
                manager.registData.msg = response.getMsg();
                EventBus.getDefault().post(manager.registData);
            }
        } catch (Exception e) {
            // Any exception while parsing or saving also reports status 2, and the raw result is
            // passed to HttpHelper for error reporting.
            manager.registData.status = 2;
            EventBus.getDefault().post(manager.registData);
            HttpHelper.getInstance(manager.app).reportParseError(message, result);
        }
        // This runs after the try and catch, so the flag is reset whichever branch posted the
        // result.
        manager.canRequest = true;//允许继续请求
    }
}
