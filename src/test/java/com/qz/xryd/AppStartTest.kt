package com.qz.xryd

import android.os.Looper
import android.view.View
import com.zm.sport_zy.fragment.ZyRunFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starts the app as Android would and sees the run screen. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherShowsRunScreen() {
        val activity = startApp()
        assertTrue(activity.supportFragmentManager.fragments.single() is ZyRunFragment)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_pre_work).visibility)
    }
}

/** The launcher activity, created, started and resumed, with its pending work run. */
fun startApp(): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}
