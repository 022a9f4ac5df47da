/*
 * Single-method hook that decides per URL whether loading it stops here.
 */
package com.bratetix.tbs.js;

/**
 * 网页跳转前的检查：返回true表示这个网址已被拦截处理，不再加载
 */
public interface UrlChecker {

    boolean interceptUrl(String url);
}
