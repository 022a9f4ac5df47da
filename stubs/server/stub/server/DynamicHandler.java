/*
 * Serves each dynamic route from the shared Store.posts list, finding a post by a linear scan on
 * its id. Each post also has an Extra, which extra() creates on first use under the class lock;
 * delete removes it again. Publishing inserts the new post at index 0, so post listings come
 * newest first. list applies the author, video, keyword, category, collect/like and follow filters
 * before LiveListHandler.page cuts a page, and adds total_num (the count before paging) only when
 * that reply carries the OK code. Media is drawn on every request: the hue is the post id times
 * 0.27 modulo 1, so post 3 gets 0.81. A cover with no index suffix is 90x160, and picture i takes
 * its size from entry i of photoinfos. Buying charges PHOTO_COST once per buyer; a repeat only
 * returns the balance, and a balance below 20 gives code 300. A comment is refused when
 * only_friend is 2, or is 1 and the two accounts do not follow each other, unless the commenter is
 * the post's author.
 */
package stub.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ksyun.media.streamer.kit.RecordClip;

/**
 * Part of the stand-in for the app's own server: the dynamics part. Publishing ("v4/post")
 * adds a {@link Store.Post}; the lists (DynamicListResponse: items under "data", "total_num"),
 * the detail (a flat DynamicItem), likes, collects and comments read and change the posts.
 * <p>
 * What a Post does not hold is kept here by post id: tag, who may comment ("only_friend": 0
 * everyone, 1 friends (mutual follows), 2 no one), the video address, collects and comments. List filters: "isvideo" (1 video, 0 picture/text), "playlet",
 * "collect"/"zan" (collected or liked by the caller), "follow" (authors the caller follows),
 * "keyword" and "cateid"; "v4/post/list/{userid}" lists one author, "v4/post/mylist" the caller.
 * A picture dynamic keeps its "photoinfos" (the pictures' sizes) and, when published "notfree",
 * costs {@link #PHOTO_COST}: "v4/buy/photo" takes it from the buyer's balance and opens the post to
 * the buyer ("is_buy"). A published picture is served as uploaded ("upload/post/{id}_{i}.jpg").
 * <p>
 * A seeded clip ({@link #clip}) has a cover ("static_data/post/{id}.png", a PNG of one colour) and a
 * video ("static_data/post/{id}.mp4", an MP4 of one 16x16 H.264 frame of that colour, one second
 * long), both made here from the post id.
 */
class DynamicHandler {
    static class Extra {
        String cateid = "";
        String commentRule = "";
        String video = "";
        final Set<String> collects = new LinkedHashSet<>();
        final List<Map<String, Object>> comments = new ArrayList<>();
        final Set<String> buyers = new LinkedHashSet<>();
        String photoinfos = "";
        boolean notfree;
        /**
         * The published pictures as uploaded, by address.
         */
        final Map<String, Request.Upload> pictures = new LinkedHashMap<>();
    }

    /**
     * What a not-free dynamic costs to see (the app sends only "notfree"; the server sets the price).
     */
    static final long PHOTO_COST = 20;

    static final Map<String, Extra> extras = new LinkedHashMap<>();
    /**
     * Dynamic categories (tags): {id, name}.
     */
    private static final String[][] CATES = {{"1", "日常"}, {"2", "音乐"}, {"3", "旅行"}, {"4", "美食"}};
    /**
     * Reports made, latest last: {reporter id, post id, reason}.
     */
    static final List<String[]> reports = new ArrayList<>();

    static void register() {
        StubServer.route("v4/post", DynamicHandler::publish);
        StubServer.route("v4/post/cate", DynamicHandler::cates);
        StubServer.route("v4/post/mylist", r -> {
            Store.Account me = r.me();
            return me == null ? Reply.needLogin() : list(r, me.id);
        });
        StubServer.route("v4/post/list/*", r -> list(r, "0".equals(r.tail()) ? null : r.tail()));
        StubServer.route("v4/post/upset/*", r -> list(r, null));
        StubServer.route("v4/post/detail/*", DynamicHandler::detail);
        StubServer.route("v4/post/isstar/*", DynamicHandler::isStar);
        StubServer.route("v4/post/star/*", r -> star(r, true));
        StubServer.route("v4/post/unstar/*", r -> star(r, false));
        StubServer.route("v4/post/likelist/*", DynamicHandler::likers);
        StubServer.route("v4/post/collect", r -> collect(r, true));
        StubServer.route("v4/post/uncollect", r -> collect(r, false));
        StubServer.route("v4/post/delete/*", DynamicHandler::delete);
        StubServer.route("v4/comment/list/post/*", DynamicHandler::comments);
        StubServer.route("v4/comment/add/post/*", DynamicHandler::addComment);
        StubServer.route("v4/comment/delete/*", DynamicHandler::deleteComment);
        StubServer.route("v4/report/post/*", DynamicHandler::report);
        StubServer.route("v4/buy/photo", DynamicHandler::buy);
        StubServer.route("static_data/post/*", DynamicHandler::media);
        StubServer.route("upload/post/*", DynamicHandler::picture);
    }

    /**
     * Makes the post a video dynamic: its cover is the first picture, its video the clip's file.
     */
    static Store.Post clip(Store.Post post) {
        post.images.add(Store.IMG_HOST + "/static_data/post/" + post.id + ".png");
        extra(post).video = Store.IMG_HOST + "/static_data/post/" + post.id + ".mp4";
        return post;
    }

    /**
     * Makes the post a picture dynamic of the given sizes ({width, height} each): picture i is
     * "static_data/post/{id}_{i}.png", a PNG of one colour of that size.
     */
    static Store.Post pictures(Store.Post post, boolean notfree, int[]... sizes) {
        StringBuilder infos = new StringBuilder();
        for (int i = 0; i < sizes.length; i++) {
            post.images.add(Store.IMG_HOST + "/static_data/post/" + post.id + "_" + i + ".png");
            infos.append(i == 0 ? "[" : ",").append("{\"width\":\"").append(sizes[i][0])
                    .append("\",\"height\":\"").append(sizes[i][1]).append("\"}");
        }
        extra(post).photoinfos = infos.append("]").toString();
        extra(post).notfree = notfree;
        return post;
    }

    /**
     * The cover or the video of a clip (tail "ID.png" / "ID.mp4"), or picture i of a picture
     * dynamic (tail "ID_i.png", its size from photoinfos).
     */
    static Object media(Request request) {
        String url = Store.IMG_HOST + "/static_data/post/" + request.tail();
        Store.Post post = post(request.tail().replaceFirst("(_\\d+)?\\.[a-z0-9]+$", ""));
        try {
            if (post != null && post.images.contains(url) && url.endsWith(".png")) {
                int width = 90;
                int height = 160;
                Matcher picture = Pattern.compile("_(\\d+)\\.png$").matcher(url);
                if (picture.find()) {
                    JsonObject size = JsonParser.parseString(extra(post).photoinfos).getAsJsonArray()
                            .get(Integer.parseInt(picture.group(1))).getAsJsonObject();
                    width = size.get("width").getAsInt();
                    height = size.get("height").getAsInt();
                }
                BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                for (int i = 0; i < width * height; i++) {
                    image.setRGB(i % width, i / width, colour(post).getRGB());
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                return new StubServer.Binary(200, "image/png", png.toByteArray());
            }
            if (post != null && url.equals(extra(post).video)) {
                return new StubServer.Binary(200, "video/mp4", RecordClip.mp4(colour(post)));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new StubServer.Binary(404, "text/plain; charset=utf-8",
                "No such file".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A published picture (tail "ID_i.jpg") as it was uploaded.
     */
    static Object picture(Request request) {
        String url = Store.IMG_HOST + "/upload/post/" + request.tail();
        Store.Post post = post(request.tail().replaceFirst("_\\d+\\.jpg$", ""));
        Request.Upload upload = post == null ? null : extra(post).pictures.get(url);
        if (upload == null) {
            return new StubServer.Binary(404, "text/plain; charset=utf-8",
                    "No such file".getBytes(StandardCharsets.UTF_8));
        }
        return new StubServer.Binary(200, upload.contentType, upload.bytes);
    }

    private static Color colour(Store.Post post) {
        return Color.getHSBColor(Integer.parseInt(post.id) * 0.27f % 1, 0.45f, 0.85f);
    }

    static Object cates(Request request) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] cate : CATES) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("id", cate[0]);
            item.put("name", cate[1]);
            list.add(item);
        }
        return Reply.ok().with("data", list);
    }

    static synchronized Extra extra(Store.Post post) {
        return extras.computeIfAbsent(post.id, k -> new Extra());
    }

    static Store.Post post(String id) {
        for (Store.Post post : Store.get().posts) {
            if (post.id.equals(id)) {
                return post;
            }
        }
        return null;
    }

    /**
     * Text, pictures (multipart "img0".."img8") or a video already uploaded ("video_address").
     */
    static Object publish(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        String content = request.param("content").trim();
        String video = request.param("video_address");
        if (content.isEmpty() && request.files.isEmpty() && video.isEmpty()) {
            return Reply.fail(Reply.ERROR, "请写点内容");
        }
        Store store = Store.get();
        Store.Post post = new Store.Post(store.nextItemId(), me, content, System.currentTimeMillis() / 1000);
        Extra extra = extra(post);
        for (int i = 0; i < 9; i++) {
            if (request.files.containsKey("img" + i)) {
                String url = Store.IMG_HOST + "/upload/post/" + post.id + "_" + i + ".jpg";
                post.images.add(url);
                extra.pictures.put(url, request.files.get("img" + i));
            }
        }
        extra.cateid = request.param("cateid");
        extra.commentRule = request.param("only_friend");
        extra.video = video;
        extra.photoinfos = request.param("photoinfos");
        extra.notfree = "1".equals(request.param("notfree"));
        store.posts.add(0, post);
        return Reply.fail(Reply.OK, "发布成功");
    }

    /**
     * The flat DynamicItem as the viewer sees it.
     */
    static Map<String, Object> item(Store.Post post, Store.Account viewer) {
        Extra extra = extra(post);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", post.id);
        item.put("user", post.author.toUser(viewer));
        item.put("user_id", post.author.id);
        item.put("content", post.content);
        item.put("imgs", post.images);
        item.put("imgs_thumb", post.images);
        item.put("vod_id", extra.video);
        item.put("cateid", extra.cateid);
        item.put("viewer_source", "2");
        item.put("created_at", String.valueOf(post.time));
        item.put("like_num", String.valueOf(post.likes.size()));
        item.put("comment_num", String.valueOf(extra.comments.size()));
        item.put("iszan", viewer != null && post.likes.contains(viewer.id) ? "1" : "0");
        item.put("is_collect", viewer != null && extra.collects.contains(viewer.id) ? "1" : "0");
        item.put("is_buy", viewer != null && extra.buyers.contains(viewer.id) ? "1" : "0");
        item.put("notfree", extra.notfree ? "1" : "0");
        item.put("photo_cost", String.valueOf(PHOTO_COST));
        item.put("photoinfos", extra.photoinfos);
        item.put("post_verify", "1");
        return item;
    }

    static Object list(Request request, String authorId) {
        Store.Account me = request.me();
        String isVideo = request.param("isvideo");
        String keyword = request.param("keyword").trim();
        String cateid = request.param("cateid");
        boolean collect = "1".equals(request.param("collect"));
        boolean zan = "1".equals(request.param("zan"));
        boolean follow = "1".equals(request.param("follow"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Post post : Store.get().posts) {
            Extra extra = extra(post);
            boolean video = !extra.video.isEmpty();
            if (authorId != null && !authorId.equals(post.author.id)
                    || "1".equals(isVideo) && !video || "0".equals(isVideo) && video
                    || !keyword.isEmpty() && !post.content.contains(keyword)
                    || !cateid.isEmpty() && !cateid.equals(extra.cateid)) {
                continue;
            }
            if ((collect || zan) && (me == null || !(collect && extra.collects.contains(me.id)
                    || zan && post.likes.contains(me.id)))) {
                continue;
            }
            if (follow && (me == null || !me.following.contains(post.author.id))) {
                continue;
            }
            items.add(item(post, me));
        }
        Object page = LiveListHandler.page(request, items);
        if (page instanceof Reply && Reply.OK.equals(((Reply) page).get("code"))) {
            ((Reply) page).put("total_num", String.valueOf(items.size()));
        }
        return page;
    }

    static Object detail(Request request) {
        Store.Post post = post(request.tail());
        if (post == null) {
            return Reply.fail("404", "该动态已删除");
        }
        return Reply.ok().flat(item(post, request.me()));
    }

    static Object isStar(Request request) {
        Store.Account me = request.me();
        Store.Post post = post(request.tail());
        if (post == null) {
            return Reply.fail("404", "该动态已删除");
        }
        return Reply.ok().with("isstar", me != null && post.likes.contains(me.id) ? "1" : "0");
    }

    static Object star(Request request, boolean like) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Store.Post post = post(request.tail());
        if (post == null) {
            return Reply.fail("404", "该动态已删除");
        }
        if (like) {
            post.likes.add(me.id);
        } else {
            post.likes.remove(me.id);
        }
        return Reply.fail(Reply.OK, like ? "已点赞" : "已取消点赞");
    }

    static Object likers(Request request) {
        Store.Post post = post(request.tail());
        if (post == null) {
            return Reply.fail("404", "该动态已删除");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (String id : post.likes) {
            Store.Account liker = Store.get().accounts.get(id);
            if (liker != null) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("user", liker.toUser(request.me()));
                items.add(item);
            }
        }
        return LiveListHandler.page(request, items);
    }

    /**
     * The post is named by "photoid".
     */
    static Object collect(Request request, boolean add) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Store.Post post = post(request.param("photoid"));
        if (post == null) {
            return Reply.fail("404", "该动态已删除");
        }
        if (add) {
            extra(post).collects.add(me.id);
        } else {
            extra(post).collects.remove(me.id);
        }
        return Reply.fail(Reply.OK, add ? "已收藏" : "已取消收藏");
    }

    /**
     * The buyer ("photoid" names the post) pays PHOTO_COST; the post is open to the buyer after.
     */
    static Object buy(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Store.Post post = post(request.param("photoid"));
        if (post == null) {
            return Reply.fail("404", "该动态已删除");
        }
        if (!extra(post).buyers.contains(me.id)) {
            if (me.balance < PHOTO_COST) {
                return Reply.fail("300", "余额不足");
            }
            me.balance -= PHOTO_COST;
            extra(post).buyers.add(me.id);
        }
        return Reply.ok().with("balance", String.valueOf(me.balance));
    }

    static Object delete(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Store.Post post = post(request.tail());
        if (post == null) {
            return Reply.fail("404", "该动态已删除");
        }
        if (post.author != me) {
            return Reply.fail(Reply.ERROR, "只有作者才能删除");
        }
        Store.get().posts.remove(post);
        synchronized (DynamicHandler.class) {
            extras.remove(post.id);
        }
        return Reply.fail(Reply.OK, "已删除");
    }

    static Object comments(Request request) {
        Store.Post post = post(request.tail());
        if (post == null) {
            return Reply.fail("404", "该动态已删除");
        }
        return LiveListHandler.page(request, new ArrayList<>(extra(post).comments));
    }

    /**
     * "content", and "tocommentid" for a reply.
     */
    static Object addComment(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        Store.Post post = post(request.tail());
        if (post == null) {
            return Reply.fail("404", "该动态已删除");
        }
        String content = request.param("content").trim();
        if (content.isEmpty()) {
            return Reply.fail(Reply.ERROR, "请输入评论");
        }
        String rule = extra(post).commentRule;
        boolean friends = me.following.contains(post.author.id) && post.author.following.contains(me.id);
        if (me != post.author && ("2".equals(rule) || "1".equals(rule) && !friends)) {
            return Reply.fail(Reply.ERROR, "你已被禁止评论");
        }
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("id", Store.get().nextItemId());
        comment.put("created_at", System.currentTimeMillis() / 1000);
        comment.put("content", content);
        comment.put("target_id", post.id);
        comment.put("user", me.toUser(me));
        String to = request.param("tocommentid");
        for (Map<String, Object> other : extra(post).comments) {
            if (other.get("id").equals(to)) {
                comment.put("refer_id", to);
                comment.put("refer_nickname", ((Map<?, ?>) other.get("user")).get("nickname"));
            }
        }
        extra(post).comments.add(comment);
        return Reply.fail(Reply.OK, "评论成功");
    }

    /**
     * The comment's author or the post's author may delete it.
     */
    static Object deleteComment(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        for (Store.Post post : Store.get().posts) {
            List<Map<String, Object>> comments = extra(post).comments;
            for (Map<String, Object> comment : comments) {
                if (comment.get("id").equals(request.tail())) {
                    Object author = ((Map<?, ?>) comment.get("user")).get("id");
                    if (!me.id.equals(author) && post.author != me) {
                        return Reply.fail(Reply.ERROR, "这不是你的评论");
                    }
                    comments.remove(comment);
                    return Reply.fail(Reply.OK, "已删除");
                }
            }
        }
        return Reply.fail("404", "该评论已删除");
    }

    static Object report(Request request) {
        Store.Account me = request.me();
        if (me == null) {
            return Reply.needLogin();
        }
        if (post(request.tail()) == null) {
            return Reply.fail("404", "该动态已删除");
        }
        synchronized (DynamicHandler.class) {
            reports.add(new String[]{me.id, request.tail(), request.param("reason")});
        }
        return Reply.fail(Reply.OK, "举报已收到");
    }
}
