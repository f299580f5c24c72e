/*
 * Drives the two check-in pages reached from the run screen through real clicks. It checks that
 * their state is saved to preferences, restored when a page is reopened and summed up on the run
 * screen. Each tap idles the main looper, so fragment transactions and click work finish before
 * the next assertion.
 */
package com.zm.sport_zy.fragment

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.qz.xryd.MainActivity
import com.qz.xryd.R
import com.qz.xryd.startApp
import com.zm.common.Kue
import configs.getSp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CheckInPagesTest {

    private fun MainActivity.tap(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun MainActivity.top() = supportFragmentManager.fragments.last()

    /**
     * The six preparation buttons in order; the JSON state saved below holds one entry per button
     * in this order.
     */
    private val checkIns = listOf(R.id.btn_check_in1, R.id.btn_check_in2, R.id.btn_check_in3,
        R.id.btn_check_in4, R.id.btn_check_in5, R.id.btn_check_in6)

    @Test
    fun prepPageSavesRestoresAndCompletesRunScreen() {
        val activity = startApp()
        activity.tap(R.id.tv_pre_work)
        assertTrue(activity.top() is ZyAidRecordToolFragment)
        activity.tap(R.id.btn_check_in2)
        assertEquals(Color.WHITE, activity.findViewById<TextView>(R.id.btn_check_in2).currentTextColor)
        // After only the second button is tapped, the saved list has true at index 1 and false
        // everywhere else.
        assertEquals(
            """[{"checked":false},{"checked":true},{"checked":false},{"checked":false},{"checked":false},{"checked":false}]""",
            Kue.kue.getSp().getString("work_item_state", ""))
        activity.tap(R.id.iv_back)
        assertTrue(activity.top() is ZyRunFragment)
        // Going back with one item checked must not show the completed label on the run screen.
        assertNotEquals("准备工作已完成", activity.text(R.id.tv_pre_work))

        activity.tap(R.id.tv_pre_work)
        assertEquals(Color.WHITE, activity.findViewById<TextView>(R.id.btn_check_in2).currentTextColor)
        assertNotEquals(Color.WHITE, activity.findViewById<TextView>(R.id.btn_check_in1).currentTextColor)
        checkIns.forEach { activity.tap(it) }
        // Back goes through MainActivity, which offers the press to the top page first.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.top() is ZyRunFragment)
        assertEquals("准备工作已完成", activity.text(R.id.tv_pre_work))
    }

    @Test
    fun prepPageStartsFreshOnNewDay() {
        // A saved date in the past with all six items checked stands for an earlier day's state,
        // which the page must treat as stale.
        Kue.kue.getSp().edit()
            .putString("current_sum_time_first", "2000-01-01")
            .putString("work_item_state", List(6) { """{"checked":true}""" }.toString())
            .commit()
        val activity = startApp()
        assertNotEquals("准备工作已完成", activity.text(R.id.tv_pre_work))

        activity.tap(R.id.tv_pre_work)
        checkIns.forEach {
            assertNotEquals(Color.WHITE, activity.findViewById<TextView>(it).currentTextColor)
        }
    }

    @Test
    fun airPageSavesRestoresAndCountsOnRunScreen() {
        val activity = startApp()
        assertEquals("0", activity.text(R.id.tv_air_count))
        activity.tap(R.id.ll_air_sport)
        assertTrue(activity.top() is ZyAirSportFragment)
        activity.tap(R.id.tv_dk_three)
        assertEquals("完成", activity.text(R.id.tv_dk_three))
        activity.tap(R.id.ll_back)
        // The count starts at 0 and becomes 1 after one item on the air page shows its done label.
        assertEquals("1", activity.text(R.id.tv_air_count))

        activity.tap(R.id.ll_air_sport)
        assertEquals("完成", activity.text(R.id.tv_dk_three))
        assertNotEquals("完成", activity.text(R.id.tv_dk_one))
    }
}
