package com.zm.common

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter

/** Opens route pages over [fragment], in its container, and closes them again. */
class Router(private val fragment: Fragment) {

    /** Adds the route's fragment on top with a back-stack entry; the page below keeps its views. */
    fun push(path: String, extras: Bundle? = null) {
        val page = ARouter.getInstance().build(path).with(extras).navigation() as Fragment
        fragment.requireFragmentManager().beginTransaction()
            .add(fragment.id, page)
            .addToBackStack(path)
            .commit()
    }

    /** Pops the page on top, or finishes the activity when nothing is pushed. */
    fun back() {
        val manager = fragment.requireFragmentManager()
        if (manager.backStackEntryCount > 0) {
            manager.popBackStack()
        } else {
            fragment.activity?.finish()
        }
    }
}
