/*
 * Holds a garage notification's kind and the Long time its upgrade ends.
 */
package tanks.client.html5.lobby.redux.section

data class NotificationData(
    val type: NotificationType,
    val endUpgradeTime : Long
)
