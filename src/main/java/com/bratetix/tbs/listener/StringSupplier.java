/*
 * Base for a page listener that supplies a signature string and receives load events; every hook
 * is a no-op unless overridden. get, getSign and getTimestamp each defer to the one before, ending
 * at the value given to set, so a subclass can override any one of them. getUserAgent appends the
 * prefix and that result to the configured agent.
 */
package com.bratetix.tbs.listener;

import com.bratetix.tbs.TbsConfig;

import lib.util.StringUtil;

/**
 * 网页的监听：给网页提供一个字符串（加密的时间戳签名，随浏览器标识发出），并接收页面加载的各个节点。
 * 子类按需覆盖，默认什么都不做
 */
public abstract class StringSupplier {

    private String value;//set进来的值
    private String prefix = "";//签名前缀

    // 提供的字符串，默认是set进来的值
    public String get() {
        return value;
    }

    public void set(String value) {
        this.value = value;
    }

    public String getSign() {
        return get();
    }

    public String getTimestamp() {
        return getSign();
    }

    public void setPrefix(String prefix) {
        // A null prefix becomes "" so the agent string never contains the text "null".
        this.prefix = prefix == null ? "" : prefix;
    }

    public void reset() {
        value = null;
        prefix = "";
    }

    // 浏览器标识，带上签名；没有签名时返回null，用默认标识
    public String getUserAgent() {
        String sign = getTimestamp();
        if (StringUtil.isEmptyOrNull(sign)) {
            return null;
        }
        // Example: with prefix "p-" and sign "abc" the result is USER_AGENT followed by " p-abc".
        return TbsConfig.USER_AGENT + " " + prefix + sign;
    }

    // 拦截选图，返回true时不弹出选择框
    public boolean interceptImageChooser() {
        return false;
    }

    // 拦截标题，返回true时不回调onTitleReceived
    public boolean interceptTitle(String title) {
        return false;
    }

    public void onTitleReceived(String title) {
    }

    public void onPageStarted(String url) {
    }

    public void onPageFinished(String url) {
        onUrlLoaded(url);
        onPageFinished();
    }

    public void onUrlLoaded(String url) {
    }

    public void onPageFinished() {
    }

    // 首次加载到100%
    public void onLoadComplete() {
    }

    public void onResult(String result) {
    }

    public void onFinish() {
    }
}
