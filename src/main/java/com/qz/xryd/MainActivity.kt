package com.qz.xryd

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zm.common.BaseFragment
import com.zm.sport_zy.fragment.ZyRunFragment

/** The launcher: shows the run screen; pages pushed over it share its container. */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, ZyRunFragment.newInstance())
                .commit()
        }
    }

    /** The page on top takes the back press first. */
    override fun onBackPressed() {
        val top = supportFragmentManager.fragments.lastOrNull() as? BaseFragment
        if (top?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }
}
