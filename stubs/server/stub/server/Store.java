package stub.server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's own server: its data, kept in memory. Accounts (with their
 * tokens, SMS codes, follows and balance), live rooms, gifts, dynamics and notices. A few of each
 * are made by {@link #seed()} when the store is first used; everything else comes from requests.
 * Callers lock on the store ({@code synchronized (Store.get())}) around a read-modify-write; the
 * HTTP server does that for every request.
 */
public class Store {
    public static final String IMG_HOST = "http://live.example";

    /**
     * One account. Its profile holds the User fields the server keeps as given (nickname, gender,
     * birthday, summary...), all strings as the app's pojo has them.
     */
    public static class Account {
        public final String id;
        /**
         * User number; also the number of the account's room.
         */
        public final String haoma;
        public String mobile;
        public String password;
        public String token;
        public final Map<String, String> oauths = new LinkedHashMap<>();
        public final Map<String, String> profile = new LinkedHashMap<>();
        public final Set<String> following = new LinkedHashSet<>();
        public long balance;
        public final long regTime = System.currentTimeMillis() / 1000;
        public long avatarTime = regTime;

        Account(String id, String haoma) {
            this.id = id;
            this.haoma = haoma;
        }

        public String nickname() {
            String nickname = profile.get("nickname");
            return nickname == null || nickname.isEmpty() ? haoma : nickname;
        }

        /**
         * The flat User object as other users see it; is_follow is from viewer's side (null
         * viewer: "0").
         */
        public Map<String, Object> toUser(Account viewer) {
            Map<String, Object> user = new LinkedHashMap<>(profile);
            user.put("id", id);
            user.put("userid", id);
            user.put("haoma", haoma);
            user.put("nickname", nickname());
            user.put("avatar", IMG_HOST + "/apis/avatar.php?uid=" + id);
            user.put("update_avatar_time", String.valueOf(avatarTime));
            user.put("age", age(profile.get("birthday"), profile.get("age")));
            user.put("reg_time", String.valueOf(regTime));
            user.put("fans_num", String.valueOf(get().fansOf(this).size()));
            user.put("follow_num", String.valueOf(following.size()));
            user.put("is_follow", viewer != null && viewer.following.contains(id) ? "1" : "0");
            Room room = get().rooms.get(haoma);
            user.put("isshow", room != null && room.living ? "1" : "0");
            user.put("isblock", "0");
            return user;
        }

        /**
         * The flat User object of the account's owner: the public one plus balance, points and the
         * exchange rate, the push address of the own room, bound accounts and switches.
         */
        public Map<String, Object> toSelf() {
            Map<String, Object> user = toUser(null);
            user.put("push_video_add", "rtmp://live.example/live/" + haoma);
            user.put("balance", String.valueOf(balance));
            user.put("ticket", String.valueOf(BalanceHandler.points(this)));
            user.put("JF_XNB", String.valueOf(BalanceHandler.EXCHANGE_RATE));
            List<Map<String, String>> bound = new ArrayList<>();
            if (mobile != null) {
                Map<String, String> oauth = new LinkedHashMap<>();
                oauth.put("type", "1");
                oauth.put("external_uid", mobile);
                oauth.put("external_name", mobile.length() > 7
                        ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
                oauth.put("force", "0");
                bound.add(oauth);
            }
            for (Map.Entry<String, String> entry : oauths.entrySet()) {
                Map<String, String> oauth = new LinkedHashMap<>();
                oauth.put("type", entry.getKey());
                oauth.put("external_uid", entry.getValue());
                oauth.put("external_name", nickname());
                oauth.put("force", "0");
                bound.add(oauth);
            }
            user.put("oauths", bound);
            Map<String, String> switchs = new LinkedHashMap<>();
            switchs.put("push_on", "1");
            switchs.put("push_live_on", "1");
            switchs.put("im_public_letter_on", "1");
            user.put("switchs", switchs);
            return user;
        }
    }

    /**
     * An account's room, numbered by the owner's haoma; living while the anchor broadcasts.
     */
    public static class Room {
        public final String number;
        public final Account anchor;
        public String title = "";
        public String cate = "";
        /**
         * "video" or "voice".
         */
        public String type = "video";
        public boolean living;
        public long startTime;
        /**
         * "0" free; "1" to "3" are the paid modes.
         */
        public String payMode = "0";
        public final Set<String> viewers = new LinkedHashSet<>();

        Room(Account anchor) {
            this.number = anchor.haoma;
            this.anchor = anchor;
        }
    }

    public static class Gift {
        public final String id;
        public final String name;
        public final long price;
        public final String cate;
        // a luxury gift's svga animation (GiftHandler serves it), played over the room; null for others
        public String flash;

        public Gift(String id, String name, long price, String cate) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.cate = cate;
        }
    }

    /**
     * A published dynamic.
     */
    public static class Post {
        public final String id;
        public final Account author;
        public final String content;
        public final List<String> images = new ArrayList<>();
        public final long time;
        public final Set<String> likes = new LinkedHashSet<>();

        Post(String id, Account author, String content, long time) {
            this.id = id;
            this.author = author;
            this.content = content;
            this.time = time;
        }
    }

    /**
     * A system notice to one account (null: to everyone).
     */
    public static class Notice {
        public final String id;
        public final Account to;
        public final String title;
        public final String content;
        public final long time;

        Notice(String id, Account to, String title, String content, long time) {
            this.id = id;
            this.to = to;
            this.title = title;
            this.content = content;
            this.time = time;
        }
    }

    private static Store store;

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Room> rooms = new LinkedHashMap<>();
    public final List<Gift> gifts = new ArrayList<>();
    public final List<Post> posts = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    /**
     * Files put into the stand-in's OSS bucket, by object key.
     */
    public final Map<String, byte[]> objects = new LinkedHashMap<>();
    /**
     * SMS codes sent, by mobile number: what the phone would show.
     */
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 10001;
    private int nextNumber = 888001;
    private int nextItemId = 1;

    public static synchronized Store get() {
        if (store == null) {
            store = new Store();
            store.seed();
        }
        return store;
    }

    /**
     * Two viewers and two anchors, the anchors live (one video, one voice room), Lily taking 1v1
     * calls; gifts, a dynamic and a video dynamic from each anchor and a welcome notice.
     */
    private void seed() {
        Account tester = addAccount("13800000001", "123456", "Tester", "1");
        tester.profile.put("birthday", "2000-05-01");
        tester.balance = 5000;
        Account lily = addAccount("13800000002", "123456", "Lily", "0");
        lily.profile.put("birthday", "2002-03-12");
        lily.profile.put("player", "3");
        lily.profile.put("playerpass", "1");
        lily.profile.put("person_verify", "3");
        lily.profile.put("summary", "Singing every evening");
        lily.profile.put("onetoone_open", "1");
        lily.profile.put("onetoone_money", "30");
        Account mia = addAccount("13800000003", "123456", "Mia", "0");
        mia.profile.put("birthday", "2001-08-20");
        mia.profile.put("player", "3");
        mia.profile.put("playerpass", "1");
        mia.profile.put("person_verify", "3");
        mia.profile.put("summary", "Late-night voice chat");
        mia.balance = 1000;
        Account sam = addAccount("13800000004", "123456", "Sam", "1");
        sam.profile.put("birthday", "1998-11-02");
        sam.balance = 200;

        tester.following.add(lily.id);
        sam.following.add(lily.id);
        sam.following.add(mia.id);

        startLive(lily, "Evening songs", "音乐", "video");
        startLive(mia, "Night talk", "聊天", "voice");

        gifts.add(new Gift(nextItemId(), "Rose", 1, "1"));
        gifts.add(new Gift(nextItemId(), "Heart", 10, "1"));
        gifts.add(new Gift(nextItemId(), "Crown", 100, "2"));
        Gift car = new Gift(nextItemId(), "Sports car", 1000, "2");
        car.flash = IMG_HOST + "/static_data/gift/" + car.id + ".svga";
        gifts.add(car);
        // more gifts than the room's gift panel holds on one page (8)
        gifts.add(new Gift(nextItemId(), "Lollipop", 5, "1"));
        gifts.add(new Gift(nextItemId(), "Kiss", 20, "1"));
        gifts.add(new Gift(nextItemId(), "Ring", 520, "2"));
        gifts.add(new Gift(nextItemId(), "Castle", 3000, "2"));

        long now = System.currentTimeMillis() / 1000;
        posts.add(new Post(nextItemId(), lily, "New song tonight at eight!", now - 3600));
        posts.add(new Post(nextItemId(), mia, "Thanks for listening yesterday.", now - 7200));
        // A short clip from each anchor (video dynamics: a cover and a video that DynamicHandler serves).
        posts.add(0, DynamicHandler.clip(new Post(nextItemId(), mia, "Night talk, the best minute", now - 1800)));
        posts.add(0, DynamicHandler.clip(new Post(nextItemId(), lily, "Rehearsal for tonight", now - 600)));
        // A picture dynamic from each anchor (sizes in photoinfos), both among Tester's collected; Mia's is
        // not free.
        Post photos = DynamicHandler.pictures(new Post(nextItemId(), lily, "Stage photos", now - 1200), false,
                new int[]{300, 300}, new int[]{300, 300}, new int[]{300, 300}, new int[]{300, 300});
        DynamicHandler.extra(photos).collects.add(tester.id);
        posts.add(0, photos);
        Post paid = DynamicHandler.pictures(new Post(nextItemId(), mia, "Backstage, for fans only", now - 300), true,
                new int[]{300, 400});
        DynamicHandler.extra(paid).collects.add(tester.id);
        posts.add(0, paid);

        notices.add(new Notice(nextItemId(), null, "欢迎", "欢迎来到 Bratetix 直播。", now - 86400));
        // A doodle gift (category 114, Gift.isTuYaGift): drawn on the screen before it goes out.
        gifts.add(new Gift(nextItemId(), "Doodle", 1, "114"));
    }

    public synchronized Account addAccount(String mobile, String password, String nickname, String gender) {
        Account account = new Account(String.valueOf(nextId++), String.valueOf(nextNumber++));
        account.mobile = mobile;
        account.password = password;
        account.profile.put("nickname", nickname);
        account.profile.put("gender", gender);
        account.profile.put("rank_id", "1");
        account.profile.put("anchor_rank_id", "1");
        account.profile.put("exp", "0");
        account.profile.put("total_send_gift", "0");
        account.profile.put("total_ticket", "0");
        account.profile.put("viplevel", "0");
        account.profile.put("guizhu", "0");
        account.profile.put("player", "1");
        accounts.put(account.id, account);
        return account;
    }

    /**
     * A new token for the account; the previous one stops working. The chat server takes the
     * token as the account's password (see {@link Xmpp}).
     */
    public synchronized String issueToken(Account account) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        account.token = sb.toString();
        Xmpp.register(account.id, account.token);
        return account.token;
    }

    public synchronized Account byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Account account : accounts.values()) {
            if (token.equals(account.token)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account byMobile(String mobile) {
        for (Account account : accounts.values()) {
            if (mobile != null && mobile.equals(account.mobile)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account byNumber(String haoma) {
        for (Account account : accounts.values()) {
            if (account.haoma.equals(haoma)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account byOauth(String type, String externalUid) {
        for (Account account : accounts.values()) {
            if (externalUid != null && externalUid.equals(account.oauths.get(type))) {
                return account;
            }
        }
        return null;
    }

    public synchronized List<Account> fansOf(Account account) {
        List<Account> fans = new ArrayList<>();
        for (Account other : accounts.values()) {
            if (other.following.contains(account.id)) {
                fans.add(other);
            }
        }
        return fans;
    }

    /**
     * Makes and remembers a six-digit code for the number, as if sent by SMS.
     */
    public synchronized String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[stub] SMS to " + mobile + ": code " + code);
        return code;
    }

    /**
     * The last code sent to the number, or null.
     */
    public synchronized String codeFor(String mobile) {
        return codes.get(mobile);
    }

    /**
     * True if the code is the one sent to the number; a code works once.
     */
    public synchronized boolean useCode(String mobile, String code) {
        if (code == null || code.isEmpty() || !code.equals(codes.get(mobile))) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    /**
     * The account's room, made on first use.
     */
    public synchronized Room roomOf(Account account) {
        Room room = rooms.get(account.haoma);
        if (room == null) {
            room = new Room(account);
            rooms.put(room.number, room);
        }
        return room;
    }

    public synchronized Room startLive(Account anchor, String title, String cate, String type) {
        Room room = roomOf(anchor);
        room.title = title;
        room.cate = cate;
        room.type = type;
        room.living = true;
        room.startTime = System.currentTimeMillis() / 1000;
        return room;
    }

    public synchronized String nextItemId() {
        return String.valueOf(nextItemId++);
    }

    /**
     * Age in years from a "yyyy-MM-dd" birthday; the fallback when there is none or it does not
     * parse.
     */
    static String age(String birthday, String fallback) {
        try {
            Calendar born = Calendar.getInstance();
            born.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return String.valueOf(age);
        } catch (Exception e) {
            return fallback == null ? "" : fallback;
        }
    }
}
