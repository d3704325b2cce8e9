/*
 * Checks that starting Firebase's init provider makes the app start FcmTokenRegistrationService.
 * Running that service asks Firebase for a token, and with no Firebase servers in the test the
 * request fails, so the test expects a single warning under the service's tag.
 */
package com.garlevan.instasaver.fcm

import android.os.Looper
import android.util.Log
import com.garlevan.instasaver.TestSupport
import com.garlevan.instasaver.TestSupport.app
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FcmTokenRegistrationServiceTest {

    @Test
    fun appStartAsksFirebaseForTheTokenAndTokenCallbackGetsTheOutcome() {
        TestSupport.startFirebase()
        // nextStartedService returns the first service the app started after the provider ran.
        val start = shadowOf(app).nextStartedService
        assertEquals(FcmTokenRegistrationService::class.java.name, start.component!!.className)

        Robolectric.buildService(FcmTokenRegistrationService::class.java, start).create().startCommand(0, 1)
        // Firebase's servers are not here: the request fails in the background and the callback
        // takes the failure branch.
        val end = System.currentTimeMillis() + 60_000
        // Polls for up to 60 seconds. Idling the main looper runs callbacks posted there, and the
        // sleep gives the background request time to finish.
        while (ShadowLog.getLogsForTag(FcmTokenRegistrationService.TAG).isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // single() fails if the callback logged more than once.
        val log = ShadowLog.getLogsForTag(FcmTokenRegistrationService.TAG).single()
        assertEquals(Log.WARN, log.type)
        assertEquals("java.io.IOException: MISSING_INSTANCEID_SERVICE", log.msg)
    }
}
