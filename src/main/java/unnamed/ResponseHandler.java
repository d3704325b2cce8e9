/*
 * Parses a post's JSON answer into one ParcelableRecord per photo or video and starts
 * AutoDownloadActivity with the list and an id-to-position map as extras. The bindings are shared
 * holders: onResponse replaces owner, items and positions on each answer, and add reads owner and
 * appends to the other two. Both onResponse and onFailure first bring back the paste button. Any
 * JSON or number error ends in a toast and no activity is started.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.garlevan.instagram.downloader.R;
import com.garlevan.instasaver.ui.activity.AutoDownloadActivity;
import com.garlevan.instasaver.ui.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Turns Instagram's answer for a post into records and opens AutoDownloadActivity with them. The
 * holders receive what was parsed: the records, each media id's position among them and the
 * owner's username. On MainActivity the paste button comes back once the answer is handled.
 */
public final class ResponseHandler {
    public final Context context;
    public final Binding<ArrayList<ParcelableRecord>> items;
    public final Binding<HashMap<String, Integer>> positions;
    public final Binding<String> owner;

    public ResponseHandler(Context context, Binding<ArrayList<ParcelableRecord>> items,
                           Binding<HashMap<String, Integer>> positions, Binding<String> owner,
                           BooleanHolder hasVideo, Binding<String> shortcode) {
        this.context = context;
        this.items = items;
        this.positions = positions;
        this.owner = owner;
    }

    /** An answer that is not a post's graphql.shortcode_media gives the invalid-link toast. */
    public void onResponse(String body) {
        // Runs before parsing so the paste button comes back even when the answer turns out to be
        // invalid.
        restorePasteButton();
        try {
            JSONObject media = new JSONObject(body).getJSONObject("graphql").getJSONObject("shortcode_media");
            // owner is set before any record is added because add copies it into each record.
            owner.value = media.getJSONObject("owner").getString("username");
            // A fresh list and map for every answer; if parsing fails midway, the holders keep
            // whatever was set up to that point.
            items.value = new ArrayList<>();
            positions.value = new HashMap<>();
            String type = media.getString("__typename");
            // GraphImage and GraphVideo nodes hold their own media. A GraphSidecar holds its
            // children under edge_sidecar_to_children.edges[i].node, each added in order, so a
            // sidecar of three gives records at positions 0, 1 and 2.
            switch (type) {
                case "GraphImage":
                case "GraphVideo":
                    add(media);
                    break;
                case "GraphSidecar":
                    JSONArray edges = media.getJSONObject("edge_sidecar_to_children").getJSONArray("edges");
                    for (int i = 0; i < edges.length(); i++) {
                        add(edges.getJSONObject(i).getJSONObject("node"));
                    }
                    break;
                default:
                    // Any other type is thrown as a JSONException so the shared catch below shows
                    // the invalid-link toast.
                    throw new JSONException("Not a post: " + type);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            ToastHelper.error(context, context.getString(R.string.invalid_lik), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(context, AutoDownloadActivity.class);
        intent.putParcelableArrayListExtra("urls_list", items.value);
        // A HashMap is Serializable, so the map is stored as a Serializable extra.
        intent.putExtra("resolution_map", positions.value);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A failed request restores the paste button and shows a general error toast; the holders are
     * left as they were.
     */
    public void onFailure(IOException e) {
        e.printStackTrace();
        restorePasteButton();
        ToastHelper.error(context, context.getString(R.string.something_went_wrong_label), Toast.LENGTH_LONG).show();
    }

    /** One photo or video: the media URL is the video's for a video, else the picture's. */
    private void add(JSONObject node) throws JSONException {
        ParcelableRecord record = new ParcelableRecord();
        String id = node.getString("id");
        record.mediaId = (int) Long.parseLong(id);
        record.isVideo = node.getBoolean("is_video");
        record.username = owner.value;
        record.previewUrl = node.getString("display_url");
        // For a photo the media URL and the preview URL are the same string.
        record.mediaUrl = record.isVideo ? node.getString("video_url") : record.previewUrl;
        // The key is the id string and the value is the index the record is about to take: the
        // first node gets 0.
        positions.value.put(id, items.value.size());
        items.value.add(record);
    }

    private void restorePasteButton() {
        // Only MainActivity has the paste button and loading spinner; any other context skips
        // this.
        if (context instanceof MainActivity) {
            MainActivity activity = (MainActivity) context;
            activity.ivPastFetch.setVisibility(View.VISIBLE);
            activity.progressBarLoading.setVisibility(View.GONE);
        }
    }
}
