/*
 * Redux action carrying the unread news count as an Int.
 */
package tanks.client.html5.lobby.redux.section

import com.minofen.redux.Action

data class SetUnreadNewsCounter(val count: Int) : Action
