package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garlevan.instasaver.ui.activity.InternalWebViewActivity;

/**
 * The privacy policy link inside the agreement dialog: opens the privacy page in the in-app web
 * view, with the link's label as the title.
 */
public final class AgreementLinkSpan extends ClickableSpan {
    public final Activity activity;
    public final String title;

    public AgreementLinkSpan(Activity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onClick(View widget) {
        activity.startActivity(new Intent(activity, InternalWebViewActivity.class)
                .putExtra("fast_web_view_title", title)
                .putExtra("fast_web_view_url", UrlConstants.IGSAVER_PRIVACY_URL)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
