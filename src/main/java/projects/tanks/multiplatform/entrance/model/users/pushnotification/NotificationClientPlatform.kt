/*
 * Client platforms that a push notification token can be stored for.
 */
package projects.tanks.multiplatform.entrance.model.users.pushnotification

enum class NotificationClientPlatform {
    ANDROID,
    WEB
}
