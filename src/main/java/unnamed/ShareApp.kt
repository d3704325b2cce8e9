package unnamed

import android.content.Context
import android.content.Intent
import com.garlevan.instagram.downloader.R

/**
 * Offers the app's store link as text through the system's share sheet.
 */
fun shareApp(context: Context) {
    val text = context.getString(R.string.app_name) +
        " https://play.google.com/store/apps/details?id=" + context.packageName
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    context.startActivity(
        Intent.createChooser(send, context.getString(R.string.share_app_label))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
