/*
 * Base page class for the app's fragments. On creation it lets ARouter fill its @Autowired fields
 * and listens to its fragment manager's back stack, then removes that listener on destroy. It
 * tracks the first resume to fire a one-time hook, and gives subclasses a Router for pushing pages
 * plus toast and snackbar helpers.
 */
package com.zm.common

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.snackbar.Snackbar

open class BaseFragment : Fragment(), FragmentManager.OnBackStackChangedListener {

    val router = Router(this)

    private var firstVisible = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so @Autowired fields are filled from the arguments before any view is
        // made.
        ARouter.getInstance().inject(this)
        requireFragmentManager().addOnBackStackChangedListener(this)
    }

    override fun onResume() {
        super.onResume()
        if (firstVisible) {
            firstVisible = false
            onFragmentFirstVisible()
        }
    }

    override fun onDestroy() {
        fragmentManager?.removeOnBackStackChangedListener(this)
        super.onDestroy()
    }

    /** Called once, the first time the fragment is shown with its view made. */
    open fun onFragmentFirstVisible() {}

    override fun onBackStackChanged() {}

    /** True when the page took the back press itself. */
    open fun onBackPressed(): Boolean = false

    fun toast(@StringRes resId: Int) {
        Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show()
    }

    fun snackbar(view: View?, text: String?) {
        view?.let { Snackbar.make(it, text.orEmpty(), Snackbar.LENGTH_SHORT).show() }
    }
}
