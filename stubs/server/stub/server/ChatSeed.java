package stub.server;

import java.io.File;
import java.nio.file.Files;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

/**
 * Seeded chat: Lily has sent Tester a picture that can be seen once (a one-colour PNG kept as her
 * chat upload). At the first start she logs in to the chat server once, as the app does, and sends
 * it the way the app sends a picture (body the file's path, userinfo and fileinfo type 1,
 * reviewcount 1); the chat server keeps it until Tester logs in.
 */
class ChatSeed {
    private static final String HOST = "live.example";
    private static final String[] PICTURE = {"upload/chat", "png", "240", "240", "4CAF50", "rect"};
    private static boolean sent;

    static synchronized void start() {
        if (sent) {
            return;
        }
        sent = true;
        Thread thread = new Thread(ChatSeed::send, "stub-chat-seed");
        thread.setDaemon(true);
        thread.start();
    }

    private static void send() {
        Store store = Store.get();
        Store.Account lily = store.byMobile("13800000002");
        Store.Account tester = store.byMobile("13800000001");
        if (lily == null || tester == null) {
            return;
        }
        String path = "upload/chat/" + lily.id + "_seed.png";
        XMPPTCPConnection connection = null;
        try {
            File file = new File(UploadHandler.UPLOADS, path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), ImageHandler.draw(PICTURE).bytes);
            String token = lily.token != null ? lily.token : store.issueToken(lily);
            connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                    .setUsernameAndPassword(lily.id, token)
                    .setServiceName(HOST)
                    .setHost(HOST)
                    .setPort(Xmpp.PORT)
                    .setResource("android")
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                    .build());
            connection.connect();
            connection.login();
            Message message = new Message(tester.id + "@" + HOST, Message.Type.chat);
            message.setBody("/" + path);
            message.addExtension(new Element("userinfo", "<userid>" + lily.id + "</userid><name>" + lily.nickname()
                    + "</name><avatar>0</avatar><time>0</time>"));
            message.addExtension(new Element("fileinfo", "<filename>/" + path + "</filename><type>1</type><time>0</time>"
                    + "<reviewcount>1</reviewcount><picid>null</picid>"));
            connection.sendStanza(message);
        } catch (Exception e) {
            System.out.println("[stub] chat seed not sent: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The app writes its attachments without a namespace of their own.
     */
    private static class Element implements ExtensionElement {
        private final String name;
        private final String children;

        Element(String name, String children) {
            this.name = name;
            this.children = children;
        }

        @Override
        public String getElementName() {
            return name;
        }

        @Override
        public String getNamespace() {
            return "jabber:client";
        }

        @Override
        public CharSequence toXML() {
            return "<" + name + ">" + children + "</" + name + ">";
        }
    }
}
