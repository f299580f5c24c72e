/*
 * Robolectric test that sends the badge broadcast to AutoUpdateReceiver and checks the
 * notification it leaves behind. A positive count posts one notification with that number, icon
 * and target activity, and a count of zero removes it.
 */
package com.zm.sdk_badge

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.qz.xryd.MainActivity
import com.qz.xryd.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AutoUpdateReceiverTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun sendBadge(num: Int) {
        // The intent is explicit by class name, so it reaches the receiver without any action or
        // filter.
        app.sendBroadcast(Intent().setClassName(app, AutoUpdateReceiver::class.java.name)
            .putExtra("BRADGE_NUM", num)
            .putExtra("BRADGE_ICON", R.drawable.ic_back)
            .putExtra("BRADGE_ACTIVITY", MainActivity::class.java.name))
        // Broadcast delivery is queued on the main looper; idling runs the receiver before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun broadcastSetsAndClearsBadge() {
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        sendBadge(5)
        val badge = notifications.allNotifications.single()
        assertEquals(5, badge.number)
        assertEquals(R.drawable.ic_back, badge.smallIcon.resId)
        assertEquals(MainActivity::class.java.name,
            shadowOf(badge.contentIntent).savedIntent.component!!.className)

        sendBadge(0)
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
