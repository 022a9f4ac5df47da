package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's own server: the authentication part. A real-name
 * submission ("v4/userVerify") puts the account's person_verify under review ("2"); the contact
 * details ("v4/beibeiVerify", with the SMS code as "token") do the same for beibei_verify. The
 * real-person verify (Ali RPB) hands out a token and answers its result from {@link #rpbPassed},
 * which only a test fills: without it the face verify is not passed. The Alipay certification
 * order is never paid here, so its query answers not certified.
 * <p>
 * Also the auth summary ("v4/apply/status"), the special auth upload ("v4/apply/upload"), the
 * one-to-one switch ("v4/onetoone/setting"), the auto-reply questions and setting, the bank list
 * and the agent list (accounts with profile "agent" = "1").
 * <p>
 * Also the auto-invite video, voice and text ("v4/apply/inviteInfo"), and the aliyun OSS bucket
 * the config names for uploads: an object PUT under "static_data/uploaddata/" is kept in
 * {@link Store#objects} by its key.
 */
public class VerifyHandler {
    /**
     * Accounts whose real-person verify passed; set by tests only.
     */
    public static final Set<String> rpbPassed = new LinkedHashSet<>();
    /**
     * RPB tokens handed out, by account id.
     */
    public static final Map<String, String> rpbTokens = new LinkedHashMap<>();

    /**
     * Submitted real names and ID numbers {truename, idcard} and contact details {qq, weixin,
     * email, phone}, by account id; kept out of the profile, which other users see.
     */
    static final Map<String, String[]> identities = new LinkedHashMap<>();
    static final Map<String, String[]> contacts = new LinkedHashMap<>();

    /**
     * Auto-invite content {video, video_cover, radio, radio_time, text}, by account id; each part
     * goes under review (profile invite_video_pass, invite_radio_pass, invite_text_pass "1").
     */
    public static final Map<String, String[]> invites = new LinkedHashMap<>();
    /**
     * The OSS bucket the config hands out (upload_file_aliyun_*): its domain is the stand-in.
     */
    static final String OSS_DOMAIN = "http://live.example";
    static final String OSS_BUCKET = "live";
    static final String OSS_ACCESS_ID = "stub-oss-id";
    static final String OSS_ACCESS_KEY = "stub-oss-key";

    private static final String[][] BANKS = {{"1", "Industrial and Commercial Bank of China"},
            {"2", "China Construction Bank"}, {"3", "Bank of China"}, {"4", "Agricultural Bank of China"}};
    /**
     * Auto-reply questions: {id, question, answer ids and texts...}.
     */
    private static final String[][] QUESTIONS = {{"1", "你会唱歌吗？", "1", "会", "2", "不会"},
            {"2", "你什么时候在线？", "3", "晚上", "4", "周末"}};

    static void register() {
        StubServer.route("v4/userVerify", VerifyHandler::userVerify);
        StubServer.route("v4/beibeiVerify", VerifyHandler::beibeiVerify);
        StubServer.route("v4/certification", VerifyHandler::certification);
        StubServer.route("v4/certification_query", VerifyHandler::certificationQuery);
        StubServer.route("v4/ali/getalirpb", VerifyHandler::rpbToken);
        StubServer.route("v4/ali/getalirpbresult", VerifyHandler::rpbResult);
        StubServer.route("v4/apply/status", VerifyHandler::applyStatus);
        StubServer.route("v4/apply/upload", VerifyHandler::applyUpload);
        StubServer.route("v4/onetoone/setting", VerifyHandler::otoSetting);
        StubServer.route("v4/reply/questions", VerifyHandler::questions);
        StubServer.route("v4/reply/setting", VerifyHandler::replySetting);
        StubServer.route("v4/config/bank", VerifyHandler::banks);
        StubServer.route("ajax/get_all_agent.php", VerifyHandler::agents);
        StubServer.route("v4/apply/inviteInfo", VerifyHandler::inviteInfo);
        StubServer.route("static_data/uploaddata/*", VerifyHandler::putObject);
    }

    static Object userVerify(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String truename = request.param("truename").trim();
        String idcard = request.param("idcard").trim();
        if (truename.isEmpty() || idcard.isEmpty()) {
            return Reply.fail(Reply.ERROR, "请输入真实姓名和身份证号");
        }
        if (!request.files.containsKey("sfz_zm") || !request.files.containsKey("sfz_fm")) {
            return Reply.fail(Reply.ERROR, "请上传身份证正反面");
        }
        if ("3".equals(me.profile.get("person_verify"))) {
            return Reply.fail(Reply.ERROR, "已认证");
        }
        synchronized (VerifyHandler.class) {
            identities.put(me.id, new String[]{truename, idcard});
        }
        me.profile.put("person_verify", "2");
        return Reply.fail(Reply.OK, "已提交，请等待审核");
    }

    /**
     * Contact details; the mobile must carry the SMS code sent to it.
     */
    static Object beibeiVerify(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String phone = request.param("phone").trim();
        // The first "token" is the SMS code; the session token comes after it.
        String code = request.param("token");
        if (phone.isEmpty() || !Store.get().useCode(phone, code)) {
            return Reply.fail(Reply.ERROR, "验证码错误");
        }
        synchronized (VerifyHandler.class) {
            contacts.put(me.id, new String[]{request.param("qq"), request.param("weixin"), request.param("email"), phone});
        }
        me.profile.put("beibei_verify", "2");
        return Reply.fail(Reply.OK, "已提交，请等待审核");
    }

    /**
     * The Alipay certification order, base64 as asked ("encode").
     */
    static Object certification(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String order = "biz_content={\"user_id\":\"" + me.id + "\",\"scene\":\"certification\"}";
        return Reply.ok().with("data", Base64.getEncoder().encodeToString(order.getBytes(StandardCharsets.UTF_8)));
    }

    static Object certificationQuery(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        if ("3".equals(me.profile.get("person_verify"))) {
            return Reply.fail(Reply.OK, "已认证");
        }
        return Reply.fail(Reply.ERROR, "尚未认证");
    }

    static Object rpbToken(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        if (request.param("truename").trim().isEmpty() || request.param("idcard").trim().isEmpty()) {
            return Reply.fail(Reply.ERROR, "请输入真实姓名和身份证号");
        }
        String token = "rpb-" + Store.get().nextItemId();
        synchronized (VerifyHandler.class) {
            rpbTokens.put(me.id, token);
        }
        return Reply.ok().with("token", token);
    }

    /**
     * rpbStatusCode "1" passed (the account is then verified), "0" not passed.
     */
    static Object rpbResult(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        boolean passed;
        synchronized (VerifyHandler.class) {
            passed = rpbTokens.containsKey(me.id) && rpbPassed.contains(me.id);
        }
        if (passed) {
            me.profile.put("person_verify", "3");
        }
        return Reply.ok().with("rpbStatusCode", passed ? "1" : "0");
    }

    static String status(Store.Account me, String key) {
        String value = me.profile.get(key);
        return value == null ? "0" : value;
    }

    static Object applyStatus(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Reply reply = Reply.ok();
        for (String key : new String[]{"nag_pass", "video_pass", "photo_pass", "ne_pass", "invite_video_pass",
                "invite_radio_pass", "invite_text_pass", "reply_setting"}) {
            reply.put(key, status(me, key));
        }
        return reply;
    }

    /**
     * Special auth forms: type 1 profile (nickname, cover, autograph), type 2 contact (email,
     * number); the form goes under review.
     */
    static Object applyUpload(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String type = request.param("type");
        if ("2".equals(type)) {
            if (request.param("email").trim().isEmpty() && request.param("number").trim().isEmpty()) {
                return Reply.fail(Reply.ERROR, "请输入联系方式");
            }
            me.profile.put("ne_pass", "1");
        } else {
            if (request.param("nickname").trim().isEmpty()) {
                return Reply.fail(Reply.ERROR, "请输入昵称");
            }
            me.profile.put("nag_pass", "1");
        }
        return Reply.fail(Reply.OK, "已提交，请等待审核");
    }

    static Object otoSetting(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String open = request.param("onetoone_open");
        if (!open.equals("0") && !open.equals("1")) {
            return Reply.fail(Reply.ERROR, "开关值错误");
        }
        String money = request.param("onetoone_money").trim();
        if (!money.isEmpty()) {
            try {
                if (Integer.parseInt(money) < 0) {
                    throw new NumberFormatException(money);
                }
            } catch (NumberFormatException e) {
                return Reply.fail(Reply.ERROR, "请输入价格");
            }
            me.profile.put("onetoone_money", money);
        }
        me.profile.put("onetoone_open", open);
        return Reply.fail(Reply.OK, "已保存");
    }

    static Object questions(Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] question : QUESTIONS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("question_id", question[0]);
            item.put("question_content", question[1]);
            List<Map<String, String>> answers = new ArrayList<>();
            for (int i = 2; i + 1 < question.length; i += 2) {
                Map<String, String> answer = new LinkedHashMap<>();
                answer.put("answer_id", question[i]);
                answer.put("answer_content", question[i + 1]);
                answers.add(answer);
            }
            item.put("answer", answers);
            list.add(item);
        }
        return Reply.ok().with("data", list);
    }

    /**
     * "answer": "questionId_answerId" pairs joined by commas.
     */
    static Object replySetting(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String answer = request.param("answer").trim();
        if (answer.isEmpty()) {
            return Reply.fail(Reply.ERROR, "请回答问题");
        }
        me.profile.put("reply_setting", "1");
        return Reply.fail(Reply.OK, "已保存");
    }

    static Object banks(Request request) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] bank : BANKS) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("id", bank[0]);
            item.put("name", bank[1]);
            list.add(item);
        }
        return Reply.ok().with("data", list);
    }

    /**
     * The old-style answer: "result" and "content".
     */
    static Object agents(Request request) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Store.Account account : Store.get().accounts.values()) {
            if ("1".equals(account.profile.get("agent"))) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("userid", account.id);
                item.put("usernumber", account.haoma);
                item.put("nickname", account.nickname());
                list.add(item);
            }
        }
        return Reply.ok().with("result", "200").with("content", list);
    }

    /**
     * "method" "get" answers the account's invite content; "upload" keeps the parts sent (video
     * and cover, radio and its seconds, text) and puts each under review.
     */
    static Object inviteInfo(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String[] invite;
        synchronized (VerifyHandler.class) {
            invite = invites.computeIfAbsent(me.id, id -> new String[5]);
        }
        if ("get".equals(request.param("method"))) {
            Map<String, String> data = new LinkedHashMap<>();
            data.put("userid", me.id);
            data.put("video", invite[0]);
            data.put("video_cover", invite[1]);
            data.put("radio", invite[2]);
            data.put("radio_time", invite[3]);
            data.put("text", invite[4]);
            data.put("video_pass", me.profile.get("invite_video_pass"));
            data.put("radio_pass", me.profile.get("invite_radio_pass"));
            data.put("text_pass", me.profile.get("invite_text_pass"));
            return Reply.ok().with("data", data);
        }
        String video = request.param("video");
        String radio = request.param("radio");
        String text = request.param("text").trim();
        if (video.isEmpty() && radio.isEmpty() && text.isEmpty()) {
            return Reply.fail(Reply.ERROR, "没有要保存的内容");
        }
        if (!video.isEmpty()) {
            invite[0] = video;
            invite[1] = request.param("video_cover", null);
            me.profile.put("invite_video_pass", "1");
        }
        if (!radio.isEmpty()) {
            invite[2] = radio;
            invite[3] = request.param("radio_time");
            me.profile.put("invite_radio_pass", "1");
        }
        if (!text.isEmpty()) {
            invite[4] = text;
            me.profile.put("invite_text_pass", "1");
        }
        return Reply.fail(Reply.OK, "已提交，请等待审核");
    }

    /**
     * An OSS PutObject into the bucket: the path is the object key. A GET of a kept key answers
     * its bytes.
     */
    static Object putObject(Request request) {
        if ("GET".equals(request.method)) {
            byte[] object = Store.get().objects.get(request.path);
            return object == null ? new StubServer.Binary(404, "text/plain", new byte[0])
                    : new StubServer.Binary(200, "application/octet-stream", object);
        }
        if (!"PUT".equals(request.method)) {
            return Reply.fail("404", "对象不存在");
        }
        if (request.body.length == 0) {
            return Reply.fail(Reply.ERROR, "对象为空");
        }
        Store.get().objects.put(request.path, request.body);
        return Reply.ok();
    }
}
