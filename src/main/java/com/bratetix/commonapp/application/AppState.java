package com.bratetix.commonapp.application;

/**
 * 进程内的临时状态，重启后清空
 */
public class AppState {
    // 刚完成注册
    public boolean justRegistered;
    // 本次启动中跳过了绑定手机
    public boolean skippedBindMobile;
}
