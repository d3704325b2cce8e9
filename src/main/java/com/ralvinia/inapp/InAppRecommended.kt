/*
 * A RelativeLayout that shows one recommended-app card. The constructor reads styled XML
 * attributes, inflates the card layout into itself, caches its child views, picks a random loading
 * indicator and applies the card's look. Public setters then fill in text, rating, icon, styles
 * and click listeners. setIcon(url) loads the image through ImageLoader with this view as the
 * listener, and the listener callbacks hide the progress bar once loading completes or fails.
 * setAnimation switches between the animation view and the content through
 * refreshContentVisibility.
 */
package com.ralvinia.inapp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.garlevan.instagram.downloader.R
import com.wang.avi.AVLoadingIndicatorView
import java.text.DecimalFormat
import java.util.Locale
import java.util.Random
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow
import unnamed.AppCardStyle
import unnamed.DisplayImageOptions
import unnamed.ImageLoader
import unnamed.ImageLoaderConfiguration
import unnamed.ImageLoadingListener
import unnamed.FailReason

class InAppRecommended(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs), ImageLoadingListener {

    /**
     * Set only by setStyles; no other method reads it.
     */
    private var styles: AppCardStyle? = null
    /**
     * Assigned on each setIcon(url) call; the other setIcon overloads leave it untouched.
     */
    private var imageLoader: ImageLoader? = null

    private var cardBackgroundColor = Color.WHITE
    private var indicatorColor = Color.BLACK

    private var inflater: LayoutInflater? = null
    private var useCompatPadding = false
    private var preventCornerOverlap = false
    private var cardElevation = 0f
    private var cornerRadius = 0f
    /**
     * Decides whether refreshContentVisibility shows the animation view or the content layout.
     */
    private var showAnimation = false

    /**
     * The view fields stay null until init looks them up; every later method reaches them through
     * these fields.
     */
    private var animationView: View? = null
    private var contentLayout: LinearLayout? = null
    private var cardView: CardView? = null
    private var containerLayout: RelativeLayout? = null
    private var iconView: ImageView? = null
    private var progressBar: ProgressBar? = null
    private var nameView: TextView? = null
    private var developerView: TextView? = null
    private var priceView: TextView? = null
    private var installsView: TextView? = null
    private var badgeView: TextView? = null
    private var ratingBar: RatingBar? = null
    private var callToActionButton: Button? = null
    private var loadingIndicator: AVLoadingIndicatorView? = null


    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.InAppRecommended, 0, 0)
        try {
            cardBackgroundColor = typedArray.getColor(R.styleable.InAppRecommended_cardBackgroundColor, Color.WHITE)
            useCompatPadding = typedArray.getBoolean(R.styleable.InAppRecommended_cardUseCompatPadding, false)
            preventCornerOverlap = typedArray.getBoolean(R.styleable.InAppRecommended_cardPreventCornerOverlap, false)
            cardElevation = typedArray.getFloat(R.styleable.InAppRecommended_cardShadowElevation, -1.0f)
            // getDimension returns pixels, and an unset attribute gives -1.0f, which goes straight
            // to the card radius.
            cornerRadius = typedArray.getDimension(R.styleable.InAppRecommended_cardCornerRadius, -1.0f)
            showAnimation = typedArray.getBoolean(R.styleable.InAppRecommended_animationEnabled, false)
            // The unset default is white, which replaces the black set on the field.
            indicatorColor = typedArray.getColor(R.styleable.InAppRecommended_avIndicatorColor, Color.WHITE)
        } finally {
            // Recycling in finally returns the TypedArray even if one of the reads throws.
            typedArray.recycle()
        }

        // attachToRoot is true, so the inflated children belong to this layout; this must run
        // before the findViewById lookups below.
        inflater?.inflate(R.layout.inapp_vertical_items, this, true)

        animationView = findViewById<View>(R.id.inapp_animation_view)

        contentLayout = findViewById<LinearLayout>(R.id.inapp_ll_content)
        cardView = findViewById<CardView>(R.id.inapp_cv_container)
        containerLayout = findViewById<RelativeLayout>(R.id.inapp_ll_container)
        iconView = findViewById<ImageView>(R.id.inpp_iv_icon)
        progressBar = findViewById<ProgressBar>(R.id.inapp_pb_preloading)
        nameView = findViewById<TextView>(R.id.inpp_tv_name)
        developerView = findViewById<TextView>(R.id.inapp_tv_developer)
        priceView = findViewById<TextView>(R.id.inapp_tv_price)
        installsView = findViewById<TextView>(R.id.inapp_tv_installs)
        badgeView = findViewById<TextView>(R.id.inapp_tv_badge)
        ratingBar = findViewById<RatingBar>(R.id.inapp_rb_review)
        callToActionButton = findViewById<Button>(R.id.inapp_call_to_action)
        loadingIndicator = findViewById<AVLoadingIndicatorView>(R.id.inapp_avl_indicator)

        loadingIndicator?.setIndicatorColor(indicatorColor)

        // The index is uniform over [0, 7). Because "BallClipRotatePulseIndicator" is listed
        // twice, it is picked with probability 2/7 and each other name with 1/7.
        loadingIndicator?.setIndicator(INDICATORS[Random().nextInt(INDICATORS.size)])

        // Applies the animationEnabled value read from XML.
        refreshContentVisibility()

        cardView?.setCardBackgroundColor(cardBackgroundColor)
        cardView?.useCompatPadding = useCompatPadding
        cardView?.cardElevation = cardElevation
        cardView?.preventCornerOverlap = preventCornerOverlap
        cardView?.radius = cornerRadius
    }

    // region Public Methods

    fun setAnimation(animation: Boolean) {
        showAnimation = animation
        refreshContentVisibility()
    }

    fun setCallToAction(callToAction: String?) {
        // Kotlin's toString on a null String? gives "null", so a null argument shows that text.
        // The same holds for the other text setters.
        callToActionButton?.text = callToAction.toString()
    }

    fun setDeveloper(developer: String?) {
        developerView?.text = developer.toString()
    }

    fun setIcon(resId: Int) {
        iconView?.setImageResource(resId)
        // An image given directly needs no loading, so the spinner is hidden. The !! requires the
        // progress bar to exist in the layout, or this throws.
        if (progressBar!!.visibility == VISIBLE) {
            progressBar?.visibility = GONE
        }
    }

    fun setIcon(bitmap: Bitmap) {
        iconView?.setImageBitmap(bitmap)
        if (progressBar!!.visibility == VISIBLE) {
            progressBar?.visibility = GONE
        }
    }

    fun setIcon(drawable: Drawable) {
        iconView?.setImageDrawable(drawable)
        if (progressBar!!.visibility == VISIBLE) {
            progressBar?.visibility = GONE
        }
    }

    fun setIcon(url: String?) {
        // Each call fetches the loader again, registers this view as its listener and initialises
        // it with the default configuration before loading.
        imageLoader = ImageLoader.getInstance()
        imageLoader?.listener = this
        imageLoader?.init(ImageLoaderConfiguration.createDefault(context))

        val builder =
            DisplayImageOptions.Builder()
        builder.cacheInMemory = true
        builder.cacheOnDisk = true
        // resetViewBeforeLoading is set so the previous icon is not left showing while the new one
        // loads.
        builder.resetViewBeforeLoading = true
        builder.bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888
        val options = builder.build()

        // The progress bar is hidden later, by onLoadingComplete or onLoadingFailed.
        imageLoader?.displayImage(url, iconView, options)
    }

    fun setInstalls(number: Number) {
        if (installsView != null) {
            // Shortens large counts with a unit suffix per thousand (1.2k, 3.4M, ...)
            val units = charArrayOf(' ', 'k', 'M', 'B', 'T', 'P', 'E')
            val value = number.toLong()
            // digitGroup is the digit count minus one: 1234 gives 3 and 999 gives 2. For 0, log10
            // is -Infinity, which converts to Int.MIN_VALUE. For a negative value, log10 is NaN,
            // which converts to 0. Both of those take the plain branch.
            val digitGroup = floor(log10(value.toDouble())).toInt()
            // Worked values: 1234 gives base 1, then 1.234 is formatted as "1.2k". 1,500,000 gives
            // digitGroup 6 and base 2, which becomes "1.5M". 999 becomes "999". The ' ' unit is
            // never used, because digitGroup >= 3 means base >= 1.
            val base = digitGroup / 3
            val formattedDigit =
                if (digitGroup >= 3 && base < units.size) DecimalFormat("#0.0").format(value / 10.0.pow((base.toDouble() * 3.0))) + units[base] else DecimalFormat(
                    "#,##0"
                ).format(value)
            installsView?.text =
                String.format(Locale.ENGLISH, formattedDigit!!, *arrayOf<Any?>(null))
        }
    }

    fun setName(name: String?) {
        nameView?.text = name.toString()
    }

    fun setOnCallToActionClickListener(onClickListener: OnClickListener?) {
        callToActionButton?.setOnClickListener(onClickListener)
    }

    fun setOnRecommendedClickListener(onClickListener: OnClickListener?) {
        // This listens on the whole container, while setOnCallToActionClickListener covers only
        // the button.
        containerLayout?.setOnClickListener(onClickListener)
    }

    fun setPrice(price: String?) {
        priceView?.text = price.toString()
    }

    fun setReview(reviews: Float) {
        ratingBar?.rating = reviews
    }

    fun setStyles(styles: AppCardStyle?) {
        this.styles = styles
        // The field is assigned before this check, so a null argument is stored first and then
        // throws here.
        styles!!
        nameView?.typeface = styles.nameTypeface
        nameView?.textSize = styles.nameTextSize
        nameView?.setTextColor(styles.nameTextColor)
        developerView?.typeface = styles.developerTypeface
        developerView?.textSize = styles.developerTextSize
        developerView?.setTextColor(styles.developerTextColor)
        priceView?.typeface = styles.priceTypeface
        priceView?.textSize = styles.priceTextSize
        priceView?.setTextColor(styles.priceTextColor)
        badgeView?.typeface = styles.badgeTypeface
        badgeView?.textSize = styles.badgeTextSize
        badgeView?.setTextColor(styles.badgeTextColor)
        callToActionButton?.typeface = styles.buttonTypeface
        callToActionButton?.textSize = styles.buttonTextSize
        callToActionButton?.setTextColor(styles.buttonTextColor)
        // This replaces the button's background drawable with the one from the style.
        callToActionButton?.background = styles.background
    }

    //endregion


    // region ImageLoadingListener methods

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        // A completed load and a failed load both end the spinner. Started and cancelled do
        // nothing, so a cancelled load leaves the bar as it was.
        progressBar?.visibility = GONE
    }

    override fun onLoadingStarted(imageUri: String?, view: View?) {
    }

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        progressBar?.visibility = GONE
    }

    override fun onLoadingCancelled(imageUri: String?, view: View?) {
    }

    // endregion

    // region Private Methods

    private fun refreshContentVisibility() {
        // The content becomes INVISIBLE rather than GONE, so it keeps its layout space while the
        // animation shows. The animation view is removed with GONE when it is hidden.
        if (showAnimation) {
            animationView?.visibility = VISIBLE
            contentLayout?.visibility = INVISIBLE
        } else {
            animationView?.visibility = GONE
            contentLayout?.visibility = VISIBLE
        }
    }

    // endregion

    companion object {


        /**
         * Each name is passed to the indicator's setIndicator. The duplicate entry changes the
         * odds computed in init.
         */
        private val INDICATORS = arrayOf(
            "SquareSpinIndicator",
            "LineScalePulseOutRapidIndicator",
            "BallClipRotatePulseIndicator",
            "BallSpinFadeLoaderIndicator",
            "PacmanIndicator",
            "BallClipRotatePulseIndicator",
            "LineScalePartyIndicator"
        )
    }

}
