/*
 * Each getter passes its resource type to getRes, which resolves the name through getIdentifier,
 * falling back to the Kue context when none is given; unknown names yield 0.
 */
package utils

import android.content.Context
import com.zm.common.Kue

/** Resource ids looked up by name in the app's package. */
object ResUtils {
    fun getLayoutRes(context: Context?, name: String) = getRes(context, name, "layout")

    fun getIdRes(context: Context?, name: String) = getRes(context, name, "id")

    fun getBitmapRes(context: Context?, name: String) = getRes(context, name, "drawable")

    private fun getRes(context: Context?, name: String, type: String): Int {
        val from = context ?: Kue.kue.context
        return from.resources.getIdentifier(name, type, from.packageName)
    }
}
