package stub.server;

/**
 * Part of the stand-in for the app's own server: a reply that is an HTML page (the H5 pages under
 * iumobile/), written as text/html instead of JSON.
 */
public class Page {
    public final String html;

    public Page(String title, String body) {
        this.html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + escape(title)
                + "</title></head><body><h3>" + escape(title) + "</h3>" + body + "</body></html>";
    }

    public static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
