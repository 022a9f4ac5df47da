/*
 * Every successful login path (password, mobile registration and third-party) ends in loggedIn,
 * which has Store issue a new token and answers with the account's own view. Codes sent through
 * Store.sendCode are consumed by Store.useCode: for registration the code arrives in "token", for
 * resetPassword in "code". Logout only clears the account's token field. The device tokens are
 * kept in this class, keyed by account id, not in Store.
 */
package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in for the app's own server: the login part. SMS codes, password login,
 * registration and third-party login (both "v4/users/oauth"), logout, the two password changes and
 * the Alipay sign-in string, and the push device token a login saves ("v4/device/token").
 * A login or registration answers LoginResponse: token, is_reg and the flat user under "user".
 */
class LoginHandler {
    /**
     * Push device tokens by account id, as the last login saved them.
     */
    static final Map<String, String> deviceTokens = new LinkedHashMap<>();

    static void register() {
        StubServer.route("v4/users/code", LoginHandler::code);
        StubServer.route("v4/users/login", LoginHandler::login);
        StubServer.route("v4/users/oauth", LoginHandler::oauth);
        StubServer.route("v4/users/logout", LoginHandler::logout);
        StubServer.route("v4/users/reset-pwd", LoginHandler::resetPassword);
        StubServer.route("v4/users/set-pwd", LoginHandler::setPassword);
        StubServer.route("v4/ali/loginstring", LoginHandler::aliLoginString);
        StubServer.route("v4/device/token", LoginHandler::deviceToken);
    }

    /**
     * Sends a code to the mobile; "from=reg" needs a new number, "from=findpwd" a registered one.
     */
    static Object code(Request request) {
        Store store = Store.get();
        String mobile = request.param("mobile");
        if (!mobile.matches("\\+?[0-9]{6,15}")) {
            return Reply.fail(Reply.ERROR, "请输入正确的手机号");
        }
        String from = request.param("from");
        if ("reg".equals(from) && store.byMobile(mobile) != null) {
            return Reply.fail(Reply.ERROR, "该手机号已注册");
        }
        if ("findpwd".equals(from) && store.byMobile(mobile) == null) {
            return Reply.fail(Reply.ERROR, "该手机号未注册");
        }
        store.sendCode(mobile);
        return Reply.fail(Reply.OK, "验证码已发送");
    }

    /**
     * Logs in with a mobile number, user number or user id and the password.
     */
    static Object login(Request request) {
        Store store = Store.get();
        String username = request.param("username");
        Store.Account account = store.byMobile(username);
        if (account == null) {
            account = store.byNumber(username);
        }
        if (account == null) {
            account = store.accounts.get(username);
        }
        if (account == null || account.password == null || !account.password.equals(request.param("password"))) {
            return Reply.fail(Reply.ERROR, "账号或密码错误");
        }
        return loggedIn(account, false);
    }

    /**
     * Type "1" registers a mobile number: external_uid is the number, token the SMS code sent to
     * it. Any other type logs in with a third-party account, making a new account on its first
     * use (is_reg "1").
     */
    static Object oauth(Request request) {
        Store store = Store.get();
        String type = request.param("type");
        String externalUid = request.param("external_uid");
        if (type.isEmpty() || externalUid.isEmpty()) {
            return Reply.fail(Reply.ERROR, "缺少账号");
        }
        if ("1".equals(type)) {
            if (store.byMobile(externalUid) != null) {
                return Reply.fail(Reply.ERROR, "该手机号已注册");
            }
            if (request.param("password").length() < 6) {
                return Reply.fail(Reply.ERROR, "密码至少需要6位");
            }
            if (!store.useCode(externalUid, request.param("token"))) {
                return Reply.fail(Reply.ERROR, "验证码错误");
            }
            Store.Account account = store.addAccount(externalUid, request.param("password"), "", "");
            return loggedIn(account, true);
        }
        Store.Account account = store.byOauth(type, externalUid);
        boolean created = account == null;
        if (created) {
            account = store.addAccount(null, null, request.param("external_name"), request.param("gender"));
            account.oauths.put(type, externalUid);
        }
        return loggedIn(account, created);
    }

    static Object logout(Request request) {
        Store.Account me = request.me();
        if (me != null) {
            me.token = null;
        }
        return Reply.ok();
    }

    /**
     * Sets a new password for a mobile number with the code sent to it (from=findpwd).
     */
    static Object resetPassword(Request request) {
        Store store = Store.get();
        Store.Account account = store.byMobile(request.param("mobile"));
        if (account == null) {
            return Reply.fail(Reply.ERROR, "该手机号未注册");
        }
        if (request.param("password").length() < 6) {
            return Reply.fail(Reply.ERROR, "密码至少需要6位");
        }
        if (!store.useCode(account.mobile, request.param("code"))) {
            return Reply.fail(Reply.ERROR, "验证码错误");
        }
        account.password = request.param("password");
        return Reply.fail(Reply.OK, "密码已修改");
    }

    /**
     * Sets the logged-in account's password.
     */
    static Object setPassword(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        if (request.param("password").length() < 6) {
            return Reply.fail(Reply.ERROR, "密码至少需要6位");
        }
        me.password = request.param("password");
        return Reply.fail(Reply.OK, "密码已设置");
    }

    /**
     * The authorisation request the app hands to the Alipay SDK for an Alipay sign-in, with a new
     * target_id each time. The stand-in holds no merchant key, so the string is unsigned.
     */
    static Object aliLoginString(Request request) {
        String loginString = "apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get"
                + "&product_id=APP_FAST_LOGIN&scope=kuaijie&auth_type=AUTHACCOUNT&target_id="
                + Store.get().nextItemId();
        return Reply.ok().with("loginstring", loginString);
    }

    static Object deviceToken(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String token = request.param("device_token").trim();
        if (token.isEmpty()) {
            return Reply.fail(Reply.ERROR, "缺少设备标识");
        }
        deviceTokens.put(me.id, token);
        return Reply.ok();
    }

    private static Reply loggedIn(Store.Account account, boolean registered) {
        String token = Store.get().issueToken(account);
        return Reply.ok()
                .with("token", token)
                .with("is_reg", registered ? "1" : "0")
                .with("user", account.toSelf());
    }
}
