package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's own server: one HTTP request with its parameters read alike
 * from the query string, a form POST, a multipart upload or a JSON object body, so every path
 * answers GET and POST the same way.
 */
public class Request {
    /**
     * One uploaded file of a multipart body.
     */
    public static class Upload {
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Upload(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    /**
     * Path without the leading slash, e.g. "v4/users/detail/10002".
     */
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, Upload> files = new LinkedHashMap<>();
    /**
     * The body as sent, e.g. the bytes of a PUT object.
     */
    public final byte[] body;
    /**
     * What follows the matched route, e.g. "10002" for route "v4/users/detail"; "" if nothing.
     */
    String tail = "";
    /**
     * Every "token" value sent, header first: a registration carries the SMS code as "token" and
     * the HTTP layer may add a session token beside it.
     */
    private final List<String> tokens = new ArrayList<>();

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        String p = exchange.getRequestURI().getRawPath();
        path = decode(p.startsWith("/") ? p.substring(1) : p);
        String headerToken = exchange.getRequestHeaders().getFirst("token");
        if (headerToken != null) {
            tokens.add(headerToken);
        }
        readQuery(exchange.getRequestURI().getRawQuery());
        body = readAll(exchange.getRequestBody());
        if (body.length > 0) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if (type.startsWith("multipart/")) {
                readMultipart(body, boundary(type));
            } else if (type.startsWith("application/json")) {
                readJson(new String(body, StandardCharsets.UTF_8));
            } else {
                readQuery(new String(body, StandardCharsets.UTF_8));
            }
        }
    }

    public String param(String name) {
        return param(name, "");
    }

    public String param(String name, String fallback) {
        String value = params.get(name);
        return value == null ? fallback : value;
    }

    public String tail() {
        return tail;
    }

    /**
     * The account whose token came with the request (parameter or header "token"), or null.
     */
    public Store.Account me() {
        for (String token : tokens) {
            Store.Account account = Store.get().byToken(token);
            if (account != null) {
                return account;
            }
        }
        return null;
    }

    /**
     * Keeps the first value of a repeated name, and every token.
     */
    private void put(String name, String value) {
        params.putIfAbsent(name, value);
        if (name.equals("token")) {
            tokens.add(value);
        }
    }

    /**
     * Query strings in the app's URLs end with "?" and may carry a stray "&" or "?", so empty
     * pieces are skipped.
     */
    private void readQuery(String query) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("[&?]")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            put(key, value);
        }
    }

    private void readJson(String body) {
        JsonElement element = JsonParser.parseString(body);
        if (!element.isJsonObject()) {
            return;
        }
        JsonObject object = element.getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
    }

    private static String boundary(String contentType) {
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.startsWith("boundary=")) {
                String b = piece.substring("boundary=".length());
                return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        return "";
    }

    /**
     * Splits the body at "--boundary" lines; each part has its headers, a blank line, and its
     * content up to the CRLF before the next boundary.
     */
    private void readMultipart(byte[] body, String boundary) {
        // ISO-8859-1 keeps one char per byte, so string indexes are byte offsets.
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = raw.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (raw.startsWith("--", start)) {
                break;
            }
            int headersEnd = raw.indexOf("\r\n\r\n", start);
            int next = raw.indexOf("\r\n" + delimiter, start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = raw.substring(start, headersEnd);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
            String name = headerValue(headers, "name");
            String filename = headerValue(headers, "filename");
            if (name != null) {
                if (filename == null) {
                    put(name, new String(content, StandardCharsets.UTF_8));
                } else {
                    files.put(name, new Upload(filename, contentType(headers), content));
                }
            }
            at = next + 2;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) {
            marker = ";" + key + "=\"";
            i = headers.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int from = i + marker.length();
        return new String(headers.substring(from, headers.indexOf('"', from)).getBytes(StandardCharsets.ISO_8859_1),
                StandardCharsets.UTF_8);
    }

    private static String contentType(String headers) {
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase().startsWith("content-type:")) {
                return line.substring("content-type:".length()).trim();
            }
        }
        return "application/octet-stream";
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
