/*
 * Holds top-level view helpers: marking substrings of a TextView as clickable spans, drawing the
 * layout under a transparent status bar, applying a font through the whole view tree, and deleting
 * a media file while keeping the MediaStore index in step.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import java.io.File

/**
 * Pairs links[i] with clickableSpans[i], so clickableSpans needs at least as many entries as
 * links. Only the first occurrence of each link is spanned, e.g. "Read terms" with link "terms"
 * gives the span 5 to 10. A link missing from the text yields index -1, and setSpan then throws.
 */
public fun linkify(textView: TextView, links: Array<String>, clickableSpans: Array<ClickableSpan>) {
  val text = SpannableString(textView.text)
  for (i in links.indices) {
    val clickableSpan = clickableSpans[i]
    val link = links[i]
    val startIndexOfLink = textView.text.toString().indexOf(link)
    text.setSpan(clickableSpan, startIndexOfLink,
        startIndexOfLink + link.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
  }
  textView.setHintTextColor(Color.TRANSPARENT)
  // Clicks reach the spans only when LinkMovementMethod is set.
  textView.movementMethod = LinkMovementMethod.getInstance()
  textView.setText(text, TextView.BufferType.SPANNABLE)
}

/**
 * Sets the fullscreen flags to make the status bar transparent
 *
 * @param context the activity reference
 */
public fun makeStatusBarTransparent(context: Activity) {
  // Below Lollipop nothing changes. The two layout flags let the content extend beneath the now
  // transparent status bar.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    val window = context.window
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = Color.TRANSPARENT
    val rootView = window.decorView
    rootView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
  }
}

public fun applyFontToViews(context: Context, view: View?, type: Int) {
  // The cast throws when view is null or is not a ViewGroup.
  view as ViewGroup
  for (i in 0 until view.childCount) {
    val child = view.getChildAt(i)
    // A Button is itself a TextView, so the first branch catches it; nested groups are handled by
    // applyFontToGroup.
    when (child) {
      is TextView, is Button -> FontLoader.applyFont(context, child, type)
      is ViewGroup -> applyFontToGroup(context, child, type)
    }
  }
}

/**
 * iterate thru the viewgroup's childs and apply the font
 *
 * @param context the context reference
 * @param view    the view reference (ViewGroup)
 * @param type the font type
 */
public fun applyFontToGroup(context: Context, view: ViewGroup, type: Int) {
  // Recurses once for each level of nested ViewGroup, so every TextView in the subtree gets the
  // font.
  for (i in 0 until view.childCount) {
    val child = view.getChildAt(i)
    when (child) {
      is TextView, is Button -> FontLoader.applyFont(context, child, type)
      is ViewGroup -> applyFontToGroup(context, child, type)
    }
  }
}

/**
 * delete media file
 *
 * @param context the context reference
 * @param pathFile    the path of the file.
 * @param type    the type of the file (image/video).
 * @param callback    the callback function.
 */
public fun deleteMediaFile(context: Context, pathFile: String?, type: String, callback: DeleteCallback?) {
  var resultTemp = -1
  // A null pathFile makes the File constructor throw NullPointerException before anything is
  // deleted.
  val file = File(pathFile)
  // The file is removed first and the result is not checked; the branches below only tidy the
  // media index.
  file.delete()

  // From API 20, the MediaStore row whose DATA column equals the absolute path is deleted.
  // onDeleted gets the row count, which may be 0 when no row matched, and a type other than these
  // two strings triggers neither callback.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
    if (type == "video/*") {
      try {
        val result = context.contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore
            .Video.Media.DATA + "= ?", arrayOf(file.absolutePath))
        if (result != resultTemp && callback != null) callback.onDeleted(result)
      } catch (e: Exception) {
        callback?.onError(e.message.toString())
      }

    } else if (type == "image/*") {
      try {
        val result = context.contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore
            .Images.Media.DATA + "= ?", arrayOf(file.absolutePath))
        if (result != resultTemp && callback != null) callback.onDeleted(result)
      } catch (e: Exception) {
        callback?.onError(e.message.toString())
      }
    }
  } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
    // Up to KitKat, a scan request for the now missing file drops it from the index, and
    // onDeleted(1) is reported without checking any count.
    try {
      val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
      intent.data = Uri.fromFile(file)
      context.sendBroadcast(intent)
      callback?.onDeleted(1)
    } catch (e: Exception) {
      callback?.onError(e.message.toString())
    }
  } else {
    context.sendBroadcast(Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file)))
  }

}
