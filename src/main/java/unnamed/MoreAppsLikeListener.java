/*
 * Toggles the MainActivity's more-apps panel from a LikeButton: liking shows it, and unliking sets
 * it to GONE so it also gives up its layout space.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.garlevan.instasaver.ui.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MoreAppsLikeListener implements OnLikeListener {
    public final MainActivity activity;

    @Override
    public void unLiked(LikeButton button) {
        LinearLayout linearMoreApps = activity.linearMoreApps;
        if (linearMoreApps == null) {
            // A null field means the activity's lateinit view has not been assigned yet; this call
            // throws, so the following throw null is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("linearMoreApps");
            throw null;
        } else {
            linearMoreApps.setVisibility(View.GONE);
        }
    }

    @Override
    public void liked(LikeButton button) {
        LinearLayout linearMoreApps = activity.linearMoreApps;
        if (linearMoreApps == null) {
            Intrinsics.throwUninitializedPropertyAccessException("linearMoreApps");
            throw null;
        } else {
            // Same uninitialized-property guard as unLiked; VISIBLE here reverses the GONE set
            // there.
            linearMoreApps.setVisibility(View.VISIBLE);
        }
    }

    public MoreAppsLikeListener(MainActivity activity) {
        this.activity = activity;
    }
}
