package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own server, which cannot be had: the HTTP API of http://live.example/ on
 * 127.0.0.1:80, the room websocket of ws://live.example:19355 ({@link RoomRelay}) and the chat
 * server on port 5222 ({@link Xmpp}). The names reach loopback through the JVM's
 * -Djdk.net.hosts.file=stubs/hosts. Answers come from the state in {@link Store}.
 * <p>
 * Each part of the app has one handler file that adds its paths with {@link #route} in its
 * register(); {@link #start()} calls them.
 */
public class StubServer {
    public static final int HTTP_PORT = 80;
    public static final int WS_PORT = 19355;

    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private static boolean started;

    /**
     * Starts the HTTP server, the room websocket and the chat server, once per JVM (a second call
     * does nothing). A port that is already taken, by an instance that another class loader of the
     * same JVM started, is reported and left to that instance.
     */
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Store.get();
        ConfigHandler.register();
        LoginHandler.register();
        UserHandler.register();
        StartHandler.register();
        AdvertHandler.register();
        LiveListHandler.register();
        PeopleHandler.register();
        SkillHandler.register();
        BalanceHandler.register();
        ShopHandler.register();
        SettingsHandler.register();
        MessageHandler.register();
        DynamicHandler.register();
        FollowHandler.register();
        VerifyHandler.register();
        RoomHandler.register();
        GiftHandler.register();
        UploadHandler.register();
        CallHandler.register();
        ClanRankHandler.register();
        WebPageHandler.register();
        RoomExtrasHandler.register();
        ImageHandler.register();
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", HTTP_PORT), 0);
            http.createContext("/", StubServer::serve);
            http.setExecutor(Executors.newFixedThreadPool(4, runnable -> {
                Thread thread = new Thread(runnable, "stub-http");
                thread.setDaemon(true);
                return thread;
            }));
            http.start();
        } catch (IOException e) {
            System.out.println("[stub] HTTP port " + HTTP_PORT + " not bound (" + e.getMessage()
                    + "); an earlier instance answers");
        }
        RoomRelay.start(WS_PORT);
        if (Xmpp.start()) {
            ChatSeed.start();
        }
    }

    /**
     * Answers exactly the path ("v4/users/login"), or, for a path ending in "/*", every path
     * under it ("v4/users/detail/*" answers "v4/users/detail/10002", the rest being
     * {@link Request#tail()}); an exact route wins, then the longest "/*" one.
     */
    public static void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        try {
            Request request = new Request(exchange);
            Handler handler = find(request);
            if (handler == null) {
                System.out.println("[stub] no handler for " + request.method + " " + request.path);
                status = 404;
                reply = Reply.fail("404", "No such path: " + request.path);
            } else {
                synchronized (Store.get()) {
                    reply = handler.handle(request);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = Reply.fail(Reply.ERROR, String.valueOf(e));
        }
        if (reply instanceof Binary) {
            Binary file = (Binary) reply;
            exchange.getResponseHeaders().set("Content-Type", file.type);
            // -1: no body; 0 would mean a chunked one
            exchange.sendResponseHeaders(file.status, file.bytes.length == 0 ? -1 : file.bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file.bytes);
            }
            return;
        }
        boolean page = reply instanceof Page;
        byte[] body = (page ? ((Page) reply).html : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (page ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A reply that is a file (a song to download), written as its bytes with their content type
     * and HTTP status instead of as JSON.
     */
    public static class Binary {
        final int status;
        final String type;
        final byte[] bytes;

        public Binary(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static Handler find(Request request) {
        String path = request.path;
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Handler handler = routes.get(path);
        int slash = path.length();
        while (handler == null && slash > 0) {
            slash = path.lastIndexOf('/', slash - 1);
            if (slash < 0) {
                return null;
            }
            handler = routes.get(path.substring(0, slash) + "/*");
            request.tail = path.substring(slash + 1);
        }
        return handler;
    }

    /**
     * Runs the stand-in alone, for trying it by hand (java -Djdk.net.hosts.file=stubs/hosts -cp
     * ... stub.server.StubServer).
     */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("[stub] serving http://live.example/ and ws://live.example:" + WS_PORT);
        Thread.currentThread().join();
    }
}
