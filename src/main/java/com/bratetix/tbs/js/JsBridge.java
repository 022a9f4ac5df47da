package com.bratetix.tbs.js;

/**
 * 注入网页的js对象（addJavascriptInterface）。本身不提供方法，子类用@JavascriptInterface添加网页可调用的方法
 */
public class JsBridge {
}
