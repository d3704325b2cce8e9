/*
 * Tests the saved-downloads screen, whose pager holds a pictures grid fragment and a videos
 * fragment, each loaded from folders under external storage. Files are written straight to disk
 * with staggered modification times, so the expected newest-first order follows from the order in
 * which they are saved. open() calls forgetFileProviderRoots, registers a MediaStore provider
 * whose deletes always report one row, optionally grants storage and drains the looper after
 * setup. Loading, deleting and setting the wallpaper finish asynchronously, so tests poll with
 * waitFor. Results from the viewer and the player are fed back with receiveResult, and the tests
 * check both each adapter's items and the fragment's media list.
 */
package com.garlevan.instasaver.ui.activity

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.garlevan.instagram.downloader.R
import com.garlevan.instasaver.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.ConnectivityReceiver
import unnamed.MediaFragment
import unnamed.MediaGridFragment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadsActivityTest {
    /**
     * Both tabs read from the Pictures and Videos subfolders of this directory, which save()
     * writes into.
     */
    private val root = File(Environment.getExternalStorageDirectory(), "IGDownloader")

    /** Saves files as DownloaderService names them, oldest first. */
    private fun save(folder: String, vararg names: String): List<File> = names.mapIndexed { i, name ->
        File(root, "$folder/$name").apply {
            parentFile!!.mkdirs()
            // Each file is a 4x4 PNG. The wallpaper test later checks that width.
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            // Each file is one minute newer than the one saved before it, so the last name passed
            // is listed first.
            setLastModified(1_600_000_000_000L + i * 60_000L)
        }
    }

    /** The device's MediaStore as the deletes use it: the row of a deleted file goes too. */
    class MediaStoreStandIn : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every delete reports one row removed, whatever the selection. Queries give no cursor.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 1
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private fun open(granted: Boolean = true): DownloadsActivity {
        TestSupport.forgetFileProviderRoots()
        // Registers the provider under the MediaStore authority, so the screen's deletes through
        // that authority reach it.
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        if (granted) shadowOf(TestSupport.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Draining right after setup lets both tabs start their first load.
        return Robolectric.buildActivity(DownloadsActivity::class.java).setup().get().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        assertTrue(condition())
    }

    /**
     * Each tab is found as the one fragment of its type. single() fails the test if there is none
     * or more than one.
     */
    private fun pictures(activity: DownloadsActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<MediaGridFragment>().single()

    private fun videos(activity: DownloadsActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<MediaFragment>().single()

    @Test
    fun tabsListSavedPicturesAndVideosNewestFirst() {
        save("Pictures", "jane.doe_1.jpg", "jane.doe_2.jpg", "joe_3.jpg")
        save("Videos", "jane.doe_4.mp4", "joe_5.mp4")
        val activity = open()
        val pictures = pictures(activity)
        val videos = videos(activity)
        // Both tabs load asynchronously, so the test waits until each holds every file saved
        // above.
        waitFor { pictures.adapter.items.size == 3 && videos.mediaAdapter.items.size == 2 }

        // The third picture saved is the newest by one minute, so it comes first, and the first
        // saved comes last.
        assertEquals(listOf("joe_3.jpg", "jane.doe_2.jpg", "jane.doe_1.jpg"), pictures.adapter.items.map { it.name })
        assertEquals(listOf("joe_5.mp4", "jane.doe_4.mp4"), videos.mediaAdapter.items.map { it.name })
        val grid = pictures.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(View.VISIBLE, grid.visibility)
        // All three cells are laid out, so the grid's childCount equals the item count.
        assertEquals(3, grid.childCount)
        val videoCell = videos.requireView().findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0)
        assertEquals(View.VISIBLE, videoCell.findViewById<View>(R.id.ib_btn_play).visibility)
        // The play button shows only on video cells, not in the pictures grid.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById<View>(R.id.ib_btn_play).visibility)
    }

    @Test
    fun refusedStorageShowsPermissionStateAndGrantingShowsEmptyState() {
        val refused = open(granted = false)
        // After the refusal both tabs show the permission notice and hide the spinner.
        TestSupport.answerPermissions(refused, false)
        idle()
        for (tab in listOf(pictures(refused).requireView(), videos(refused).requireView())) {
            assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.no_permission_container).visibility)
            assertEquals(View.GONE, tab.findViewById<View>(R.id.loading_progress_bar).visibility)
        }

        // Opened again, the screen asks again; granted, both tabs load, here from empty folders.
        val activity = open(granted = false)
        TestSupport.answerPermissions(activity, true)
        // These tests expect the no-media notice, because the folders for this test are empty.
        val pictures = pictures(activity).requireView()
        val videos = videos(activity).requireView()
        waitFor { pictures.findViewById<View>(R.id.no_media_container).visibility == View.VISIBLE }
        waitFor { videos.findViewById<View>(R.id.no_media_container).visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.dont_saved_any_pics_msg), pictures.findViewById<TextView>(R.id.tv_no_media_text).text.toString())
        assertEquals(activity.getString(R.string.dont_saved_any_vids_msg), videos.findViewById<TextView>(R.id.tv_no_media_text).text.toString())
        assertEquals(View.GONE, pictures.findViewById<View>(R.id.recycler_view).visibility)
    }

    /**
     * findViewHolderForAdapterPosition only returns holders that are laid out, so the !! fails if
     * position is off screen or out of range.
     */
    private fun cell(tab: Fragment, position: Int): View =
        tab.requireView().findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun tappedItemsOpenAndTheirDeleteDropsThemFromTheTabs() {
        val pictureFiles = save("Pictures", "jane.doe_1.jpg", "jane.doe_2.jpg", "joe_3.jpg")
        val videoFiles = save("Videos", "jane.doe_4.mp4", "joe_5.mp4")
        val activity = open()
        val pictures = pictures(activity)
        val videos = videos(activity)
        waitFor { pictures.adapter.items.size == 3 && videos.mediaAdapter.items.size == 2 }

        cell(pictures, 1).performClick()
        val image = shadowOf(activity).nextStartedActivityForResult
        // The viewer gets the tapped position as its start index.
        assertEquals(1, image.intent.getIntExtra("image_index_position", -1))
        // The viewer is built from the captured intent, standing in for the started activity.
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, image.intent).setup().get()
        viewer.findViewById<View>(R.id.rlDelete).performClick()
        confirm(yes = true)
        waitFor { viewer.isFinishing }
        assertFalse(pictureFiles[1].exists())
        // Handing the viewer's result back makes the Pictures tab drop that index. The second file
        // saved, middle in newest-first order, is the one removed.
        shadowOf(activity).receiveResult(image.intent, shadowOf(viewer).resultCode, shadowOf(viewer).resultIntent)
        idle()
        assertEquals(listOf("joe_3.jpg", "jane.doe_1.jpg"), pictures.adapter.items.map { it.name })
        assertEquals(listOf("joe_3.jpg", "jane.doe_1.jpg"), pictures.mediaItems.map { it.name })

        // Position 1 in newest-first order is the older of the two videos, videoFiles[0].
        cell(videos, 1).performClick()
        val video = shadowOf(activity).nextStartedActivityForResult
        assertEquals(VideoPlayerActivity::class.java.name, video.intent.component!!.className)
        assertEquals(videoFiles[0].path, video.intent.getStringExtra("video_src_path"))
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, video.intent).setup().get()
        player.findViewById<View>(R.id.iv_delete).performClick()
        // The player's confirm dialog is a framework AlertDialog, so it is found through
        // ShadowAlertDialog instead of confirm().
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(player.isFinishing)
        assertFalse(videoFiles[0].exists())
        shadowOf(activity).receiveResult(video.intent, shadowOf(player).resultCode, shadowOf(player).resultIntent)
        idle()
        // The result removes the same video from the adapter and from the fragment's media list.
        assertEquals(listOf("joe_5.mp4"), videos.mediaAdapter.items.map { it.name })
        assertEquals(listOf("joe_5.mp4"), videos.mediaItems.map { it.name })
    }

    @Test
    fun interstitialBeforeEveryThirdItemDoesNotStopItOpening() {
        save("Pictures", "jane.doe_1.jpg")
        save("Videos", "jane.doe_2.mp4")
        val activity = open()
        val pictures = pictures(activity)
        val videos = videos(activity)
        waitFor { pictures.adapter.items.size == 1 && videos.mediaAdapter.items.size == 1 }

        // Online and offline alike, a tap must still start the viewer or the player with the
        // tapped item.
        for (online in listOf(true, false)) {
            TestSupport.setOnline(online)
            cell(pictures, 0).performClick()
            idle()
            val viewer = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(ImageViewerActivity::class.java.name, viewer.component!!.className)
            assertEquals(0, viewer.getIntExtra("image_index_position", -1))

            cell(videos, 0).performClick()
            idle()
            val player = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(VideoPlayerActivity::class.java.name, player.component!!.className)
            // The player receives the item's url as its source path.
            assertEquals(videos.mediaItems[0].url, player.getStringExtra("video_src_path"))
        }
    }

    /**
     * Long-presses a cell and picks an entry by index from the menu dialog. As the tests below use
     * them, entries 0 to 3 are details, share, repost and delete. Entry 4 sets the wallpaper for a
     * picture but starts multi-select for a video, and entry 5 starts multi-select for a picture.
     */
    private fun longPress(tab: Fragment, position: Int, entry: Int) {
        cell(tab, position).performLongClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry)
        idle()
    }

    /**
     * Works on the latest dialog, which must be an appcompat AlertDialog.
     */
    private fun confirm(yes: Boolean) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(if (yes) AlertDialog.BUTTON_POSITIVE else AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
    }

    /**
     * The last path segment of the shared stream URI is the file name.
     */
    private fun shared(intent: Intent) = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment

    @Test
    fun pictureLongPressMenuEntriesDoTheirJobs() {
        val files = save("Pictures", "a_1.jpg", "b_2.jpg", "c_3.jpg")
        val activity = open()
        val pictures = pictures(activity)
        waitFor { pictures.adapter.items.size == 3 }

        longPress(pictures, 0, 0)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Details are only available"))
        // Files are listed newest first, so position 1 is b_2.jpg and position 2 is a_1.jpg.
        longPress(pictures, 1, 1)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals("b_2.jpg", shared(chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!))
        TestSupport.setInstagramInstalled(true)
        longPress(pictures, 2, 2)
        val repost = shadowOf(activity).nextStartedActivity
        assertEquals("com.instagram.android", repost.`package`)
        assertEquals("a_1.jpg", shared(repost))

        longPress(pictures, 1, 3)
        // After the delete is confirmed, b_2.jpg (files[1]) is gone from disk and from both lists,
        // leaving c_3 then a_1.
        confirm(yes = true)
        waitFor { pictures.adapter.items.size == 2 }
        assertFalse(files[1].exists())
        assertEquals(listOf("c_3.jpg", "a_1.jpg"), pictures.mediaItems.map { it.name })

        longPress(pictures, 1, 4)
        // An applying toast shows first. The test waits until a later toast replaces it.
        waitFor { ShadowToast.getTextOfLatestToast() != activity.getString(R.string.applying_label) }
        assertEquals(activity.getString(R.string.wallpaper_set_success_label), TestSupport.latestToastText())
        // The system wallpaper is the 4x4 picture a_1.jpg, now at position 1.
        assertEquals(4, shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM)!!.width)

        longPress(pictures, 1, 5)
        // Entry 5 enters edit mode with only the pressed item checked.
        assertTrue(pictures.editMode)
        assertEquals(listOf(false, true), pictures.adapter.items.map { it.checked })
        assertEquals(View.VISIBLE, cell(pictures, 0).findViewById<View>(R.id.check_toggle).visibility)
        assertTrue(pictures.menu.findItem(R.id.item_delete).isVisible)
    }

    @Test
    fun multiSelectDeletesTheCheckedPicturesAfterConfirming() {
        val files = save("Pictures", "a_1.jpg", "b_2.jpg", "c_3.jpg", "d_4.jpg")
        val activity = open()
        val pictures = pictures(activity)
        waitFor { pictures.adapter.items.size == 4 }

        shadowOf(activity).clickMenuItem(R.id.item_edit)
        idle()
        assertTrue(pictures.menu.findItem(R.id.item_select_all).isVisible)
        // Select all checks every item, and a second press clears them all.
        shadowOf(activity).clickMenuItem(R.id.item_select_all)
        idle()
        assertTrue(pictures.adapter.items.all { it.checked })
        shadowOf(activity).clickMenuItem(R.id.item_select_all)
        idle()
        assertTrue(pictures.adapter.items.none { it.checked })

        cell(pictures, 0).findViewById<View>(R.id.check_toggle).performClick()
        // In newest-first order positions 0 and 2 are d_4 and b_2, which are files[3] and
        // files[1].
        cell(pictures, 2).findViewById<View>(R.id.check_toggle).performClick()
        shadowOf(activity).clickMenuItem(R.id.item_delete)
        // Saying no deletes nothing.
        confirm(yes = false)
        assertTrue(files.all { it.exists() })
        shadowOf(activity).clickMenuItem(R.id.item_delete)
        confirm(yes = true)
        waitFor { pictures.adapter.items.size == 2 }

        assertEquals(listOf(true, false, true, false), files.map { it.exists() })
        assertEquals(listOf("c_3.jpg", "a_1.jpg"), pictures.adapter.items.map { it.name })
        assertEquals(listOf("c_3.jpg", "a_1.jpg"), pictures.mediaItems.map { it.name })
        // A confirmed delete ends edit mode and brings back the edit menu item.
        assertFalse(pictures.editMode)
        assertTrue(pictures.menu.findItem(R.id.item_edit).isVisible)
        assertEquals(View.GONE, cell(pictures, 0).findViewById<View>(R.id.check_toggle).visibility)
    }

    @Test
    fun videoLongPressMenuAndMultiSelectDelete() {
        val files = save("Videos", "a_1.mp4", "b_2.mp4", "c_3.mp4")
        val activity = open()
        val videos = videos(activity)
        waitFor { videos.mediaAdapter.items.size == 3 }
        // Switches the pager to the videos tab, index 1, before the long-presses.
        activity.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        idle()

        longPress(videos, 0, 0)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Details are only available"))
        longPress(videos, 1, 1)
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("video/*", shared.type)
        assertEquals("b_2.mp4", shared(shared))
        TestSupport.setInstagramInstalled(true)
        longPress(videos, 2, 2)
        assertEquals("a_1.mp4", shared(shadowOf(activity).nextStartedActivity))

        // Position 0 is the newest video, c_3.mp4, which is files[2].
        longPress(videos, 0, 3)
        confirm(yes = true)
        waitFor { videos.mediaAdapter.items.size == 2 }
        assertFalse(files[2].exists())

        // For videos, entry 4 starts multi-select with position 0 checked. Checking position 1 as
        // well selects both remaining videos.
        longPress(videos, 0, 4)
        assertTrue(videos.isEditMode)
        cell(videos, 1).findViewById<View>(R.id.check_toggle).performClick()
        shadowOf(activity).clickMenuItem(R.id.item_delete)
        confirm(yes = true)
        waitFor { videos.mediaAdapter.items.isEmpty() }
        assertTrue(files.none { it.exists() })
        assertTrue(videos.mediaItems.isEmpty())
        // With every video deleted the tab shows its no-media notice.
        assertEquals(View.VISIBLE, videos.requireView().findViewById<View>(R.id.no_media_container).visibility)
    }

    @Test
    fun returningToTheScreenKeepsOneConnectivityReceiver() {
        // Runs the screen through pause, stop, start and resume. A count of one shows that coming
        // back did not add a second receiver.
        Robolectric.buildActivity(DownloadsActivity::class.java).setup().pause().stop().start().resume()
        assertEquals(1, shadowOf(TestSupport.app).registeredReceivers.count { it.broadcastReceiver is ConnectivityReceiver })
    }

    @Test
    fun pictureSelectedFromTheMenuCountsTowardsSelectAll() {
        save("Pictures", "a_1.jpg", "b_2.jpg", "c_3.jpg")
        val activity = open()
        val pictures = pictures(activity)
        waitFor { pictures.adapter.items.size == 3 }

        // Entry 5 on position 0 enters edit mode with that picture already checked.
        longPress(pictures, 0, 5)
        cell(pictures, 1).findViewById<View>(R.id.check_toggle).performClick()
        cell(pictures, 2).findViewById<View>(R.id.check_toggle).performClick()
        // All three are selected, so "select all" now clears them.
        shadowOf(activity).clickMenuItem(R.id.item_select_all)
        assertTrue(pictures.adapter.items.none { it.checked })
    }

    @Test
    fun tapsOnAPictureBeingRemovedAreIgnored() {
        save("Pictures", "a_1.jpg", "b_2.jpg")
        val activity = open()
        val pictures = pictures(activity)
        waitFor { pictures.adapter.items.size == 2 }
        shadowOf(activity).clickMenuItem(R.id.item_edit)
        idle()

        // The viewer reports the first picture deleted; its cell is tapped as it leaves the grid.
        val leaving = cell(pictures, 0)
        // Calls the fragment's result handler directly with the extras the viewer sends after a
        // delete, naming index 0.
        pictures.onActivityResult(124, Activity.RESULT_OK, Intent().putExtra("index", 0).putExtra("is_image_deleted", true))
        leaving.findViewById<View>(R.id.check_toggle).performClick()
        leaving.performClick()
        // One picture remains and stays unchecked, and the tap on the leaving cell opened nothing.
        assertEquals(listOf(false), pictures.adapter.items.map { it.checked })
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
