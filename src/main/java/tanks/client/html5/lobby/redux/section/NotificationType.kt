/*
 * Lists the three notification kinds a NotificationData can carry.
 */
package tanks.client.html5.lobby.redux.section

enum class NotificationType {
    NEW, UPGRADING, UPGRADED
}
