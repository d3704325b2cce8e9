/*
 * Opens a fixed Instagram profile, in the Instagram app when its package is installed and
 * otherwise in a browser through an https link.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class OpenInstagramAction extends Action {

    public final View view;

    @Override
    public void run() {
        Intrinsics.checkNotNullExpressionValue(this.view, "it");
        Context context = this.view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "it.context");
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            // Throws NameNotFoundException when the package is absent, sending control to the
            // browser fallback. Any other exception in this block, including a failed
            // startActivity, does the same.
            context.getPackageManager().getPackageInfo("com.instagram.android", 0);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://instagram.com/_u/exampleuser"));
            // FLAG_ACTIVITY_NEW_TASK is needed because the view's context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Instagram app missing: open the profile in a browser
            Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("https://instagram.com/exampleuser"));
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no activity handles this intent either, the exception propagates out of run.
            context.startActivity(intent2);
        }
    }

    public OpenInstagramAction(View view) {
        super();
        this.view = view;
    }
}
