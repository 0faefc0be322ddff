/*
 * Marker interface with no members, which NotificationTokenModelBase requires its concrete
 * instance to implement.
 */
package projects.tanks.multiplatform.entrance.model.entrance.notificationtoken

interface INotificationTokenModelBase
