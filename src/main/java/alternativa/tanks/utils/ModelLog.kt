/*
 * Writes text to the Android log at warning level under a fixed tag.
 */
package alternativa.tanks.utils

import android.util.Log

fun log(text: String) {
    Log.w(">>>", text)
}
