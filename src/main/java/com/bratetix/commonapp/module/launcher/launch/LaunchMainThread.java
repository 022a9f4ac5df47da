/*
 * Empty marker event that LaunchTask posts and onMainThread receives.
 */
package com.bratetix.commonapp.module.launcher.launch;

import java.io.Serializable;

public class LaunchMainThread implements Serializable {
    //目前没有什么可用的,单纯是想通过EventBus来返回主线程
}
