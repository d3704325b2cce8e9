// Stand-in for Instagram's public post lookup, which can't be reached here: a small HTTP server on
// 127.0.0.1 that builds its posts from a folder of media files. Each sub-folder is a post whose
// shortcode is the folder's name and whose items are its files (sorted by name; .mp4 files are
// videos, the rest photos; a picture with a video's base name, such as clip.jpg beside clip.mp4, is
// that video's preview and its display_url, not an item of its own; a video with none is its own
// display_url); the folder's own name is the owner's username. It answers
// GET /instagram.com/p/CODE/?__a=1 with the fields the app reads of Instagram's public JSON for the
// post and serves the files under /media/CODE/FILE.
// Run: java -cp target/classes standin.InstagramServer DIR [PORT]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class InstagramServer {
    private static final Pattern POST = Pattern.compile("/instagram\\.com/p/([^/]+)/?");
    private static final Pattern MEDIA = Pattern.compile("/media/([^/]+)/([^/]+)");

    private final File root;
    private final HttpServer server;

    /** Starts serving root's posts on 127.0.0.1:port; port 0 picks a free one. */
    public InstagramServer(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The link of a post, as a user would copy it. */
    public String postUrl(String shortcode) {
        return "http://127.0.0.1:" + getPort() + "/instagram.com/p/" + shortcode + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        Matcher post = POST.matcher(path);
        Matcher media = MEDIA.matcher(path);
        if (post.matches() && query != null && Arrays.asList(query.split("&")).contains("__a=1")) {
            File[] items = items(post.group(1));
            if (items == null) {
                send(exchange, 404, "application/json", "{\"message\":\"Page Not Found\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                String json = "{\"graphql\":{\"shortcode_media\":" + postJson(post.group(1), items) + "}}";
                send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
            }
        } else if (media.matches() && new File(new File(root, media.group(1)), media.group(2)).isFile()) {
            File file = new File(new File(root, media.group(1)), media.group(2));
            send(exchange, 200, isVideo(file) ? "video/mp4" : "image/jpeg", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private File[] items(String shortcode) {
        File folder = new File(root, shortcode);
        File[] files = folder.isDirectory() && !shortcode.startsWith(".")
                ? folder.listFiles(file -> file.isFile() && (isVideo(file) || !new File(folder, baseName(file) + ".mp4").isFile())) : null;
        if (files == null || files.length == 0) return null;
        Arrays.sort(files);
        return files;
    }

    private String postJson(String shortcode, File[] items) {
        String owner = ",\"owner\":{\"username\":\"" + escape(root.getName()) + "\"}";
        if (items.length == 1) {
            return nodeJson(shortcode, items[0], owner);
        }
        StringBuilder edges = new StringBuilder();
        for (File item : items) {
            if (edges.length() > 0) edges.append(',');
            edges.append("{\"node\":").append(nodeJson(shortcode, item, "")).append('}');
        }
        return "{\"__typename\":\"GraphSidecar\"" + owner
                + ",\"edge_sidecar_to_children\":{\"edges\":[" + edges + "]}}";
    }

    private String nodeJson(String shortcode, File item, String extra) {
        boolean video = isVideo(item);
        return "{\"__typename\":\"" + (video ? "GraphVideo" : "GraphImage") + "\",\"id\":\"" + id(shortcode, item)
                + "\",\"is_video\":" + video + ",\"display_url\":\"" + url(shortcode, video ? preview(item) : item) + "\""
                + (video ? ",\"video_url\":\"" + url(shortcode, item) + "\"" : "") + extra + "}";
    }

    /** A numeric id, the same for the same post and file. */
    private static String id(String shortcode, File item) {
        return String.valueOf(1 + ((shortcode + "/" + item.getName()).hashCode() & 0x3fffffff));
    }

    private String url(String shortcode, File item) {
        return "http://127.0.0.1:" + getPort() + "/media/" + shortcode + "/" + item.getName();
    }

    /** A video's preview: the first picture under its base name, else the video itself. */
    private static File preview(File video) {
        File[] pictures = video.getParentFile().listFiles(file -> !isVideo(file) && baseName(file).equals(baseName(video)));
        if (pictures == null || pictures.length == 0) return video;
        Arrays.sort(pictures);
        return pictures[0];
    }

    private static String baseName(File file) {
        int dot = file.getName().lastIndexOf('.');
        return dot < 0 ? file.getName() : file.getName().substring(0, dot);
    }

    private static boolean isVideo(File file) {
        return file.getName().toLowerCase().endsWith(".mp4");
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        InstagramServer server = new InstagramServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Serving " + args[0] + " on http://127.0.0.1:" + server.getPort() + "/instagram.com/p/<folder>/");
    }
}
