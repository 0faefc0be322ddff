/*
 * String keys naming the ui, audio and spaces handlers.
 */
package platform.client.android.handler

object PlatformHandlerName {
    const val UI = "ui"
    const val Audio = "audio"
    const val Spaces = "spaces"
}
