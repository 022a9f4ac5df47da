package stub.server;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the app's chat server (Smack at ApiUrl.imHost, port 5222): Debian's prosody, run as
 * a child process on 127.0.0.1:5222 for live.example and chat.example, from the config template
 * stubs/xmpp/prosody.cfg.lua copied into the run directory (java.io.tmpdir)/stub-xmpp. Each
 * account has its XMPP login from the start: its user id with its current token as the password, set
 * whenever the store issues a token.
 */
public class Xmpp {
    public static final int PORT = 5222;
    private static final String[] HOSTS = {"live.example", "chat.example"};

    private static File runDir;
    private static File config;
    private static Process process;

    /**
     * Starts prosody unless it is running already (an earlier start in this JVM, or a prosody
     * that another JVM left on the same run directory), then gives every account its login: its
     * token, or a password no one holds until a token is issued (a message waits for the user).
     * Returns false, after saying why, where prosody is not installed or does not come up.
     */
    public static boolean start() {
        Store store = Store.get();
        synchronized (store) {
            synchronized (Xmpp.class) {
                if (config != null) {
                    return true;
                }
                if (!new File("/usr/bin/prosody").exists()) {
                    System.out.println("[stub] prosody is not installed; no chat server");
                    return false;
                }
                try {
                    if (!writeConfig()) {
                        return false;
                    }
                    if (!listening()) {
                        launch();
                    } else if (!ownerAlive()) {
                        System.out.println("[stub] port " + PORT + " is held by another XMPP server; stop it"
                                + " (e.g. service prosody stop) for the chat stand-in");
                        config = null;
                        return false;
                    }
                } catch (IOException e) {
                    System.out.println("[stub] prosody did not start: " + e.getMessage());
                    config = null;
                    return false;
                }
                for (Store.Account account : store.accounts.values()) {
                    register(account.id, account.token != null ? account.token : UUID.randomUUID().toString());
                }
                return true;
            }
        }
    }

    /**
     * Sets the XMPP login of user on both hosts (prosodyctl register makes or overwrites it).
     * Does nothing before start().
     */
    public static synchronized void register(String user, String password) {
        if (config == null) {
            return;
        }
        for (String host : HOSTS) {
            run("/usr/bin/prosodyctl", "--config", config.getPath(), "register", user, host, password);
        }
    }

    public static synchronized void stop() {
        if (process != null) {
            process.destroy();
            try {
                process.waitFor(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            process = null;
        }
        config = null;
    }

    /**
     * The template lies in the stubs folder, found beside the hosts file the JVM was given (or
     * ./stubs).
     */
    private static boolean writeConfig() throws IOException {
        String hosts = System.getProperty("jdk.net.hosts.file");
        File stubs = new File(hosts != null ? hosts : "stubs/hosts").getAbsoluteFile().getParentFile();
        File template = new File(stubs, "xmpp/prosody.cfg.lua");
        if (!template.exists()) {
            System.out.println("[stub] no " + template + "; no chat server");
            return false;
        }
        runDir = new File(System.getProperty("java.io.tmpdir"), "stub-xmpp");
        new File(runDir, "certs").mkdirs();
        String text = new String(Files.readAllBytes(template.toPath()), StandardCharsets.UTF_8);
        config = new File(runDir, "prosody.cfg.lua");
        Files.write(config.toPath(), text.replace("@RUN_DIR@", runDir.getPath()).getBytes(StandardCharsets.UTF_8));
        return true;
    }

    /**
     * Starts prosody on fresh data and waits up to 10 s for its port.
     */
    private static void launch() throws IOException {
        deleteTree(new File(runDir, "data"));
        ProcessBuilder builder = new ProcessBuilder("/usr/bin/prosody", "--config", config.getPath(), "-F");
        builder.redirectErrorStream(true);
        builder.redirectOutput(new File(runDir, "prosody.out"));
        process = builder.start();
        Files.write(new File(runDir, "stub.pid").toPath(), String.valueOf(process.pid()).getBytes(StandardCharsets.UTF_8));
        Runtime.getRuntime().addShutdownHook(new Thread(Xmpp::stop));
        long deadline = System.currentTimeMillis() + 10000;
        while (!listening()) {
            if (!process.isAlive() || System.currentTimeMillis() > deadline) {
                throw new IOException("see " + new File(runDir, "prosody.out"));
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * True if the prosody that a start (of this JVM or another) wrote into stub.pid still runs.
     */
    private static boolean ownerAlive() {
        try {
            String pid = new String(Files.readAllBytes(new File(runDir, "stub.pid").toPath()), StandardCharsets.UTF_8);
            return ProcessHandle.of(Long.parseLong(pid.trim())).map(ProcessHandle::isAlive).orElse(false);
        } catch (IOException | NumberFormatException e) {
            return false;
        }
    }

    private static boolean listening() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", PORT), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void run(String... command) {
        try {
            Process p = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (!p.waitFor(10, TimeUnit.SECONDS) || p.exitValue() != 0) {
                System.out.println("[stub] failed: " + String.join(" ", command));
            }
        } catch (Exception e) {
            System.out.println("[stub] failed: " + String.join(" ", command) + " (" + e.getMessage() + ")");
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
