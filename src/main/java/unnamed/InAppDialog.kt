/*
 * Builds, in code, a rounded vertical panel holding a hidden title, a spinner, a hidden error row
 * and a list of apps, then shows it as a plain Dialog or an expanded bottom sheet. setPathSegments
 * must be called before showDialog whenever the device is online, because the lateinit segments
 * are read only on that branch to build the AppsRequest. A successful load swaps the spinner for
 * the title and fills the adapter, while a failed load or no network swaps it for the error row.
 * Tapping an app opens its store page and, unless showFallback is set, fires a second request with
 * an empty url.
 */
package unnamed

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garlevan.instagram.downloader.R

/**
 * Although context is nullable, most of showDialog dereferences it with !!, so a null context
 * throws as soon as the dialog is built; url is passed unchanged to the main request.
 */
class InAppDialog(private val context: Context?, @JvmField var url: String?) {
  /**
   * Reading this before setPathSegments has run throws UninitializedPropertyAccessException.
   */
  private lateinit var pathSegments: Array<out String>
  /**
   * Read when showDialog creates the adapter, so it must be set before that call.
   */
  @JvmField var appList: AppCardStyle? = null
  @JvmField var showFallback: Boolean = false
  /** Whether Back and outside touches may close the dialog. */
  @JvmField var cancelable = true

  /**
   * Keeps the vararg array itself and returns this so the call can be chained before showDialog.
   */
  fun setPathSegments(vararg path: String): InAppDialog {
    this.pathSegments = path
    return this
  }

  /**
   * Every call builds a new view tree and a new dialog; nothing from an earlier call is reused.
   */
  fun showDialog(modeInApp: DisplayMode) {
    val alertLayoutContent = LinearLayout(context)
    alertLayoutContent.layoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    )
    alertLayoutContent.orientation = LinearLayout.VERTICAL
    alertLayoutContent.gravity = Gravity.CENTER

    val dialogBackground = BackgroundBuilder(context)
    dialogBackground.color = ContextCompat.getColor(context!!, R.color.inapp_dialog_background_color)
    val radius = context!!.resources.getDimensionPixelSize(R.dimen.inapp_bottom_dialog_corner)
    dialogBackground.rounded = true
    // The radius is half the dimension resource, e.g. a 24 px dimension gives 12f.
    dialogBackground.cornerRadius = radius / 2f

    alertLayoutContent.background = dialogBackground.build()

    val progressContent = ProgressBar(context)
    val progressParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, context!!
            .resources.displayMetrics).toInt()
    )

    // These margins are raw pixels, while the bar height above is converted from 50 dp.
    progressParams.leftMargin = 50
    progressParams.rightMargin = 50
    progressParams.bottomMargin = 50
    progressParams.topMargin = 50
    progressContent.layoutParams = progressParams
    val textViewContent = TextView(context)
    val layoutParamsTextViewContent = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    )
    textViewContent.layoutParams = layoutParamsTextViewContent

    val titleBackground = BackgroundBuilder(context)
    titleBackground.color = ContextCompat.getColor(context!!, R.color.inapp_dialog_title_bg_color)
    val titleRadius = context!!.resources.getDimensionPixelSize(R.dimen.inapp_bottom_dialog_corner)
    titleBackground.rounded = true
    titleBackground.cornerRadius = titleRadius / 2f
    textViewContent.background = titleBackground.build()
    textViewContent.setTextColor(ContextCompat.getColor(context!!, R.color.inapp_dialog_title_text_color))
    textViewContent.text = context!!.resources.getString(R.string.inapp_list_apps_dialog_label)
    textViewContent.gravity = Gravity.CENTER_HORIZONTAL
    // The title stays hidden until onAppsLoaded makes it visible.
    textViewContent.visibility = View.GONE
    val paddingTextView = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, context!!
        .resources.displayMetrics).toInt()

    textViewContent.setPadding(paddingTextView, paddingTextView,
        paddingTextView, paddingTextView)

    val errorContainer = LinearLayout(context)
    val layoutParamsErrorContainer =
      LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    layoutParamsErrorContainer.bottomMargin = 50
    layoutParamsErrorContainer.topMargin = 50
    errorContainer.layoutParams = layoutParamsErrorContainer
    errorContainer.gravity = Gravity.CENTER_VERTICAL
    val imageIcon = ImageView(context)
    val paramsImage = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, context!!
        .resources.displayMetrics).toInt()

    imageIcon.layoutParams = LinearLayout.LayoutParams(paramsImage, LinearLayout.LayoutParams.WRAP_CONTENT)
    imageIcon.setImageResource(R.drawable.inapp_ic_wifi_error)

    val error = TextView(context)
    error.layoutParams =
      LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
          .WRAP_CONTENT)
    error.textSize = 16f

    val recyclerView = RecyclerView(context!!)
    recyclerView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
        .MATCH_PARENT)

    // The order of addView sets the vertical order: title, spinner, error row, list.
    alertLayoutContent.addView(textViewContent)
    alertLayoutContent.addView(progressContent)
    errorContainer.addView(imageIcon)
    errorContainer.addView(error)
    alertLayoutContent.addView(errorContainer)
    alertLayoutContent.addView(recyclerView)
    val adapter = AppListAdapter(context, appList)
    recyclerView.layoutManager = LinearLayoutManager(context)
    recyclerView.adapter = adapter
    adapter.setOnItemSelectedListener(object : OnAppSelectedListener {
      override fun onAppSelected(packageName: String) {
        if (context != null) {
          try {
            // The market: scheme is tried first; if no app handles it, ActivityNotFoundException
            // falls back to the https store page. FLAG_ACTIVITY_NEW_TASK lets this start from a
            // context that is not an Activity.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
          } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            e.printStackTrace()
          }
        }

        // While showFallback is false, every selection also fires a request with the default path
        // segments and an empty url.
        if(!showFallback) {
          val fallbackRequest = AppsRequest(context)
          fallbackRequest.url = ""
          fallbackRequest.setPathSegments(*AppServerPaths.APPS)
          fallbackRequest.load(null)
        }
      }
    })

    // The application context is stored on NetworkChecker here, before isOnline is read.
    NetworkChecker.context = context?.applicationContext

    // When offline, no request is sent: the error row is shown at once and the spinner hidden.
    if (NetworkChecker.isOnline) {
      errorContainer.visibility = View.GONE
      val request = AppsRequest(context)
      request.url = url
      request.setPathSegments(*pathSegments)
      request.load(object : AppsLoadCallback<ArrayList<AppItem>> {
        override fun onAppsLoaded(apps: ArrayList<AppItem>) {
          progressContent.visibility = View.GONE
          textViewContent.visibility = View.VISIBLE
          // The title appears only on a successful load.
          adapter.setData(apps)
        }

        // A failed load hides the spinner and shows the error row.
        override fun onLoadError(message: String) {
          progressContent.visibility = View.GONE
          error.text = context!!.resources.getString(R.string.inapp_error_connection)
          errorContainer.visibility = View.VISIBLE
        }
      })
    } else {
      error.text = context!!.resources.getString(R.string.inapp_error_connection)
      errorContainer.visibility = View.VISIBLE
      progressContent.visibility = View.GONE
    }

    when (modeInApp) {
      DisplayMode.DIALOG -> {
        val alertDialog = Dialog(context!!, R.style.inapp_MyDialogTheme)
        alertDialog.setContentView(alertLayoutContent)
        // The same cancelable flag applies in both display modes.
        alertDialog.setCancelable(cancelable)
        alertDialog.window!!.attributes.windowAnimations = R.style.inapp_DialogAnimation
        alertDialog.show()
      }

      DisplayMode.BOTTOM_SHEET -> {
        val dialog = BottomSheetDialog(context!!, R.style.inapp_BottomSheetDialogTheme)
        dialog.setContentView(alertLayoutContent)
        dialog.setCancelable(cancelable)
        // The shared listener expands the sheet once it is shown, so it does not open half
        // collapsed.
        dialog.setOnShowListener(ExpandOnShowListener)
        dialog.show()
      }
    }
  }

  /**
   * One stateless instance serves every bottom sheet. Handler() binds to the calling thread's
   * Looper, and the zero delay still defers the expansion until the current show callback has
   * returned.
   */
  object ExpandOnShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
      Handler()
          .postDelayed(ExpandBottomSheetTask(dialog), 0)
    }

    private class ExpandBottomSheetTask constructor(private val dialogInterface: DialogInterface?) : Runnable {
      override fun run() {
        // The cast assumes a BottomSheetDialog, which holds on the only path that installs this
        // listener; design_bottom_sheet is the Material container whose behavior is then forced to
        // expanded.
        val dialog = dialogInterface as BottomSheetDialog
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
      }
    }
  }
}
