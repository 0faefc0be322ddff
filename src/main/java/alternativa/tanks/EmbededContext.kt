/*
 * Exposes two raw Android resources as byte arrays; each is read on first access and its stream is
 * closed after reading.
 */
package alternativa.tanks

import alternativa.ServiceDelegate
import android.content.Context
import projects.tanks.battlefield.R

object EmbededContext {
    private val context by ServiceDelegate<Context>()

    val artilleryShell by lazy { context.resources.openRawResource(R.raw.artillery_shell).use { it.readBytes() } }
    val rocket by lazy { context.resources.openRawResource(R.raw.rocket).use { it.readBytes() } }

}
