/*
 * Adds an edit helper that runs a block on a fresh editor, then commits it asynchronously with
 * apply.
 */
@file:JvmName("StorageServiceKt")

package alternativa.osgi.service.storage

import android.content.SharedPreferences

inline fun SharedPreferences.edit(block: SharedPreferences.Editor.() -> Unit) {
    val editor: SharedPreferences.Editor = edit()
    block(editor)
    editor.apply()
}
