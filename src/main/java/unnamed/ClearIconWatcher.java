/*
 * Shows or hides a clear icon beside an EditText as its text changes, and plays a zoom-in
 * animation whenever the field is non-empty. Only afterTextChanged acts; the other two TextWatcher
 * callbacks only null-check their argument.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.garlevan.instagram.downloader.R;
import kotlin.jvm.internal.Intrinsics;

public final class ClearIconWatcher implements TextWatcher {
    public final EditText editText;

    public final ImageView clearIcon;

    public final Context context;

    public ClearIconWatcher(EditText editText, ImageView clearIcon, Context ctx) {
        super();
        this.editText = editText;
        this.clearIcon = clearIcon;
        this.context = ctx;
    }

    @Override
    public void afterTextChanged(Editable s) {
        Intrinsics.checkNotNullParameter(s, "s");
        // Reads the EditText's own length rather than s, so the icon follows whatever the field
        // holds after each edit, including a paste or programmatic clear.
        if (editText.length() == 0) {
            // Drops any zoom-in set earlier before hiding the icon; INVISIBLE still keeps its
            // layout space, so the field does not shift.
            clearIcon.setAnimation(null);
            clearIcon.setVisibility(View.INVISIBLE);
        } else {
            clearIcon.setVisibility(View.VISIBLE);
            Animation zoomIn = AnimationUtils.loadAnimation(context, R.anim.zoomin);
            // Always true right after the setVisibility(VISIBLE) above, so the animation is loaded
            // and attached on every change that leaves text in the field.
            if (clearIcon.getVisibility() == View.VISIBLE) {
                clearIcon.setAnimation(zoomIn);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(s, "s");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(s, "s");
    }
}
