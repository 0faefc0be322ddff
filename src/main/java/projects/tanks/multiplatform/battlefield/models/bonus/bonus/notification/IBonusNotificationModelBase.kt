/*
 * Declares an empty interface that the notification model base casts itself to.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.bonus.notification

interface IBonusNotificationModelBase
