package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in for the app's own server: the H5 pages the app's web views open.
 * Help pages by id (help_page.php?id=N) and the pages under iumobile/h5/, each a plain page with
 * a "jscall_close" link the app's url checker turns into a close; an H5 page opened with the token
 * of an account greets it by name. An unknown page says it is not found.
 */
class WebPageHandler {
    /**
     * Help pages, by id: title and text.
     */
    static final Map<String, String[]> helpPages = new LinkedHashMap<>();
    /**
     * Pages under iumobile/h5/, by path below it: title.
     */
    static final Map<String, String> h5Pages = new LinkedHashMap<>();

    static {
        helpPages.put("6", new String[]{"Contact us", "Write to support@live.example, we answer within a day."});
        helpPages.put("12", new String[]{"Punishments", "The losing side of a PK takes the punishment the winner picks."});
        helpPages.put("120", new String[]{"PK rules", "Two anchors compete for gifts; the side with more gift value wins."});
        helpPages.put("179", new String[]{"Fan groups", "Join an anchor's fan group to wear its badge in the room."});
        h5Pages.put("templates/wish_today.html", "Wishes of today");
        h5Pages.put("templates/paster.html", "Stickers");
        h5Pages.put("templates/mall/index.html", "商城");
        h5Pages.put("templates/price_set.html", "价格设置");
        h5Pages.put("guard.html", "Guards");
        h5Pages.put("welcome.php", "Welcome gift");
        h5Pages.put("games.php", "Game week");
        h5Pages.put("zhuanpan.php", "Lucky wheel");
        h5Pages.put("choujiang.php", "Lucky draw");
        h5Pages.put("zadan.php", "Golden eggs");
    }

    static void register() {
        StubServer.route("iumobile_beibei/apis/help_page.php", WebPageHandler::helpPage);
        StubServer.route("iumobile/h5/*", WebPageHandler::h5Page);
    }

    static Object helpPage(Request request) {
        String[] page = helpPages.get(request.param("id"));
        if (page == null) {
            return new Page("Not found", "<p>No help page " + Page.escape(request.param("id")) + "</p>");
        }
        return new Page(page[0], "<p>" + Page.escape(page[1]) + "</p>" + CLOSE);
    }

    static Object h5Page(Request request) {
        String title = h5Pages.get(request.tail());
        if (title == null) {
            return new Page("Not found", "<p>No page " + Page.escape(request.tail()) + "</p>");
        }
        Store.Account me = request.me();
        String hello = me == null ? "" : "<p>Hello, " + Page.escape(me.nickname()) + "</p>";
        return new Page(title, hello + CLOSE);
    }

    private static final String CLOSE = "<p><a href=\"jscall_close\">Close</a></p>";
}
