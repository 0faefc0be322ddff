/*
 * Reduces notification actions into a new Notifications copy and treats the list as a queue:
 * additions go to the end, and a single removal takes the front.
 */
package tanks.client.html5.lobby.redux.notification

import com.minofen.redux.Action

object NotificationActions{
    fun reduce(action: Any, notifications: Notifications) =
        when(action) {
            is AddNotification -> notifications.copy(notifications = notifications.notifications + action.notificationItem)
            is RemoveNotification -> notifications.copy(notifications = notifications.notifications.drop(1))
            is RemoveNotifications -> notifications.copy(notifications = notifications.notifications.filterNot(action.filter))
            else -> notifications
        }

    data class AddNotification(val notificationItem: Notification) : Action
    object RemoveNotification : Action
    data class RemoveNotifications(val filter: (Notification) -> Boolean) : Action {
        /**
         * Gives a fixed name because the filter lambda would not print useful text.
         */
        override fun toString() = "RemoveNotifications"
    }
}
