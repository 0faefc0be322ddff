/*
 * Notification queue state that NotificationActions.reduce replaces with copies; it starts empty.
 */
package tanks.client.html5.lobby.redux.notification

data class Notifications(
    val notifications: List<Notification> = emptyList()
)
