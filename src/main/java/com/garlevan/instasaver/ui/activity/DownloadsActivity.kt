/*
 * Shows downloaded media in two icon tabs, MediaGridFragment for pictures and MediaFragment for
 * videos, under a toolbar with a back arrow and a banner ad. onCreate builds the toolbar, the tabs
 * and the ad controller. onStart registers a connectivity receiver whose callbacks reach
 * onReceive, which shows the banner while online and hides it otherwise. Permission answers are
 * forwarded to every attached fragment, and onDestroy releases the receiver, the controller and
 * the banner.
 */
package com.garlevan.instasaver.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import com.meldatec.fbadhelper.format.FbAdBannerView
import com.google.android.material.tabs.TabLayout
import com.garlevan.instagram.downloader.R
import unnamed.AppActivity
import unnamed.BannerAdListener
import unnamed.ClickDispatcher
import unnamed.ConnectivityListener
import unnamed.ConnectivityReceiver
import unnamed.ImageLoader
import unnamed.MediaFragment
import unnamed.MediaGridFragment
import unnamed.NetworkChecker
import unnamed.TabPagerAdapter
import unnamed.UrlConstants
import unnamed.applyFontToGroup
import unnamed.makeStatusBarTransparent

class DownloadsActivity : AppActivity(), ConnectivityListener {
    private lateinit var toolbar: Toolbar
    private lateinit var viewPager: ViewPager
    private lateinit var fragPagerAdapter:TabPagerAdapter
    private lateinit var tabLayout:TabLayout
    private var bannerAdView: FbAdBannerView? = null
    private var connectivityReceiver: ConnectivityReceiver? = null
    private var adController: ImageLoader? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        makeStatusBarTransparent(this)
        setContentView(R.layout.activity_downloads)

        toolbar = findViewById(R.id.toolbar)
        tabLayout = findViewById(R.id.tab_layout)
        viewPager = findViewById(R.id.view_pager)
        bannerAdView = findViewById(R.id.fb_banner_view)

        setSupportActionBar(toolbar)
        supportActionBar?.let{
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_return_arrow)
            it.title = resources.getString(R.string.app_name)
            // The toolbar font is applied inside let, so only when an action bar exists.
            applyFontToGroup(this, toolbar, R.font.hacen_tunisia_lt)
        }

        // The navigation arrow closes the activity rather than navigating up.
        toolbar.setNavigationOnClickListener {
            finish()
        }
        fragPagerAdapter = TabPagerAdapter(supportFragmentManager)
        // Insertion order sets the tab indices: 0 is pictures and 1 is videos. The icons set below
        // rely on that order.
        fragPagerAdapter.add(MediaGridFragment(),"Pictures")
        fragPagerAdapter.add(MediaFragment(),"Videos")
        viewPager.adapter = fragPagerAdapter
        tabLayout.setupWithViewPager(viewPager)
        // setupWithViewPager has already created one tab per page, so both getTabAt calls find a
        // tab. The text is cleared so each tab shows its icon.
        tabLayout.getTabAt(0)!!.setIcon(R.drawable.ic_image_black_24dp).text = ""
        tabLayout.getTabAt(1)!!.setIcon(R.drawable.ic_slideshow_black_24dp).text=""
        // The limit equals the page count, 2, so both fragments stay attached. That lets
        // onRequestPermissionsResult reach either tab.
        viewPager.offscreenPageLimit = fragPagerAdapter.count

        // Walks the TabLayout's first child and each tab view inside it, giving every TextView
        // found the app font at 18sp.
        val font = ResourcesCompat.getFont(this, R.font.hacen_tunisia_lt)
        val vg = tabLayout.getChildAt(0) as ViewGroup
        val tabsCount = vg.childCount
        for (j in 0 until tabsCount) {
            val vgTab = vg.getChildAt(j) as ViewGroup
            val tabChildsCount = vgTab.childCount
            for (i in 0 until tabChildsCount) {
                val tabViewChild = vgTab.getChildAt(i)
                if (tabViewChild is TextView) {
                    tabViewChild.typeface = font
                    tabViewChild.textSize = 18f
                }
            }
        }
        // Same ad configuration as AutoDownloadActivity: banner only, with both network flags set.
        val adBuilder = ImageLoader.Builder()
        adBuilder.activity = this
        adBuilder.bannerUnitId = UrlConstants.AD_FACEBOOK_BANNER_UNIT_ID
        adBuilder.interstitialUnitId = UrlConstants.AD_FACEBOOK_INTERSTITIAL_UNIT_ID
        adBuilder.enabled = true

        adBuilder.color = R.color.colorAccent
        adBuilder.interstitial = false
        adBuilder.banner = true
        adBuilder.facebook = true
        adBuilder.admob = true

        adController = adBuilder.init()


    }



    override fun onDestroy() {
        super.onDestroy()

        connectivityReceiver?.release()
        adController?.destroy()
        bannerAdView?.destroyAd()

    }

    /**
     * The tabs ask for storage through this activity, so its answer is handed on to them.
     * An empty answer (a request cut short) is not passed on.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isEmpty()) return
        // Every fragment in supportFragmentManager gets the result, whichever tab made the
        // request.
        supportFragmentManager.fragments.forEach { it.onRequestPermissionsResult(requestCode, permissions, grantResults) }
    }

    /**
     * Any earlier receiver is released before a new one is registered, so repeated starts keep a
     * single registration.
     */
    override fun onStart() {

        super.onStart()
        connectivityReceiver?.release()
        connectivityReceiver = ConnectivityReceiver(this)
        connectivityReceiver!!.register(this)

    }

    /**
     * NetworkChecker.context is set before isOnline is read. The online path shows the banner and
     * registers it with ClickDispatcher, and the offline path only hides it.
     */
    override fun onReceive(context: Context, intent: Intent) {
        NetworkChecker.context = applicationContext
        if (NetworkChecker.isOnline) {
            adController?.showBanner(bannerAdView, BannerAdListener(this))
            ClickDispatcher.register(bannerAdView)
        } else {
            bannerAdView?.visibility = View.GONE
        }
    }

}
