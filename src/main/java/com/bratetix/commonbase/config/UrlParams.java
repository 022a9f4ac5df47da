/*
 * Appends query parameters to URL strings using plain text checks rather than URL parsing. Each
 * helper picks ? or & depending on whether a question mark is already present, and the token, room
 * number, user id, refresh and platform helpers skip their parameter when its name already appears
 * anywhere in the URL. appendCommonParams chains them in a fixed order: token, then from and
 * platform, then room number, then refresh_balance.
 */
package com.bratetix.commonbase.config;

import lib.util.StringUtil;

public class UrlParams {

    /**
     * Null or empty url and a null or empty params array return url unchanged. For example,
     * appendParams("a.com", "x=1", "y=2") gives a.com?x=1&y=2, and with url a.com? the first param
     * is added with no separator.
     */
    public static String appendParams(String url, String... params) {
        if (StringUtil.isEmptyOrNull(url)) {
            return url;
        }
        if (params == null || params.length <= 0) {
            return url;
        }
        for (int i = 0; i < params.length; i++) {
            String prefix = "?";
            String param = params[i];
            // Checked again on every pass, so once the first param has added ? the rest use &.
            if (url.contains("?")) {
                prefix = url.endsWith("?") ? "" : "&";
            }
            url = url + prefix + param;
        }
        return url;
    }

    public static String appendTokenParam(String url, String token) {
        if (StringUtil.isEmptyOrNull(url)) {
            return url;
        }
        String prefix = "?";
        if (url.contains("?")) {
            prefix = url.endsWith("?") ? "" : "&";
        }
        String attach = "token=" + token;
        // The name is searched in the whole string, so a URL that has the text token in its path
        // or in another parameter also gets no token added.
        if (url.contains("token")) {
            attach = "";
            prefix = "";
        }
        // Every token URL also goes through appendPlatformParams, so from=android and
        // platform=android are added here as well.
        return appendPlatformParams(url + prefix + attach);
    }

    private static String appendRoomNumberParam(String url, String roomnumber) {
        if (StringUtil.isEmptyOrNull(url)) {
            return url;
        }
        String prefix = "?";
        if (url.contains("?")) {
            prefix = url.endsWith("?") ? "" : "&";
        }
        String attach = "roomnumber=" + roomnumber;
        if (url.contains("roomnumber")) {
            attach = "";
            prefix = "";
        }
        return url + prefix + attach;
    }

    private static String appendUserIdParam(String url, String userid) {
        if (StringUtil.isEmptyOrNull(url)) {
            return url;
        }
        String prefix = "?";
        if (url.contains("?")) {
            prefix = url.endsWith("?") ? "" : "&";
        }
        String attach = "userid=" + userid;
        if (url.contains("userid")) {
            attach = "";
            prefix = "";
        }
        return url + prefix + attach;
    }

    public static String appendCommonParams(String url, String token, String roomnumber) {
        // Example: appendCommonParams("h.com/p", "t", "9") gives
        // h.com/p?token=t&from=android&platform=android&roomnumber=9&refresh_balance=1.
        return appendRefreshBalanceParam(appendRoomNumberParam(appendTokenParam(url, token), roomnumber));
    }

    private static String appendPlatformParams(String url) {
        if (StringUtil.isEmptyOrNull(url)) {
            return url;
        }
        String prefix1 = "?";
        // Uses & whenever any ? is present, even right after a trailing ?, so a? becomes
        // a?&from=android.
        if (url.contains("?")) {
            prefix1 = "&";
        }
        String attach1 = "from=android";
        if (url.contains("from")) {
            attach1 = "";
            prefix1 = "";
        }
        String result = url + prefix1 + attach1;

        // This check runs on the result, so platform is joined with & after from has added the ?.
        String prefix2 = "?";
        if (result.contains("?")) {
            prefix2 = "&";
        }
        String attach2 = "platform=android";
        if (result.contains("platform")) {
            attach2 = "";
            prefix2 = "";
        }
        return result + prefix2 + attach2;
    }

    private static String appendRefreshBalanceParam(String url) {
        if (StringUtil.isEmptyOrNull(url)) {
            return url;
        }
        String prefix = "?";
        if (url.contains("?")) {
            prefix = url.endsWith("?") ? "" : "&";
        }
        String attach = "refresh_balance=1";
        if (url.contains("refresh_balance")) {
            attach = "";
            prefix = "";
        }
        return url + prefix + attach;
    }

    /**
     * Returns patharOurl unchanged when StringUtil.isURL accepts it, otherwise joins it to preUrl
     * with no separator, so preUrl must end with a slash or patharOurl must start with one.
     */
    public static String appendPathOrUrl(String preUrl, String patharOurl) {
        if (StringUtil.isURL(patharOurl)) {
            return patharOurl;
        }
        return preUrl + patharOurl;
    }

}
