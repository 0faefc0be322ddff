/*
 * Holds one notification's text, optional timer, color and optional yes and close callbacks,
 * defaulting to green with no callbacks.
 */
package tanks.client.html5.lobby.redux.notification

open class Notification(
    val text: String,
    val timer: Long? = null,
    val colorNotification: ColorNotification = ColorNotification.GREEN,
    val buttonYesListener: (() -> Unit)? = null,
    val buttonCloseListener: (() -> Unit)? = null,
)
