/*
 * Checks the run screen: the status built from saved preferences, the popup that picks an exercise
 * time window, and tip cards that flip between a title and advice.
 */
package com.zm.sport_zy.fragment

import android.graphics.Color
import android.os.Looper
import android.widget.TextView
import android.widget.TimePicker
import com.qz.xryd.R
import com.qz.xryd.startApp
import com.zm.common.Kue
import configs.getSp
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RunScreenTest {

    @Test
    fun statusShowsSavedChecks() {
        // The date uses the same yyyy-MM-dd form as today's, so the saved checks count as current;
        // compare prepPageStartsFreshOnNewDay.
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        Kue.kue.getSp().edit()
            .putString("current_sum_time_first", today)
            .putString("work_item_state", List(6) { """{"checked":true}""" }.toString())
            .putString("work_air_state", """[{"checked":true},{"checked":false},null,{"checked":true}]""")
            .commit()
        val activity = startApp()

        val preWork = activity.findViewById<TextView>(R.id.tv_pre_work)
        assertEquals("准备工作已完成", preWork.text.toString())
        assertEquals(Color.WHITE, preWork.currentTextColor)
        assertEquals("2", activity.findViewById<TextView>(R.id.tv_air_count).text.toString())
    }

    @Test
    fun exerciseTimeIsPickedInPopup() {
        val activity = startApp()
        val fragment = activity.supportFragmentManager.fragments.single() as ZyRunFragment
        activity.findViewById<TextView>(R.id.tv_set_time).performClick()

        val popup = fragment.timePopup!!.contentView
        val start = popup.findViewById<TimePicker>(R.id.time_start)
        val end = popup.findViewById<TimePicker>(R.id.time_end)
        // The pickers open at 14 and 18 o'clock, and the screen behind is dimmed to alpha 0.5
        // while the popup shows.
        assertEquals(14, start.hour)
        assertEquals(18, end.hour)
        assertEquals(0.5f, activity.window.attributes.alpha)
        start.hour = 9
        start.minute = 5
        end.minute = 30
        popup.findViewById<TextView>(R.id.btn_complete).performClick()

        // Hours and minutes are zero-padded and joined as start - end, so 9:05 to the default 18
        // with minute 30 reads 09 : 05 - 18 : 30.
        assertEquals("09 : 05 - 18 : 30", activity.findViewById<TextView>(R.id.tv_time).text.toString())
        assertFalse(fragment.timePopup!!.isShowing)
        assertEquals(1f, activity.window.attributes.alpha)
        // Reopening dims the screen again, so the popup can be used again after completing.
        activity.findViewById<TextView>(R.id.tv_set_time).performClick()
        assertEquals(0.5f, activity.window.attributes.alpha)
    }

    @Test
    fun tipCardsTurnBetweenTitleAndAdvice() {
        val activity = startApp()
        val cards = listOf(R.id.tv_card_one, R.id.tv_card_two, R.id.tv_card_three)
            .map { activity.findViewById<TextView>(it) }
        val titles = cards.map { it.text.toString() }
        cards.forEach { it.performClick() }
        // The flip is animated; advancing the clock by a second lets it finish before the text is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))

        cards.forEach { assertFalse(titles.contains(it.text.toString())) }
        assertEquals("三层穿衣原则：内层排汗、中间层保暖、外层防", cards[0].text.toString())
        cards[0].performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(titles[0], cards[0].text.toString())
    }
}
