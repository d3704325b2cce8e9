package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A GET of url with the query pair queryKey=queryValue added. The request runs on a background
 * thread; its handler hears the answer (or the failure) on the main thread.
 */
public final class FetchRequest {
    public String url;
    public String queryKey;
    public String queryValue;

    public FetchRequest(Context context) {
    }

    public void fetch(final ResponseHandler handler) {
        final String link = url + (url.contains("?") ? "&" : "?") + queryKey + "=" + queryValue;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String body = get(link);
                main.post(() -> handler.onResponse(body));
            } catch (IOException e) {
                main.post(() -> handler.onFailure(e));
            }
        }).start();
    }

    /** The body of a GET of link; an answer other than 2xx is an IOException. */
    static String get(String link) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) throw new IOException("HTTP " + code + " for " + link);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
