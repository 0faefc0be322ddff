/*
 * Colors a notification can take; GREEN is Notification's default.
 */
package tanks.client.html5.lobby.redux.notification

enum class ColorNotification{
    RED,
    GREEN,
}
