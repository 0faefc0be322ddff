/*
 * Declares the notification-enabled model for the client; its behaviour comes entirely from the
 * base class.
 */
package tanks.client.html5.lobby.models.other

import projects.tanks.multiplatform.users.model.switchbattleinvite.INotificationEnabledModelBase
import projects.tanks.multiplatform.users.model.switchbattleinvite.NotificationEnabledModelBase

class NotificationEnabledModel: NotificationEnabledModelBase(), INotificationEnabledModelBase
