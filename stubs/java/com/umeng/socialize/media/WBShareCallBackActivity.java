package com.umeng.socialize.media;

import android.app.Activity;

/**
 * Stand-in for the Umeng share SDK's Sina Weibo callback activity, which receives the result of a
 * Weibo share. No Weibo app returns here on a JVM.
 */
public class WBShareCallBackActivity extends Activity {
}
