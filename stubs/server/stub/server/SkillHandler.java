package stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's own server: a user's skills (seen from the
 * skill detail and "my skills" screens). The skills are the skill type ids kept per account in
 * {@link PeopleHandler#skills}, priced by the profile's "skill_price"; no skill order exists, so
 * there are no scores, order counts or order comments.
 * <p>
 * skill/detail: the skills of "showerid" (only "skill_type" when given) under "data";
 * skill/type: the caller's skills under "skill_type", with the ones applied for and under review,
 * then every other known type (pass "-1", one the caller may apply for); each skill is named by
 * {@link #NAMES};
 * skillorder/commentlist: an empty "data".
 * <p>
 * skill/apply: the caller applies for "skill_type" (a type some account holds) at "price" (a whole
 * number above 0), with cover, video and voice as sent ({@link #applications}). For a skill the
 * caller holds the price becomes the profile's "skill_price" at once; any other type waits for a
 * review (pass "0") that no one here makes.
 */
class SkillHandler {
    /**
     * The names of the skill type ids the seeded accounts hold.
     */
    static final Map<String, String> NAMES = new LinkedHashMap<>();

    static {
        NAMES.put("1", "Singing");
        NAMES.put("2", "Gaming");
    }

    static void register() {
        StubServer.route("v4/skill/detail", SkillHandler::detail);
        StubServer.route("v4/skill/type", SkillHandler::mine);
        StubServer.route("v4/skill/apply", SkillHandler::apply);
        StubServer.route("v4/skillorder/commentlist", r -> Reply.ok().with("data", new ArrayList<>()));
    }

    static Object detail(Request request) {
        Store.Account shower = Store.get().accounts.get(request.param("showerid"));
        if (shower == null) {
            return Reply.fail(Reply.ERROR, "该用户不存在");
        }
        return Reply.ok().with("data", skillsOf(shower, request.param("skill_type")));
    }

    static Object mine(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        List<Map<String, Object>> list = skillsOf(me, "");
        Set<String> held = PeopleHandler.skills.getOrDefault(me.id, Collections.emptySet());
        for (Map.Entry<String, Map<String, Object>> applied
                : applications.getOrDefault(me.id, Collections.emptyMap()).entrySet()) {
            if (!held.contains(applied.getKey())) {
                Map<String, Object> item = new LinkedHashMap<>(applied.getValue());
                item.put("id", applied.getKey());
                item.put("skill_type", applied.getKey());
                item.put("skill_name", NAMES.get(applied.getKey()));
                item.put("pass", "0");
                list.add(item);
            }
        }
        for (String type : NAMES.keySet()) {
            if (!held.contains(type) && !applications.getOrDefault(me.id, Collections.emptyMap()).containsKey(type)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", type);
                item.put("skill_type", type);
                item.put("skill_name", NAMES.get(type));
                item.put("pass", "-1");
                list.add(item);
            }
        }
        return Reply.ok().with("skill_type", list);
    }

    /**
     * The last application per account id and skill type: price, cover, video and voice as sent.
     */
    static final Map<String, Map<String, Map<String, Object>>> applications = new LinkedHashMap<>();

    static synchronized Object apply(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String type = request.param("skill_type");
        boolean known = false;
        for (Set<String> held : PeopleHandler.skills.values()) {
            known |= held.contains(type);
        }
        if (!known) {
            return Reply.fail(Reply.ERROR, "该技能不存在");
        }
        String price = request.param("price");
        if (PeopleHandler.parseLong(price, 0) <= 0) {
            return Reply.fail(Reply.ERROR, "请输入价格");
        }
        Map<String, Object> applied = new LinkedHashMap<>();
        applied.put("price", price);
        applied.put("skill_cover", request.param("skill_cover"));
        applied.put("skill_video", request.param("skill_video"));
        applied.put("skill_video_cover", request.param("skill_video_cover"));
        applied.put("skill_radio", request.param("skill_radio"));
        applied.put("radio_time", request.param("radio_time"));
        applications.computeIfAbsent(me.id, id -> new LinkedHashMap<>()).put(type, applied);
        if (PeopleHandler.tagged(PeopleHandler.skills, me, type)) {
            me.profile.put("skill_price", price);
        }
        return Reply.ok();
    }

    /**
     * Approved skills (pass "1") of the account, all or only the given type.
     */
    static List<Map<String, Object>> skillsOf(Store.Account account, String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        Set<String> held = PeopleHandler.skills.get(account.id);
        if (held == null) {
            return list;
        }
        for (String skill : held) {
            if (!type.isEmpty() && !type.equals(skill)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", skill);
            item.put("skill_type", skill);
            item.put("skill_name", NAMES.get(skill));
            item.putAll(applications.getOrDefault(account.id, Collections.emptyMap())
                    .getOrDefault(skill, Collections.emptyMap()));
            item.put("price", account.profile.getOrDefault("skill_price", "0"));
            item.put("unit_num", "1");
            item.put("pass", "1");
            item.put("avgpoint", "0");
            item.put("ordernum", "0");
            list.add(item);
        }
        return list;
    }
}
