/*
 * Fetches the apps list over HTTP and parses it into AppItems. load joins url and the path
 * segments with exactly one slash between them: for example, url "base" with {"apps",
 * "recommended"} gives "base/apps/recommended", and so does "base/". The fetch and the parse run
 * on a new thread, and the list or the error message is posted to the main looper.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Requests the apps list at url plus the path segments: a JSON array of {"name", "developer",
 * "price", "installs", "rating", "icon", "cta", "package"}. The request runs on a background
 * thread; the callback, if any, hears the result on the main thread.
 */
public final class AppsRequest {
    public String url;
    /**
     * With no segments set, the link is just url with a trailing slash.
     */
    private String[] pathSegments = new String[0];

    public AppsRequest(Context context) {
    }

    /**
     * Returns this so calls can be chained; the array itself is kept, not copied.
     */
    public AppsRequest setPathSegments(String... segments) {
        pathSegments = segments;
        return this;
    }

    public void load(final AppsLoadCallback<ArrayList<AppItem>> callback) {
        // Runs on the calling thread, so a null url throws NullPointerException here, before any
        // thread starts.
        final String link = (url.endsWith("/") ? url : url + "/") + TextUtils.join("/", pathSegments);
        final Handler main = new Handler(Looper.getMainLooper());
        // Each call starts its own thread, and nothing here can cancel it.
        new Thread(() -> {
            try {
                ArrayList<AppItem> apps = parse(FetchRequest.get(link));
                if (callback != null) main.post(() -> callback.onAppsLoaded(apps));
            } catch (IOException | JSONException e) {
                // String.valueOf turns a null message into the text "null".
                if (callback != null) main.post(() -> callback.onLoadError(String.valueOf(e.getMessage())));
            }
        }).start();
    }

    private static ArrayList<AppItem> parse(String body) throws JSONException {
        JSONArray array = new JSONArray(body);
        ArrayList<AppItem> apps = new ArrayList<>();
        // Every key is read with a strict getter, so one missing or mistyped field throws
        // JSONException and the whole list fails.
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            AppItem app = new AppItem();
            app.name = json.getString("name");
            app.developer = json.getString("developer");
            app.price = json.getString("price");
            app.installs = json.getLong("installs");
            // The rating is read as a double and narrowed to float.
            app.rating = (float) json.getDouble("rating");
            app.icon = json.getString("icon");
            app.cta = json.getString("cta");
            app.packageName = json.getString("package");
            apps.add(app);
        }
        return apps;
    }
}
