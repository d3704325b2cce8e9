// Stand-in for the app-list server behind UrlConstants.SERVER_URL, which is hidden and can't be
// reached here: a small HTTP server on 127.0.0.1 that serves the apps of a folder. The folder holds
// apps.tsv, one app a line with tab-separated package, name, developer, price, installs, rating,
// call-to-action text and icon file name, and the icon files, served under /icons/FILE. Any other
// GET answers the list as a JSON array of {"package","name","developer","price","installs","rating",
// "cta","icon"}, the icon as a URL on this server.
// Run: java -cp target/classes standin.AppListServer DIR [PORT]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class AppListServer {
    private final File folder;
    private final HttpServer server;

    /** Starts serving folder's apps on 127.0.0.1:port; port 0 picks a free one. */
    public AppListServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL, in the form the app's builder takes as its url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/icons/")) {
            File icon = new File(folder, path.substring("/icons/".length()));
            if (icon.isFile() && icon.getParentFile().equals(folder)) {
                send(exchange, 200, "image/png", Files.readAllBytes(icon.toPath()));
            } else {
                send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        StringBuilder json = new StringBuilder("[");
        for (String line : Files.readAllLines(new File(folder, "apps.tsv").toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f.length < 8) continue;
            if (json.length() > 1) json.append(',');
            json.append("{\"package\":").append(quote(f[0]))
                    .append(",\"name\":").append(quote(f[1]))
                    .append(",\"developer\":").append(quote(f[2]))
                    .append(",\"price\":").append(quote(f[3]))
                    .append(",\"installs\":").append(Long.parseLong(f[4].trim()))
                    .append(",\"rating\":").append(Float.parseFloat(f[5].trim()))
                    .append(",\"cta\":").append(quote(f[6]))
                    .append(",\"icon\":").append(quote(baseUrl() + "icons/" + f[7].trim()))
                    .append('}');
        }
        send(exchange, 200, "application/json", json.append(']').toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String quote(String text) {
        return "\"" + text.trim().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        AppListServer server = new AppListServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Serving the apps of " + args[0] + " on " + server.baseUrl());
    }
}
