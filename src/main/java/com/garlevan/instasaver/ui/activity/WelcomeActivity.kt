/*
 * Shows a first-run welcome screen with an acceptance sentence holding two tappable links and an
 * accept button. onCreate wires everything. The terms-of-use span opens a dialog whose message
 * contains its own privacy link. The privacy span opens InternalWebViewActivity with a title and
 * URL. Accepting checks connectivity through NetworkChecker, subscribes to two messaging topics
 * and writes three true flags to shared preferences, then after a delay starts MainActivity and
 * finishes, unless Back has finished the screen first.
 */
package com.garlevan.instasaver.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.google.firebase.messaging.FirebaseMessaging
import com.garlevan.instagram.downloader.R
import unnamed.AppActivity
import unnamed.AppContextHolder2
import unnamed.AgreementLinkSpan
import unnamed.Binding
import unnamed.DismissClickListener
import unnamed.FontApplyTask
import unnamed.NetworkChecker
import unnamed.PermissionEntry
import unnamed.ToastHelper
import unnamed.UrlConstants
import unnamed.applyFontToViews
import unnamed.linkify
import unnamed.makeStatusBarTransparent

class WelcomeActivity : AppActivity() {

    /**
     * Made visible when acceptance starts and hidden again just before the main screen opens; null
     * until onCreate looks it up.
     */
    var progressBar: ProgressBar? = null

    /**
     * Holds the acceptance sentence; both spans dereference it with !! when drawn, so it must be
     * assigned before linkify attaches them.
     */
    var acceptTextView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        makeStatusBarTransparent(this)
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out)
        setContentView(R.layout.activity_welcome)
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out)

        // Apply the custom font to the complete screen
        applyFontToViews(this, window.decorView, R.font.hacen_tunisia_lt)

        acceptTextView = findViewById(R.id.checkBoxAcceptText)
        progressBar = findViewById(R.id.progress_bar)

        // These labels are passed to linkify as the words to link, and each span compares the
        // pressed selection against one of them to pick its colour.
        val termsOfUse = resources.getString(R.string.terms_label)
        val privacyPolicy = resources.getString(R.string.privacy_policy_label)

        acceptTextView?.setLinkTextColor(Color.WHITE)
        val termsOfUseClick: ClickableSpan = object : ClickableSpan() {


            // Builds a new agreement dialog on every tap. It formats dialog_agreement_msg with the
            // privacy label, inflates the dialog layout, and turns the first occurrence of that
            // label into an AgreementLinkSpan. Any Throwable is printed and swallowed, so a failed
            // build simply shows no dialog.
            override fun onClick(widget: View) {

                try {

                    val policy =
                        resources.getString(R.string.privacy_policy_label)
                    val msg = resources.getString(R.string.dialog_agreement_msg)
                    val formattedString = String.format(msg, policy)
                    val dialog =
                        Dialog(this@WelcomeActivity)
                    val view: View = layoutInflater.inflate(R.layout.dialog_agreement, null)

                    val textView: TextView = view.findViewById(R.id.valueAgreementMsg)
                    val btnOk: Button = view.findViewById(R.id.btnOk)
                    textView.setTextColor(Color.parseColor("#3C3F41"))
                    // Posted to the view's message queue rather than run at once, so FontApplyTask
                    // receives the inflated view through the Binding only after this call returns.
                    view.post(
                        FontApplyTask(
                            this@WelcomeActivity,
                            Binding<View>().also { it.value = view }
                        )
                    )
                    textView.setText(formattedString)
                    textView.setMovementMethod(LinkMovementMethod.getInstance())
                    dialog.setContentView(view)

                    // The animation style is set on the window before show so the dialog opens
                    // with it.
                    dialog.window!!.attributes.windowAnimations =
                        R.style.DialogAnimation
                    val clickPrivacy: ClickableSpan = AgreementLinkSpan(this@WelcomeActivity, policy)
                    textView.setLinkTextColor(Color.BLACK)
                    val linkTexts: MutableList<String> = ArrayList()
                    linkTexts.add(policy)

                    val linkSpans: MutableList<ClickableSpan> = ArrayList()
                    linkSpans.add(clickPrivacy)
                    // The copy is taken from the text just set, so indexOf searches the formatted
                    // message. Example: for "Read our Privacy Policy" with the label "Privacy
                    // Policy", the span covers 9 to 23. If the label is absent, indexOf gives -1,
                    // setSpan throws, and the catch keeps the dialog from showing.
                    val spans = SpannableString(textView.getText())
                    // linkTexts and linkSpans are parallel lists: linkSpans[i] covers the text of
                    // linkTexts[i]. The range covers the single entry.
                    for (i in 0..0) {
                        spans.setSpan(linkSpans[i],
                            textView.getText().toString().indexOf(linkTexts[i], 0, false), java.lang.String.valueOf(textView.getText()).indexOf(
                                linkTexts[i], 0, false) + linkTexts[i].length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    textView.setHintTextColor(Color.TRANSPARENT)

                    // Make your textview clickable....
                    textView.setMovementMethod(LinkMovementMethod.getInstance())
                    // Replacing the plain text with the spannable copy, together with
                    // LinkMovementMethod, lets the span receive taps.
                    textView.setText(spans, TextView.BufferType.SPANNABLE)
                    btnOk.setOnClickListener(DismissClickListener(dialog))
                    // isDestroyed exists only from API 17, so older devices never show the dialog;
                    // on newer ones it is not shown for a destroyed activity.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !isDestroyed)
                        dialog.show();
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            // Runs whenever the span is drawn. It always underlines the link and colours it white
            // only while acceptTextView is pressed and its selected text equals the terms label;
            // otherwise yellow. Example: pressed, with a selection spanning exactly "Terms of
            // Use", gives white.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                // A selection start of -1 means there is no selection, and substring would throw
                // on it, so that case counts as not pressed.
                val isSpanClicked = (acceptTextView!!.isPressed
                        && acceptTextView?.getSelectionStart() != -1)
                var textToLinkify = ""
                if (isSpanClicked) {
                    textToLinkify = acceptTextView?.getText().toString().substring(
                        acceptTextView!!.getSelectionStart(), acceptTextView!!.getSelectionEnd())
                }

                // Highlight the link while it is pressed
                if (isSpanClicked && textToLinkify == termsOfUse) {
                    ds.color = Color.WHITE
                } else {
                    ds.color = Color.YELLOW
                }
            }
        }
        val privacyPolicyClick: ClickableSpan = object : ClickableSpan() {


            // Opens the privacy page in InternalWebViewActivity, passing the page title and URL as
            // extras with FLAG_ACTIVITY_NEW_TASK added.
            override fun onClick(textView: View) {
                startActivity(
                    Intent(this@WelcomeActivity,
                        InternalWebViewActivity::class.java)
                        .putExtra("fast_web_view_title",
                            resources.getString(R.string.privacy_policy_label))
                        .putExtra("fast_web_view_url",
                            UrlConstants.IGSAVER_PRIVACY_URL).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK))
            }

            // Same pressed-selection test as the terms span, but compared against the privacy
            // label.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                val isSpanClicked = (acceptTextView!!.isPressed
                        && acceptTextView!!.getSelectionStart() != -1)
                var textToLinkify = ""
                if (isSpanClicked) {
                    textToLinkify = acceptTextView!!.getText().toString().substring(
                        acceptTextView!!.getSelectionStart(), acceptTextView!!.getSelectionEnd())
                }

                // Highlight the link while it is pressed
                if (isSpanClicked && textToLinkify == privacyPolicy) {
                    ds.color = Color.WHITE
                } else {
                    ds.color = Color.YELLOW
                }
            }
        }

        // clickedWords and listeners are parallel arrays: index 0 pairs the terms label with its
        // span and index 1 the privacy label with its span. Reordering one array without the other
        // swaps the actions.
        val clickedWords =
            arrayOf(termsOfUse, privacyPolicy)
        val listeners = arrayOf(termsOfUseClick, privacyPolicyClick)
        linkify(acceptTextView!!, clickedWords, listeners)

        val btnAcceptButton = findViewById<Button>(R.id.btnAccept)
        btnAcceptButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // isOnline reads NetworkChecker's context field, so it is assigned right before
                // the check.
                NetworkChecker.context = applicationContext
                if (NetworkChecker.isOnline) {
                    progressBar?.setVisibility(View.VISIBLE);
                    // Two topics are subscribed: the package name followed by ".topic", and
                    // "all_topics".
                    FirebaseMessaging.getInstance().subscribeToTopic(packageName+".topic")
                    FirebaseMessaging.getInstance().subscribeToTopic("all_topics")
                    // All three flags go into the same file, named by AppContextHolder2's
                    // canonical class name. Each commit writes synchronously on the main thread
                    // before the delayed launch is scheduled.
                    val prefs: SharedPreferences =
                        AppContextHolder2.context!!.getSharedPreferences(
                            AppContextHolder2::class.java.canonicalName,
                            Context.MODE_PRIVATE)
                    prefs.edit().putBoolean(
                        "PREF_KEY_QUICK_SETUP_LANGUAGE", true)
                        .commit()

                    val prefsNotification =
                        AppContextHolder2.context!!.getSharedPreferences(
                            AppContextHolder2::class.java.canonicalName,
                            Context.MODE_PRIVATE)
                    prefsNotification.edit().putBoolean(
                        "KEY_NOTIFICATIONS",
                        true).commit()
                    val prefsAgreementConfirm =
                        AppContextHolder2.context!!.getSharedPreferences(
                            AppContextHolder2::class.java.canonicalName,
                            Context.MODE_PRIVATE)
                    prefsAgreementConfirm.edit().putBoolean(
                        "KEY_USER_CONFIRM_AGREEMENT", true).commit()
                    // Disabling the button keeps a second tap from repeating the subscriptions,
                    // the writes and the delayed launch.
                    btnAcceptButton.setEnabled(false)
                    // Hide the progress bar and open the main screen after a delay
                    val mainHandler = Handler(Looper.getMainLooper())

                    // After 1500 ms the main screen opens with a single write-storage permission
                    // entry, unless Back has closed this screen meanwhile. This activity finishes,
                    // so Back does not return here.
                    mainHandler.postDelayed(object : Runnable {
                        override fun run() {
                            // isFinishing becomes true once onBackPressed has called finish, so no
                            // main screen starts after Back.
                            if (isFinishing) return
                            progressBar?.setVisibility(View.INVISIBLE)
                            // The list is put under the key PERMISSION_LIST, which MainActivity
                            // must read under the same name.
                            startActivity(
                                Intent(
                                    this@WelcomeActivity,
                                    MainActivity::class.java).putExtra(
                                    "PERMISSION_LIST",
                                    arrayListOf(
                                        PermissionEntry(
                                            "", "",
                                            0, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    )))
                            finish()
                        }
                    }, 1500)

                } else {
                    // When offline, only a long toast appears. No flags are written and the button
                    // stays enabled, so the user can tap again.
                    ToastHelper.makeText(
                        this@WelcomeActivity,
                        resources.getString(R.string.no_network_found_txt),
                        Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    /**
     * Runs backHandler, sets the right-out exit animation and finishes; finishing also makes a
     * pending accept runnable return without starting MainActivity.
     */
    override fun onBackPressed() {
        backHandler.handle()
        overridePendingTransition(R.anim.nothing, R.anim.trans_right_out)
        finish()
    }

    companion object {
        const val defaultIndex = 0
    }
}
