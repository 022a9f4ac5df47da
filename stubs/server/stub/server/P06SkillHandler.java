package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's own server: a user's skills (P06 skill users, seen from the
 * skill detail and "my skills" screens). The skills are the skill type ids kept per account in
 * {@link P06Handler#skills}, priced by the profile's "skill_price"; no skill order exists, so
 * there are no scores, order counts or order comments.
 * <p>
 * skill/detail: the skills of "showerid" (only "skill_type" when given) under "data";
 * skill/type: the caller's skills under "skill_type"; skillorder/commentlist: an empty "data".
 */
class P06SkillHandler {

    static void register() {
        StubServer.route("v4/skill/detail", P06SkillHandler::detail);
        StubServer.route("v4/skill/type", P06SkillHandler::mine);
        StubServer.route("v4/skillorder/commentlist", r -> Reply.ok().with("data", new ArrayList<>()));
    }

    static Object detail(Request request) {
        Store.Account shower = Store.get().accounts.get(request.param("showerid"));
        if (shower == null) {
            return Reply.fail(Reply.ERROR, "No such user");
        }
        return Reply.ok().with("data", skillsOf(shower, request.param("skill_type")));
    }

    static Object mine(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        return Reply.ok().with("skill_type", skillsOf(me, ""));
    }

    /**
     * Approved skills (pass "1") of the account, all or only the given type.
     */
    static List<Map<String, Object>> skillsOf(Store.Account account, String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        Set<String> held = P06Handler.skills.get(account.id);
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
