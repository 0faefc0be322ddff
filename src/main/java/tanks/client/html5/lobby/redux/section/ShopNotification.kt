/*
 * Redux action carrying a single Boolean enable flag for the shop notification.
 */
package tanks.client.html5.lobby.redux.section

import com.minofen.redux.Action

data class ShopNotification(val enable: Boolean) : Action
