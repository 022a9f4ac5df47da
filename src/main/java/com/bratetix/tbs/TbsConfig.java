/*
 * Shared string constants: the header name used for the tracked referer, the fallback user agent,
 * two kernel pages the WebView can open, and the picture folder name.
 */
package com.bratetix.tbs;

public class TbsConfig {
    public final static String REFERER_HEADER = "Referer";//浏览器通信常用header
    public final static String USER_AGENT = "User-Agent:Android";//浏览器标识
    public final static String DEBUG_URL = "http://debugtbs.qq.com";//浏览器内核调试页面
    public final static String FEEDBACK_URL = "http://soft.imtt.qq.com/browser/tes/feedback.html";//浏览器内核反馈页面
    public final static String APP_DIR_NAME = "MyApp";//app拍照保存
}
