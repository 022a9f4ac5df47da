package stub.server;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's own server: the pictures that its own data names under
 * "static_data/" (welcome picture, adverts, room covers, level badges, titles, avatar frames,
 * applied certificates) and "static/function/" (the personal centre's entries). The server's
 * real pictures cannot be had: each folder answers a plain placeholder made here, one solid
 * shape in the folder's own colour, for any name with the folder's extension; another name, or
 * a folder not listed, answers 404. Avatars ("apis/avatar.php", by "uid" or "usernumber") are a
 * round placeholder for an account the store holds, 404 for another.
 */
class ImageHandler {

    /**
     * Folder, extension, width, height, colour (RGB), shape: "rect" fills the picture, "round" is
     * a rounded badge and "ring" an outline that leaves the avatar under it seen (png only).
     */
    private static final String[][] FOLDERS = {
            {"static_data/welcome", "jpg", "720", "1280", "3F51B5", "rect"},
            {"static_data/adv", "jpg", "750", "300", "FF9800", "rect"},
            {"static_data/showcover", "jpg", "480", "480", "009688", "rect"},
            {"static_data/apply", "jpg", "480", "320", "795548", "rect"},
            {"static_data/level", "png", "72", "36", "E91E63", "round"},
            {"static_data/tietiao", "png", "180", "48", "9C27B0", "round"},
            {"static_data/frame", "png", "160", "160", "FFC107", "ring"},
            {"static/function", "png", "96", "96", "2196F3", "round"},
            {"img/lvv2/sfmbg", "png", "600", "48", "673AB7", "round"},
    };

    private static final String[] AVATAR = {"apis/avatar.php", "png", "160", "160", "607D8B", "round"};

    static void register() {
        for (String[] folder : FOLDERS) {
            StubServer.route(folder[0] + "/*", request -> image(request, folder));
        }
        StubServer.route(AVATAR[0], ImageHandler::avatar);
    }

    static Object avatar(Request request) throws IOException {
        Store store = Store.get();
        boolean known;
        synchronized (store) {
            known = store.accounts.containsKey(request.param("uid")) || store.byNumber(request.param("usernumber")) != null;
        }
        if (!known) {
            return new StubServer.Binary(404, "text/plain; charset=utf-8",
                    "No such user".getBytes(StandardCharsets.UTF_8));
        }
        return draw(AVATAR);
    }

    static Object image(Request request, String[] folder) throws IOException {
        String name = request.tail();
        if (name.length() <= folder[1].length() + 1 || !name.endsWith("." + folder[1])) {
            return new StubServer.Binary(404, "text/plain; charset=utf-8",
                    "No such picture".getBytes(StandardCharsets.UTF_8));
        }
        return draw(folder);
    }

    static StubServer.Binary draw(String[] folder) throws IOException {
        int width = Integer.parseInt(folder[2]);
        int height = Integer.parseInt(folder[3]);
        boolean png = "png".equals(folder[1]);
        BufferedImage image = new BufferedImage(width, height,
                png ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(Integer.parseInt(folder[4], 16)));
        if ("round".equals(folder[5])) {
            g.fillRoundRect(0, 0, width, height, height, height);
        } else if ("ring".equals(folder[5])) {
            int stroke = width / 10;
            g.setStroke(new BasicStroke(stroke));
            g.drawOval(stroke / 2, stroke / 2, width - stroke, height - stroke);
        } else {
            g.fillRect(0, 0, width, height);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, folder[1], out);
        return new StubServer.Binary(200, png ? "image/png" : "image/jpeg", out.toByteArray());
    }
}
