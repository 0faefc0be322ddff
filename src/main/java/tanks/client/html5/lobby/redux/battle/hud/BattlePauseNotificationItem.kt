/*
 * The pause countdown notice has its own type, so pause code can remove only these notifications.
 */
package tanks.client.html5.lobby.redux.battle.hud

import tanks.client.html5.lobby.redux.notification.Notification

class BattlePauseNotificationItem(text: String, timer: Long? = null, buttonYesListener: (() -> Unit)? = null) :
    Notification(text = text, timer = timer, buttonYesListener = buttonYesListener)
